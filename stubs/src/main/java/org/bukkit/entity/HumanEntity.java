// Stand-in for the Bukkit API of a Minecraft server, which is not served here.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends Entity {
	final PlayerInventory inventory = new PlayerInventory();
	/**
	 * The inventory this human has open, or null.
	 */
	public Inventory open;
	/**
	 * The item on this human's cursor, or null.
	 */
	public ItemStack cursor;

	public HumanEntity(Location location) {
		super(location, EntityType.PLAYER);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Closes the open inventory first, even when it is the same one.
	 */
	public void openInventory(Inventory inventory) {
		closeInventory();
		open = inventory;
		inventory.getViewers().add(this);
	}

	/**
	 * Fires InventoryCloseEvent while this human is still among the viewers, and removes him after.
	 */
	public void closeInventory() {
		if(open != null) {
			call(new InventoryCloseEvent(open));
			open.getViewers().remove(this);
			open = null;
		}
	}

	/**
	 * Runs the event's handlers and tells whether it went on uncancelled.
	 */
	boolean call(Event event) {
		Bukkit.getServer().getPluginManager().callEvent(event);
		return !event.isCancelled();
	}
}
