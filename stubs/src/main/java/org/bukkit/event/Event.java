// Bukkit API stand-in: see README.md.
package org.bukkit.event;

import org.bukkit.entity.Player;

// Every event here is a player's, and any may be cancelled.
public abstract class Event {
	private final Player player;
	private boolean cancelled;

	protected Event(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
