// Stand-in for Bukkit's ChatColor: the chat format codes the plug-ins use.
package org.bukkit;

public enum ChatColor {
	RED('c'), GREEN('a'), GOLD('6'), YELLOW('e'), GRAY('7'), AQUA('b'), ITALIC('o'), BOLD('l'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
