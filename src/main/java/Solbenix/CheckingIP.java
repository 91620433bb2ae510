/*
 * Challenges staff whose join address differs from the one stored for their password, and holds
 * them until they type that password in chat. Join puts such a player's name on the shared
 * MainStaff.WaitingForPassword list. While they are listed, moving sends them back to spawn, and
 * running a command or placing a block kicks them through the console. A chat message that matches
 * the password takes them off the list and stores their current address in the shared data file.
 * Every handler reads static state on MainStaff, so onEnable must set that state before events
 * arrive.
 */
package Solbenix;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class CheckingIP implements Listener {
	
	@EventHandler
	public void PlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		String uuid = p.getUniqueId().toString();
		String address = p.getAddress().getAddress().getHostAddress();
		String storedAddress = MainStaff.data.getString("Data." + uuid + ".Address");
		// Clearing any entry left from an earlier session means a rejoin from the stored address
		// is not challenged. The name is added back below only when the addresses differ.
		MainStaff.WaitingForPassword.remove(p.getName());
		
		if(MainStaff.data.contains("Data." + uuid + ".Password")) {
			
			// storedAddress is null when there is no Address key, and equalsIgnoreCase(null) is
			// false, so a player who has a password but no stored address is challenged.
			if(!address.equalsIgnoreCase(storedAddress)) {
				
				MainStaff.WaitingForPassword.add(p.getName()); // CHECK IP ADD TO LIST
				MainStaff.instance.getLogger().info(p.getName() + " Has logged in on another IP, be careful!");
				for(String msg : MainStaff.config.getStringList("WrongIP")) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
				}				
			}
		}	
	}
	
	@EventHandler
	public void PlayerCmd(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		
		// The kick reason is read from config on every command, including commands from players
		// who are not listed.
		String kickReason = ChatColor.translateAlternateColorCodes('&', MainStaff.config.getString("TriedToExecuteCmd"));
		
		if(MainStaff.WaitingForPassword.contains(p.getName())) {
			e.setCancelled(true);
			MainStaff.instance.getLogger().info(p.getName() + " Has tried to execute a command while being identity checked, probably a hijacker!");
			p.getServer().dispatchCommand(p.getServer().getConsoleSender(), ChatColor.translateAlternateColorCodes('&', "kick " + p.getName() + " " + kickReason));
			// The name is dropped from the list after the kick; the next join decides again
			// whether to challenge.
			MainStaff.WaitingForPassword.remove(p.getName());
		}	
	}
	
	@EventHandler
	public void PlayerMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		
		if(MainStaff.WaitingForPassword.contains(p.getName())) {
			// Each move event snaps the player back to the world spawn and repeats the WrongIP
			// lines, so any step sends the message again.
			p.teleport(p.getWorld().getSpawnLocation());
			for(String msg : MainStaff.config.getStringList("WrongIP")) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
			}
		}
	}
	
	@EventHandler
	public void PlayerBuild(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		
		if(MainStaff.WaitingForPassword.contains(p.getName())) {
			MainStaff.instance.getLogger().info(p.getName() + " Has tried to place a block while being identity checked, probably a hijacker!");
			p.getServer().dispatchCommand(p.getServer().getConsoleSender(),
					ChatColor.translateAlternateColorCodes('&', "kick " + p.getName() + " &7You have tried to place a block while being identify checked, shame on you!"));
			MainStaff.WaitingForPassword.remove(p.getName());
		}
	}
	
	@EventHandler
	public void PlayerChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		
		// The password is null if the entry was removed meanwhile, and then no chat message can
		// match.
		String password = MainStaff.data.getString("Data." + p.getUniqueId().toString() + ".Password");
		
		if(MainStaff.WaitingForPassword.contains(p.getName())) {
			if(e.getMessage().equals(password)) {
				
				MainStaff.WaitingForPassword.remove(p.getName());
				e.setCancelled(true);
				// Chat events arrive off the main thread, so writes lock the shared data object,
				// as Commands and RegisterPassword do too.
				synchronized(MainStaff.data) {
					MainStaff.data.set("Data." + p.getUniqueId().toString() + ".Address", p.getAddress().getAddress().getHostAddress());
					saveFile();
				}
				MainStaff.instance.getLogger().info(p.getName() + " Has completed the identity verification!");
				for(String msg : MainStaff.config.getStringList("CompletedVerification")) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
				}
						
				return;	
			}
			
			// The wrong message is cancelled so it is not broadcast. The player stays listed and
			// can try again.
			e.setCancelled(true);
			MainStaff.instance.getLogger().info(p.getName() + " Has failed the identity verification!");
			for(String msg : MainStaff.config.getStringList("FailedPassword")) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
			}		
		}
	}
	
	/**
	 * Writes all of MainStaff.data to MainStaff.dataFile. An IOException is printed and not
	 * rethrown, so the in-memory change stays.
	 */
	public void saveFile() {
		 try {
			 MainStaff.data.save(MainStaff.dataFile);
			 } catch (IOException ex) {
			 	ex.printStackTrace();
			 }
	}
}
