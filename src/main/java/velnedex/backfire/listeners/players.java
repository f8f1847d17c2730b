/*
 * Handles join and egg-throw events for the plugin. Joining players with backfire.use are greeted
 * and have their opt-in reset to false, so they must run /backfire enable again after each join;
 * when eggheal is enabled, a permitted player's egg throw sets food level and health to 20.
 */
package velnedex.backfire.listeners;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;

import velnedex.backfire.backfire;

public class players extends PlayerListener {

	public static GameMode mode;
	public static ChatColor red = ChatColor.RED;
	public static ChatColor green = ChatColor.GREEN;
	public static ChatColor white = ChatColor.WHITE;
	public static ChatColor darkgray = ChatColor.DARK_GRAY;
	
	backfire plugin;
	
	public players(backfire plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		String playername = player.getName().toLowerCase();
		if (player.hasPermission("backfire.use")) {
			player.sendMessage("[Backfire] Mobs will suffer when attacking you.");
			plugin.playerUse.put(playername, false);
		}
	}

	@Override
	public void onPlayerEggThrow(PlayerEggThrowEvent event) {
		Player player = event.getPlayer();
		if (plugin.enableEggheal == true) {
			if (player.hasPermission("backfire.eggheal")) {
				player.setFoodLevel(20);
				player.setHealth(20);
			} else {
				// Players lacking backfire.eggheal only get this message; the throw itself is left
				// unchanged.
				player.sendMessage(red + "Die Permission h\u00e4ttest du wohl gerne ;-)");
			}
		}
	}
}
