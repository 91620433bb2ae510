// Bukkit API stand-in: see README.md.
package org.bukkit;

public record Location(World world, double x, double y, double z) {
}
