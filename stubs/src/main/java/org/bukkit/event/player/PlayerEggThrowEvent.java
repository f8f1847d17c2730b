// Stand-in for Bukkit, not the real API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerEggThrowEvent extends Event {
	final Player player;

	public PlayerEggThrowEvent(Player player) {
		super(Type.PLAYER_EGG_THROW);
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
