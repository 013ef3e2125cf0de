package com.cysarix.plugins.goreaitemspawn;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The static fields are shared by the other classes. spawnPoints holds spawnPoints.yml as loaded
 * into memory, tasks each spawn point's block and tasksids each spawn point's task id.
 */
public class GoreaItemspawn extends JavaPlugin {

	public static GoreaItemspawn instance;
	public static YamlConfiguration spawnPoints = new YamlConfiguration();
	public static File spawnPointsfile;
	public static HashMap<String, Block> tasks = new HashMap<String, Block>();
	public static HashMap<String, Integer> tasksids = new HashMap<String, Integer>();

	public void onEnable() {
		instance = this;

		// Setting up the spawn points - spawnPoints.yml
		spawnPointsfile = new File(this.getDataFolder(), "spawnPoints.yml");
		// If creation fails, only the trace is printed; the file then loads as empty and no task
		// starts.
		if (!spawnPointsfile.exists()) {
			try {
				spawnPointsfile.getParentFile().mkdirs();
				spawnPointsfile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		spawnPoints = YamlConfiguration.loadConfiguration(spawnPointsfile);

		// One repeating task per spawn point, dropping its item at its block
		for (String key : spawnPoints.getKeys(false)) {
			// An unknown World gives null from getWorld, so this throws and the later keys get no
			// task; a missing X, Y or Z reads as 0.
			tasks.put(key, Bukkit.getWorld(spawnPoints.getString(key + ".World")).getBlockAt(spawnPoints.getInt(key + ".X"),
					spawnPoints.getInt(key + ".Y"), spawnPoints.getInt(key + ".Z")));
			new Runnables(key);
		}
	}

	public void onDisable() {
		for (int taskid : tasksids.values()) {
			Bukkit.getScheduler().cancelTask(taskid);
		}
	}
}
