// Stand-in for the Bukkit API of a Minecraft server, which is not served here.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A player, with the actions that the console and the tests play: each tells whether its event went
 * on uncancelled.
 */
public class Player extends HumanEntity {
	final String name;
	public boolean op = true;
	/**
	 * Every message this player was sent.
	 */
	public final List<String> messages = new ArrayList<>();

	public Player(String name, Location location) {
		super(location);
		this.name = name;
	}

	public boolean isOp() {
		return op;
	}

	/**
	 * Operators hold every permission; others hold none here.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public boolean interact(Entity entity) {
		return call(new PlayerInteractAtEntityEvent(this, entity));
	}

	/**
	 * Clicks a raw slot of the open inventory. After the handlers, unless they cancelled the click,
	 * the cursor's item and the slot's item swap; slots past the menu are the player's own and swap
	 * nothing.
	 */
	public boolean click(int slot) {
		Inventory clicked = open;
		if(clicked == null || !call(new InventoryClickEvent(clicked, this, slot))) {
			return false;
		}
		if(slot < clicked.getSize()) {
			ItemStack item = clicked.getItem(slot);
			clicked.setItem(slot, cursor);
			cursor = item;
		}
		return true;
	}

	/**
	 * Like a server, fires the chat event on a thread of its own, and waits for it.
	 */
	public boolean chat(String message) {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, message);
		CompletableFuture.runAsync(() -> call(event)).join();
		boolean shown = !event.isCancelled();
		if(shown) {
			System.out.println("<" + name + "> " + message);
		}
		return shown;
	}

	/**
	 * Like a punch in survival: unless the damage is cancelled, the first hit only shakes the entity
	 * and the next one breaks it, so that it is no longer valid.
	 */
	public void hit(Entity entity) {
		if(call(new EntityDamageEvent(entity))) {
			entity.valid = !entity.shaken;
			entity.shaken = true;
		}
	}
}
