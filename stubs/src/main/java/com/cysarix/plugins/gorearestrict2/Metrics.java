// Stand-in for the plug-in metrics client that GoreaRestrict's Main starts: the statistics
// service cannot be reached here, so this keeps only the opt-out setting and sends nothing.
package com.cysarix.plugins.gorearestrict2;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class Metrics {

	private final YamlConfiguration configuration;

	/**
	 * Reads PluginMetrics/config.yml of the plugins folder, written with opt-out false when missing.
	 */
	public Metrics(Plugin plugin) throws IOException {
		File file = new File(new File(plugin.getDataFolder().getParentFile(), "PluginMetrics"), "config.yml");
		configuration = YamlConfiguration.loadConfiguration(file);
		if (!file.exists()) {
			configuration.set("opt-out", false);
			configuration.save(file);
		}
	}

	/**
	 * True when the server has not opted out; nothing is sent either way.
	 */
	public boolean start() {
		return !isOptOut();
	}

	public boolean isOptOut() {
		return configuration.getBoolean("opt-out", false);
	}
}
