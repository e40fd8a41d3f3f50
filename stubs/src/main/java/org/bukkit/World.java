/** Stand-in for Bukkit's World: flat, its highest block at y=64; time stands still unless it is set **/
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class World
{
	public enum Environment
	{
		NORMAL, NETHER
	}

	private final String name;
	private final Environment environment;
	private final List<Entity> entities = new ArrayList<Entity>();
	long time;
	boolean storm;

	public World(String name, Environment environment)
	{
		this.name = name;
		this.environment = environment;
	}

	public String getName()
	{
		return name;
	}

	public Environment getEnvironment()
	{
		return environment;
	}

	public long getTime()
	{
		return time;
	}

	public boolean hasStorm()
	{
		return storm;
	}

	public List<Entity> getLivingEntities()
	{
		return entities;
	}

	public int getHighestBlockYAt(Location loc)
	{
		// Always 64 here; Bukkit reads the terrain.
		return 64;
	}
}
