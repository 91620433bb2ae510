// Bukkit API stand-in: see README.md.
package org.bukkit;

public record World(String name) {

	/**
	 * Always 0, 64, 0 here; Bukkit gives the world's set spawn.
	 */
	public Location getSpawnLocation() {
		return new Location(this, 0, 64, 0);
	}
}
