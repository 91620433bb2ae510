// Stand-in of a Minecraft server: see README.md.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PrintStream out;
	private final CommandSender console;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new HashMap<>();
	private final JavaPlugin plugin;

	// Makes and enables the plug-in that plugin.yml names.
	public Server(File pluginsFolder, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		console = message -> out.println("[to console] " + message);
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		Server server = new Server(new File("plugins"), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null && !line.equals("stop");) {
			try {
				server.console(line);
			} catch(Exception e) {
				server.out.println("Error: " + e);
			}
		}
		server.plugin.onDisable();
	}

	public void console(String line) {
		String[] words = line.split(" ");
		Player player = words.length > 1 ? getPlayer(words[1]) : null;
		switch(words[0]) {
		case "join" -> {
			player = new Player(this, out, words[1], words[2], Arrays.copyOfRange(words, 3, words.length));
			players.put(words[1].toLowerCase(), player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		}
		case "quit" -> quit(player);
		case "move" -> pluginManager.callEvent(new PlayerMoveEvent(player));
		case "place" -> pluginManager.callEvent(new BlockPlaceEvent(player));
		case "chat" -> {
			String text = line.split(" ", 3)[2];
			boolean command = text.startsWith("/");
			Event event = command ? new PlayerCommandPreprocessEvent(player) : new AsyncPlayerChatEvent(player, text);
			pluginManager.callEvent(event);
			if(!event.isCancelled() && command) {
				dispatchCommand(player, text.substring(1));
			} else if(!event.isCancelled()) {
				out.println("<" + player.getName() + "> " + text);
			}
		}
		default -> dispatchCommand(console, line);
		}
	}

	private void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player.getName().toLowerCase());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	// The server's own kick, or the plug-in's command.
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		// Any sender may kick here, while the server's own kick needs operator permission.
		Player target = words[0].equalsIgnoreCase("kick") && words.length > 1 ? getPlayer(words[1]) : null;
		Command command = plugin.getCommand(words[0]);
		if(target != null) {
			out.println(target.getName() + " is kicked: " + String.join(" ", Arrays.copyOfRange(words, 2, words.length)));
			quit(target);
		} else if(command != null) {
			return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} else {
			sender.sendMessage("Unknown command or player.");
		}
		// An unknown command returns true here, though Bukkit's dispatchCommand returns false when
		// no target is found.
		return true;
	}
}
