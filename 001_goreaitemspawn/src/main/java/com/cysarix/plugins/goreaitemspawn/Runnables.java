/*
 * Starts a repeating task for one spawn key that spawns that key's item whenever Methods.check
 * accepts its location, and records the task id under the key.
 */
package com.cysarix.plugins.goreaitemspawn;

import org.bukkit.scheduler.BukkitRunnable;

public class Runnables {

	private long timer = 100L; // default timer

	Runnables(String key) {
		// Reads "<key>.Timer" in ticks and falls back to 100 ticks, about five seconds at 20 ticks
		// per second.
		timer = GoreaItemspawn.spawnPoints.getLong(key + ".Timer", timer);

		
		
        int taskid = new BukkitRunnable() {

                @Override
                public void run() {
                	// Expects tasks to already hold an entry for key.
                	if(Methods.check(GoreaItemspawn.tasks.get(key).getLocation())) {
                		Methods.spawnItem(key);
                	}
                }

        }.runTaskTimer(GoreaItemspawn.instance, 0, timer).getTaskId();	
        
        GoreaItemspawn.tasksids.put(key, taskid);
	}
	
}
