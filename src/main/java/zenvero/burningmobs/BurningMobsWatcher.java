package zenvero.burningmobs;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * Repeating task that sets configured mob types alight in daylight.
 */
public class BurningMobsWatcher implements Runnable {
	
	private BurningMobs plugin = null;
	
	public BurningMobsWatcher(BurningMobs plugin)
	{
		this.plugin = plugin;
	}

	@Override
	public void run() {
		try
		{
			// Copying the list keeps iteration independent of the server's live world list.
			List<World> worldList = new ArrayList<World>(Bukkit.getWorlds()); // Get list of worlds
			for(World w : worldList)
			{
				// For each world determine if it should burn mobs
				if(shouldBurnWorld(w))
				{
					burnMobs(w);
				}
			}
		}
		catch(ConcurrentModificationException ex)
		{
			// The rest of this run is skipped; the next run tries again.
			plugin.DEBUG("CME occurred: " + ex.toString() + "(" + ex.getMessage() + ")");
		}
	}

	/** Returns whether BurningMobs should burn mobs in the world or not
	 * @param w World to check
	 * @return Whether the world should have mobs burned
	 */
	private boolean shouldBurnWorld(World w)
	{
		long time = w.getTime();
		if(time >= 24000)
		{
			plugin.DEBUG("World time greater than 24000 on " + w.getName());
			// Wraps to one day cycle, e.g. 30000 becomes 6000.
			time = time % 24000;
		}
		// Only normal-environment worlds in clear weather between tick 0 and 14000 count as
		// daytime.
		return w.getEnvironment().equals(World.Environment.NORMAL) && // If it's a regular world
				!w.hasStorm() && // If there is no storm
				time >= 0 && time <= 14000; // If it's between morning and a few ticks before night
	}
	
	/** Causes the passed world's mobs to burn in daylight
	 * @param w World whose mobs should be set on fire
	 */
	private void burnMobs(World w)
	{
		if(w == null)
		{
			return;
		}
		
		// Get list of entities in world
		List<Entity> entities = new ArrayList<Entity>(w.getLivingEntities());
		for(Entity e : entities)
		{
			// For each entity, determine if BurningMobs should force burn
			if(shouldForceBurnEntityType(e.getType()))
			{
				Location loc = e.getLocation();
				// At or above the highest block means nothing overhead blocks the sky.
				if(loc.getBlockY() >= w.getHighestBlockYAt(loc))
				{
					// Same tick count as the task period, so fire lasts until the next run renews
					// it: 1000 ms gives 20 ticks.
					e.setFireTicks(plugin.getUpdateFrequency()*20/1000);
				}
			}
		}
	}
	
	/** Returns whether BurningMobs should force an entity of this
	 * type to burn.
	 * @param type Type of entity to check
	 * @return true if BurningMobs should force this type of entity to burn,
	 * 			false if it should not
	 */
	private boolean shouldForceBurnEntityType(EntityType type)
	{
		if(type == null)
		{
			return false;
		}
		
		if(type.equals(EntityType.CREEPER))
		{
			return plugin.isBurnCreeper();
		}
		else if(type.equals(EntityType.SPIDER))
		{
			return plugin.isBurnSpider();
		}
		else if(type.equals(EntityType.ENDERMAN))
		{
			return plugin.isBurnEnderman();
		}
		else if(type.equals(EntityType.PLAYER))
		{
			return plugin.isBurnPlayer();
		}
		
		return false;
	}

}
