// Stand-in for the Bukkit API of a Minecraft server, which is not served here.
package org.bukkit.scheduler;

import java.util.concurrent.Future;

public class BukkitTask {
	final Future<?> future;

	public BukkitTask(Future<?> future) {
		this.future = future;
	}

	/**
	 * Keeps the task from running if it has not started yet.
	 */
	public void cancel() {
		future.cancel(false);
	}
}
