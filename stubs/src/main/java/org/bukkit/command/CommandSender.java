/** Stand-in for Bukkit's CommandSender: the console holds every permission, any other sender none **/
package org.bukkit.command;

public class CommandSender
{
	private final boolean console;

	public CommandSender(boolean console)
	{
		this.console = console;
	}

	public void sendMessage(String message)
	{
		System.out.println(message.replaceAll("\u00a7.", ""));
	}

	public boolean hasPermission(String permission)
	{
		return console;
	}
}
