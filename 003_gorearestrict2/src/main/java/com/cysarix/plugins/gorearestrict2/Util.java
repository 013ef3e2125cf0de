/*
 * Keeps the shared list of restriction entries that the rest of the plugin reads, fills it from
 * the Interact.<name>.<meta> layout of the data file, and edits that same layout in Main.Data.
 * Lookups scan the in-memory list, while setInitialBan and addInteractWorldBan change only
 * Main.Data, so the list shows those edits only after loadBans runs again. Messages go through
 * send, which picks chat or standard output by sender type.
 */
package com.cysarix.plugins.gorearestrict2;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Util {

	/**
	 * Rebuilt by loadBans and scanned in insertion order by isBan, so the first matching entry
	 * wins.
	 */
	public static List<ItemInfo> bans = new ArrayList<ItemInfo>();

	static void send(CommandSender sender, String msg) {
		if (msg == null)	return;
		// Any other sender, such as the console, gets the text on standard output with color codes
		// left in.
		if (sender instanceof Player) {
			((Player) sender).sendMessage(msg);
		} else {
			System.out.println(msg);
		}
	}

	public static void showHelp(CommandSender sender) {
		send(sender, ChatColor.ITALIC+"[] is mandatory, <*> is optional " + ChatColor.GRAY + "(if you want to all damage values)");
        send(sender, ChatColor.YELLOW + "/gr reload :" +ChatColor.RESET+ " Reloads Configs.");
        send(sender, ChatColor.YELLOW + "/gr ban <*>" +ChatColor.RESET+ " Bans the item in your hand globally");
        send(sender, ChatColor.YELLOW + "/gr world <*> [add/remove] [worldname/this/all]" +ChatColor.RESET+ "Add or Removes the provided dimension from the item in hand banned worlds list");
        send(sender, ChatColor.YELLOW + "/gr message <*> <text>" +ChatColor.RESET+ " The message to display when players tries to use the item in your hand.");
        send(sender, ChatColor.YELLOW + "/gr name <*> <text>" +ChatColor.RESET+ " The name to display for this item when players use /banneditems.");
        send(sender, ChatColor.YELLOW + "/gr show <*>" +ChatColor.RESET+ " Will toggle display on/off for this item in /banneditems.");
        send(sender, ChatColor.YELLOW + "/gr info <*>" +ChatColor.RESET+ " Shows info about the item in hand if banned.");
        send(sender, ChatColor.YELLOW + "/gr click <*>" +ChatColor.RESET+ " Toggle the click types the user should be restricted.");
        send(sender, ChatColor.YELLOW + "/gr removeitem <*>" +ChatColor.RESET+ " Will toggle item removal on/off for this item when used by players.");
        send(sender, ChatColor.YELLOW + "/gr removeblock <*>" +ChatColor.RESET+ " Will toggle block removal on/off for this block when used by players.");
        send(sender, ChatColor.YELLOW + "/banneditems /grbanitems /grbanneditems" + ChatColor.RESET + " Display a list of banneditems");
	}

	public static void getLogo(CommandSender sender) {
		if(sender instanceof Player){
			send(sender,ChatColor.YELLOW + "......................................................."+ChatColor.GOLD+" Plugin made by: "+ChatColor.YELLOW+".......................................................");
			send(sender,ChatColor.YELLOW + "     o   \\ o /  _ o              \\ /               o_   \\ o /   o");
			send(sender,ChatColor.YELLOW + "    /|\\     |      /\\   __o        |        o__    /\\      |     /|\\");
			send(sender,ChatColor.YELLOW + "    / \\   / \\    | \\  /) |       /o\\       |  (\\   / |    / \\   / \\");
			send(sender,ChatColor.YELLOW + "........................"+ChatColor.GOLD+ChatColor.BOLD+" BlockSmith : www.blocksmith.example "+ChatColor.YELLOW+"........................");
		}else{
			send(sender,"....................................................... Plugin made by: .......................................................");
			send(sender,"     o   \\ o /  _ o              \\ /               o_   \\ o /   o");
			send(sender,"    /|\\     |      /\\   __o        |        o__    /\\      |     /|\\");
			send(sender,"    / \\   / \\    | \\  /) |       /o\\       |  (\\   / |    / \\   / \\");
			send(sender,".................................... BlockSmith : www.blocksmith.example .........................................");

		}
	}

	public static boolean isInteger(String s) {
		try {
			// parseInt throws NumberFormatException for null, empty, non-numeric or out-of-range
			// text: "12" gives true, while "", "1.5" and "3000000000" give false.
			Integer.parseInt(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static void loadBans(YamlConfiguration data){
		// Cleared first so a reload does not duplicate entries; with no Interact key the list
		// stays empty.
		if(!bans.isEmpty()){
			bans.clear();
		}

		if(!data.getKeys(false).contains("Interact")) return;

		for (String name : data.getConfigurationSection("Interact").getKeys(false)) {
			for (String meta : data.getConfigurationSection("Interact." + name).getKeys(false)) {
				// The constructor parses meta, so a key that is neither "*" nor a short throws out
				// of this method, leaving later entries unloaded.
				ItemInfo info = new ItemInfo(name, meta);

				// Worlds
				if (data.getConfigurationSection("Interact." + name + "." + meta).getKeys(false).contains("Worlds")) {
					for (String w : data.getStringList("Interact." + name + "." + meta + ".Worlds")) {
						info.addWorld(w);
					}
				}

				// Name
				if (data.getConfigurationSection("Interact." + name + "." + meta).getKeys(false).contains("Name")) {
					info.setDisplay(data.getString("Interact." + name + "." + meta + ".Name"));
				}

				// Message
				if (data.getConfigurationSection("Interact." + name + "." + meta).getKeys(false).contains("Message")) {
					info.setMessage(data.getString("Interact." + name + "." + meta + ".Message"));
				}

				// Show
				if (data.getConfigurationSection("Interact." + name + "." + meta).getKeys(false).contains("Show")) {
					info.setShow(data.getBoolean("Interact." + name + "." + meta + ".Show"));
				}

				// Remove item
				if (data.getConfigurationSection("Interact." + name + "." + meta).getKeys(false).contains("removeitem")) {
					info.setRemoveItemOnUse(data.getBoolean("Interact." + name + "." + meta + ".removeitem"));
				}

				// Remove block
				if (data.getConfigurationSection("Interact." + name + "." + meta).getKeys(false).contains("removeblock")) {
					info.setRemoveBlockOnUse(data.getBoolean("Interact." + name + "." + meta + ".removeblock"));
				}
				
				// Click
				if (data.getConfigurationSection("Interact." + name + "." + meta).getKeys(false).contains("click")) {
					try {
						// If this throws either caught exception, the trace is printed and the
						// entry keeps Click.all.
						info.setClick(Click.getValue(data.getString("Interact." + name + "." + meta + ".click")));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}

				bans.add(info);
			}
		}
	}

	// Returns the matching ban entry, or null if the item isn't banned
	public static ItemInfo isBan(String mat, short meta) {
		// With stone:* loaded before stone:3, isBan("stone", 3) returns the wildcard entry because
		// it is checked first; with only stone:3, meta 5 gives null.
		for (ItemInfo info : bans) {
			if (info.getName().equals(mat)) {
				if(info.getDurability()<0 || info.getDurability()==meta) return info;
			}
		}

		return null;
	}

	public static void setInitialBan(String name, String meta) {
		if(!Main.Data.getKeys(false).contains("Interact")){
			Main.Data.createSection("Interact");
		}

		// createSection builds any missing parents, and on an existing entry it replaces Worlds
		// with an empty section, discarding the stored world list.
		Main.Data.createSection("Interact."+name+"."+meta+".Worlds");
	}

	public static void addInteractWorldBan(String item, String meta, String world){
		// Each guard returns silently, so only entries already under Interact.item.meta are
		// edited.
		if(!Main.Data.getKeys(false).contains("Interact")) return;


		if(!Main.Data.getConfigurationSection("Interact").getKeys(false).contains(item)) return;

		if(!Main.Data.getConfigurationSection("Interact."+ item).getKeys(false).contains(meta)) return;

		// A meta key holding a plain value instead of a section is replaced by a section with an
		// empty Worlds.
		if(!Main.Data.isConfigurationSection("Interact."+item+"."+meta)) Main.Data.createSection("Interact."+item+"."+meta+".Worlds");

		ConfigurationSection data = Main.Data.getConfigurationSection("Interact."+item+"."+meta);

		if(!data.getKeys(false).contains("Worlds")){
			data.createSection("Worlds");
		}
		// "all" empties the stored list by removing Worlds and recreating it as an empty section.
		if(world.equals("all")){
			data.set("Worlds",null);
			data.createSection("Worlds");
		}else{
			List<String> worlds = data.getStringList("Worlds");

			// Duplicates are skipped: adding world_nether to [world] gives [world, world_nether],
			// and adding it again changes nothing.
			if(!worlds.contains(world)) worlds.add(world);

			data.set("Worlds",worlds);
		}

	}
}
