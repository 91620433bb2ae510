/*
 * Handles /staffsecurity. With no arguments or an unknown subcommand, it prints help, and the
 * removepin line appears only to holders of the RemovePin permission. setpin replaces the sender's
 * stored password. removepin deletes an online player's whole data entry, so RegisterPassword
 * treats that player as new on their next join. Reply texts come from config keys through color.
 */
package Solbenix;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		
		if(cmd.getName().equalsIgnoreCase("staffsecurity")) {
			if(!(sender instanceof Player)) {
				sender.sendMessage("Only players are allowed to execue this command!");
			} else {
				Player p = (Player) sender;
				
				// A sender who lacks this base permission is stopped here, whatever their
				// subcommand permissions.
				if(!p.hasPermission("StaffSecurityPlus.Command")) {
					p.sendMessage(color("NoPermissions"));
				} else {	
					if(args.length == 0) {
						p.sendMessage("");
						p.sendMessage("§c/staffsecurity setpin §8> §7Change your own pin!");
						if(p.hasPermission("StaffSecurityPlus.RemovePin")) {
							p.sendMessage("§c/staffsecurity removepin §8> §7Remove a player's pin!");
							p.sendMessage("");
						} else
							p.sendMessage("");
					} else {
						String argument = args[0];
						
						if(argument.equalsIgnoreCase("setpin")) {
							
							if(!p.hasPermission("StaffSecurityPlus.ChangePin")) {
								p.sendMessage(color("NoPermissions"));
							} else {
								if(args.length == 1) {
									p.sendMessage("§c/staffsecurity setpin (Password)");
								} else {
									String password = args[1];
									// Only players who already have an entry can set a pin; new
									// staff must first register through chat in RegisterPassword.
									if(MainStaff.data.contains("Data." + p.getUniqueId().toString())) {
										synchronized(MainStaff.data) {
											MainStaff.data.set("Data." + p.getUniqueId().toString() + ".Password", password);
											MainStaff.instance.saveFile();
										}
										p.sendMessage(color("SuccessfullySetPin").replace("%password%", password));
									} else
										p.sendMessage(color("NotRegistered").replace("%player%", p.getName()));
								}
							}
						} else if(argument.equalsIgnoreCase("removepin")) {
							
							if(!p.hasPermission("StaffSecurityPlus.RemovePin")) {
								p.sendMessage(color("NoPermissions"));
							} else {
								if(args.length == 1) {
									p.sendMessage("§c/staffsecurity removepin (Player)");
								} else {
									// getPlayer finds only online players, so an offline name gets
									// the NotRegistered reply.
									Player target = p.getServer().getPlayer(args[1]);
									
									if(target != null && MainStaff.data.contains("Data." + target.getUniqueId().toString())) {
										synchronized(MainStaff.data) {
											// Setting the section to null removes the password,
											// the address, the name and the status together.
											MainStaff.data.set("Data." + target.getUniqueId(), null);
											MainStaff.instance.saveFile();
										}
										p.sendMessage(color("SuccessfullyRemovedPin").replace("%player%", target.getName()));
									} else
										p.sendMessage(color("NotRegistered").replace("%player%", args[1]));
								}
							}
						} else {
							p.sendMessage("");
							p.sendMessage("§c/staffsecurity setpin §8> §7Change your own pin!");
							if(p.hasPermission("StaffSecurityPlus.RemovePin")) {
								p.sendMessage("§c/staffsecurity removepin §8> §7Remove a player's pin!");
								p.sendMessage("");
							} else
								p.sendMessage("");
						}		
					}
				}
			}
		}
		// Returning true in every branch stops Bukkit from printing the command's usage text.
		return true;
	}
	
	/**
	 * Looks up a config key and turns its & color codes into section-sign codes; the argument is a
	 * key, not message text.
	 */
	public static String color(String string) {
		return ChatColor.translateAlternateColorCodes('&', MainStaff.config.getString(string));
	}
}
