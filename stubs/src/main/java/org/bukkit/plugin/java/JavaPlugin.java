// Stand-in for Bukkit, not the real API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {
	/**
	 * Server.add sets these public fields, while Bukkit keeps them private and sets them while
	 * loading.
	 */
	public Server server;
	public File dataFolder;

	public File getDataFolder() {
		return dataFolder;
	}

	public Server getServer() {
		return server;
	}

	public InputStream getResource(String name) {
		return getClass().getClassLoader().getResourceAsStream(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
