/*
 * The plugin's entry point, which holds the state shared by both listeners and the command as
 * static fields: two name lists, the loaded data.yml and the config. onEnable registers listeners,
 * fills these statics, loads and saves the data file, binds the command and writes the default
 * config. The lists are CopyOnWriteArrayList because async chat handlers remove names from them
 * while main-thread handlers read them.
 */
package Solbenix;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class MainStaff extends JavaPlugin implements Listener {
	
	/**
	 * Names, not UUIDs, are stored, so entries follow the player's current name.
	 */
	public static List<String> WaitingForRegistration = new CopyOnWriteArrayList<>();
	public static List<String> WaitingForPassword = new CopyOnWriteArrayList<>();
	
	public static File dataFile;
	public static FileConfiguration data;
	public static FileConfiguration config;
	public static MainStaff instance;

	public void onEnable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		Logger logger = this.getLogger();
		
		registerEvents();
		
		logger.info("-----------------------------------------");
		logger.info("is enabling..");
		
		instance = this;
		config = this.getConfig();
		dataFile = new File(this.getDataFolder(), "data.yml");
		// If data.yml is missing, loadConfiguration gives an empty configuration rather than
		// failing.
		data = YamlConfiguration.loadConfiguration(dataFile);
		logger.info("Data file found, using it!");
		// Saving at once writes data.yml to disk even when it holds no entries yet.
		saveFile();
		
//		Actions
		this.getCommand("StaffSecurity").setExecutor(new Commands());
		
//		Saving config
		this.getConfig().options().copyDefaults(true);
		this.saveDefaultConfig();
		
		logger.info("Has been enabled, using [v." + pdfFile.getVersion() + "]!");
		logger.info("is ready to be runned!");
		logger.info("Author: " + pdfFile.getAuthors());
		logger.info("Your server will now be protected from hijacked staffs!");
		logger.info("-----------------------------------------");
	}
	
	public void registerEvents() {
		PluginManager pm = this.getServer().getPluginManager();
		
		pm.registerEvents(new RegisterPassword(), this);
		pm.registerEvents(new CheckingIP(), this);
	}
	
	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		Logger logger = this.getLogger();
		
		logger.info(pdfFile.getName() + " has been disabled (v." + pdfFile.getVersion() + "!");
		
		// Clearing config means handlers that run after disable cannot read stale settings through
		// it.
		config = null;
	}
	
	public void saveFile() {
		 try {
			 data.save(dataFile);
			 } catch (IOException ex) {
			 	ex.printStackTrace();
			 }
	}
}
