/** Stand-in for Bukkit's EntityType: the mobs that BurningMobs knows **/
package org.bukkit.entity;

public enum EntityType
{
	ZOMBIE, SKELETON, SPIDER, CREEPER, ENDERMAN, PLAYER
}
