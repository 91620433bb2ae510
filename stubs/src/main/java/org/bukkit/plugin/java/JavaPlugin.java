// Bukkit API stand-in: see README.md.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;
	private final Map<String, Command> commands = new HashMap<>();

	public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		description.getCommands().keySet().forEach(name -> commands.put(name.toLowerCase(), new Command(name)));
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Logger getLogger() {
		return Logger.getLogger(description.getName());
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Command getCommand(String name) {
		// Only plugin.yml command names are known here; Bukkit also finds commands by their
		// aliases.
		return commands.get(name.toLowerCase());
	}

	public FileConfiguration getConfig() {
		if(config == null) {
			File file = new File(dataFolder, "config.yml");
			config = file.exists() ? YamlConfiguration.loadConfiguration(file)
					: YamlConfiguration.loadConfiguration(new InputStreamReader(resource(), StandardCharsets.UTF_8));
		}
		return config;
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if(!file.exists()) {
			dataFolder.mkdirs();
			try(InputStream in = resource()) {
				Files.copy(in, file.toPath());
			} catch(IOException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private InputStream resource() {
		return getClass().getClassLoader().getResourceAsStream("config.yml");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
