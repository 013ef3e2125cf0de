// Stand-in for Bukkit's JavaPlugin: a plug-in's main class, with its description, data folder,
// config.yml and the resources of its own jar or classes.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	private PluginDescriptionFile description;
	private File dataFolder;
	private YamlConfiguration config;

	/**
	 * The server's part: hands the plug-in its plugin.yml and data folder before enabling it.
	 */
	public final void init(PluginDescriptionFile description, File dataFolder) {
		this.description = description;
		this.dataFolder = dataFolder;
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public YamlConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	/**
	 * Reads config.yml of the data folder, else the plug-in's own config.yml.
	 */
	public void reloadConfig() {
		File file = new File(dataFolder, "config.yml");
		config = YamlConfiguration.loadConfiguration(file);
		// Bukkit always adds the jar's config.yml as defaults; here it is read only when the file
		// is absent.
		if (file.exists()) return;
		try (InputStream in = getResource("config.yml")) {
			if (in != null) config.load(in);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}

	public InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	/**
	 * Copies the plug-in's own config.yml into the data folder when none is there.
	 */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) return;
		dataFolder.mkdirs();
		try (InputStream in = getResource("config.yml")) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
