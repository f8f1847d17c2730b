// Stand-in for Bukkit, not the real API.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityListener;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	public final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	final Map<Event.Type, List<Listener>> listeners = new HashMap<>();

	/**
	 * Priority and plugin are ignored in this stub, so listeners run in registration order, while
	 * Bukkit orders them by priority.
	 */
	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin) {
		listeners.computeIfAbsent(type, t -> new ArrayList<>()).add(listener);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void callEvent(Event event) {
		for (Listener listener : listeners.getOrDefault(event.type, List.of())) {
			if (event.type == Event.Type.PLAYER_JOIN) {
				((PlayerListener) listener).onPlayerJoin((PlayerJoinEvent) event);
			} else if (event.type == Event.Type.PLAYER_EGG_THROW) {
				((PlayerListener) listener).onPlayerEggThrow((PlayerEggThrowEvent) event);
			} else {
				((EntityListener) listener).onEntityDamage((EntityDamageEvent) event);
			}
		}
	}
}
