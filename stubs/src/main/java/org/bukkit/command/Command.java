// Bukkit API stand-in: see README.md.
package org.bukkit.command;

public class Command {
	private final String name;
	private CommandExecutor executor;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Unlike Bukkit's plugin commands, no permission check runs first, and false always sends
	 * /name, not plugin.yml's usage text.
	 */
	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean success = executor.onCommand(sender, this, label, args);
		if(!success) {
			sender.sendMessage("/" + name);
		}
		return success;
	}
}
