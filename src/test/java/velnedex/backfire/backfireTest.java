/*
 * Runs the Backfire plug-in on the stub Server and checks three things: the text it prints, the
 * health and fire ticks the stub reports, and the plug-in's static fields. start may first write
 * an edited copy of the bundled config.yml into the data folder, then loads and enables the
 * plug-in from the test class path. run feeds console lines to the server and returns all output
 * captured since the previous call. System.out is swapped for a buffer before each test and
 * restored after it, so messages to players and to the console become strings the asserts can
 * search.
 */
package velnedex.backfire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import net.milkbowl.vault.Vault;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class backfireTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final PrintStream stdout = System.out;
	Server server;
	File config;
	String defaults;

	@Before
	public void capture() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// Server.add puts the plug-in's data in a folder named after it, and these tests expect
		// that name to be Backfire.
		config = new File(folder.getRoot(), "Backfire/config.yml");
		defaults = new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), "UTF-8");
	}

	@After
	public void release() {
		System.setOut(stdout);
	}

	// Starts the server; with edits, on the bundled config.yml with each pair of strings replaced.
	void start(boolean vault, String... edits) throws Exception {
		if (edits.length > 0) {
			String yml = defaults;
			// Edits come in old, new pairs and String.replace changes every match, so an odd count
			// fails on edits[i + 1].
			for (int i = 0; i < edits.length; i += 2) {
				yml = yml.replace(edits[i], edits[i + 1]);
			}
			config.getParentFile().mkdirs();
			Files.writeString(config.toPath(), yml);
		}
		server = new Server(folder.getRoot());
		// Because it is added before load, Vault is enabled first and has registered its Economy
		// before Backfire is enabled.
		if (vault) {
			server.add(new Vault(), "Vault");
		}
		server.load(getClass().getClassLoader());
		server.enable();
	}

	String run(String... lines) throws Exception {
		for (String line : lines) {
			server.run(line);
		}
		String printed = out.toString("UTF-8");
		out.reset();
		return printed;
	}

	@Test
	public void firstRunWritesTheDefaultConfigAndARestartKeepsItsEdits() throws Exception {
		start(false);
		assertEquals(defaults, Files.readString(config.toPath()));
		assertTrue(run().contains("Creating default Config!"));
		assertEquals("dmg", backfire.backfireType);
		// The next start has no edits, so it reads this changed file instead of writing the
		// default again.
		Files.writeString(config.toPath(), defaults.replace("Burntime: 2", "Burntime: 7"));
		start(false);
		assertFalse(run().contains("Creating default Config!"));
		assertEquals(7, backfire.burnTime);
	}

	@Test
	public void stopSaysBackfireIsDisabled() throws Exception {
		start(false);
		server.stop();
		assertTrue(run().endsWith("[Backfire] Backfire is disabled!\n"));
	}

	@Test
	public void onlyAdminsSwitchBackfireGlobally() throws Exception {
		start(false);
		run("join mia backfire.use", "mia /backfire enable");
		assertTrue(run("mia /backfire off").contains("[mia] You are no Admin..."));
		// The backfire.* holder switches backfire off for everyone: mia still has it enabled, yet
		// the zombie stays at 20.
		assertTrue(run("join root backfire.*", "root /backfire off", "attack zombie mia 4").contains("zombie: health 20,"));
		// The console switches it back on, and the zombie takes the full hit: 20 - 4 = 16.
		assertTrue(run("backfire on", "attack zombie mia 4").contains("zombie: health 16,"));
	}

	@Test
	public void eachPlayerSwitchesBackfireForHimself() throws Exception {
		start(false);
		run("join alice backfire.use");
		assertTrue(run("attack zombie alice 4").contains("alice: health 16; zombie: health 20, fire ticks 0"));
		assertTrue(run("alice /backfire enable", "attack zombie alice 4").contains("alice: health 12; zombie: health 16,"));
		// A fall has no attacker, so only alice loses health: 12 - 3 = 9.
		assertTrue(run("fall alice 3").contains("alice: health 9\n"));
		assertTrue(run("alice /backfire disable", "attack zombie alice 4").contains("zombie: health 20,"));
		assertTrue(run("backfire enable").contains("can only be used ingame!"));
	}

	@Test
	public void helpShowsTheUsage() throws Exception {
		start(false);
		for (String command : new String[] { "backfire help", "backfire", "backfire what" }) {
			assertTrue(run(command).contains("Use:\n\u00a7c/backfire on\u00a7f - Enables the plugin."));
		}
	}

	@Test
	public void joinGreetsOnlyPlayersWithUseAndStartsThemOff() throws Exception {
		start(false);
		run("join eve backfire.use", "eve /backfire enable");
		// Joining again greets the player and resets the switch to false, although it had been
		// enabled.
		assertTrue(run("join eve backfire.use").contains("[eve] [Backfire] Mobs will suffer when attacking you."));
		assertEquals(false, backfire.playerUse.get("eve"));
		String printed = run("join bob", "bob /backfire enable", "attack zombie bob 4");
		assertFalse(printed.contains("Mobs will suffer"));
		assertTrue(printed.contains("zombie: health 20,"));
	}

	@Test
	public void eggsHealOnlyWithPermission() throws Exception {
		start(false);
		run("join carl backfire.eggheal", "join dora", "fall carl 5");
		assertTrue(run("egg carl").contains("carl: health 20, food 20"));
		assertTrue(run("egg dora").contains("[dora] \u00a7cDie Permission h\u00e4ttest du wohl gerne ;-)"));
	}

	@Test
	public void eachBackfireTypeAndChangedDamage() throws Exception {
		// Each type is followed by the zombie's expected state; with these edits a hit of 4 costs
		// a dmg zombie 8, leaving 20 - 8 = 12.
		String[] types = { "dmg", "health 12, fire ticks 0", "burn", "health 20, fire ticks 150", "both", "health 12, fire ticks 150", "none", "health 20, fire ticks 0" };
		for (int i = 0; i < types.length; i += 2) {
			start(false, "Type: dmg", "Type: " + types[i], "Burntime: 2", "Burntime: 3", "Multiplier: 1", "Multiplier: 2", "false\n  Factor", "true\n  Factor");
			// finn loses only 2 of the 4 in every type, and the type name labels a failing assert.
			assertTrue(types[i], run("join finn backfire.use", "finn /backfire enable", "attack zombie finn 4").contains("finn: health 18; zombie: " + types[i + 1]));
		}
	}

	@Test
	public void paidBackfireNeedsMoney() throws Exception {
		start(true, "Type: dmg", "Type: burn", "false\n  CostPerDamage: 0.0", "true\n  CostPerDamage: 1.5");
		run("join gus backfire.use", "gus /backfire enable");
		assertTrue(run("attack zombie gus 4").contains("[gus] \u00a7c[Backfire] You don't have enough money to use the backfire-function!\ngus: health 16; zombie: health 20, fire ticks 0"));
		// 7 covers the 6.0 charge (1.5 per point times 4), and the 1.0 left is too little for the
		// next hit.
		assertTrue(run("money gus 7", "attack zombie gus 4").contains("[gus] [Backfire] You just paid \u00a7a6.0\u00a7f to use backfire.\ngus: health 12; zombie: health 20, fire ticks 100"));
		assertTrue(run("attack zombie gus 4").contains("You don't have enough money"));
	}

	@Test
	public void economyIsSwitchedOffWithoutVault() throws Exception {
		start(false, "false\n  CostPerDamage", "true\n  CostPerDamage");
		// The Vault warning was printed during start and comes back with the join output.
		assertTrue(run("join hal backfire.use", "hal /backfire enable").contains("[Backfire] Vault was not found!"));
		assertTrue(run("attack zombie hal 4").contains("zombie: health 16,"));
	}

	@Test
	public void saveWritesTheLoadedConfigBack() throws Exception {
		start(false, "Type: dmg", "Type: both");
		backfire plugin = (backfire) server.getPluginManager().getPlugin("Backfire");
		// Deleting the file first means the reload can only read what saveYamls wrote.
		config.delete();
		plugin.saveYamls();
		backfire.backfireType = "dmg";
		plugin.loadYamls();
		assertEquals("both", backfire.backfireType);
	}
}
