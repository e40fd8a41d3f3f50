/*
 * Handles the burnmobs command by dispatching on the number of arguments: one argument shows the
 * settings, flips debug mode or flips one mob type's burning flag, and two arguments set the
 * watcher period. Every change goes through the plugin's setters, so it stays in memory and
 * reaches the config file only when the plugin saves its properties on disable. Returning false
 * makes the server reply with the command's usage text, while returning true means the command was
 * handled.
 */
package zenvero.burningmobs;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class BurningMobsCommands implements CommandExecutor {
	
	/**
	 * Shared settings holder; the same instance is read by the listener and the watcher, so a
	 * toggle here takes effect on their next check.
	 */
	public final BurningMobs plugin;
	
	/** Save a reference to the plugin **/
	public BurningMobsCommands(BurningMobs instance) {
		plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command,
			String label, String[] args) {
		
		// If there are no arguments
		if(args.length == 0)
		{
			// A bare command with no subcommand gets the usage text.
			return false;
		}
		
		// If the user doesn't have permission
		if(!sender.hasPermission("burningmobs.*"))
		{
			// Returns true rather than false so a sender without permission gets no usage text and
			// no message at all.
			return true;
		}
		
		// If there is 1 argument, should be info, debug, or a mob toggle command
		if(args.length == 1)
		{
			// If it's an info command
			if(args[0].equalsIgnoreCase("info"))
			{
				sender.sendMessage(ChatColor.DARK_GREEN + "*-------------------*");
				sender.sendMessage(ChatColor.YELLOW + "BurningMobs v0.7_Dev by ExampleDev");
				// Shows the period in milliseconds as stored, not converted to ticks.
				sender.sendMessage(ChatColor.GRAY + "Thread Frequency: " + plugin.getUpdateFrequency());
				sender.sendMessage(ChatColor.GRAY + "Zombies " + (plugin.isBurnZombie() ? "DO" : "DO NOT") + " burn in sunlight");
				sender.sendMessage(ChatColor.GRAY + "Skeletons " + (plugin.isBurnSkeleton() ? "DO" : "DO NOT") + " burn in sunlight");
				sender.sendMessage(ChatColor.GRAY + "Spiders " + (plugin.isBurnSpider() ? "DO" : "DO NOT") + " burn in sunlight");
				sender.sendMessage(ChatColor.GRAY + "Creepers " + (plugin.isBurnCreeper() ? "DO" : "DO NOT") + " burn in sunlight");
				sender.sendMessage(ChatColor.GRAY + "Endermen " + (plugin.isBurnEnderman() ? "DO" : "DO NOT") + " burn in sunlight");
				sender.sendMessage(ChatColor.GRAY + "Players " + (plugin.isBurnPlayer() ? "DO" : "DO NOT") + " burn in sunlight");
				sender.sendMessage(ChatColor.DARK_GREEN + "*-------------------*");
				return true;
			}
			// If it's a debug command
			else if(args[0].equalsIgnoreCase("debug"))
			{
				// Each toggle branch flips the flag and then reads it back to pick the message, so
				// the reply always matches the new state.
				plugin.setDebugMode(!plugin.isDebugMode()); // Flips the boolean
				
				if(plugin.isDebugMode())
				{
					sender.sendMessage(ChatColor.GRAY + "Debug mode is now active.");
				}
				else
				{
					sender.sendMessage(ChatColor.GRAY + "Debug mode is no longer active.");
				}
				return true;
			}
			else if(args[0].equalsIgnoreCase("zombie"))
			{
				plugin.setBurnZombie(!plugin.isBurnZombie());
				if(plugin.isBurnZombie())
				{
					sender.sendMessage(ChatColor.GRAY + "Zombies will now burn in sunlight.");
				}
				else
				{
					sender.sendMessage(ChatColor.GRAY + "Zombies will no longer burn in sunlight.");
				}
				return true;
			}
			else if(args[0].equalsIgnoreCase("skeleton"))
			{
				plugin.setBurnSkeleton(!plugin.isBurnSkeleton());
				if(plugin.isBurnSkeleton())
				{
					sender.sendMessage(ChatColor.GRAY + "Skeletons will now burn in sunlight.");
				}
				else
				{
					sender.sendMessage(ChatColor.GRAY + "Skeletons will no longer burn in sunlight.");
				}
				return true;
			}
			else if(args[0].equalsIgnoreCase("spider"))
			{
				plugin.setBurnSpider(!plugin.isBurnSpider());
				if(plugin.isBurnSpider())
				{
					sender.sendMessage(ChatColor.GRAY + "Spiders will now burn in sunlight.");
				}
				else
				{
					sender.sendMessage(ChatColor.GRAY + "Spiders will no longer burn in sunlight.");
				}
				return true;
			}
			else if(args[0].equalsIgnoreCase("creeper"))
			{
				plugin.setBurnCreeper(!plugin.isBurnCreeper());
				if(plugin.isBurnCreeper())
				{
					sender.sendMessage(ChatColor.GRAY + "Creepers will now burn in sunlight.");
				}
				else
				{
					sender.sendMessage(ChatColor.GRAY + "Creepers will no longer burn in sunlight.");
				}
				return true;
			}
			else if(args[0].equalsIgnoreCase("enderman"))
			{
				plugin.setBurnEnderman(!plugin.isBurnEnderman());
				if(plugin.isBurnEnderman())
				{
					sender.sendMessage(ChatColor.GRAY + "Endermen will now burn in sunlight.");
				}
				else
				{
					sender.sendMessage(ChatColor.GRAY + "Endermen will no longer burn in sunlight.");
				}
				return true;
			}
			else if(args[0].equalsIgnoreCase("player"))
			{
				// Player burning is the only flag that is off by default.
				plugin.setBurnPlayer(!plugin.isBurnPlayer());
				if(plugin.isBurnPlayer())
				{
					sender.sendMessage(ChatColor.GRAY + "Players will now burn in sunlight.");
				}
				else
				{
					sender.sendMessage(ChatColor.GRAY + "Players will no longer burn in sunlight.");
				}
				return true;
			}
		}
		// If there are 2 arguments, should be a frequency change command
		else if(args.length == 2)
		{
			// If it's the frequency change command
			if(args[0].equalsIgnoreCase("f") || args[0].equalsIgnoreCase("freq") || args[0].equalsIgnoreCase("frequency"))
			{
				try
				{
					int freq = Integer.parseInt(args[1]);
					// Zero or a negative number falls back to a 1000 ms period instead of being
					// rejected.
					if(freq <= 0)
					{
						freq = 1000;
					}
					plugin.setUpdateFrequency(freq);
					// Applies the new period at once by cancelling the running watcher task and
					// scheduling a new one.
					plugin.frequencyChanged();
					
					sender.sendMessage(ChatColor.GRAY + "Thread Frequency is now " + plugin.getUpdateFrequency());
					return true;
				}
				catch(NumberFormatException ex)
				{
					// Text that is not a number, or one outside int range, throws here and returns
					// the usage text.
					return false;
				}
			}
		}
		
		// Reached by any unknown subcommand, a frequency command with a wrong name, or three or
		// more arguments.
		return false;
	}

}
