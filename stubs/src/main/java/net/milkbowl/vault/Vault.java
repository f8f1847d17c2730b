// Stand-in for Vault, not the real API. It registers an economy when enabled.
package net.milkbowl.vault;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {
	@Override
	public void onEnable() {
		getServer().getServicesManager().register(Economy.class, new Economy());
	}
}
