/*
 * Each test loads the plugin into a new Server over a temporary plugins folder, lets Steve join as
 * an operator, then plays his clicks, chat and hits on the two stands and checks menu lore, stand
 * state, messages and drops. The Server is built on the test thread, so that thread counts as main
 * and may change stands directly. Player.click runs the plugin's handlers before it swaps cursor
 * and slot, and several tests rely on that order.
 */
package com.valnoria.ArmorStandGUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.EulerAngle;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The plugin loaded from its plugin.yml by the stand-in server, driven by Steve's actions. Stand 1 is
 * bare; stand 2 holds a stick, wears an iron helmet and is named §bGuard.
 */
public class ArmorStandGUITest {
	/**
	 * A fresh folder per test keeps the config.yml saved at start from carrying over to the next
	 * test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Server server;
	Player steve;
	ArmorStand stand;
	ArmorStand guard;

	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot());
		server.load(getClass().getClassLoader());
		// Steve joins only after the plugin is enabled, so the join event reaches its listeners.
		server.join();
		steve = server.steve;
		// Stand 1 is at 0,64,0 and the guard at 3,64,0; the drop positions asserted below come
		// from these.
		stand = server.stands.get(0);
		guard = server.stands.get(1);
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	/**
	 * Steve takes an item of that type, named if a name is given, and clicks it into the slot.
	 */
	void put(int slot, Material type, String name) {
		// Player.click swaps cursor and slot only after the plugin's handlers run, so the handlers
		// of this click still see the slot's old item.
		steve.cursor = new ItemStack(type);
		if(name != null) {
			ItemMeta meta = steve.cursor.getItemMeta();
			meta.setDisplayName(name);
			steve.cursor.setItemMeta(meta);
		}
		steve.click(slot);
	}

	/**
	 * Steve chats, and the server ticks once.
	 */
	boolean chat(String text) {
		boolean shown = steve.chat(text);
		// ArmorStand setters throw off the main thread, while the chat event runs on another; the
		// tick runs what was scheduled for the main thread meanwhile.
		server.getScheduler().tick();
		return shown;
	}

	String lore(int slot) {
		return steve.open.getItem(slot).getItemMeta().getLore().get(0);
	}

	@Test
	public void startSavesTheConfigAndListens() {
		assertTrue(new File(folder.getRoot(), "ArmorStandGUI/config.yml").isFile());
		// A false return means the interaction was cancelled, which shows the plugin's listener
		// handled it.
		assertFalse(steve.interact(stand));
	}

	@Test
	public void rightClickOpensTheMenu() {
		assertFalse(steve.interact(stand));
		assertEquals("ArmorStand 1", steve.open.getName());
		assertEquals("§6Current: §atrue", lore(6));
		assertEquals(Material.GRASS, steve.open.getItem(9).getType());
		assertEquals("§6Current: §a0.0", lore(35));
	}

	@Test
	public void aNonOperatorIsRefused() {
		steve.op = false;
		assertTrue(steve.interact(stand));
		assertNull(steve.open);
	}

	@Test
	public void theNextStandGetsTheNextTitleAndShowsItsState() {
		steve.interact(stand);
		steve.interact(guard);
		assertEquals("ArmorStand 2", steve.open.getName());
		assertEquals(Material.STICK, steve.open.getItem(0).getType());
		assertEquals(Material.IRON_HELMET, steve.open.getItem(1).getType());
		assertEquals("§bGuard", steve.open.getItem(5).getItemMeta().getDisplayName());
		assertEquals("§6Current: §cfalse", lore(6));
		// The guard was built without arms, yet slot 7 reads true; it holds a stick, the case that
		// armsStayShownWhileTheHandHoldsAnItem checks.
		assertEquals("§6Current: §atrue", lore(7));
		assertEquals("§6Current: §atrue", lore(8));
		// Slot 15 reads true while the guard's gravity is off, the same inversion that
		// togglesFlipTheStand shows.
		assertEquals("§6Current: §atrue", lore(15));
	}

	@Test
	public void openingAgainKeepsTogglesAndRereadsEquipment() {
		steve.interact(stand);
		steve.click(6);
		steve.closeInventory();
		stand.setHelmet(new ItemStack(Material.GOLD_HELMET));
		steve.interact(stand);
		assertEquals("ArmorStand 1", steve.open.getName());
		assertEquals("§6Current: §cfalse", lore(6));
		assertEquals(Material.GOLD_HELMET, steve.open.getItem(1).getType());
	}

	@Test
	public void equipmentReachesTheStandOnTheNextClickOrOnClose() {
		steve.interact(stand);
		put(0, Material.APPLE, null);
		put(3, Material.IRON_LEGGINGS, null);
		// The apple from the earlier click has reached the stand, but the leggings have not, since
		// this click's handlers ran before they entered slot 3.
		assertEquals(Material.APPLE, stand.getItemInHand().getType());
		assertEquals(Material.AIR, stand.getLeggings().getType());
		steve.closeInventory();
		assertEquals(Material.IRON_LEGGINGS, stand.getLeggings().getType());
		// A chest renamed to the menu's title is no menu.
		Inventory chest = Bukkit.createInventory(null, 27, "ArmorStand 1");
		chest.setItem(1, new ItemStack(Material.DIAMOND_HELMET));
		steve.openInventory(chest);
		steve.click(0);
		steve.closeInventory();
		assertEquals(Material.AIR, stand.getHelmet().getType());
	}

	@Test
	public void wrongArmorIsReportedDroppedAndCleared() {
		steve.interact(stand);
		put(4, Material.STICK, null);
		// Each click checks what the click before put in: boots, then chestplate.
		put(2, Material.STICK, null);
		put(3, Material.APPLE, null);
		// Closing checks the leggings.
		steve.closeInventory();
		assertTrue(steve.messages.containsAll(Arrays.asList("§cInvalid boots item!", "§cInvalid chestplate item!", "§cInvalid leggings item!")));
		// Three drops in the order checked, each at stand 1's location 0,64,0, not at Steve's
		// 1,64,2.
		assertEquals(Arrays.asList("STICK at 0.0,64.0,0.0", "STICK at 0.0,64.0,0.0", "APPLE at 0.0,64.0,0.0"), server.world.drops);
		assertEquals(Material.AIR, stand.getChestplate().getType());
		assertEquals(Material.AIR, stand.getLeggings().getType());
		assertEquals(Material.AIR, stand.getBoots().getType());
	}

	@Test
	public void anyItemMayStayInTheHelmetSlot() {
		steve.interact(stand);
		// Unlike slots 2 to 4, the helmet slot keeps an apple and drops nothing.
		put(1, Material.APPLE, null);
		steve.closeInventory();
		assertEquals(Material.APPLE, stand.getHelmet().getType());
		assertTrue(server.world.drops.isEmpty());
	}

	@Test
	public void aNamedNameTagNamesTheStand() {
		steve.interact(stand);
		put(5, Material.NAME_TAG, "§aBob");
		steve.closeInventory();
		assertEquals("§aBob", stand.getCustomName());
		assertTrue(stand.isCustomNameVisible());
	}

	@Test
	public void aNameTagWithoutANameClearsTheName() {
		steve.interact(guard);
		// A tag without a display name sets the name to an empty string, not null, and hides it.
		put(5, Material.NAME_TAG, null);
		steve.closeInventory();
		assertEquals("", guard.getCustomName());
		assertFalse(guard.isCustomNameVisible());
	}

	@Test
	public void togglesFlipTheStand() {
		steve.interact(stand);
		for(int slot : new int[] {6, 7, 8, 15}) {
			// False means the plugin cancelled each toggle click, so the slot item and the empty
			// cursor do not swap.
			assertFalse(steve.click(slot));
		}
		assertEquals("§6Current: §cfalse", lore(6));
		assertEquals("§6Current: §atrue", lore(15));
		assertFalse(stand.hasBasePlate());
		assertTrue(stand.hasArms());
		assertTrue(stand.isSmall());
		assertFalse(stand.hasGravity());
	}

	@Test
	public void armsStayShownWhileTheHandHoldsAnItem() {
		steve.interact(guard);
		steve.click(7);
		assertEquals("§6Current: §cfalse", lore(7));
		assertTrue(guard.hasArms());
	}

	@Test
	public void swapTradesWornArmorWithTheMenu() {
		steve.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET));
		steve.getInventory().setBoots(new ItemStack(Material.GOLD_BOOTS));
		steve.interact(guard);
		assertFalse(steve.click(16));
		assertEquals(Material.IRON_HELMET, steve.getInventory().getHelmet().getType());
		// The guard wore no boots, so Steve's boots come back null rather than as an AIR stack.
		assertNull(steve.getInventory().getBoots());
		assertEquals(Material.DIAMOND_HELMET, guard.getHelmet().getType());
		assertEquals(Material.GOLD_BOOTS, guard.getBoots().getType());
	}

	@Test
	public void swapDropsANonHelmetFromTheHelmetSlot() {
		steve.getInventory().setHelmet(new ItemStack(Material.DIAMOND_HELMET));
		steve.interact(stand);
		put(1, Material.APPLE, null);
		steve.click(16);
		// A swap refuses to put a non-helmet on Steve's head: the apple drops at stand 1's
		// location instead.
		assertEquals(Arrays.asList("APPLE at 0.0,64.0,0.0"), server.world.drops);
		assertNull(steve.getInventory().getHelmet());
		assertEquals(Material.DIAMOND_HELMET, stand.getHelmet().getType());
	}

	@Test
	public void theCloseSlotClosesTheMenu() {
		steve.interact(stand);
		assertFalse(steve.click(17));
		assertNull(steve.open);
	}

	@Test
	public void aLabelCannotBeTaken() {
		steve.interact(stand);
		assertFalse(steve.click(9));
		assertNull(steve.cursor);
		assertEquals(Material.GRASS, steve.open.getItem(9).getType());
	}

	@Test
	public void chatSetsEachPoseAxis() {
		// Each of slots 18 to 35 closes the menu and waits for a number in chat, here the slot
		// number itself.
		for(int slot = 18; slot < 36; slot++) {
			steve.interact(stand);
			steve.click(slot);
			assertNull(steve.open);
			// False means the chat line was cancelled, so the typed number is not shown as chat.
			assertFalse(chat(String.valueOf(slot)));
			assertEquals("§aSuccess!", steve.messages.get(steve.messages.size() - 1));
		}
		steve.interact(stand);
		for(int slot = 18; slot < 36; slot++) {
			assertEquals("§6Current: §a" + (double) slot, lore(slot));
		}
		// Three slots per part, X then Y then Z: 18 body, 21 head, 24 left arm, 27 right arm, 30
		// left leg, 33 right leg, so slot 25 set the left arm's Y to 25.
		assertPose(18, stand.getBodyPose());
		assertPose(21, stand.getHeadPose());
		assertPose(24, stand.getLeftArmPose());
		assertPose(27, stand.getRightArmPose());
		assertPose(30, stand.getLeftLegPose());
		assertPose(33, stand.getRightLegPose());
	}

	void assertPose(double x, EulerAngle pose) {
		// Delta 0: the typed number becomes the angle with no unit conversion.
		assertEquals(x, pose.getX(), 0);
		assertEquals(x + 1, pose.getY(), 0);
		assertEquals(x + 2, pose.getZ(), 0);
	}

	@Test
	public void cancelOrABadNumberEndsTheEditUnchanged() {
		steve.interact(stand);
		steve.click(18);
		assertFalse(chat("CANCEL"));
		steve.interact(stand);
		steve.click(18);
		// A bad number also ends the edit, so the next line is ordinary chat, shown and applied to
		// nothing.
		assertFalse(chat("abc"));
		assertTrue(chat("1"));
		assertTrue(steve.messages.containsAll(Arrays.asList("§aCancelled!", "§cInvalid number!")));
		assertEquals(EulerAngle.ZERO, stand.getBodyPose());
	}

	@Test
	public void breakingClosesViewersAndDropsTheNameTagATickLater() {
		steve.interact(guard);
		Inventory menu = steve.open;
		// The first hit only shakes the stand.
		steve.hit(guard);
		server.getScheduler().tick();
		assertSame(menu, steve.open);
		assertFalse(steve.click(6));
		assertTrue(server.world.drops.isEmpty());
		steve.hit(guard);
		server.getScheduler().tick();
		// One tick after the break the menu is closed, but nothing has dropped yet.
		assertNull(steve.open);
		assertTrue(server.world.drops.isEmpty());
		server.getScheduler().tick();
		// The next tick drops only a name tag bearing the guard's name, at its location 3,64,0.
		assertEquals(Arrays.asList("NAME_TAG §bGuard at 3.0,64.0,0.0"), server.world.drops);
		for(int slot = 0; slot < 36; slot++) {
			assertNull(menu.getItem(slot));
		}
	}
}
