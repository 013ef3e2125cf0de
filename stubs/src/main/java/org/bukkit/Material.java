// Stand-in for Bukkit's Material: a handful of the old item and block names.
package org.bukkit;

public enum Material {
	AIR, STONE, GRASS, DIRT, COBBLESTONE, WOOD, SAND, WOOL, TNT, CHEST, DIAMOND, DIAMOND_SWORD, FLINT_AND_STEEL, BUCKET, WATER_BUCKET, LAVA_BUCKET
}
