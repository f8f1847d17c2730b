// Stand-in for Bukkit, not the real API.
package org.bukkit.entity;

public class Entity {
}
