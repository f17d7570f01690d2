// Stand-in for the Bukkit API of a Minecraft server, which is not served here.
package org.bukkit.event;

public interface Listener {
}
