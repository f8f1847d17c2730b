// Stand-in for Bukkit, not the real API.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {
	final String name;
	final Collection<String> permissions;
	public int foodLevel = 20;

	public Player(String name, Collection<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public void setFoodLevel(int food) {
		foodLevel = food;
	}

	/**
	 * Prints to standard output here, while Bukkit sends the message to the player's client.
	 */
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}
}
