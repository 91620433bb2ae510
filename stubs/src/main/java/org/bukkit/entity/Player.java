// Bukkit API stand-in: see README.md.
package org.bukkit.entity;

import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final Server server;
	private final PrintStream out;
	private final String name;
	private final InetSocketAddress address;
	private final List<String> permissions;

	public Player(Server server, PrintStream out, String name, String address, String... permissions) {
		this.server = server;
		this.out = out;
		this.name = name;
		this.address = new InetSocketAddress(address, 25565);
		this.permissions = List.of(permissions);
	}

	public String getName() {
		return name;
	}

	// Offline mode's id, made from the name: a player who comes back keeps it.
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	public void sendMessage(String message) {
		out.println("[to " + name + "] " + message);
	}

	/**
	 * Only names listed on join count; Bukkit also grants permissions by their default, such as to
	 * operators.
	 */
	public boolean hasPermission(String permission) {
		return permissions.stream().anyMatch(permission::equalsIgnoreCase);
	}

	public void teleport(Location location) {
		out.println(name + " is teleported to " + location);
	}

	public World getWorld() {
		return new World("world");
	}

	public Server getServer() {
		return server;
	}
}
