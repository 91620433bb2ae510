// Bukkit API stand-in: see README.md.
package org.bukkit.event.player;

public class PlayerCommandPreprocessEvent extends org.bukkit.event.Event {
	public PlayerCommandPreprocessEvent(org.bukkit.entity.Player player) {
		super(player);
	}
}
