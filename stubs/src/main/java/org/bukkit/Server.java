/** The stand-in Minecraft server, and Bukkit's Server: it loads the plugin of plugin.yml, runs a clock of
 * 20 ticks a second, and reads console commands until "stop" or the end of input **/
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	private final List<World> worlds = new ArrayList<World>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final JavaPlugin plugin;
	private long ticks;

	/** Creates the plugin of plugin.yml, its data folder under pluginsFolder, and enables it **/
	public Server(File pluginsFolder) throws Exception
	{
		Bukkit.server = this;
		worlds.add(new World("world", World.Environment.NORMAL));
		worlds.add(new World("world_nether", World.Environment.NETHER));
		Map<String, Object> yaml = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		Map<String, Map<String, String>> commandList = (Map) yaml.get("commands");
		for(Map.Entry<String, Map<String, String>> c : commandList.entrySet())
		{
			commands.put(c.getKey(), new Command(c.getValue().get("usage")));
		}
		PluginDescriptionFile description = new PluginDescriptionFile(yaml);
		plugin = (JavaPlugin) Class.forName((String) yaml.get("main")).newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
	}

	public List<World> getWorlds()
	{
		return worlds;
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public BukkitScheduler getScheduler()
	{
		return scheduler;
	}

	public Command getPluginCommand(String name)
	{
		return commands.get(name);
	}

	/** One tick: fire burns down, zombies and skeletons under open sky by day catch fire once a second, tasks run **/
	public void tick()
	{
		ticks++;
		for(World w : worlds)
		{
			boolean day = w.getEnvironment() == World.Environment.NORMAL && !w.hasStorm() && w.getTime() % 24000 <= 12000;
			for(Entity e : w.getLivingEntities())
			{
				if(e.getFireTicks() > 0)
				{
					e.setFireTicks(e.getFireTicks() - 1);
				}
				// Minecraft decides sunlight burning each tick from light level and chance; here
				// it is a fixed check on every 20th tick against the highest block.
				if(day && ticks % 20 == 0 && (e.getType() == EntityType.ZOMBIE || e.getType() == EntityType.SKELETON)
						&& e.getLocation().getBlockY() >= w.getHighestBlockYAt(e.getLocation()))
				{
					EntityCombustEvent event = new EntityCombustEvent(e);
					pluginManager.callEvent(event);
					if(!event.isCancelled())
					{
						e.setFireTicks(160); // 8 seconds, as sunlight does
					}
				}
			}
		}
		scheduler.tick();
	}

	/** Runs one console line as the sender **/
	public void command(CommandSender sender, String line)
	{
		line = line.trim();
		String[] words = line.split("\\s+");
		// Only the exact names in plugin.yml are found here; Bukkit also matches aliases and
		// ignores case.
		Command command = commands.get(words[0]);
		if(command != null)
		{
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
		else if(line.matches("time set \\d+"))
		{
			for(World w : worlds)
			{
				w.time = Long.parseLong(words[2]);
			}
			sender.sendMessage("Time set to " + words[2]);
		}
		else if(line.matches("weather (clear|thunder)"))
		{
			for(World w : worlds)
			{
				w.storm = words[1].equals("thunder");
			}
			sender.sendMessage("Weather set to " + words[1]);
		}
		else if(line.matches("summon (zombie|skeleton|spider|creeper|enderman|player) \\d+( \\w+)?"))
		{
			World world = worlds.get(0);
			for(World w : worlds)
			{
				if(words.length > 3 && w.getName().equals(words[3]))
				{
					world = w;
				}
			}
			EntityType type = EntityType.valueOf(words[1].toUpperCase());
			world.getLivingEntities().add(new Entity(type, new Location(Double.parseDouble(words[2]))));
			sender.sendMessage("Summoned " + type + " at y=" + words[2] + " in " + world.getName());
		}
		else if(line.equals("entities"))
		{
			for(World w : worlds)
			{
				for(Entity e : w.getLivingEntities())
				{
					sender.sendMessage(w.getName() + " " + e.getType() + " y=" + e.getLocation().getBlockY() + " fire=" + e.getFireTicks());
				}
			}
		}
		else
		{
			sender.sendMessage("Unknown command: " + line);
		}
	}

	public void stop()
	{
		// Only onDisable runs here; when Bukkit disables a plugin it also cancels the plugin's
		// tasks and unregisters its listeners, which this stub leaves in place.
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception
	{
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		final Server server = new Server(new File("plugins"));
		CommandSender console = new CommandSender(true);
		Timer clock = new Timer();
		clock.scheduleAtFixedRate(new TimerTask()
		{
			@Override
			public void run()
			{
				synchronized(server)
				{
					server.tick();
				}
			}
		}, 50, 50);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
		{
			synchronized(server)
			{
				server.command(console, line);
			}
		}
		clock.cancel();
		synchronized(server)
		{
			server.stop();
		}
	}
}
