/*
 * Checks GoreaItemspawn end to end: two spawn points are written to its data folder, the plug-in
 * is loaded, the scheduler is ticked by hand, and the items lying in each world are counted after
 * each step.
 */
package com.cysarix.plugins.goreaitemspawn;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loads GoreaItemspawn through the stand-in server as its console does and runs the server's ticks.
 */
public class GoreaItemspawnTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void itemsAppearAtTheirSpotsOnTheTimerWithoutPilingUp() throws Exception {
		// loadPlugin gives the plug-in pluginsFolder/<plugin name> as its data folder, and writing
		// the file first keeps onEnable from creating an empty one.
		File spawnPoints = new File(folder.getRoot(), "GoreaItemspawn/spawnPoints.yml");
		spawnPoints.getParentFile().mkdirs();
		Files.write(spawnPoints.toPath(), ("diamonds: {World: world, X: 10, Y: 64, Z: -5, Item: DIAMOND, Amount: 3, Timer: 100}\n"
				+ "tnt: {World: world_nether, X: 0, Y: 70, Z: 0, Item: TNT, Timer: 20}\n").getBytes(StandardCharsets.UTF_8));
		Server server = new Server(folder.getRoot());
		// Set before loading, because onEnable reaches the worlds and the scheduler through the
		// static Bukkit calls.
		Bukkit.setServer(server);
		server.loadPlugin(getClass().getClassLoader());
		World world = server.getWorld("world");

		server.getScheduler().tick();
		assertEquals(1, world.getEntities().size());
		Item diamonds = (Item) world.getEntities().get(0);
		assertEquals(Material.DIAMOND, diamonds.getItemStack().getType());
		assertEquals(3, diamonds.getItemStack().getAmount());
		assertEquals(-5, diamonds.getLocation().getZ(), 0);
		Item tnt = (Item) server.getWorld("world_nether").getEntities().get(0);
		// No Amount was written for tnt, so spawnItem's default of 1 applies.
		assertEquals(1, tnt.getItemStack().getAmount());
		assertEquals(70, tnt.getLocation().getY(), 0);

		// With Timer 100, tick 101 finds the first diamonds still within a block and drops
		// nothing; once they are removed, ticks 102 to 200 stay empty and tick 201 drops again.
		for (int i = 0; i < 100; i++) server.getScheduler().tick();
		assertEquals(1, world.getEntities().size());
		diamonds.remove();
		for (int i = 0; i < 99; i++) server.getScheduler().tick();
		assertTrue(world.getEntities().isEmpty());
		server.getScheduler().tick();
		assertEquals(1, world.getEntities().size());

		// onDisable cancels every stored task id, so 200 more ticks drop nothing.
		server.stop();
		world.getEntities().get(0).remove();
		for (int i = 0; i < 200; i++) server.getScheduler().tick();
		assertTrue(world.getEntities().isEmpty());
	}
}
