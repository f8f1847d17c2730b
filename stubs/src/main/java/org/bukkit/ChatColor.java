// Stand-in for Bukkit, not the real API.
package org.bukkit;

public enum ChatColor {
	RED('c'), GREEN('a'), WHITE('f'), DARK_GRAY('8');

	final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
