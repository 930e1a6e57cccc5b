/* Stand-in for the Bukkit API, not the real one: only what the plug-in calls. */
package org.bukkit.configuration.file;

import java.io.File;
import java.util.Map;
import java.util.logging.Logger;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	/** An absent file loads empty; an unreadable one is logged and loads empty. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			if (file.exists()) {
				config.load(file);
			}
		} catch (Exception e) {
			Logger.getLogger("Minecraft").severe("Cannot load " + file + ": " + e);
		}
		return config;
	}

	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(map);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void loadFromString(String contents) {
		Object values = new Yaml().load(contents);
		map.clear();
		if (values instanceof Map) {
			map.putAll((Map<String, Object>) values);
		}
	}
}
