// Stand-in for Bukkit's Plugin.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

public interface Plugin {

	/**
	 * Bukkit's Plugin returns FileConfiguration here, not YamlConfiguration.
	 */
	YamlConfiguration getConfig();

	PluginDescriptionFile getDescription();

	File getDataFolder();

	void onEnable();

	void onDisable();
}
