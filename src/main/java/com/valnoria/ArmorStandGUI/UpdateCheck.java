package com.valnoria.ArmorStandGUI;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

/**
 * Reads the newest version from the update-url setting once at start, off the main thread, and
 * tells operators who join when it differs from the running version.
 */
public class UpdateCheck implements Listener {
	BukkitTask task;
	/**
	 * What the check found when a newer version is available; null until then.
	 */
	volatile String notice;

	public void onStart(final JavaPlugin plugin) {
		plugin.saveDefaultConfig();
		final String url = plugin.getConfig().getString("update-url");
		if(url == null || url.equals("")) {
			return;
		}
		task = plugin.getServer().getScheduler().runTaskAsynchronously(plugin, new Runnable() {
			public void run() {
				String version = plugin.getDescription().getVersion();
				// The first line at the URL is the newest version.
				try(BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream(), "UTF-8"))) {
					String newest = reader.readLine();
					if(newest != null && !newest.trim().equals(version)) {
						notice = "A new version of " + plugin.getDescription().getName() + " is available: " + newest.trim() + " (running " + version + ")";
						plugin.getLogger().info(notice);
					}
				}
				catch(Exception ex) {
					plugin.getLogger().warning("Could not check for updates at " + url + ": " + ex);
				}
			}
		});
	}

	@EventHandler
	public void onPlayerJoin(final PlayerJoinEvent event) {
		if(notice != null && event.getPlayer().isOp()) {
			event.getPlayer().sendMessage("§e" + notice);
		}
	}

	/**
	 * Cancels the check if it has not run yet.
	 */
	public void onStop() {
		if(task != null) {
			task.cancel();
		}
	}
}
