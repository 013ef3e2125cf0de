/*
 * Shows the calling player every restriction stored under the Interact section of Main.Data, one
 * line per item and meta key, then any extra info lines from the plugin config. Both fields copy
 * Main's static fields when the object is built, so Main must set them first. The data constructor
 * then replaces Data.
 */
package com.cysarix.plugins.gorearestrict2;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class BannedList implements CommandExecutor {

	// Instance of main class
	private Plugin instance = Main.instance;

	// Instance of data configuration file
	private YamlConfiguration Data = Main.Data;

	// The given plugin is not stored; the field keeps Main.instance
	public BannedList(Plugin plugin) {
		plugin = instance;
	}
	
	// Set instance of data configuration file
	public BannedList(YamlConfiguration data) {
		Data = data;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;
			player.sendMessage(ChatColor.GREEN + "Items restricted with plugin " + ChatColor.RESET + "[" + ChatColor.GOLD + "GoreaRestrict" + ChatColor.RESET + "]");


			// Walks each item key and each meta key under it. A meta entry holding a plain value
			// rather than a section is still listed, with item:meta as its label.
			for (String item : Data.getConfigurationSection("Interact").getKeys(false)) {
				for (String meta : Data.getConfigurationSection("Interact." + item).getKeys(
						false)) {
					// An entry is hidden only when it has a Show key set to false. With no Show
					// key it is listed.
					if (Data.isConfigurationSection("Interact." + item + "." + meta)
							&& Data.getConfigurationSection("Interact." + item + "." + meta).getKeys(false).contains(
									"Show") && !Data.getBoolean("Interact." + item + "." + meta + ".Show")) {
						continue;
					}

					String out = ChatColor.RED + item + ":" + meta;

					if (Data.isConfigurationSection("Interact." + item + "." + meta)
							&& Data.getConfigurationSection("Interact." + item + "." + meta).getKeys(false).contains(
									"Name")) {
						// A Name replaces the whole item:meta label, e.g. the line shows the red
						// Name instead of STONE:3.
						out = ChatColor.RED + Data.getString("Interact." + item + "." + meta + ".Name");
					}

					// The Message, if present, is appended after an arrow to whichever label was
					// chosen.
					if (Data.isConfigurationSection("Interact." + item + "." + meta)
							&& Data.getConfigurationSection("Interact." + item + "." + meta).getKeys(false).contains(
									"Message")) {
						out += ChatColor.YELLOW + " -> " + ChatColor.GRAY + ChatColor.ITALIC
								+ Data.getString("Interact." + item + "." + meta + ".Message");
					}
					
					player.sendMessage(out);
				}

			}
			
			// Extra lines are sent only when that top-level key exists in the plugin config.
			if (instance.getConfig().getKeys(false).contains("Extra info for banneditems")) {
				if (instance.getConfig().getStringList("Extra info for banneditems") != null) {
					for (String info : instance.getConfig().getStringList("Extra info for banneditems")) {
						player.sendMessage(ChatColor.AQUA + info);					
					}
				}
			}
			return true;
		}

		// Non-player senders get false, which makes Bukkit show the command's usage text.
		return false;
	}
}
