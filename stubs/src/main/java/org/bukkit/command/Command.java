/** Stand-in for Bukkit's Command and PluginCommand: a command of plugin.yml and its executor **/
package org.bukkit.command;

public class Command
{
	private final String usage;
	private CommandExecutor executor;

	public Command(String usage)
	{
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor)
	{
		this.executor = executor;
	}

	/** Runs the executor, and shows the usage when it returns false **/
	public void execute(CommandSender sender, String label, String[] args)
	{
		// Unlike Bukkit, ignores any permission set in plugin.yml.
		if(!executor.onCommand(sender, this, label, args))
		{
			sender.sendMessage(usage.replace("<command>", label));
		}
	}
}
