/*
 * Cancels player interactions whose held item or clicked block matches a restriction in the
 * Interact section of Main.Data, and sends the configured message. onItemUse checks the held item
 * first, then the clicked block if the event is still not cancelled. Both checks pass through
 * check for the decision and getRestrictionMessage for the text. Running at HIGHEST priority, the
 * handler also sees cancellations made by listeners that ran earlier.
 */
package com.cysarix.plugins.gorearestrict2;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class Events implements Listener {

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onItemUse(PlayerInteractEvent e) {
		Player player = e.getPlayer();

		// Get player's item in hand
		if (e.getItem() != null) {
			Location loc = e.getPlayer().getLocation();

			String item, meta;

			item = e.getItem().getType().toString();
			// Durability is the meta key, so an item with durability 3 is looked up under
			// Interact.<MATERIAL>.3.
			meta = String.valueOf(e.getItem().getDurability());

			if (!check(item, meta, player, loc)) {
				String message = getRestrictionMessage(item, meta);
				if (message != null) {
					player.sendMessage(message);
				}

				e.setCancelled(true);
			}
		}

		// Get player's block he interracted with
		if (!e.isCancelled()
				&& (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || (e.getAction().equals(Action.LEFT_CLICK_BLOCK)))) {
			// The block check is skipped once the held item cancelled the event, so the player
			// gets at most one message.
			Location loc = e.getClickedBlock().getLocation();

			String item, meta;
			item = e.getClickedBlock().getType().toString();

			@SuppressWarnings("deprecation")
			byte b = e.getClickedBlock().getData();
			// The block's data byte serves as its meta key, matching the durability key used for
			// held items.
			meta = String.valueOf(b);

			if (!check(item, meta, player, loc)) {
				String message = getRestrictionMessage(item, meta);

				if (message != null) {
					player.sendMessage(message);
				}
				e.setCancelled(true);
			}
		}
	}

	/**
	 * Returns false to block the interaction. The block applies when Interact.<item> has the exact
	 * meta key or *, and the player has neither bypass permission and is not op. It also needs the
	 * chosen entry to be a plain value, an empty section, or a Worlds list that is empty or names
	 * the player's world. A section with no Worlds key allows the use.
	 */
	private boolean check(String item, String meta, Player player, Location loc) {
		// If restriction exist
		if (Main.Data.isConfigurationSection("Interact." + item)) {

			// Add * as meta for all Meta values
			if (Main.Data.getConfigurationSection("Interact." + item).getKeys(false).contains(meta)
					|| Main.Data.getConfigurationSection("Interact." + item).getKeys(false).contains("*")) {

				// Check if player can bypass restriction for this specific Material and Meta or *
				if (!player.hasPermission("gr.bypass." + item + ".*")
						&& !player.hasPermission("gr.bypass." + item + "." + meta)
						&& !player.isOp()) {
					if (Main.Data.getConfigurationSection("Interact." + item).getKeys(false).contains("*")) {
						// When * exists it overrides the exact key. For keys 3 and * under STONE,
						// meta 3 is judged by the * entry.
						meta = "*";
					}

					// Cancel or not the interraction
					if (!Main.Data.isConfigurationSection("Interact." + item + "." + meta)
							|| Main.Data.getConfigurationSection("Interact." + item + "." + meta).getKeys(false)
									.isEmpty()) {
						// A key holding a plain value, or an empty section, blocks the item in
						// every world.
						return false;
					}

					String playerworldname = player.getWorld().getName();

					// Check if world list is not specified then block item everywhere
					if (Main.Data.getConfigurationSection("Interact." + item + "." + meta).contains("Worlds")
							&& (Main.Data.getStringList("Interact." + item + "." + meta + ".Worlds").isEmpty() ||
									Main.Data.getStringList("Interact." + item + "." + meta + ".Worlds").contains(playerworldname))) {
						return false;
					}
				}
			}
		}

		// If no conditions are met then allow using that item/block
		return true;
	}

	// Get message for item restriction
	public String getRestrictionMessage(String item, String meta) {
		// Stays null when neither the exact meta entry nor the * entry has a Message. Callers then
		// cancel without sending anything.
		String message = null;

		// Get specific message
		if (Main.Data.isConfigurationSection("Interact." + item + "." + meta)
				&& Main.Data.getConfigurationSection("Interact." + item + "." + meta).getKeys(false).contains("Message")) {
			message = "[" + ChatColor.RED 
					+ "GoreaRestrict" + ChatColor.RESET + "] "
					
					+ ChatColor.GOLD
					+ Main.Data.getString("Interact." + item + "." + meta + ".Message");
		}

		// Or generic message
		else if (Main.Data.isConfigurationSection("Interact." + item + ".*")
				&& Main.Data.getConfigurationSection("Interact." + item + ".*").getKeys(false).contains("Message")) {
			message = "[" + ChatColor.RED 
					+ "GoreaRestrict" + ChatColor.RESET + "] "
					
					+ ChatColor.GOLD
					+ Main.Data.getString("Interact." + item + ".*" + ".Message");
		}

		return message;
	}
}
