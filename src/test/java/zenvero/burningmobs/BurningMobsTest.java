/*
 * Runs the BurningMobs plugin on the org.bukkit Server, with a fresh server for each test, and
 * checks what the plugin replies, logs, saves and sets on fire. Tests send console lines through
 * run, add mobs with summon and advance the clock with ticks. Replies collect in said and log
 * records in logged. The server's own sunlight sets only zombies and skeletons alight, so fire on
 * any other mob comes from the plugin's repeating task.
 */
package zenvero.burningmobs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Filter;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives BurningMobs through the stand-in server, as its console does **/
class BurningMobsTest
{
	/**
	 * This is what the server's Command sends when the executor returns false: the usage from
	 * plugin.yml, with <command> replaced by the label typed.
	 */
	private static final String USAGE = "[/burnmobs info|debug|zombie|skeleton|spider|creeper|enderman|player|f <ms>]";

	/**
	 * JUnit makes a new empty folder for each test, and the server puts the plugin's data folder
	 * under it, so a config.yml saved by one test never reaches another.
	 */
	@TempDir
	File plugins;
	private Server server;
	private final List<String> said = new ArrayList<String>();
	private final List<String> logged = new ArrayList<String>();
	/**
	 * A filter sees only records logged on its own logger, not on child loggers, so the checks on
	 * logged expect the plugin to log to "Minecraft".
	 */
	private final Logger log = Logger.getLogger("Minecraft");
	private final Filter filter = new Filter()
	{
		@Override
		public boolean isLoggable(LogRecord record)
		{
			return logged.add(record.getMessage());
		}
	};

	private class Sender extends CommandSender
	{
		Sender(boolean console)
		{
			super(console);
		}

		@Override
		public void sendMessage(String message)
		{
			// Removes each § and the character after it, which are the colour codes that ChatColor
			// adds, so expected replies are plain text.
			said.add(message.replaceAll("\u00a7.", ""));
		}
	}

	private final CommandSender console = new Sender(true);

	@BeforeEach
	void start() throws Exception
	{
		// The logger is shared by all tests, but each test instance has its own logged list, so
		// the filter is set again before every test.
		log.setFilter(filter);
		server = new Server(plugins);
	}

	private String run(CommandSender sender, String line)
	{
		// Clearing first leaves only this line's replies, returned in List.toString form, e.g.
		// "[a, b]", or "[]" when nothing was sent.
		said.clear();
		server.command(sender, line);
		return said.toString();
	}

	private Entity summon(String args, int world)
	{
		run(console, "summon " + args + " " + server.getWorlds().get(world).getName());
		List<Entity> entities = server.getWorlds().get(world).getLivingEntities();
		// The server's summon appends to the world's entity list, so the last entry is the mob
		// just made; world 0 is "world" and world 1 is "world_nether".
		return entities.get(entities.size() - 1);
	}

	private void ticks(int count)
	{
		for(int i = 0; i < count; i++)
		{
			server.tick();
		}
	}

	@Test
	void startEnablesAndSchedulesEverySecond()
	{
		assertTrue(logged.contains("[BurningMobs] v0.7_Dev started successfully!"));
		Entity creeper = summon("creeper 64", 0);
		ticks(19);
		assertEquals(0, creeper.getFireTicks());
		ticks(1);
		// Within a tick the fire burns down before the scheduler runs, so the 20 set by the task
		// at tick 20 reads back unchanged.
		assertEquals(20, creeper.getFireTicks());
	}

	@Test
	void stopCancelsWatcherAndSavesSettings() throws Exception
	{
		Entity creeper = summon("creeper 64", 0);
		run(console, "burnmobs zombie");
		run(console, "burnmobs f 500");
		server.stop();
		assertTrue(logged.contains("[BurningMobs] v0.7_Dev stopped successfully!"));
		ticks(20);
		// The server's stop cancels nothing itself, so no fire after twenty more ticks means the
		// plugin stopped its own task.
		assertEquals(0, creeper.getFireTicks());
		String saved = new String(Files.readAllBytes(new File(plugins, "BurningMobs/config.yml").toPath()), "UTF-8");
		assertTrue(saved.contains("burnzombie: false") && saved.contains("updatefrequency: 500"), saved);
		server = new Server(plugins);
		String info = run(console, "burnmobs info");
		assertTrue(info.contains("Thread Frequency: 500") && info.contains("Zombies DO NOT burn"), info);
	}

	@Test
	void infoShowsSettings()
	{
		assertEquals("[*-------------------*, BurningMobs v0.7_Dev by ExampleDev, Thread Frequency: 1000, "
				+ "Zombies DO burn in sunlight, Skeletons DO burn in sunlight, Spiders DO burn in sunlight, "
				+ "Creepers DO burn in sunlight, Endermen DO burn in sunlight, Players DO NOT burn in sunlight, "
				+ "*-------------------*]", run(console, "burnmobs info"));
	}

	@Test
	void debugLogsLateWorldTimeWhileOn()
	{
		run(console, "time set 24000");
		assertEquals("[Debug mode is now active.]", run(console, "burnmobs debug"));
		ticks(20);
		assertTrue(logged.contains("[BurningMobs] DEBUG: World time greater than 24000 on world"), logged.toString());
		assertEquals("[Debug mode is no longer active.]", run(console, "burnmobs debug"));
		logged.clear();
		ticks(20);
		assertEquals("[]", logged.toString());
	}

	@Test
	void mobTogglesFlip()
	{
		String[][] mobs = {{"zombie", "Zombies"}, {"skeleton", "Skeletons"}, {"spider", "Spiders"},
				{"creeper", "Creepers"}, {"enderman", "Endermen"}, {"player", "Players"}};
		for(String[] mob : mobs)
		{
			// The direction is read from info first, so the loop holds whatever the defaults are;
			// by default players start off and the others on.
			boolean before = run(console, "burnmobs info").contains(mob[1] + " DO burn");
			assertEquals("[" + mob[1] + (before ? " will no longer" : " will now") + " burn in sunlight.]",
					run(console, "burnmobs " + mob[0]));
			assertEquals(!before, run(console, "burnmobs info").contains(mob[1] + " DO burn"));
		}
	}

	@Test
	void frequencyReschedulesWatcher()
	{
		Entity creeper = summon("creeper 64", 0);
		assertEquals("[Thread Frequency is now 500]", run(console, "burnmobs f 500"));
		ticks(10);
		// At 500 ms the fire reads 10 after 10 ticks: one tick is 50 ms, so the task runs every 10
		// ticks.
		assertEquals(10, creeper.getFireTicks());
		assertEquals("[Thread Frequency is now 1000]", run(console, "burnmobs freq 0"));
		ticks(20);
		assertEquals(20, creeper.getFireTicks());
	}

	@Test
	void sunlightSparesSwitchedOffZombiesAndSkeletons()
	{
		Entity zombie = summon("zombie 64", 0);
		Entity skeleton = summon("skeleton 64", 0);
		run(console, "burnmobs zombie");
		ticks(20);
		// The server only sets fire when its combust event is not cancelled, so the zombie's 0
		// shows the event was cancelled; the skeleton keeps the server's 160 from tick 20.
		assertEquals(0, zombie.getFireTicks());
		assertEquals(160, skeleton.getFireTicks());
	}

	@Test
	void watcherBurnsSwitchedOnMobsUnderOpenSky()
	{
		Entity creeper = summon("creeper 64", 0);
		Entity spider = summon("spider 64", 0);
		Entity enderman = summon("enderman 64", 0);
		Entity player = summon("player 64", 0);
		run(console, "burnmobs player");
		run(console, "burnmobs spider");
		ticks(20);
		assertEquals(20, creeper.getFireTicks());
		assertEquals(0, spider.getFireTicks());
		assertEquals(20, enderman.getFireTicks());
		assertEquals(20, player.getFireTicks());
	}

	@Test
	void watcherLeavesNetherNightStormAndUndergroundAlone()
	{
		Entity sky = summon("creeper 64", 0);
		// The world's highest block is at y=64, so a mob at 63 counts as under cover.
		Entity underground = summon("creeper 63", 0);
		Entity nether = summon("creeper 64", 1);
		run(console, "time set 14001");
		ticks(20);
		assertEquals(0, sky.getFireTicks());
		// 38000 is 14000 past one whole day and is expected to burn, while 14001 above was not.
		run(console, "time set 38000");
		ticks(20);
		assertEquals(20, sky.getFireTicks());
		assertEquals(0, underground.getFireTicks());
		assertEquals(0, nether.getFireTicks());
		run(console, "weather thunder");
		// The earlier 20 fire ticks burn down by one each tick, so 0 after 20 ticks means the
		// storm prevented any new fire.
		ticks(20);
		assertEquals(0, sky.getFireTicks());
	}

	@Test
	void badArgumentsShowUsage()
	{
		assertEquals(USAGE, run(console, "burnmobs"));
		assertEquals(USAGE, run(console, "burnmobs bogus"));
		assertEquals(USAGE, run(console, "burnmobs f abc"));
	}

	@Test
	void senderWithoutPermissionChangesNothing()
	{
		CommandSender stranger = new Sender(false);
		assertEquals("[]", run(stranger, "burnmobs zombie"));
		assertEquals("[]", run(stranger, "burnmobs f 500"));
		String info = run(console, "burnmobs info");
		assertTrue(info.contains("Thread Frequency: 1000") && info.contains("Zombies DO burn"), info);
	}
}
