// Stand-in for Bukkit, not the real API.
package org.bukkit.plugin;

public interface Plugin {
}
