// Stand-in for the Bukkit API of a Minecraft server, which is not served here.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	final Location location;
	final EntityType type;
	final UUID uniqueId = UUID.randomUUID();
	boolean valid = true;
	boolean shaken;

	public Entity(Location location, EntityType type) {
		this.location = location;
		this.type = type;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public EntityType getType() {
		return type;
	}

	public boolean isValid() {
		return valid;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}
}
