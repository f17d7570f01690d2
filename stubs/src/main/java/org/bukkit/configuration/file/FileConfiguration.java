// Stand-in for the Bukkit API of a Minecraft server, which is not served here.
package org.bukkit.configuration.file;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the top-level "key: value" lines of a YAML file; quotes around a value are dropped and
 * comments are passed over.
 */
public class FileConfiguration {
	final Map<String, String> values = new HashMap<>();

	public FileConfiguration(InputStream in) {
		new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines().forEach(line -> {
			int colon = line.indexOf(':');
			if(colon > 0 && !line.startsWith("#")) {
				values.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim().replaceAll("^(['\"])(.*)\\1$", "$2"));
			}
		});
	}

	public String getString(String path) {
		return values.get(path);
	}
}
