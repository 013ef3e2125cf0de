/*
 * Drives GoreaRestrict as a server would: each test enables it on a new Server, types commands
 * through dispatchCommand, fires PlayerInteractEvents through the plug-in manager and reads
 * InteractList.yml back from disk. Commands come from the op player Steve holding STONE with
 * damage 3, so most entries land under Interact.STONE.3, and clicks are made after setOp(false)
 * because ops pass every ban.
 */
package com.cysarix.plugins.gorearestrict2;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loads GoreaRestrict through the stand-in server as its console does, types commands through the
 * registered commands and fires clicks through callEvent.
 */
public class GoreaRestrictTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Kept so restore can put the real stream back after capturing.
	 */
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final CommandSender console = System.out::println;
	private Server server;
	private Player player;

	@Before
	public void enable() throws Exception {
		// Messages to the player are printed to System.out, so this stream collects the replies
		// that type returns.
		System.setOut(new PrintStream(out, true));
		server = new Server(folder.getRoot());
		Bukkit.setServer(server);
		server.loadPlugin(getClass().getClassLoader());
		player = new Player("Steve", new Location(server.getWorld("world"), 0, 64, 0));
		player.setOp(true);
		hold(Material.STONE, 3);
	}

	@After
	public void restore() {
		System.setOut(stdout);
	}

	private String type(CommandSender sender, String line) {
		// Cleared first, so only this command's output is returned.
		out.reset();
		server.dispatchCommand(sender, line);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private void hold(Material type, int damage) {
		// The damage value becomes the key under the material, so STONE with 3 is saved at
		// Interact.STONE.3, while * in a command targets the any-damage entry.
		player.getInventory().setItemInHand(new ItemStack(type, 1, (short) damage));
	}

	private YamlConfiguration saved() {
		// Read fresh from disk each time, so the asserts see what the commands saved rather than
		// the plug-in's memory.
		return YamlConfiguration.loadConfiguration(new File(folder.getRoot(), "GoreaRestrict/InteractList.yml"));
	}

	private PlayerInteractEvent click(Action action, Block block) {
		ItemStack hand = player.getItemInHand();
		// An empty hand is sent as a null item, as Bukkit does, and the block is null for clicks
		// in the air.
		PlayerInteractEvent event = new PlayerInteractEvent(player, action, hand.getType() == Material.AIR ? null : hand, block);
		server.getPluginManager().callEvent(event);
		return event;
	}

	@Test
	public void enableCreatesTheBanFileRegistersCommandsAndStartsMetrics() {
		// Expects onEnable to create the ban file and config.yml, and the Metrics constructor to
		// write PluginMetrics/config.yml.
		assertTrue(new File(folder.getRoot(), "GoreaRestrict/InteractList.yml").exists());
		assertTrue(new File(folder.getRoot(), "GoreaRestrict/config.yml").exists());
		assertTrue(new File(folder.getRoot(), "PluginMetrics/config.yml").exists());
		assertTrue(server.getPluginManager().isPluginEnabled("GoreaRestrict"));
		assertTrue(Main.useperms);
		assertTrue(type(console, "grbanneditems").contains("There are no banned items"));
		assertTrue(type(player, "gr ban").contains("has been banned in all dimensions"));
		player.setOp(false);
		assertTrue(click(Action.RIGHT_CLICK_AIR, null).isCancelled());
	}

	@Test
	public void helpDebugAndReload() throws Exception {
		assertTrue(type(console, "gr help").contains("/gr reload"));
		assertTrue(type(console, "gr ?").contains("Plugin made by"));
		assertTrue(type(console, "gr debug").contains("Debug ban set to: true"));
		// Replaced on disk behind the plug-in's back; reload must read it, and its '*' damage key
		// then matches damage 5.
		Files.write(new File(folder.getRoot(), "GoreaRestrict/InteractList.yml").toPath(),
				"Interact:\n  DIRT:\n    '*':\n      Message: Keep off\n".getBytes(StandardCharsets.UTF_8));
		assertTrue(type(console, "gr reload").contains("GoreaRestrict reloaded configs!"));
		// Debug was just switched on, so this shows that reload resets it.
		assertFalse(Main.isDebug());
		assertEquals("Keep off", Util.isBan("DIRT", (short) 5).getMessage());
		assertTrue(new File(folder.getRoot(), "GoreaRestrict/config.yml").exists());
	}

	@Test
	public void banStoresTheHeldItemOnce() {
		type(player, "gr ban");
		assertTrue(saved().isConfigurationSection("Interact.STONE.3.Worlds"));
		// A second ban of the same item and damage is refused and written only once.
		assertTrue(type(player, "gr ban").contains("banned allready"));
		type(player, "gr ban *");
		assertTrue(saved().isConfigurationSection("Interact.STONE.*.Worlds"));
		// Damage 7 was never banned on its own; the * entry matches it.
		assertNotNull(Util.isBan("STONE", (short) 7));
		hold(Material.AIR, 0);
		assertTrue(type(player, "gr ban").contains("You need to hold the item in your hand"));
		assertFalse(type(console, "gr ban").contains("banned"));
	}

	@Test
	public void unbanRemovesTheEntryThenTheEmptyMaterial() {
		type(player, "gr ban");
		type(player, "gr ban *");
		type(player, "gr unban");
		// Plain unban removes only the held damage's entry and leaves the * entry.
		assertFalse(saved().contains("Interact.STONE.3"));
		assertTrue(saved().contains("Interact.STONE.*"));
		assertTrue(type(player, "gr unban *").contains("has been removed from interact banned list"));
		// Removing the last entry also removes the material's own key.
		assertFalse(saved().contains("Interact.STONE"));
		assertNull(Util.isBan("STONE", (short) 3));
	}

	@Test
	public void infoShowsEveryFieldAndIsOpenToNonOps() {
		type(player, "gr ban");
		player.setOp(false);
		String info = type(player, "gr info");
		// Defaults of a fresh ban: permission node gorea.interact.<material>.<damage>, every
		// click, all worlds, the key as display name, no message, nothing removed, shown in lists.
		for (String field : new String[] {"STONE:3", "Permission: gorea.interact.STONE.3", "Click actions restricted: all", "Worlds banned in: All",
				"Display name: STONE:3", "Message on interact: null", "Remove item: false", "Remove block: false", "Show: true"}) {
			assertTrue(field, info.contains(field));
		}
		// Non-ops may read info but not ban.
		assertTrue(type(player, "gr info *").contains("This item is not banned."));
		assertTrue(type(player, "gr ban").contains("you need to be Op"));
		// An exact-damage entry does not cover other damage values.
		assertNull(Util.isBan("STONE", (short) 4));
	}

	@Test
	public void settingsAreSavedAndReadBack() {
		type(player, "gr ban");
		type(player, "gr message No stone here");
		type(player, "gr name Cut Stone");
		type(player, "gr show");
		type(player, "gr click");
		type(player, "gr removeitem");
		type(player, "gr removeblock");
		YamlConfiguration saved = saved();
		assertEquals("No stone here", saved.getString("Interact.STONE.3.Message"));
		assertEquals("Cut Stone", saved.getString("Interact.STONE.3.Name"));
		// Show starts true, so one toggle saves false.
		assertFalse(saved.getBoolean("Interact.STONE.3.Show", true));
		assertEquals("right", saved.getString("Interact.STONE.3.click"));
		assertTrue(saved.getBoolean("Interact.STONE.3.removeitem"));
		assertTrue(saved.getBoolean("Interact.STONE.3.removeblock"));
		ItemInfo info = Util.isBan("STONE", (short) 3);
		assertEquals("Cut Stone", info.getDisplay());
		assertEquals(Click.right, info.getClick());
		assertTrue(info.getRemoveItemOnUse() && info.getRemoveBlockOnUse() && !info.getShow());
		// The first press went from unset to right; two more presses clear the key, so the setting
		// cycles through three states with the default stored as no key.
		type(player, "gr click");
		type(player, "gr click");
		// A message with no text removes the key instead of saving an empty one.
		type(player, "gr message");
		assertFalse(saved().contains("Interact.STONE.3.click"));
		assertFalse(saved().contains("Interact.STONE.3.Message"));
		type(player, "gr ban *");
		// With * first, name and message act on the any-damage entry instead of the held damage.
		type(player, "gr name * Big Rock");
		type(player, "gr message * Keep off");
		type(player, "gr message *");
		type(player, "gr name *");
		assertFalse(saved().contains("Interact.STONE.*.Name"));
		assertFalse(saved().contains("Interact.STONE.*.Message"));
	}

	@Test
	public void worldsAreAddedAndRemoved() {
		type(player, "gr ban");
		assertTrue(type(player, "gr world add nowhere").contains("Wrong argument or world name."));
		assertTrue(type(player, "gr world add").contains("To add or remove a world use"));
		type(player, "gr world add world_nether");
		assertTrue(type(player, "gr world add world_nether").contains("allready"));
		assertTrue(type(player, "gr world remove world").contains("it is not ont the list"));
		// this adds the player's own world, world, after world_nether.
		type(player, "gr world add this");
		assertEquals("[world_nether, world]", saved().getStringList("Interact.STONE.3.Worlds").toString());
		type(player, "gr world remove world_nether");
		assertEquals("[world]", saved().getStringList("Interact.STONE.3.Worlds").toString());
		// all turns Worlds back into an empty section, which isBan reports as an empty world list.
		type(player, "gr world add all");
		assertTrue(saved().isConfigurationSection("Interact.STONE.3.Worlds"));
		assertTrue(Util.isBan("STONE", (short) 3).getWorlds().isEmpty());
	}

	@Test
	public void bannedItemsListsShownEntriesThenExtraInfo() {
		type(player, "gr ban");
		type(player, "gr message No stone here");
		hold(Material.DIRT, 0);
		type(player, "gr ban");
		type(player, "gr show");
		String list = type(player, "banneditems");
		// The §e and §7 codes are ChatColor YELLOW and GRAY around the arrow before the message.
		assertTrue(list.contains("STONE:3\u00A7e -> \u00A77No stone here"));
		// DIRT was hidden by toggling show off, so it is left out.
		assertFalse(list.contains("DIRT"));
		assertTrue(list.contains("Ask an admin"));
	}

	@Test
	public void clickTypeWorldsAndPermissionLetTheItemThrough() {
		type(player, "gr ban");
		// Restricted to right clicks, so the left click below is let through.
		type(player, "gr click");
		player.setOp(false);
		assertFalse(click(Action.LEFT_CLICK_AIR, null).isCancelled());
		assertTrue(click(Action.RIGHT_CLICK_AIR, null).isCancelled());
		player.setOp(true);
		// The world command needs op; on a fresh ban it makes world_nether the only world listed.
		type(player, "gr world add world_nether");
		player.setOp(false);
		assertFalse(click(Action.RIGHT_CLICK_AIR, null).isCancelled());
		player.teleport(new Location(server.getWorld("world_nether"), 0, 64, 0));
		assertTrue(click(Action.RIGHT_CLICK_AIR, null).isCancelled());
		// The item's own permission node lets a non-op use it.
		player.addPermission("gorea.interact.STONE.3");
		assertFalse(click(Action.RIGHT_CLICK_AIR, null).isCancelled());
		// With permissions turned off the node no longer helps.
		Main.useperms = false;
		assertTrue(click(Action.RIGHT_CLICK_AIR, null).isCancelled());
	}

	@Test
	public void removeItemEmptiesTheHandAndRemoveBlockClearsTheBlock() {
		type(player, "gr ban");
		type(player, "gr removeitem");
		hold(Material.TNT, 0);
		type(player, "gr ban");
		// removeblock is set on the TNT entry, the clicked block's type, while removeitem is on
		// the held STONE entry; one left click does both.
		type(player, "gr removeblock");
		Block block = server.getWorld("world").getBlockAt(1, 64, 0);
		block.setType(Material.TNT);
		hold(Material.STONE, 3);
		player.setOp(false);
		PlayerInteractEvent event = click(Action.LEFT_CLICK_BLOCK, block);
		assertTrue(event.isCancelled());
		assertEquals(Material.AIR, player.getItemInHand().getType());
		assertEquals(Material.AIR, block.getType());
		block.setType(Material.TNT);
		player.setOp(true);
		// Ops bypass the ban, so nothing is cancelled.
		assertFalse(click(Action.LEFT_CLICK_BLOCK, block).isCancelled());
	}
}
