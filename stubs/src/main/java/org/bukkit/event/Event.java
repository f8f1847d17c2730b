// Stand-in for Bukkit, not the real API.
package org.bukkit.event;

public class Event {
	public enum Type {
		PLAYER_EGG_THROW, PLAYER_JOIN, ENTITY_DAMAGE
	}

	public enum Priority {
		Normal
	}

	public final Type type;

	public Event(Type type) {
		this.type = type;
	}
}
