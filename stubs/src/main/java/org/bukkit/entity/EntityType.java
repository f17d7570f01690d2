// Stand-in for the Bukkit API of a Minecraft server, which is not served here.
package org.bukkit.entity;

public enum EntityType {
	ARMOR_STAND, PLAYER
}
