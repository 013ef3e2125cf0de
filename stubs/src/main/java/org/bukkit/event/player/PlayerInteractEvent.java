// Stand-in for Bukkit's PlayerInteractEvent: a player clicks, at the air or at a block.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends Event {

	private final Player player;
	private final Action action;
	private final ItemStack item;
	private final Block clickedBlock;
	private Result useInteractedBlock = Result.DEFAULT;
	private Result useItemInHand = Result.DEFAULT;

	public PlayerInteractEvent(Player who, Action action, ItemStack item, Block clickedBlock) {
		this.player = who;
		this.action = action;
		this.item = item;
		this.clickedBlock = clickedBlock;
	}

	public Player getPlayer() {
		return player;
	}

	public Action getAction() {
		return action;
	}

	/**
	 * Null when the hand is empty.
	 */
	public ItemStack getItem() {
		return item;
	}

	public Block getClickedBlock() {
		return clickedBlock;
	}

	/**
	 * Cancelled once the use of the block or of the item in hand is denied.
	 */
	public boolean isCancelled() {
		// Bukkit looks only at the block's result here; this stub also counts a denied item in
		// hand.
		return useInteractedBlock == Result.DENY || useItemInHand == Result.DENY;
	}

	public void setCancelled(boolean cancel) {
		setUseInteractedBlock(cancel ? Result.DENY : Result.DEFAULT);
		setUseItemInHand(cancel ? Result.DENY : Result.DEFAULT);
	}

	public void setUseInteractedBlock(Result useInteractedBlock) {
		this.useInteractedBlock = useInteractedBlock;
	}

	public void setUseItemInHand(Result useItemInHand) {
		this.useItemInHand = useItemInHand;
	}
}
