// Stand-in for Bukkit, not the real API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's, this event carries no cause and cannot be cancelled.
 */
public class EntityDamageEvent extends Event {
	public enum DamageCause {
		ENTITY_ATTACK
	}

	final Entity entity;
	int damage;

	public EntityDamageEvent(Entity entity, int damage) {
		super(Type.ENTITY_DAMAGE);
		this.entity = entity;
		this.damage = damage;
	}

	public Entity getEntity() {
		return entity;
	}

	public int getDamage() {
		return damage;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}
}
