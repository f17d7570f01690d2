// Stand-in for a Minecraft server running the Bukkit API, which is not served here: it loads plugin
// jars, holds a small world with two armor stands and one operator, Steve, and plays his actions
// from typed commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	static {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%6$s%n");
	}
	static final String HELP = "commands: interact N, click SLOT, cursor MATERIAL [display name], wear helmet|chestplate|leggings|boots MATERIAL,"
			+ " close, chat TEXT, hit N (twice breaks), op, deop, join, stand N, menu, stop";
	static final List<String> ARMOR = Arrays.asList("helmet", "chestplate", "leggings", "boots");
	final File pluginsFolder;
	final PluginManager pluginManager = new PluginManager();
	final BukkitScheduler scheduler = new BukkitScheduler();
	final List<JavaPlugin> plugins = new ArrayList<>();
	public final World world = new World();
	public final List<ArmorStand> stands = new ArrayList<>();
	public final Player steve = new Player("Steve", new Location(world, 1, 64, 2));
	/**
	 * The thread that made the server runs its ticks and plays the commands.
	 */
	final Thread main = Thread.currentThread();

	/**
	 * Each plugin gets its data folder in pluginsFolder.
	 */
	public Server(File pluginsFolder) {
		Bukkit.server = this;
		this.pluginsFolder = pluginsFolder;
		stands.add(new ArmorStand(new Location(world, 0, 64, 0)));
		ArmorStand guard = new ArmorStand(new Location(world, 3, 64, 0));
		guard.setItemInHand(new ItemStack(Material.STICK));
		guard.setHelmet(new ItemStack(Material.IRON_HELMET));
		guard.setSmall(true);
		guard.setBasePlate(false);
		guard.setGravity(false);
		guard.setCustomName("§bGuard");
		guard.setCustomNameVisible(true);
		stands.add(guard);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public boolean isPrimaryThread() {
		return Thread.currentThread() == main;
	}

	/**
	 * Loads the plugin that plugin.yml in the loader names, and enables it.
	 */
	public void load(ClassLoader loader) throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugins.add(plugin);
		plugin.onEnable();
	}

	/**
	 * Steve joins the game.
	 */
	public void join() {
		pluginManager.callEvent(new PlayerJoinEvent(steve));
	}

	/**
	 * Disables every plugin, then waits for the asynchronous tasks to end.
	 */
	public void stop() throws InterruptedException {
		for(JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
		scheduler.async.shutdown();
		scheduler.async.awaitTermination(10, TimeUnit.SECONDS);
	}

	ArmorStand stand(String number) {
		return stands.get(Integer.parseInt(number) - 1);
	}

	void command(String line) {
		String[] words = line.trim().split(" ", 2);
		String rest = words.length > 1 ? words[1] : "";
		String[] parts = rest.split(" ", 2);
		switch(words[0]) {
		case "interact":
			steve.interact(stand(rest));
			break;
		case "click":
			steve.click(Integer.parseInt(rest));
			break;
		case "cursor":
			steve.cursor = new ItemStack(Material.valueOf(parts[0]));
			if(parts.length > 1) {
				ItemMeta meta = steve.cursor.getItemMeta();
				meta.setDisplayName(parts[1]);
				steve.cursor.setItemMeta(meta);
			}
			break;
		case "wear":
			steve.getInventory().setItem(ARMOR.indexOf(parts[0]), new ItemStack(Material.valueOf(parts[1])));
			break;
		case "close":
			steve.closeInventory();
			break;
		case "chat":
			steve.chat(rest);
			break;
		case "hit":
			steve.hit(stand(rest));
			break;
		case "op":
		case "deop":
			steve.op = words[0].equals("op");
			break;
		case "join":
			join();
			break;
		case "stand":
			System.out.println(stand(rest));
			break;
		case "menu":
			System.out.println(steve.open == null ? "no inventory open" : steve.open);
			System.out.println(steve.getInventory() + "\ncursor: " + steve.cursor);
			break;
		default:
			System.out.println(HELP);
		}
	}

	/**
	 * Loads each plugin jar named, then runs one command a line from standard input, each one
	 * server tick, until "stop" or the end of input.
	 */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		for(String jar : args) {
			server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
		}
		server.join();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				server.command(line);
			}
			catch(RuntimeException ex) {
				System.out.println(ex + "\n" + HELP);
			}
			server.scheduler.tick();
		}
		server.stop();
	}
}
