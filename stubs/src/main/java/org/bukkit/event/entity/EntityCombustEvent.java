/** Stand-in for Bukkit's EntityCombustEvent: an entity is about to catch fire **/
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public class EntityCombustEvent
{
	private final Entity entity;
	private boolean cancelled;

	public EntityCombustEvent(Entity entity)
	{
		this.entity = entity;
	}

	public EntityType getEntityType()
	{
		return entity.getType();
	}

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancelled)
	{
		this.cancelled = cancelled;
	}
}
