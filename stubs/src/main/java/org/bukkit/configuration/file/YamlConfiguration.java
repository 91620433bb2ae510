// Bukkit API stand-in: see README.md.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	// Empty when the file is missing.
	public static YamlConfiguration loadConfiguration(File file) {
		try(Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		} catch(IOException e) {
			return new YamlConfiguration();
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		// Malformed YAML throws here; Bukkit's loader logs it and returns an empty config.
		Map<String, Object> root = new Yaml().load(reader);
		if(root != null) {
			config.root = root;
		}
		return config;
	}
}
