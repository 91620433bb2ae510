/*
 * Registers first-time staff. On join, a player with the StaffSecurityPlus.Staff permission and no
 * Data.<uuid> entry is put on WaitingForRegistration and shown the RegisterPassword lines, which
 * repeat while they are held at spawn. Their next chat message becomes their password and is
 * stored with their name, current address and a status. CheckingIP later compares joins against
 * that address. Quitting removes them from the list, so an unfinished registration starts over on
 * their next join.
 */
package Solbenix;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class RegisterPassword implements Listener {
	
	@EventHandler
	public void PlayerQuit(PlayerQuitEvent e) {
		if(MainStaff.WaitingForRegistration.contains(e.getPlayer().getName())) {
			MainStaff.WaitingForRegistration.remove(e.getPlayer().getName());
		}
	}
	
	@EventHandler
	public void PlayerJoin(PlayerJoinEvent e) { 
		if(e.getPlayer().hasPermission("StaffSecurityPlus.Staff")) {
			Player p = e.getPlayer();
			String uuid = p.getUniqueId().toString();
			
			// Any existing entry counts as registered, even one without a Password key.
			if(!MainStaff.data.contains("Data." + uuid)) {
				MainStaff.WaitingForRegistration.add(p.getName());	
				MainStaff.instance.getLogger().info(p.getName() + " Has never registered before!");
				for(String msg : MainStaff.config.getStringList("RegisterPassword")) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
				}	
			}	
		}			
	}
	
	@EventHandler
	public void PlayerMove(PlayerMoveEvent e) {
		if(MainStaff.WaitingForRegistration.contains(e.getPlayer().getName())) {
			Player p = e.getPlayer();
			
			p.teleport(p.getWorld().getSpawnLocation());
			
			for(String msg : MainStaff.config.getStringList("RegisterPassword")) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
			}
		}
	}
	
	@EventHandler
	public void PlayerChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		
		if(MainStaff.WaitingForRegistration.contains(p.getName())) {
			String message = e.getMessage();
			String uuid = p.getUniqueId().toString();
			String address = p.getAddress().getAddress().getHostAddress();
			
			// The lock keeps these four writes and the save together against writers on other
			// threads.
			synchronized(MainStaff.data) {
				MainStaff.data.set("Data."+ uuid + ".StaffMember", p.getName());
				MainStaff.data.set("Data." + uuid + ".Password", message);
				MainStaff.data.set("Data." + uuid + ".Address", address);
				MainStaff.data.set("Data." + uuid + ".Status", "Registration complete.");
			
				// Removing the name inside the lock means a second quick message is not stored as
				// the password too.
				MainStaff.WaitingForRegistration.remove(p.getName());
				saveFile();
			}
			
			// Cancelling keeps the typed password out of public chat.
			e.setCancelled(true);
			MainStaff.instance.getLogger().info(p.getName() + " Has completed the registration!");
			
			for(String msg : MainStaff.config.getStringList("SuccessfullyRegistered")) {
				// %password% is filled in before color codes are translated, so & codes inside the
				// password are also turned into colors here.
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg.replace("%password%", message)));
			}	
		}	
	}
	
	public void saveFile() {
		 try {
			 MainStaff.data.save(MainStaff.dataFile);
			 } catch (IOException ex) {
			 	ex.printStackTrace();
			 }
	}
	
}
