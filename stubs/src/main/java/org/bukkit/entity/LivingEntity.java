// Stand-in for Bukkit, not the real API.
package org.bukkit.entity;

public class LivingEntity extends Entity {
	public int health = 20, fireTicks;

	public void setHealth(int health) {
		this.health = health;
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	public void damage(int amount) {
		health -= amount;
	}

	/**
	 * The source is ignored here, unlike Bukkit, which deals the damage from it.
	 */
	public void damage(int amount, Entity source) {
		damage(amount);
	}
}
