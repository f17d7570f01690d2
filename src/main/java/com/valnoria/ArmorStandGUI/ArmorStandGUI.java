/*
 * Lets a permitted player right-click an armor stand and edit it through a 36-slot chest menu: its
 * equipment, its name, its display flags and the X/Y/Z angles of its six body parts. Each stand
 * gets one menu, built on first use and cached in inventories. After each click, and when the last
 * viewer closes the menu, reset copies the menu's slots back onto the stand. A click on a pose
 * slot hands off to chat: the player and slot are recorded in waiting and edit, and the next chat
 * message is parsed on the main thread as the new angle. Armor slots are checked against material
 * lists filled in onEnable, and a rejected item is dropped at the stand.
 */
package com.valnoria.ArmorStandGUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class ArmorStandGUI extends JavaPlugin implements Listener {
	/**
	 * Menu for each armor stand, keyed by the entity. It is created on the first right-click and
	 * removed only when the stand is destroyed, so its flag items and pose lore persist between
	 * openings.
	 */
	HashMap<Entity, Inventory> inventories = new HashMap<>();
	/**
	 * Stand whose pose each player is about to set by chat. It is a concurrent map because the
	 * chat listener first reads it on the asynchronous chat thread.
	 */
	Map<UUID, ArmorStand> waiting = new ConcurrentHashMap<>();
	/**
	 * Slot number of the pose value each player picked. Entries are put together with waiting and
	 * removed together with it.
	 */
	HashMap<UUID, Integer> edit = new HashMap<>();
	/**
	 * Materials accepted in each armor slot. AIR is included so an emptied slot passes the checks.
	 */
	List<Material> boots = new ArrayList<>();
	List<Material> leggings = new ArrayList<>();
	List<Material> chestplate = new ArrayList<>();
	List<Material> helmet = new ArrayList<>();
	
	UpdateCheck update = new UpdateCheck();
	
	/**
	 * Number appended to each new menu title: the first menu is "ArmorStand 1", the next
	 * "ArmorStand 2". Titles must stay distinct because the click and close handlers match menus
	 * by name.
	 */
	int id = 1;
	
	/**
	 * Slot layout of the four-row menu. Row one holds the hand and four armor pieces (0–4), the
	 * name tag (5) and three toggles (6–8). Row two holds a label nine slots below each editable
	 * slot (9–14), then the gravity toggle, swap and close buttons (15–17). Rows three and four
	 * hold the 18 pose values, X, Y and Z for each part.
	 */
	final int HAND = 0;
	final int NOGRAVITY = 15;
	final int SWAPARMOR = 16;
	final int CLOSE = 17;
	final int HELMET = 1;
	final int CHESTPLATE = 2;
	final int LEGGINGS = 3;
	final int BOOTS = 4;
	final int NAMETAG = 5;
	final int SHOWBASE = 6;
	final int SHOWARMS = 7;
	final int ISSMALL = 8;
	final int BODYX = 18;
	final int BODYY = 19;
	final int BODYZ = 20;
	final int HEADX = 21;
	final int HEADY = 22;
	final int HEADZ = 23;
	final int ARM1X = 24;
	final int ARM1Y = 25;
	final int ARM1Z = 26;
	final int ARM2X = 27;
	final int ARM2Y = 28;
	final int ARM2Z = 29;
	final int LEG1X = 30;
	final int LEG1Y = 31;
	final int LEG1Z = 32;
	final int LEG2X = 33;
	final int LEG2Y = 34;
	final int LEG2Z = 35;
	
    public void onEnable(){
    	// Registers this class's handlers: interact, click, chat, close and damage.
    	getServer().getPluginManager().registerEvents(this, this);

   		update.onStart(this);

   		getServer().getPluginManager().registerEvents(update, this);
   		// The lists must be filled before any menu is used, since an empty list would reject every
   		// armor item.
   		boots.add(Material.DIAMOND_BOOTS);
   		boots.add(Material.LEATHER_BOOTS);
   		boots.add(Material.CHAINMAIL_BOOTS);
   		boots.add(Material.GOLD_BOOTS);
   		boots.add(Material.IRON_BOOTS);
   		boots.add(Material.AIR);
   		leggings.add(Material.DIAMOND_LEGGINGS);
   		leggings.add(Material.LEATHER_LEGGINGS);
   		leggings.add(Material.CHAINMAIL_LEGGINGS);
   		leggings.add(Material.GOLD_LEGGINGS);
   		leggings.add(Material.IRON_LEGGINGS);
   		leggings.add(Material.AIR);
   		chestplate.add(Material.DIAMOND_CHESTPLATE);
   		chestplate.add(Material.LEATHER_CHESTPLATE);
   		chestplate.add(Material.CHAINMAIL_CHESTPLATE);
   		chestplate.add(Material.GOLD_CHESTPLATE);
   		chestplate.add(Material.IRON_CHESTPLATE);
   		chestplate.add(Material.AIR);
   		helmet.add(Material.DIAMOND_HELMET);
   		helmet.add(Material.LEATHER_HELMET);
   		helmet.add(Material.CHAINMAIL_HELMET);
   		helmet.add(Material.GOLD_HELMET);
   		helmet.add(Material.IRON_HELMET);
   		helmet.add(Material.AIR);
  }

    @EventHandler
    public void onArmorStandBreak(EntityDamageEvent event) {
    	if(inventories.containsKey(event.getEntity())) {
    		// Damage that does not break the stand, or that another handler cancels, leaves it valid,
    		// so the menu is closed and emptied only once the stand is gone, a tick later.
    		if(event.getEntity().isValid()) {
    			// The delayed check reuses the same event. If the stand is still valid after the
    			// tick, nothing more happens and the stand keeps its menu.
    			getServer().getScheduler().scheduleSyncDelayedTask(this, () -> { if(!event.getEntity().isValid()) onArmorStandBreak(event); }, 1L);
    			return;
    		}
    		// Viewers are copied first so the closing loop does not walk the list that closing
    		// changes.
    		List<HumanEntity> view = new ArrayList<>();
    		for(HumanEntity h : inventories.get(event.getEntity()).getViewers()) {
    			view.add(h);
    		}
    		for(HumanEntity h : view) {
    			h.closeInventory();
    		}
    				// Only the name tag item lives solely in the menu; the
    				// equipment is already on the stand, so only the tag is dropped, one tick
    				// later, at the stand's location.
    				if(inventories.get(event.getEntity()).getItem(NAMETAG) != null) {
    			        	getServer().getScheduler().scheduleSyncDelayedTask(this, new DropItemRunnable(event.getEntity().getLocation(), inventories.get(event.getEntity()).getItem(NAMETAG)), 1L);
    				}					
    				// Without this removal, the stale menu would stay in the map for a stand that
    				// no longer exists.
    				inventories.get(event.getEntity()).clear();
    				inventories.remove(event.getEntity());
    	}

    }
    /**
     * Holds a location and an item so the drop can run later on the main thread through the
     * scheduler.
     */
    public class DropItemRunnable implements Runnable {
    	private Location loc;
    	private ItemStack i;
    	  public DropItemRunnable(Location setLoc, ItemStack setI) {
    	    this.loc = setLoc;
    	    this.i = setI;
    	  }
    	  
    	  public void run() {
    	    // dropItemNaturally places the item near loc with a small random offset.
    	    this.loc.getWorld().dropItemNaturally(loc, i);
    	  }
    	}
 /**
  * Stops the update checker. Menus and pending chat edits are held only in memory, so they are
  * lost on disable.
  */
 public void onDisable() {
	 update.onStop();

 }

    /**
     * Runs at HIGHEST priority, after most other handlers, so the cancellation check below sees
     * their decisions. Cancelling the event then stops the normal interaction, such as taking
     * items off the stand.
     */
    @EventHandler(priority=EventPriority.HIGHEST)
    public void onEntityInteractAt(final PlayerInteractAtEntityEvent event) {
    	Player player = event.getPlayer();
    	if(event.getRightClicked().getType() == EntityType.ARMOR_STAND) {
            // Operators pass even without the permission node.
            if(player.isOp() || player.hasPermission("ArmorStandGUI.use")) {
            	if (event.isCancelled() != true) {
            		ArmorStand e = (ArmorStand)event.getRightClicked();
                	event.setCancelled(true);
                	// For an existing menu, only the five equipment slots are refreshed from the
                	// stand, because equipment can change outside the menu. The toggles, name tag
                	// and pose lore keep the menu's values.
                	if(inventories.containsKey(event.getRightClicked())) {
                    	Inventory inv = inventories.get(event.getRightClicked());
                    	inv.setItem(HAND, e.getItemInHand());
                    	inv.setItem(HELMET, e.getHelmet());
                    	inv.setItem(CHESTPLATE, e.getChestplate());
                    	inv.setItem(LEGGINGS, e.getLeggings());
                    	inv.setItem(BOOTS, e.getBoots());
        				player.openInventory(inventories.get(event.getRightClicked()));
                	}else {
                		// The menu has no holder. Its title is what ties it to this stand in later
                		// name lookups.
                		inventories.put(event.getRightClicked(), Bukkit.createInventory(null, 36, "ArmorStand " + id));
                		id++;
                    	Inventory inv = inventories.get(event.getRightClicked());
                    	String base = "§atrue";
                    	if(e.hasBasePlate() == false) {
                    		base = "§cfalse";
                    	}
                    	inv.setItem(SHOWBASE, item(Material.STEP, (short)0, "§eShow Base", "§6Current: " + base));
                    	// Show Arms starts from whether the stand holds an item, not from its
                    	// current arms flag, and the stand is set to match. For example, an
                    	// empty-handed stand with visible arms loses its arms when first opened.
                    	String showArms = "§cfalse";
                    	boolean arms = false;
                    	if(e.getItemInHand() != null && e.getItemInHand().getType() != Material.AIR) {
                    		showArms = "§atrue";
                    		arms = true;
                    	}
                    	e.setArms(arms);
                    	inv.setItem(SHOWARMS, item(Material.STICK, (short)0, "§eShow Arms", "§6Current: " + showArms));
                    	String ignore = "§cfalse";
                    	// The lore is inverted against the flag: a stand without gravity shows
                    	// "true" under Ignore Gravity.
                    	if(e.hasGravity() == false) {
                    		ignore = "§atrue";
                    	}
                    	inv.setItem(NOGRAVITY, item(Material.APPLE, (short)0, "§eIgnore Gravity", "§6Current: " + ignore));
                    	String small = "§cfalse";
                    	if(e.isSmall() == true) {
                    		small = "§atrue";
                    	}
                    	inv.setItem(ISSMALL, item(Material.RED_MUSHROOM, (short) 0, "§eIs Small", "§6Current: " + small));
                    	inv.setItem(SWAPARMOR, item(Material.DIAMOND_HELMET, (short) 0, "§eSwap armor with the armorstand", ""));
                    	// The '|' splits this note into two lore lines in item().
                    	inv.setItem(CLOSE, item(Material.BARRIER, (short) 0, "§eClose the menu", "§6Note: To break the armorstand, sneak|§6and click at the same time."));
                    	inv.setItem(HAND, e.getItemInHand());
                    	inv.setItem(HELMET, e.getHelmet());
                    	inv.setItem(CHESTPLATE, e.getChestplate());
                    	inv.setItem(LEGGINGS, e.getLeggings());
                    	inv.setItem(BOOTS, e.getBoots());
                    	// The tag appears only for a non-empty custom name. The item's display
                    	// name carries the name, and reset reads it back from there.
                    	if(e.getCustomName() != null && !e.getCustomName().equals("")) {
                    		inv.setItem(NAMETAG, item(Material.NAME_TAG,(short) 0, e.getCustomName(), ""));
                    	}
                    	// Label items sit directly under the slots they describe. Clicks on them
                    	// are cancelled in onInventoryClick.
                    	inv.setItem(HAND+9, item(Material.GRASS, (short) 0, "§e↑ Set Item in Hand ↑", "§6Put an item in the above slot to|§6have it be in the ArmorStand's hand"));
                    	inv.setItem(HELMET+9, item(Material.GOLD_HELMET, (short) 0, "§e↑ Set Helmet ↑", "§6Put an item in the above slot to|§6have it be the ArmorStand's helmet"));
                    	inv.setItem(CHESTPLATE+9, item(Material.GOLD_CHESTPLATE, (short) 0, "§e↑ Set Chestplate ↑", "§6Put an item in the above slot to|§6have it be the ArmorStand's chestplate"));
                    	inv.setItem(LEGGINGS+9, item(Material.GOLD_LEGGINGS, (short) 0, "§e↑ Set Leggings ↑", "§6Put an item in the above slot to|§6have it be the ArmorStand's leggings"));
                    	inv.setItem(BOOTS+9, item(Material.GOLD_BOOTS, (short) 0, "§e↑ Set Boots ↑", "§6Put an item in the above slot to|§6have it be the ArmorStand's boots"));
                    	inv.setItem(NAMETAG+9, item(Material.NAME_TAG, (short) 0, "§e↑ Set Nametag ↑", "§6Put a named nametag in the above|§6slot to have it be the ArmorStand's name"));
                    	// EulerAngle components are in radians. The lore line is the only place
                    	// the menu shows them, and onPlayerChat rewrites it after each edit.
                    	inv.setItem(BODYX, item(Material.LEATHER_CHESTPLATE, (short) 0, "§eSet Body X", "§6Current: §a" + e.getBodyPose().getX()));
                    	inv.setItem(BODYY, item(Material.LEATHER_CHESTPLATE, (short) 0, "§eSet Body Y", "§6Current: §a" + e.getBodyPose().getY()));
                    	inv.setItem(BODYZ, item(Material.LEATHER_CHESTPLATE, (short) 0, "§eSet Body Z", "§6Current: §a" + e.getBodyPose().getZ()));
                    	inv.setItem(HEADX, item(Material.LEATHER_HELMET, (short) 0, "§eSet Head X", "§6Current: §a" + e.getHeadPose().getX()));
                    	inv.setItem(HEADY, item(Material.LEATHER_HELMET, (short) 0, "§eSet Head Y", "§6Current: §a" + e.getHeadPose().getY()));
                    	inv.setItem(HEADZ, item(Material.LEATHER_HELMET, (short) 0, "§eSet Head Z", "§6Current: §a" + e.getHeadPose().getZ()));
                    	inv.setItem(ARM1X, item(Material.STICK, (short) 0, "§eSet Arm1 X", "§6Current: §a" + e.getLeftArmPose().getX()));
                    	inv.setItem(ARM1Y, item(Material.STICK, (short) 0, "§eSet Arm1 Y", "§6Current: §a" + e.getLeftArmPose().getY()));
                    	inv.setItem(ARM1Z, item(Material.STICK, (short) 0, "§eSet Arm1 Z", "§6Current: §a" + e.getLeftArmPose().getZ()));
                    	inv.setItem(ARM2X, item(Material.STICK, (short) 0, "§eSet Arm2 X", "§6Current: §a" + e.getRightArmPose().getX()));
                    	inv.setItem(ARM2Y, item(Material.STICK, (short) 0, "§eSet Arm2 Y", "§6Current: §a" + e.getRightArmPose().getY()));
                    	inv.setItem(ARM2Z, item(Material.STICK, (short) 0, "§eSet Arm2 Z", "§6Current: §a" + e.getRightArmPose().getZ()));
                    	inv.setItem(LEG1X, item(Material.LEATHER_LEGGINGS, (short) 0, "§eSet Leg1 X", "§6Current: §a" + e.getLeftLegPose().getX()));
                    	inv.setItem(LEG1Y, item(Material.LEATHER_LEGGINGS, (short) 0, "§eSet Leg1 Y", "§6Current: §a" + e.getLeftLegPose().getY()));
                    	inv.setItem(LEG1Z, item(Material.LEATHER_LEGGINGS, (short) 0, "§eSet Leg1 Z", "§6Current: §a" + e.getLeftLegPose().getZ()));
                    	inv.setItem(LEG2X, item(Material.LEATHER_LEGGINGS, (short) 0, "§eSet Leg2 X", "§6Current: §a" + e.getRightLegPose().getX()));
                    	inv.setItem(LEG2Y, item(Material.LEATHER_LEGGINGS, (short) 0, "§eSet Leg2 Y", "§6Current: §a" + e.getRightLegPose().getY()));
                    	inv.setItem(LEG2Z, item(Material.LEATHER_LEGGINGS, (short) 0, "§eSet Leg2 Z", "§6Current: §a" + e.getRightLegPose().getZ()));
        				player.openInventory(inventories.get(event.getRightClicked()));
                	}

            	}

            }
        }
    }
    /**
     * Replaces the whole lore with one line on the given stack and returns that same stack. It is
     * used to flip toggles and to update pose values. It relies on the stack having item meta,
     * which every menu button item built by item() has.
     */
    public ItemStack setLore(ItemStack i, String lore) {
    	ItemMeta meta = i.getItemMeta();
        ArrayList<String> Lore = new ArrayList<String>();
        Lore.add(lore);
        meta.setLore(Lore);
        i.setItemMeta(meta);
    	return i;
    }
    /**
     * Builds a one-item stack, passing damage as its data value. An empty lore string leaves the
     * lore unset. "A|B" becomes two lines, "A" and "B", and "A" becomes one line.
     */
    public ItemStack item(Material material, short damage, String name, String lore) {
    	ItemStack item = new ItemStack(material, 1, damage);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        if(!lore.equals("")) {
	        ArrayList<String> Lore = new ArrayList<String>();
	        // '|' separates lore lines
	        if(lore.contains("|") == true) {
		        // split takes a regular expression, so the pipe must be escaped. An unescaped "|"
		        // would split between every character.
		        for(String alore : lore.split("\\|")) {
		        	Lore.add(alore);
		        }
	        }else{
	        	Lore.add(lore);
	        }
	        meta.setLore(Lore);
        }
        item.setItemMeta(meta);
    	return item;
    }
    @EventHandler
    public void onPlayerChat(final AsyncPlayerChatEvent event) {
    	if(waiting.containsKey(event.getPlayer().getUniqueId())) {
    		// The event is cancelled on the chat thread before the handoff, so the number is never
    		// broadcast to other players.
    		event.setCancelled(true);
    		// Chat arrives on its own thread, and only the main thread may change the stand and its menu.
    		if(!getServer().isPrimaryThread()) {
    			// With a zero delay the rerun happens on the next tick. There isPrimaryThread is
    			// true, so the same event is handled below, after a fresh check that the player is
    			// still waiting.
    			getServer().getScheduler().scheduleSyncDelayedTask(this, () -> onPlayerChat(event), 0L);
    			return;
    		}
    		ArmorStand e = waiting.get(event.getPlayer().getUniqueId());
    		// edit always has an entry when waiting does, because both are put in the same click
    		// branch.
    		int slot = edit.get(event.getPlayer().getUniqueId());
    		double value = 0;
    		boolean failure = false;
    		// "cancel", in any letter case, ends the edit and leaves the stand unchanged.
    		if(event.getMessage().equalsIgnoreCase("cancel")) {
    			event.getPlayer().sendMessage("§aCancelled!");
    			waiting.remove(event.getPlayer().getUniqueId());
    			edit.remove(event.getPlayer().getUniqueId());
    			return;
    		}
    		try 
    		{
    			// Accepts what Double.parseDouble accepts, with surrounding spaces trimmed: "1.5",
    			// "-2" and "1e1" all parse.
    			value = Double.parseDouble(event.getMessage());
    		} 
    		catch (Exception exep)
    		{
    			failure = true;
    			exep.printStackTrace();
    		}
    		// A bad number also ends the wait, so the player must click the pose slot again to
    		// retry.
    		if(failure == true) {
    			event.getPlayer().sendMessage("§cInvalid number!");
    			waiting.remove(event.getPlayer().getUniqueId());
    			edit.remove(event.getPlayer().getUniqueId());
    			return;
    		}
    		Inventory i = inventories.get(e);
    		// EulerAngle is immutable: setX returns a new angle, which is then given back to the
    		// stand. For example, clicking slot 18 and typing 1.5 sets the body's X angle to 1.5
    		// and its lore to "Current: §a1.5".
    		if(slot == BODYX) {
    			e.setBodyPose(e.getBodyPose().setX(value));
    			i.setItem(BODYX, setLore(i.getItem(BODYX), "§6Current: §a" + value));
    		}
    		else if(slot == BODYY) {
    			e.setBodyPose(e.getBodyPose().setY(value));
    			i.setItem(BODYY, setLore(i.getItem(BODYY), "§6Current: §a" + value));
    		}
    		else if(slot == BODYZ) {
    			e.setBodyPose(e.getBodyPose().setZ(value));
    			i.setItem(BODYZ, setLore(i.getItem(BODYZ), "§6Current: §a" + value));
    		}
    		else if(slot == HEADX) {
    			e.setHeadPose(e.getHeadPose().setX(value));
    			i.setItem(HEADX, setLore(i.getItem(HEADX), "§6Current: §a" + value));
    		}
    		else if(slot == HEADY) {
    			e.setHeadPose(e.getHeadPose().setY(value));
    			i.setItem(HEADY, setLore(i.getItem(HEADY), "§6Current: §a" + value));
    		}
    		else if(slot == HEADZ) {
    			e.setHeadPose(e.getHeadPose().setZ(value));
    			i.setItem(HEADZ, setLore(i.getItem(HEADZ), "§6Current: §a" + value));
    		}
    		else if(slot == ARM1X) {
    			e.setLeftArmPose(e.getLeftArmPose().setX(value));
    			i.setItem(ARM1X, setLore(i.getItem(ARM1X), "§6Current: §a" + value));
    		}
    		else if(slot == ARM1Y) {
    			e.setLeftArmPose(e.getLeftArmPose().setY(value));
    			i.setItem(ARM1Y, setLore(i.getItem(ARM1Y), "§6Current: §a" + value));
    		}
    		else if(slot == ARM1Z) {
    			e.setLeftArmPose(e.getLeftArmPose().setZ(value));
    			i.setItem(ARM1Z, setLore(i.getItem(ARM1Z), "§6Current: §a" + value));
    		}
    		else if(slot == ARM2X) {
    			e.setRightArmPose(e.getRightArmPose().setX(value));
    			i.setItem(ARM2X, setLore(i.getItem(ARM2X), "§6Current: §a" + value));
    		}
    		else if(slot == ARM2Y) {
    			e.setRightArmPose(e.getRightArmPose().setY(value));
    			i.setItem(ARM2Y, setLore(i.getItem(ARM2Y), "§6Current: §a" + value));
    		}
    		else if(slot == ARM2Z) {
    			e.setRightArmPose(e.getRightArmPose().setZ(value));
    			i.setItem(ARM2Z, setLore(i.getItem(ARM2Z), "§6Current: §a" + value));
    		}
    		else if(slot == LEG1X) {
    			e.setLeftLegPose(e.getLeftLegPose().setX(value));
    			i.setItem(LEG1X, setLore(i.getItem(LEG1X), "§6Current: §a" + value));
    		}
    		else if(slot == LEG1Y) {
    			e.setLeftLegPose(e.getLeftLegPose().setY(value));
    			i.setItem(LEG1Y, setLore(i.getItem(LEG1Y), "§6Current: §a" + value));
    		}
    		else if(slot == LEG1Z) {
    			e.setLeftLegPose(e.getLeftLegPose().setZ(value));
    			i.setItem(LEG1Z, setLore(i.getItem(LEG1Z), "§6Current: §a" + value));
    		}
    		else if(slot == LEG2X) {
    			e.setRightLegPose(e.getRightLegPose().setX(value));
    			i.setItem(LEG2X, setLore(i.getItem(LEG2X), "§6Current: §a" + value));
    		}
    		else if(slot == LEG2Y) {
    			e.setRightLegPose(e.getRightLegPose().setY(value));
    			i.setItem(LEG2Y, setLore(i.getItem(LEG2Y), "§6Current: §a" + value));
    		}
    		else if(slot == LEG2Z) {
    			e.setRightLegPose(e.getRightLegPose().setZ(value));
    			i.setItem(LEG2Z, setLore(i.getItem(LEG2Z), "§6Current: §a" + value));
    		}
    		// Both entries are removed so the player's next message is ordinary chat again.
    		event.getPlayer().sendMessage("§aSuccess!");
    		waiting.remove(event.getPlayer().getUniqueId());
    		edit.remove(event.getPlayer().getUniqueId());
    	}
    }
    /**
     * Runs at HIGHEST priority and skips clicks that other handlers have already cancelled.
     */
    @EventHandler(priority=EventPriority.HIGHEST)
    public void onInventoryClick(final InventoryClickEvent event)
    {
    	Inventory inventory = event.getInventory();
    	Player player = (Player)event.getWhoClicked();
    	boolean handled = false;
    	// Only the menus themselves are handled here, not another inventory with the same title.
    	for(Inventory i : inventories.values()) {
    		if(i.equals(inventory)) {
    			handled = true;
    		}
    	}
        if ((handled == true) && (!event.isCancelled())) {
            ArmorStand armorStand = null;
            Inventory i = null;
            // Find the armor stand whose menu was clicked
            for (Entity e : this.inventories.keySet()) {
                // A menu matches by title. The second test takes a title starting with "ArmorStand
                // Positions", drops its first 21 characters ("ArmorStand Positions " with the
                // trailing space), and compares the rest with the menu's number.
                if ((this.inventories.get(e).getName().equals(inventory.getName())) || ((event.getInventory().getName().startsWith("ArmorStand Positions")) && (this.inventories.get(e).getName().equalsIgnoreCase("ArmorStand " + inventory.getName().substring(21))))) {
                    // Only a valid stand is used. If the stand is gone, armorStand stays null and
                    // the click is ignored.
                    if (e.isValid()) {
                        armorStand = (ArmorStand)e;
                        i = inventory;
                    }
                }
            }
            if (armorStand == null) {
                return;
            }
            // Clicks on the label row (slots 9–14) are cancelled, and the menu is reopened to
            // redraw the player's view.
            if ((event.getRawSlot() == HAND+9 || event.getRawSlot() == BOOTS+9 || event.getRawSlot() == LEGGINGS+9 || event.getRawSlot() == CHESTPLATE+9 || event.getRawSlot() == HELMET+9 || event.getRawSlot() == NAMETAG+9)) {
                event.setCancelled(true);
                event.getWhoClicked().openInventory(inventory);
            }
            if(event.getRawSlot() == CLOSE) {
            	event.setCancelled(true);
            	event.getWhoClicked().closeInventory();
            }
            // The player's worn armor is read first. The menu's armor is then put on the player,
            // and the worn pieces go into the menu slots. The reset call at the end puts those
            // pieces on the stand.
            if (event.getRawSlot() == SWAPARMOR) {
            	ItemStack wornHelmet = event.getWhoClicked().getInventory().getHelmet();
            	ItemStack wornChestplate = event.getWhoClicked().getInventory().getChestplate();
            	ItemStack wornLeggings = event.getWhoClicked().getInventory().getLeggings();
            	ItemStack wornBoots = event.getWhoClicked().getInventory().getBoots();
                // A non-helmet item in the helmet slot is dropped at the stand and the player's
                // helmet is emptied. The menu slot is then overwritten with the player's previous
                // helmet.
                if ((i.getItem(HELMET) != null) && (!this.helmet.contains(i.getItem(HELMET).getType()))) {
                	armorStand.getLocation().getWorld().dropItem(armorStand.getLocation(), i.getItem(HELMET));
                	player.getInventory().setHelmet(null);
                } else {
                	event.getWhoClicked().getInventory().setHelmet(i.getItem(HELMET));

                }
                event.getWhoClicked().getInventory().setChestplate(i.getItem(CHESTPLATE));
                event.getWhoClicked().getInventory().setLeggings(i.getItem(LEGGINGS));
                event.getWhoClicked().getInventory().setBoots(i.getItem(BOOTS));
                i.setItem(HELMET, wornHelmet);
                i.setItem(CHESTPLATE, wornChestplate);
                i.setItem(LEGGINGS, wornLeggings);
                i.setItem(BOOTS, wornBoots);
                event.setCancelled(true);
                event.getWhoClicked().openInventory(inventory);
            }
            // The lore text is the toggle's state. These exact strings must match in three places:
            // when the menu is built, here, and in reset.
            if (event.getRawSlot() == SHOWBASE || event.getRawSlot() == SHOWARMS || event.getRawSlot() == ISSMALL || event.getRawSlot() == NOGRAVITY) {
                if(i.getItem(event.getRawSlot()).getItemMeta().getLore().contains("§6Current: §atrue")) {
                	i.setItem(event.getRawSlot(), setLore(i.getItem(event.getRawSlot()), "§6Current: §cfalse"));
                }
                else{
                	i.setItem(event.getRawSlot(), setLore(i.getItem(event.getRawSlot()), "§6Current: §atrue"));
                }
                event.setCancelled(true);
                event.getWhoClicked().openInventory(inventory);
            }
            // The player and slot are recorded, and the menu is closed so the value can be typed
            // in chat. onPlayerChat finishes the edit.
            if (event.getRawSlot() == BODYX || event.getRawSlot() == BODYY || event.getRawSlot() == BODYZ || event.getRawSlot() == HEADX || event.getRawSlot() == HEADY
            		 || event.getRawSlot() == HEADZ || event.getRawSlot() == ARM1X || event.getRawSlot() == ARM1Y || event.getRawSlot() == ARM1Z || event.getRawSlot() == ARM2X
            		 || event.getRawSlot() == ARM2Y || event.getRawSlot() == ARM2Z || event.getRawSlot() == LEG1X || event.getRawSlot() == LEG1Y || event.getRawSlot() == LEG1Z
            		 || event.getRawSlot() == LEG2X || event.getRawSlot() == LEG2Y || event.getRawSlot() == LEG2Z) {
            	waiting.put(event.getWhoClicked().getUniqueId(), armorStand);
            	edit.put(event.getWhoClicked().getUniqueId(), event.getRawSlot());
            	player.sendMessage("");
            	player.sendMessage("§6§lType the number you want to set the value as, or type \"cancel\" to cancel.");
            	player.sendMessage("");
                event.setCancelled(true);
                event.getWhoClicked().closeInventory();
            }
            // After every click, the three lower armor slots are checked. An unlisted item is
            // announced to the viewers, dropped at the stand, cleared and the menu reopened. The
            // hand and helmet slots are not checked here, so they accept any item.
            if ((i.getItem(CHESTPLATE) != null) && (!this.chestplate.contains(i.getItem(CHESTPLATE).getType()))) {
                for ( HumanEntity human : i.getViewers()){
                    Player p = (Player) human;
                    p.sendMessage("§cInvalid chestplate item!");
                }
                armorStand.getWorld().dropItem(armorStand.getLocation(), i.getItem(CHESTPLATE));
                i.clear(CHESTPLATE);
                player.closeInventory();
                player.openInventory(i);
            }
            if ((i.getItem(BOOTS) != null) && (!this.boots.contains(i.getItem(BOOTS).getType()))) {
                for ( HumanEntity human : i.getViewers()){
                    Player p = (Player) human;
                    p.sendMessage("§cInvalid boots item!");
                }
                armorStand.getWorld().dropItem(armorStand.getLocation(), i.getItem(BOOTS));
                i.clear(BOOTS);
                player.closeInventory();
                player.openInventory(i);
            }
            if ((i.getItem(LEGGINGS) != null)  && (!this.leggings.contains(i.getItem(LEGGINGS).getType()))) {
                for ( HumanEntity human : i.getViewers()){
                    Player p = (Player) human;
                    p.sendMessage("§cInvalid leggings item!");
                }
                armorStand.getWorld().dropItem(armorStand.getLocation(), i.getItem(LEGGINGS));
                i.clear(LEGGINGS);
                player.closeInventory();
                player.openInventory(i);
            }
            // reset runs for every handled click, including the cancelled buttons. The click event
            // fires before the item moves, so an item just placed reaches the stand on the next
            // click or when the menu closes.
            reset(armorStand, i);
        }
    }
    /**
     * Copies the menu's state onto the stand. The four toggle slots must hold items with lore,
     * which the menu-building code guarantees.
     */
    public void reset(ArmorStand e, Inventory i) {
        e.setItemInHand(i.getItem(HAND));
        e.setHelmet(i.getItem(HELMET));
        e.setChestplate(i.getItem(CHESTPLATE));
        e.setLeggings(i.getItem(LEGGINGS));
        e.setBoots(i.getItem(BOOTS));
        // Arms show when the toggle is true or the hand holds something. A stand holding a sword
        // keeps its arms even with the toggle set to false.
        if(i.getItem(SHOWARMS).getItemMeta().getLore().contains("§6Current: §atrue")) {
        	e.setArms(true);
        }
        else {
        	if(i.getItem(HAND) != null && i.getItem(HAND).getType() != Material.AIR) {
        		e.setArms(true);
        	}
        	else {
        		e.setArms(false);
        	}
        }
        if(i.getItem(ISSMALL).getItemMeta().getLore().contains("§6Current: §atrue")) {
        	e.setSmall(true);
        }
        else {
        	e.setSmall(false);
        }
        if(i.getItem(SHOWBASE).getItemMeta().getLore().contains("§6Current: §atrue")) {
        	e.setBasePlate(true);
        }
        else {
        	e.setBasePlate(false);
        }
        // The flag is inverted here: "true" under Ignore Gravity turns gravity off.
        if(i.getItem(NOGRAVITY).getItemMeta().getLore().contains("§6Current: §atrue")) {
        	e.setGravity(false);
        }
        else {
        	e.setGravity(true);
        }
        // The name is used only from a name tag with a display name. A tag renamed "Bob" sets a
        // visible name "Bob". A plain tag, another item or an empty slot clears the name and hides
        // it.
        if((i.getItem(NAMETAG) != null) && (i.getItem(NAMETAG).getType() == Material.NAME_TAG) && (i.getItem(NAMETAG).hasItemMeta()) && (i.getItem(NAMETAG).getItemMeta().hasDisplayName())) {
        	e.setCustomName(i.getItem(NAMETAG).getItemMeta().getDisplayName());
        	e.setCustomNameVisible(true);
        }
        else{
        	e.setCustomName("");
        	e.setCustomNameVisible(false);
        }
    }
    @EventHandler
    public void onInventoryClose(final InventoryCloseEvent event) {
    	boolean found = false;
    	for(Inventory i : inventories.values()) {
    		if(i.equals(event.getInventory())) {
    			found = true;
    		}
    	}
    	if(found == true) {
	    	 // The closing player is still counted among the viewers, so a size of one or less
	    	 // means no one else has the menu open.
	    	 if (event.getInventory().getViewers().size() <= 1)
	    	 	{
		 			for(Entity e : inventories.keySet()) {
		 				// The stand is found by matching its menu's title against the closed
		 				// inventory's title.
		 				if(inventories.get(e).getName().equals(event.getInventory().getName())) {
		 					Inventory i = inventories.get(e);
			 		                            	
			 		        // These are the same armor checks as in the click handler. Rejected
			 		        // items are dropped and cleared before reset, so they never reach the
			 		        // stand.
			 		        if ((i.getItem(CHESTPLATE) != null) && (!chestplate.contains(i.getItem(CHESTPLATE).getType())))
			 		        {
				                for ( HumanEntity human : i.getViewers()){
				                    Player p = (Player) human;
				                    p.sendMessage("§cInvalid chestplate item!");
				                }
			 		          e.getWorld().dropItem(e.getLocation(), i.getItem(CHESTPLATE));
			 		          i.clear(CHESTPLATE);

			 		        }
			 		        if ((i.getItem(BOOTS) != null) && (!boots.contains(i.getItem(BOOTS).getType())))
			 		        {
				                for ( HumanEntity human : i.getViewers()){
				                    Player p = (Player) human;
				                    p.sendMessage("§cInvalid boots item!");
				                }
			 		          e.getWorld().dropItem(e.getLocation(), i.getItem(BOOTS));
			 		          i.clear(BOOTS);

			 		        }
			 		        if ((i.getItem(LEGGINGS) != null)  && (!leggings.contains(i.getItem(LEGGINGS).getType())))
			 		        {
				                for ( HumanEntity human : i.getViewers()){
				                    Player p = (Player) human;
				                    p.sendMessage("§cInvalid leggings item!");
				                }
				            	e.getWorld().dropItem(e.getLocation(), i.getItem(LEGGINGS));
				            	i.clear(LEGGINGS);
				            	getLogger().info("Now : " + i.getItem(LEGGINGS));

			 		        }
			 		        
							// reset receives the menu after the rejected items are cleared, so
							// only accepted armor goes onto the stand.
							reset((ArmorStand) e, inventories.get(e));
		            			
		            	}		            	
		            }
	    	}
    	}
    }
}
