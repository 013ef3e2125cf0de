package com.cysarix.plugins.goreaitemspawn;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class Methods {

	/**
	 * False while a dropped item still lies within one block of the spot, so items don't pile up
	 * where nobody comes.
	 */
	public static boolean check(Location loc) {
		// The box reaches 1 each way on every axis; only Item entities block a drop, not players.
		for (Entity entity : loc.getWorld().getNearbyEntities(loc, 1, 1, 1)) {
			if (entity instanceof Item) return false;
		}
		return true;
	}

	/**
	 * Drops Amount (1 when absent) of Item, a material name, at the key's block.
	 */
	public static void spawnItem(String key) {
		// A missing or unknown Item name makes valueOf throw.
		Material item = Material.valueOf(GoreaItemspawn.spawnPoints.getString(key + ".Item"));
		int amount = GoreaItemspawn.spawnPoints.getInt(key + ".Amount", 1);
		Location loc = GoreaItemspawn.tasks.get(key).getLocation();
		loc.getWorld().dropItem(loc, new ItemStack(item, amount));
	}
}
