/** Stand-in for Bukkit's static access to the running server **/
package org.bukkit;

import java.util.List;

public class Bukkit
{
	static Server server;

	public static List<World> getWorlds()
	{
		return server.getWorlds();
	}
}
