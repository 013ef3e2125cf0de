// Stand-in for Bukkit's Item: an item stack dropped in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item implements Entity {

	private final Location location;
	private final ItemStack itemStack;

	public Item(Location location, ItemStack itemStack) {
		this.location = location;
		this.itemStack = itemStack;
	}

	public ItemStack getItemStack() {
		return itemStack;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public void remove() {
		location.getWorld().getEntities().remove(this);
	}
}
