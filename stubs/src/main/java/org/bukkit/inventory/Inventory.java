// Stand-in for the Bukkit API of a Minecraft server, which is not served here.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

public class Inventory {
	final ItemStack[] items;
	final String title;
	final List<HumanEntity> viewers = new ArrayList<>();

	public Inventory(int size, String title) {
		items = new ItemStack[size];
		this.title = title;
	}

	public String getName() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	/**
	 * An empty slot reads null.
	 */
	public ItemStack getItem(int slot) {
		return items[slot];
	}

	/**
	 * Null or an AIR stack empties the slot.
	 */
	public void setItem(int slot, ItemStack item) {
		items[slot] = item == null || item.getType() == Material.AIR ? null : item;
	}

	public void clear(int slot) {
		items[slot] = null;
	}

	public void clear() {
		Arrays.fill(items, null);
	}

	public List<HumanEntity> getViewers() {
		return viewers;
	}

	public String toString() {
		StringBuilder text = new StringBuilder(title);
		for(int slot = 0; slot < items.length; slot++) {
			if(items[slot] != null) {
				text.append("\n  ").append(slot).append(' ').append(items[slot]);
			}
		}
		return text.toString();
	}
}
