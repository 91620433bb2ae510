// Bukkit API stand-in: see README.md.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
