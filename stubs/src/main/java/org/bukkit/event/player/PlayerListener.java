// Stand-in for Bukkit, not the real API.
package org.bukkit.event.player;

import org.bukkit.event.Listener;

public class PlayerListener implements Listener {
	public void onPlayerJoin(PlayerJoinEvent event) {
	}

	public void onPlayerEggThrow(PlayerEggThrowEvent event) {
	}
}
