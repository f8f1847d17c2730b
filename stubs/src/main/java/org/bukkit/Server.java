// Stand-in for the Bukkit server, not the real one: a console that loads the plug-in jars in a plugins folder,
// hands them their commands and fires their events. Start: Server PLUGINS-FOLDER [vault]
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final PluginManager pluginManager = new PluginManager();
	final ServicesManager servicesManager = new ServicesManager();
	final File folder;
	final Map<String, JavaPlugin> commands = new HashMap<>();
	final Map<String, Player> players = new HashMap<>();
	final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	public Server(File folder) {
		this.folder = folder;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public void add(JavaPlugin plugin, String name) {
		plugin.server = this;
		plugin.dataFolder = new File(folder, name);
		pluginManager.plugins.put(name, plugin);
	}

	// Loads the plug-in that the plugin.yml of this class loader names.
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		add(plugin, (String) yml.get("name"));
		for (Object command : ((Map<?, ?>) yml.getOrDefault("commands", Map.of())).keySet()) {
			// A later plug-in naming the same command takes it over here; Bukkit keeps the first
			// and reaches the other through a prefixed name.
			commands.put((String) command, plugin);
		}
	}

	public void enable() {
		pluginManager.plugins.values().forEach(JavaPlugin::onEnable);
	}

	public void stop() {
		pluginManager.plugins.values().forEach(JavaPlugin::onDisable);
	}

	// One console line: join, attack, fall, egg, money, or a command typed by a player or the console.
	public void run(String line) {
		String[] a = line.trim().split(" +");
		Player player = players.get(a[0]);
		if (a[0].equals("join")) {
			player = new Player(a[1], Arrays.asList(a).subList(2, a.length));
			players.put(a[1], player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (a[0].equals("attack") || a[0].equals("fall")) {
			boolean attack = a[0].equals("attack");
			player = players.get(a[attack ? 2 : 1]);
			int damage = Integer.parseInt(a[a.length - 1]);
			LivingEntity mob = new LivingEntity();
			EntityDamageEvent event = attack ? new EntityDamageByEntityEvent(mob, player, damage) : new EntityDamageEvent(player, damage);
			pluginManager.callEvent(event);
			player.damage(event.getDamage());
			System.out.println(player.getName() + ": health " + player.health
					+ (attack ? "; " + a[1] + ": health " + mob.health + ", fire ticks " + mob.fireTicks : ""));
		} else if (a[0].equals("egg")) {
			player = players.get(a[1]);
			pluginManager.callEvent(new PlayerEggThrowEvent(player));
			System.out.println(a[1] + ": health " + player.health + ", food " + player.foodLevel);
		} else if (a[0].equals("money")) {
			servicesManager.getRegistration(Economy.class).getProvider().depositPlayer(a[1], Double.parseDouble(a[2]));
		} else {
			int i = player != null ? 1 : 0;
			String name = a[i].replaceFirst("^/", "");
			JavaPlugin plugin = commands.get(name);
			if (plugin != null) {
				// The returned boolean is ignored here, while Bukkit sends the command's usage
				// message when onCommand returns false.
				plugin.onCommand(player != null ? player : console, new Command(name), name, Arrays.copyOfRange(a, i + 1, a.length));
			} else {
				System.out.println("Unknown command: " + line);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args[0]));
		if (Arrays.asList(args).contains("vault")) {
			server.add(new Vault(), "Vault");
		}
		for (File jar : server.folder.listFiles((dir, name) -> name.endsWith(".jar"))) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()));
		}
		server.enable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			server.run(line);
		}
		server.stop();
	}
}
