/*
 * Retaliates against a living attacker whenever a player who holds backfire.use and has opted in
 * through playerUse is damaged by another entity, following the plugin's static settings.
 * backfireType picks fire, multiplied damage, both or nothing, and reduceDamage then scales the
 * hit the player takes. With economy on, payWithEconomy must succeed first; otherwise neither
 * retaliation nor reduction happens.
 */
package velnedex.backfire.listeners;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityListener;

import velnedex.backfire.backfire;

public class entities extends EntityListener {

	public static GameMode mode;
	public static ChatColor red = ChatColor.RED;
	public static ChatColor green = ChatColor.GREEN;
	public static ChatColor white = ChatColor.WHITE;
	public static ChatColor darkgray = ChatColor.DARK_GRAY;
	
	backfire plugin;
	
	public entities(backfire plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public void onEntityDamage(EntityDamageEvent event) {
		Entity victim = event.getEntity();
		if (EntityDamageEvent.DamageCause.ENTITY_ATTACK != null) {
			// Only damage caused by an entity has an attacker to punish.
			if (!(event instanceof EntityDamageByEntityEvent)) {
				return;
			}
			if (plugin.status == false) {
				return;
			}
			EntityDamageByEntityEvent dmgEvent = (EntityDamageByEntityEvent) event;

			Entity attacker = dmgEvent.getDamager();
			int damage = event.getDamage();
			if (victim instanceof Player) {
				Player victimplayer = (Player) victim;
				String victimplayerName = victimplayer.getName().toLowerCase();
				// Boolean.TRUE.equals treats a missing map entry as off.
				boolean backfire_is_activated = Boolean.TRUE.equals(plugin.playerUse.get(victimplayerName));
				if (victimplayer.hasPermission("backfire.use") == true && backfire_is_activated) {
					if (attacker instanceof LivingEntity) {
						LivingEntity attackerentity = (LivingEntity) attacker;
						if (plugin.useEconomy == true) {
				        	if (plugin.payWithEconomy(victimplayer, damage) == true) {
								if (plugin.backfireType.equals("burn")) {
									// With burnTime 2 this sets 100 fire ticks on the attacker.
									attackerentity.setFireTicks(plugin.burnTime * 50);
								} else if (plugin.backfireType.equals("dmg")) {
									// Damage 4 with multiplier 2 deals 8 back; here the victim is
									// passed as the damage source, unlike in the other branches.
									int multipliedDmg = damage * plugin.dmgMultiplier;
									attackerentity.damage(multipliedDmg, victimplayer);
								} else if (plugin.backfireType.equals("both")) {
									attackerentity.setFireTicks(plugin.burnTime * 50);
									int multipliedDmg = damage * plugin.dmgMultiplier;
									attackerentity.damage(multipliedDmg);
								} else if (plugin.backfireType.equals("none")) {
									// Do nothing...
								}
								if (plugin.reduceDamage == true) {
									double newDamage = damage * plugin.reduceFactor;
									// Applied after retaliation, which used the original damage;
									// the cast truncates, so 5 × 0.5 leaves 2.
									event.setDamage((int) newDamage);
								}
				        	}
						} else {
							if ("burn".equals(plugin.backfireType)) {
								attackerentity.setFireTicks(plugin.burnTime * 50);
							} else if ("dmg".equals(plugin.backfireType)) {
								int multipliedDmg = damage * plugin.dmgMultiplier;
								attackerentity.damage(multipliedDmg);
							} else if ("both".equals(plugin.backfireType)) {
								attackerentity.setFireTicks(plugin.burnTime * 50);
								int multipliedDmg = damage * plugin.dmgMultiplier;
								attackerentity.damage(multipliedDmg);
							} else if ("none".equals(plugin.backfireType)) {
								// Do nothing...
							}
							if (plugin.reduceDamage == true) {
								double newDamage = damage * plugin.reduceFactor;
								event.setDamage((int) newDamage);
							}
						}	
					}
				}
			}
		}
	}

}
