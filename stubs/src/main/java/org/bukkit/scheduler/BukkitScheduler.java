// Stand-in for the Bukkit API of a Minecraft server, which is not served here.
package org.bukkit.scheduler;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	/**
	 * Each waiting task with the tick it is due at.
	 */
	final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
	public final ExecutorService async = Executors.newCachedThreadPool();
	long ticks;

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.add(new AbstractMap.SimpleEntry<>(ticks + delay, task));
	}

	public BukkitTask runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
		return new BukkitTask(async.submit(task));
	}

	/**
	 * One server tick: runs the tasks whose delay has passed, on the calling (main) thread.
	 */
	public void tick() {
		ticks++;
		for(Map.Entry<Long, Runnable> task : new ArrayList<>(tasks)) {
			if(task.getKey() <= ticks) {
				tasks.remove(task);
				task.getValue().run();
			}
		}
	}
}
