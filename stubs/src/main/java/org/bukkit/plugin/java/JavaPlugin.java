/** Stand-in for Bukkit's JavaPlugin: a plugin that the stand-in server creates from plugin.yml **/
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin
{
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;

	/** Called by the server before it enables the plugin **/
	public final void init(Server server, PluginDescriptionFile description, File dataFolder)
	{
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public Server getServer()
	{
		return server;
	}

	public PluginDescriptionFile getDescription()
	{
		return description;
	}

	public Command getCommand(String name)
	{
		return server.getPluginCommand(name);
	}

	/** The config.yml of the data folder over the one shipped with the plugin **/
	public FileConfiguration getConfig()
	{
		try
		{
			if(config == null)
			{
				config = new FileConfiguration(getClass().getClassLoader().getResourceAsStream("config.yml"),
						new File(dataFolder, "config.yml"));
			}
			return config;
		}
		catch(IOException ex)
		{
			// Throws on a read failure, where Bukkit logs it and keeps an empty config.
			throw new RuntimeException(ex);
		}
	}

	public void saveConfig()
	{
		try
		{
			getConfig().save();
		}
		catch(IOException ex)
		{
			throw new RuntimeException(ex);
		}
	}
}
