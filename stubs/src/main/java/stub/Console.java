// Stand-in for a Minecraft server's console: loads and enables the plug-in jars named on the
// command line, puts one player online, and reads lines from standard input until its end or
// "stop". The words are in README.md.
package stub;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class Console {

	public static void main(String[] jars) throws Exception {
		Server server = new Server(new File("plugins"));
		Bukkit.setServer(server);
		for (String jar : jars) {
			// Bukkit finds plug-in jars in the plugins folder itself; here only the jars named on
			// the command line load, each through its own class loader whose parent is this
			// class's loader.
			server.loadPlugin(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Console.class.getClassLoader()));
		}
		Player player = new Player("Steve", new Location(server.getWorld("world"), 0, 64, 0));
		CommandSender console = System.out::println;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split(" ");
			try {
				switch (words[0]) {
				// A real server's op and deop name a player; here they take no name and set or
				// clear op on the one player.
				case "op":
				case "deop":
					player.setOp(words[0].equals("op"));
					break;
				case "perm":
					player.addPermission(words[1]);
					break;
				case "hold":
					player.getInventory().setItemInHand(item(words[1]));
					break;
				case "world":
					if (server.getWorld(words[1]) == null) System.out.println("Unknown world");
					else player.teleport(new Location(server.getWorld(words[1]), 0, 64, 0));
					break;
				case "click":
					click(player, words);
					break;
				case "tick":
					for (int i = Integer.parseInt(words[1]); i > 0; i--) server.getScheduler().tick();
					break;
				case "items":
					for (World world : server.getWorlds()) {
						for (Entity entity : world.getEntities()) {
							ItemStack stack = ((Item) entity).getItemStack();
							Location at = entity.getLocation();
							System.out.println(stack.getType() + " x" + stack.getAmount() + " in " + world.getName() + " at " + at.getX() + " " + at.getY() + " " + at.getZ());
						}
					}
					break;
				case "pickup":
					for (Entity entity : new ArrayList<>(player.getWorld().getEntities())) entity.remove();
					break;
				default:
					if (line.startsWith("/")) server.dispatchCommand(player, line.trim().substring(1));
					else server.dispatchCommand(console, line.trim());
				}
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
		server.stop();
	}

	// The player clicks at the air, or at a block of the given type and data beside them.
	private static void click(Player player, String[] words) {
		boolean left = words[1].equals("left");
		Block block = null;
		if (words.length > 2) {
			ItemStack type = item(words[2]);
			Location at = player.getLocation();
			block = at.getWorld().getBlockAt((int) at.getX() + 1, (int) at.getY(), (int) at.getZ());
			block.setType(type.getType());
			block.setData((byte) type.getDurability());
		}
		Action action = block == null ? (left ? Action.LEFT_CLICK_AIR : Action.RIGHT_CLICK_AIR) : (left ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK);
		ItemStack hand = player.getItemInHand();
		PlayerInteractEvent event = new PlayerInteractEvent(player, action, hand.getType() == Material.AIR ? null : hand, block);
		Bukkit.getServer().getPluginManager().callEvent(event);
		hand = player.getItemInHand();
		System.out.println("cancelled: " + event.isCancelled() + ", holding: " + hand.getType() + ":" + hand.getDurability()
				+ (block == null ? "" : ", block: " + block.getType() + ":" + block.getData()));
	}

	// MATERIAL or MATERIAL:damage
	private static ItemStack item(String text) {
		String[] parts = text.split(":");
		return new ItemStack(Material.valueOf(parts[0].toUpperCase()), 1, parts.length > 1 ? Short.parseShort(parts[1]) : 0);
	}
}
