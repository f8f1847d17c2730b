/*
 * Bukkit plugin entry point that reads config.yml into static fields, hooks a Vault economy when
 * enabled, registers the player and entity listeners, and handles the /backfire command. onEnable
 * must run its steps in order: firstRun copies the bundled default config if none exists,
 * loadYamls reads it, and economyCheck then acts on the Economy.Enable value just read. The
 * listeners read the static settings and playerUse on each event, so command changes take effect
 * at once.
 */
package velnedex.backfire;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import velnedex.backfire.listeners.entities;
import velnedex.backfire.listeners.players;

public class backfire extends JavaPlugin {

	PluginManager pm;
	
	/**
	 * Global switch set by /backfire on and off; the entity listener returns early while it is
	 * false.
	 */
	public static boolean status = true;
	
	/**
	 * Picks the retaliation: "burn", "dmg", "both" or "none"; any other value matches no branch in
	 * the listener, so only the damage reduction still applies.
	 */
	public static String backfireType = "dmg";
	
	/**
	 * Multiplied by 50 to get fire ticks, so 2 gives 100 ticks.
	 */
	public static int burnTime = 2;
	public static int dmgMultiplier = 1;
	
	public static boolean reduceDamage = false;
	/**
	 * Scale applied to the damage the victim takes when reduceDamage is set; the result is
	 * truncated to int, so 5 × 0.5 = 2.5 becomes 2.
	 */
	public static double reduceFactor;
	
	public static Economy eco = null;
	public static boolean useEconomy = false;
	/**
	 * Price per damage point; payWithEconomy charges costs × damage.
	 */
	public static double costs = 0.0d;
	
	public static boolean enableEggheal;
	public static boolean enableMessages;
	
	public static ChatColor red = ChatColor.RED;
	public static ChatColor green = ChatColor.GREEN;
	public static ChatColor white = ChatColor.WHITE;
	
	/**
	 * Per-player opt-in keyed by lowercased name; a missing entry counts as off in the entity
	 * listener, and a join resets the entry to false for players with backfire.use.
	 */
	public static HashMap<String, Boolean> playerUse = new HashMap<String, Boolean>();
	
	// Config
	File configFile;
	static FileConfiguration config;

	@Override
	public void onDisable() {
		System.out.println("[Backfire] Backfire is disabled!");
	}

	@Override
	public void onEnable() {
		System.out.println("[Backfire] Enabling Backfire...");
		
		configFile = new File(this.getDataFolder(), "config.yml");
		try {
			this.firstRun();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("[Backfire][Important] A serious problem occured, please contact the author of this plugin!");
		}

		// A fresh YamlConfiguration is filled by loadYamls; saveYamls writes this same object back
		// to configFile.
		backfire.config = new YamlConfiguration();
		this.loadYamls();
		
		// Must follow loadYamls, because useEconomy is only known once the config has been read.
		this.economyCheck();
			
		this.pm = this.getServer().getPluginManager();
		
		// Each registration gets its own listener instance; they share state only through the
		// plugin's static fields.
		this.pm.registerEvent(Event.Type.PLAYER_EGG_THROW, new players(this), Event.Priority.Normal, this);
		this.pm.registerEvent(Event.Type.PLAYER_JOIN, new players(this), Event.Priority.Normal, this);
		
		this.pm.registerEvent(Event.Type.ENTITY_DAMAGE, new entities(this), Event.Priority.Normal, this);

		System.out.println("[Backfire] Backfire has been enabled!");
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("backfire")) {
			if (args.length > 0) {
	            if (args[0].equalsIgnoreCase("on")) {
	            	enableBackfire(sender);
				} else if (args[0].equalsIgnoreCase("off")) {
					disableBackfire(sender);
				} else if (args[0].equalsIgnoreCase("enable")) {
					enableForUser(sender);
				} else if (args[0].equalsIgnoreCase("disable")) {
					disableForUser(sender);
				} else if (args[0].equalsIgnoreCase("help")) {
					showUsage(sender);
				} else {
					showUsage(sender);
				}
			} else {
				showUsage(sender);
				return false;
			}
		} else {
			return false;
		}
		return false;
	}
	
	private void enableBackfire(CommandSender sender) {
		// Only senders with backfire.* may flip the global switch; others get a refusal and status
		// stays unchanged.
		if(sender.hasPermission("backfire.*")) {
			status = true;
			sender.sendMessage(green + "[Backfire] Backfire has been enabled!");
		} else {
			sender.sendMessage("You are no Admin...");
		}
	}
	
	private void disableBackfire(CommandSender sender) {
		if(sender.hasPermission("backfire.*")) {
			status = false;
			sender.sendMessage(red + "[Backfire] Backfire has been disabled!");
		} else {
			sender.sendMessage("You are no Admin...");
		}
	}
	
	private void showUsage(CommandSender sender) {
		sender.sendMessage("Use:");
		sender.sendMessage(red + "/backfire on" + white + " - Enables the plugin.");
		sender.sendMessage(red + "/backfire off" + white + " - Disables the plugin");
		sender.sendMessage(red + "/backfire enable" + white + " - Enables the backfire-function.");
		sender.sendMessage(red + "/backfire disable" + white + " - Disables the backfire-function.");
		sender.sendMessage(red + "/backfire help" + white + " - Shows you this page.");
	}
	
	private void enableForUser(CommandSender sender) {
		// Only players get an entry in playerUse; for console senders a notice goes to the server
		// console instead.
		if (sender instanceof Player) {
			Player player = (Player) sender;
			String playername = player.getName().toLowerCase();
			// Lowercased so the key matches the lookups in the join and damage listeners.
			playerUse.put(playername, true);
			player.sendMessage("Backfire has been enabled for you.");
		} else {
			System.out.println("[Backfire] This command can only be used ingame!");
		}
	}
	
	private void disableForUser(CommandSender sender) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			String playername = player.getName().toLowerCase();
			playerUse.put(playername, false);
			player.sendMessage("Backfire has been disabled for you.");
		} else {
			System.out.println("[Backfire] This command can only be used ingame!");
		}
	}

	public void economyCheck() {
		// When Vault is missing, useEconomy is forced to false so the damage listener takes the
		// free path instead of calling payWithEconomy.
		if (useEconomy == true) {
			Plugin vault = this.getServer().getPluginManager().getPlugin("Vault");
			if (vault != null & vault instanceof Vault) {
				System.out.println("[Backfire] Enabled Backfire.");
				System.out.println("[Backfire] Using Vault for economy support.");
				setupEconomy();
			} else {
				useEconomy = false;
				System.out.println("[Backfire] Vault was not found!");
				System.out.println("[Backfire] This will produce errors, so please install");
				System.out.println("[Backfire] Vault or open your config and set");
				System.out.println("[Backfire] Economy.Enable to false!");
			}
		} else {
			System.out.println("[Mortar] Enabled Backfire.");
		}
		
	}
	
	private Boolean setupEconomy() {
		// Asks the services manager for the registered Economy provider; eco stays null if none is
		// registered, and the Boolean result reports that.
		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
		if (economyProvider != null) {
			eco = economyProvider.getProvider();
        }
 
		return (eco != null);
    }
	
	/**
	 * Charges costs × damage if the balance covers it, e.g. costs 0.5 and damage 4 withdraw 2.0;
	 * otherwise nothing is withdrawn, the player is told, and false makes the listener skip both
	 * retaliation and damage reduction. Relies on eco having been set by setupEconomy.
	 */
	public static boolean payWithEconomy(Player player, int damage) {
		String playername = player.getName();
		double balance = eco.getBalance(playername);
		
		if (balance >= costs * damage) {
			eco.withdrawPlayer(playername, costs * damage);
			if (enableMessages == true) {
				player.sendMessage("[Backfire] You just paid " + green + costs * damage + white + " to use backfire.");
			}
			return true;
		} else {
			player.sendMessage(red + "[Backfire] You don't have enough money to use the backfire-function!");
			return false;
		}
	}
	
	private void firstRun() throws Exception {
		// An existing config.yml is left untouched, so edits to it survive restarts.
		if (!configFile.exists()) {
			System.out.println("[Backfire] Backfire is run for the first time...");
			System.out.println("[Backfire] No Config found!");
			System.out.println("[Backfire] Creating default Config!");
			
			// Creates the data folder first, since FileOutputStream cannot create missing parent
			// directories.
			configFile.getParentFile().mkdirs();
			copy(getResource("config.yml"), configFile);

			System.out.println("[Backfire] Default Config was created successfully!");
		} else {
			return;
		}
	}
	
	/**
	 * Copies the stream in 1024-byte chunks until read returns -1, then closes both streams;
	 * exceptions are printed and not rethrown.
	 */
	private void copy(InputStream in, File file) {
		try {
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1){
				out.write(buf, 0, len);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void loadYamls() {
		try {
			// If loading throws, the assignments below are skipped and the fields keep their
			// previous values, such as backfireType "dmg" and burnTime 2 from their initializers.
			backfire.config.load(configFile);
			
			enableEggheal = backfire.config.getBoolean("General.EnableEggheal");
			enableMessages = backfire.config.getBoolean("General.EnableMessages");
			
			backfireType = backfire.config.getString("Backfire.Type");
			
			burnTime = backfire.config.getInt("Backfire.Burntime");
			dmgMultiplier = backfire.config.getInt("Backfire.DamageMultiplier");
			
			reduceDamage = backfire.config.getBoolean("ChangeDamage.Enable");
			reduceFactor = backfire.config.getDouble("ChangeDamage.Factor");
			
			useEconomy = backfire.config.getBoolean("Economy.Enable");
			costs = backfire.config.getDouble("Economy.CostPerDamage");
			
			System.out.println("[Backfire] Config has been loaded successfully!");
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println("[Backfire] No Config found!");
		}
	}
	
	public void saveYamls() {
	       try {
	           config.save(configFile);
	       } catch (IOException e) {
	           e.printStackTrace();
	       }
	}
	
}
