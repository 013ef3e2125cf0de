/*
 * Bootstraps the plugin: onEnable records the static instance, makes sure config.yml exists,
 * optionally registers the interact listener, then calls loadconfigs and registers the two command
 * executors. loadconfigs reads the debug and permission flags, creates InteractList.yml when
 * absent and replaces the shared Data configuration with a fresh load before Util.loadBans
 * rebuilds the ban list from it.
 */
package com.cysarix.plugins.gorearestrict2;

import java.io.File;
import java.io.IOException;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	public final Logger logger = Logger.getLogger("minecraft");
	public static Main instance;
	public static YamlConfiguration Data = new YamlConfiguration();
	public static File Interactlistfile;
	public static File configfile;
	public static Plugin plugin;
	public static boolean pex = false;
	public static boolean useperms;

	public void onEnable() {
		// Set before anything else because the static loadconfigs reads instance.
		instance = this;
		Main.plugin = instance;

		// Common config
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info(pdfFile.getName() + " Version " + pdfFile.getVersion() + " has been enabled! " + pdfFile.getWebsite());

		//Configs
		Main.configfile = new File(this.getDataFolder(), "config.yml");

		// With no config.yml on disk, the bundled copy is loaded into memory; saveDefaultConfig
		// then writes that bundled file out only if it is still absent.
		if(!Main.configfile.exists()){
			try {
				this.getConfig().load(instance.getResource("config.yml"));
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}
		}
		this.saveDefaultConfig();

		// Must be assigned before loadconfigs below, which checks, creates and loads this file.
		Main.Interactlistfile = new File(this.getDataFolder(), "InteractList.yml");
		if(getConfig().getBoolean("EnableInteractEvent", true)) Bukkit.getServer().getPluginManager().registerEvents(new Events(), this);
		
		// Adding all the configs
		loadconfigs();
		commandhandler();

		try {
			Metrics metrics = new Metrics(this);
			metrics.start();
			System.out.println(getDescription().getName() + " metrics: " + (!metrics.isOptOut()));
		} catch (IOException e) {
		}


	}//enable

	static void loadconfigs() {
		Main.setDebug(instance.getConfig().getBoolean("Debug", false));
		useperms = instance.getConfig().getBoolean("Use permissions", true);

		if(Bukkit.getServer().getPluginManager().isPluginEnabled("PermissionsEx")) {
			Logger.getLogger("Minecraft").warning(instance.getDescription().getName() + " detected PermissionsEx plugin.");
			pex = true;
		}else{
			pex = false;
		}


		// Loading Bans List
		// Setting up the ban list - InteractList.yml
		if (!Interactlistfile.exists()) {
			try {
				Interactlistfile.getParentFile().mkdirs();
				Interactlistfile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}// InteractList.yml

		// Replaces the static Data object, so sections taken from the previous Data no longer
		// belong to the live configuration.
		Data = YamlConfiguration.loadConfiguration(Interactlistfile);

		Util.loadBans(Data);
	}


	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		logger.info(pdfFile.getName() + " Version " + pdfFile.getVersion() + " has been disabled!" + pdfFile.getWebsite());
	}

	public void setExecutor(String command, CommandExecutor ce) {
		// getPluginCommand returns null for a command not declared in the plugin description, so
		// each name passed here has to be declared there.
		Bukkit.getPluginCommand(command).setExecutor(ce);
	}

	//Command management
	public void commandhandler() {
		//Ban command handler
		setExecutor("gorearestrict", new BanCommand());
		setExecutor("banneditems", new BannedList());
	}

	private static boolean DEBUG;
	public static boolean isDebug() {
		return DEBUG;
	}

	public static void setDebug(boolean debug) {
		DEBUG = debug;
	}
}
