/*
 * Enforces the bans when a non-op player interacts, running at HIGHEST priority so it acts after
 * lower-priority listeners. The held item is checked first, by material name and durability, and
 * then a clicked block, by material name and raw data, each through Util.isBan. An entry applies
 * when its click mode matches, its world list is empty or holds the player's world, and
 * permissions are off or the player lacks its permission. A match cancels the event, denies the
 * use, sends any message and may remove the item or block.
 */
package com.cysarix.plugins.gorearestrict2;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class Events implements Listener{
    @EventHandler (priority = EventPriority.HIGHEST)
    public void onItemUse (PlayerInteractEvent e) {
        Player player = e.getPlayer();
        // Ops are exempt from both the item check and the block check.
        if (player.isOp()) return;
        if (e.getItem() != null) {
            ItemInfo info = Util.isBan(e.getItem().getType().toString(), e.getItem().getDurability());
            if (info != null && Click.isSame(e.getAction(), info.getClick())) {
                if (Main.isDebug()) player.sendMessage("checking item now: "+info.getStarDisplay());
                List<String> w = info.getWorlds();
                // The held item check never returns early, so the clicked block is still checked below
                if ((w.isEmpty() || w.contains(player.getWorld().getName()))
                        && (!Main.useperms || !hasPerm(player,info.getPerm()))) {
                    if (info.getMessage() != null) player.sendMessage(ChatColor.RED+"[GoreaRestrict] "+ChatColor.YELLOW+info.getMessage());
                    e.setUseItemInHand(Event.Result.DENY);
                    e.setCancelled(true);
                    if (info.getRemoveItemOnUse()) player.getInventory().setItemInHand(new ItemStack(Material.AIR));
                }
            }
        }
        if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
           if (e.getClickedBlock() == null || e.getClickedBlock().getType().equals(Material.AIR))
               return;
           // Blocks are matched by their state's raw data, while items are matched by durability.
           ItemInfo info = Util.isBan(e.getClickedBlock().getType().toString(), e.getClickedBlock().getState().getRawData());
           if (info != null) {
                if (!Click.isSame(e.getAction(), info.getClick())) return;
                if (Main.isDebug()) player.sendMessage("checking block now: "+info.getStarDisplay());
                List<String> w = info.getWorlds();
                // Each filter can return early because the block check is the last step of the
                // handler.
                if (!w.isEmpty() && !w.contains(player.getWorld().getName())) return;
                if (Main.useperms) {
                    if (hasPerm(player,info.getPerm())) return;
                }
                if (info.getMessage() != null) player.sendMessage(ChatColor.RED+"[GoreaRestrict] "+ChatColor.YELLOW+info.getMessage());
                Location loc = e.getClickedBlock().getLocation();
                e.setUseInteractedBlock(Event.Result.DENY);
                e.setCancelled(true);
                // The clicked block becomes air only when the entry's remove-block flag is set.
                if (info.getRemoveBlockOnUse()) loc.getBlock().setType(Material.AIR);
           }
        }
    }
    
    private boolean hasPerm(Player player, String perm) {
        return player.hasPermission(perm);
    }
}
