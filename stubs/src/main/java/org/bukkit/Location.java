/** Stand-in for Bukkit's Location: a height in a flat world **/
package org.bukkit;

public class Location
{
	private final double y;

	public Location(double y)
	{
		this.y = y;
	}

	public int getBlockY()
	{
		return (int) Math.floor(y);
	}
}
