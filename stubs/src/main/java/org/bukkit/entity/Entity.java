// Stand-in for Bukkit's Entity: a thing that lies in a world.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {

	Location getLocation();

	void remove();
}
