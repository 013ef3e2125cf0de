// Stand-in for Bukkit's PluginManager: the enabled plug-ins and their event handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class PluginManager {

	private final List<Plugin> plugins = new ArrayList<>();
	// EnumMap keeps the priorities in their order, LOWEST first.
	private final Map<EventPriority, List<SimpleEntry<Method, Listener>>> handlers = new EnumMap<>(EventPriority.class);

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods count here; Bukkit also registers the listener class's own
		// non-public handlers.
		for (Method method : listener.getClass().getMethods()) {
			EventHandler handler = method.getAnnotation(EventHandler.class);
			if (handler != null && method.getParameterCount() == 1) {
				handlers.computeIfAbsent(handler.priority(), priority -> new ArrayList<>()).add(new SimpleEntry<>(method, listener));
			}
		}
	}

	/**
	 * Runs each handler whose parameter takes the event, from LOWEST to MONITOR. A handler that
	 * throws is reported and the others still run.
	 */
	public void callEvent(Event event) {
		for (List<SimpleEntry<Method, Listener>> list : handlers.values()) {
			for (SimpleEntry<Method, Listener> handler : list) {
				if (!handler.getKey().getParameterTypes()[0].isInstance(event)) continue;
				try {
					handler.getKey().invoke(handler.getValue(), event);
				} catch (IllegalAccessException | InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public boolean isPluginEnabled(String name) {
		for (Plugin plugin : plugins) {
			if (plugin.getDescription().getName().equals(name)) return true;
		}
		return false;
	}

	public void enablePlugin(Plugin plugin) {
		plugin.onEnable();
		plugins.add(plugin);
	}

	public void disablePlugins() {
		for (Plugin plugin : plugins) plugin.onDisable();
		plugins.clear();
	}
}
