// Stand-in for Bukkit's BukkitScheduler: repeating tasks, run on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private final Map<Integer, BukkitTask> tasks = new LinkedHashMap<>();
	private int nextId = 1;
	private long currentTick;

	/**
	 * The task first runs on the first tick after the delay, then every period ticks; a period
	 * under 1 counts as 1.
	 */
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		BukkitTask scheduled = new BukkitTask(nextId++, task, currentTick + delay, Math.max(period, 1));
		tasks.put(scheduled.getTaskId(), scheduled);
		return scheduled;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	/**
	 * The server's part: one tick, running each task that is due.
	 */
	public void tick() {
		currentTick++;
		for (BukkitTask task : new ArrayList<>(tasks.values())) {
			if (task.nextRun > currentTick) continue;
			task.nextRun = currentTick + task.period;
			task.task.run();
		}
	}
}
