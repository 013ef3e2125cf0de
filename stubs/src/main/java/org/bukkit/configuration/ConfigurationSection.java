// Stand-in for Bukkit's ConfigurationSection: keys in the order they were set, paths dotted.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A class here; in Bukkit it is an interface implemented by MemorySection.
 */
public class ConfigurationSection {

	protected final Map<String, Object> map = new LinkedHashMap<>();

	/**
	 * The keys of this section; no caller asks for the deep keys, so only these are given.
	 */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(map.keySet());
	}

	public Object get(String path) {
		int dot = path.indexOf('.');
		// An empty path looks up a key of that name here, where Bukkit returns the section itself.
		if (dot < 0) return map.get(path);
		Object section = map.get(path.substring(0, dot));
		return section instanceof ConfigurationSection ? ((ConfigurationSection) section).get(path.substring(dot + 1)) : null;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public boolean isConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return isConfigurationSection(path) ? (ConfigurationSection) get(path) : null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) list.add(String.valueOf(item));
		}
		return list;
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public int getInt(String path) {
		return getInt(path, 0);
	}

	public int getInt(String path, int def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public long getLong(String path, long def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : def;
	}

	/**
	 * A null value removes the key. Any other value makes the sections on its path where they are
	 * missing.
	 */
	public void set(String path, Object value) {
		int dot = path.lastIndexOf('.');
		ConfigurationSection parent = this;
		if (dot >= 0) parent = value == null ? getConfigurationSection(path.substring(0, dot)) : sectionAt(path.substring(0, dot));
		if (parent == null) return;
		String key = path.substring(dot + 1);
		if (value == null) parent.map.remove(key);
		else parent.map.put(key, value);
	}

	/**
	 * Replaces whatever the path held with an empty section.
	 */
	public ConfigurationSection createSection(String path) {
		ConfigurationSection section = new ConfigurationSection();
		set(path, section);
		return section;
	}

	private ConfigurationSection sectionAt(String path) {
		ConfigurationSection section = this;
		for (String key : path.split("\\.")) {
			if (!(section.map.get(key) instanceof ConfigurationSection)) section.map.put(key, new ConfigurationSection());
			section = (ConfigurationSection) section.map.get(key);
		}
		return section;
	}

	// YAML's maps become sections; their keys are read as text.
	protected void fill(Map<?, ?> values) {
		for (Map.Entry<?, ?> entry : values.entrySet()) {
			String key = String.valueOf(entry.getKey());
			if (entry.getValue() instanceof Map) createSection(key).fill((Map<?, ?>) entry.getValue());
			else set(key, entry.getValue());
		}
	}

	protected Map<String, Object> toMap() {
		Map<String, Object> values = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			Object value = entry.getValue();
			values.put(entry.getKey(), value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value);
		}
		return values;
	}
}
