// Stand-in for the Bukkit API of a Minecraft server, which is not served here.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
	Server server;
	PluginDescriptionFile description;
	File dataFolder;
	Logger logger;
	FileConfiguration config;

	/**
	 * What the server hands the plugin before enabling it.
	 */
	public void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		logger = Logger.getLogger(description.getName());
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return logger;
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	/**
	 * Copies config.yml from the plugin jar into the data folder when it has none.
	 */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if(!file.exists()) {
			dataFolder.mkdirs();
			try(InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
				Files.copy(in, file.toPath());
			}
			catch(IOException ex) {
				throw new UncheckedIOException(ex);
			}
		}
	}

	/**
	 * Reads config.yml from the data folder on first use.
	 */
	public FileConfiguration getConfig() {
		if(config == null) {
			try(InputStream in = new FileInputStream(new File(dataFolder, "config.yml"))) {
				config = new FileConfiguration(in);
			}
			catch(IOException ex) {
				throw new UncheckedIOException(ex);
			}
		}
		return config;
	}
}
