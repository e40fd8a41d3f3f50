/** Stand-in for Bukkit's ChatColor: the colours that BurningMobs sends **/
package org.bukkit;

public enum ChatColor
{
	DARK_GREEN('2'), YELLOW('e'), GRAY('7');

	private final char code;

	private ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "\u00a7" + code;
	}
}
