/** Stand-in for Bukkit's scheduler: runs repeating tasks on the server's clock, a tick every 50 ms **/
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
	private static class Task
	{
		Runnable runnable;
		long next;
		long period;
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private long tick;
	private int lastID;

	/** Runs the task on the clock's thread after delay ticks, then every period ticks **/
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period)
	{
		// The plugin is not checked; Bukkit refuses a disabled or null one.
		Task task = new Task();
		task.runnable = runnable;
		task.next = tick + delay;
		task.period = Math.max(period, 1);
		tasks.put(++lastID, task);
		return lastID;
	}

	public void cancelTask(int taskID)
	{
		tasks.remove(taskID);
	}

	/** Called by the server on each tick **/
	public void tick()
	{
		tick++;
		for(Task task : new ArrayList<Task>(tasks.values()))
		{
			if(tick >= task.next && tasks.containsValue(task))
			{
				task.next = tick + task.period;
				task.runnable.run();
			}
		}
	}
}
