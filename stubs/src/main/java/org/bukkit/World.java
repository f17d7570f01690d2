// Stand-in for the Bukkit API of a Minecraft server, which is not served here.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class World {
	/**
	 * What was dropped where, one "ITEM at X,Y,Z" each.
	 */
	public final List<String> drops = new ArrayList<>();

	public void dropItem(Location location, ItemStack item) {
		drops.add(item + " at " + location);
		System.out.println("dropped " + item + " at " + location);
	}

	public void dropItemNaturally(Location location, ItemStack item) {
		dropItem(location, item);
	}
}
