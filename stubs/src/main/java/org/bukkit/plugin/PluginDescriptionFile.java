// Bukkit API stand-in: see README.md.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> yaml;

	public PluginDescriptionFile(InputStream pluginYml) {
		yaml = new Yaml().load(pluginYml);
	}

	public String getName() {
		return "" + yaml.get("name");
	}

	public String getVersion() {
		return "" + yaml.get("version");
	}

	public String getMain() {
		return "" + yaml.get("main");
	}

	public List<String> getAuthors() {
		// Reads only author, giving a list holding "null" when absent; Bukkit also reads authors.
		return List.of("" + yaml.get("author"));
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> getCommands() {
		return (Map<String, Object>) yaml.get("commands");
	}
}
