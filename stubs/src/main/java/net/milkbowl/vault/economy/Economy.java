// Stand-in for Vault, not the real API. It keeps each player's balance.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

public class Economy {
	final Map<String, Double> balances = new HashMap<>();

	public double getBalance(String name) {
		return balances.getOrDefault(name, 0.0);
	}

	public void withdrawPlayer(String name, double amount) {
		balances.put(name, getBalance(name) - amount);
	}

	public void depositPlayer(String name, double amount) {
		withdrawPlayer(name, -amount);
	}
}
