// Stand-in for Bukkit, not the real API.
package org.bukkit;

public enum GameMode {
}
