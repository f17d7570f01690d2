// Stand-in for the Bukkit API of a Minecraft server, which is not served here.
package org.bukkit;

public class Location {
	final World world;
	final double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public String toString() {
		return x + "," + y + "," + z;
	}
}
