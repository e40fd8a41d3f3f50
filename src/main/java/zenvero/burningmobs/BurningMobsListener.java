package zenvero.burningmobs;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityCombustEvent;

/**
 * Stops native ignition of zombies and skeletons whose burn toggle is off.
 */
public class BurningMobsListener implements Listener {
	
	private BurningMobs plugin = null;
	
	public BurningMobsListener(BurningMobs plugin)
	{
		this.plugin = plugin;
	}


	/** Returns whether BurningMobs should disable this entity type from
	 * burning
	 * @param type Entity type
	 * @return True if BurningMobs should disable this entity from burning,
	 * 			false otherwise
	 */
	private boolean shouldDisableBurnEntityType(EntityType type)
	{
		if(type == null)
		{
			return false;
		}
		
		// Only types that ignite on their own are handled here; every combustion of them is
		// cancelled, not only sunlight.
		if(type.equals(EntityType.ZOMBIE))
		{
			return !plugin.isBurnZombie();
		}
		else if(type.equals(EntityType.SKELETON))
		{
			return !plugin.isBurnSkeleton();
		}
		
		return false;
	}
	
	/** Called when an entity begins to combust, if this function call
	 * cancels the event then the entity will not combust.
	 * @param evt EntityCombustEvent object
	 */
	@EventHandler
	public void onEntityCombust(EntityCombustEvent evt)
	{
		// Exceptions from the check are swallowed so the event passes through uncancelled.
		try
		{
			if(shouldDisableBurnEntityType(evt.getEntityType()))
			{
				evt.setCancelled(true);
			}
		}
		catch(NullPointerException ex)
		{
			// Eat exception...no need to clutter the logs
		}
		catch(IllegalArgumentException ex)
		{
			// Eat exception...no need to clutter the logs
		}
	}

}
