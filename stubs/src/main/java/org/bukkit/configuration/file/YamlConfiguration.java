// Stand-in for Bukkit, not the real API.
package org.bukkit.configuration.file;

public class YamlConfiguration extends FileConfiguration {
}
