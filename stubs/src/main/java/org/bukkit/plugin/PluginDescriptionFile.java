// Stand-in for Bukkit's PluginDescriptionFile: what a plug-in's plugin.yml says.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

public final class PluginDescriptionFile {

	private final YamlConfiguration yaml = new YamlConfiguration();

	public PluginDescriptionFile(InputStream stream) throws IOException, InvalidConfigurationException {
		yaml.load(stream);
	}

	public String getName() {
		return yaml.getString("name");
	}

	public String getVersion() {
		return yaml.getString("version");
	}

	public String getWebsite() {
		return yaml.getString("website");
	}

	public String getMain() {
		return yaml.getString("main");
	}

	/**
	 * Each command's name, with its settings such as its aliases; empty when there are none.
	 */
	public ConfigurationSection getCommands() {
		ConfigurationSection commands = yaml.getConfigurationSection("commands");
		return commands == null ? new ConfigurationSection() : commands;
	}
}
