/*
 * Handles the plugin's admin command, which lets a player edit the ban entry for the item in their
 * hand. onCommand lets any player run info and requires op for every other player subcommand. It
 * handles help, debug and reload for any sender, then resolves the held item to an ItemInfo
 * through Util.isBan and dispatches to a private handler. Each editing handler changes the
 * ItemInfo, calls saveToData, then calls savetofile, which writes Main.Data to
 * Main.Interactlistfile and rebuilds the bans with Util.loadBans. A '*' second argument selects
 * the wildcard entry (meta -1) instead of the held item's durability.
 */
package com.cysarix.plugins.gorearestrict2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BanCommand implements CommandExecutor {

    /**
     * Returning false makes Bukkit show the command's usage text, so false marks unmatched input
     * and a few refusals. Handled cases return true even when they only print an error.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // info is tested before the op check so that non-op players can inspect a ban; every other
        // player subcommand reaches the op check.
        if (sender instanceof Player) {
            if (args.length >= 1 && args[0].equals("info")) {
                Player player = (Player) sender;
                // An empty hand gives null or AIR, neither of which can be a ban key, so the
                // command stops here.
                if (player.getItemInHand() == null || player.getItemInHand().getType().equals(Material.AIR)) {
                    player.sendMessage(ChatColor.RED+ "You need to hold the item in your hand");
                    return false;
                }
                String material = player.getItemInHand().getType().toString();
                // Ban entries are keyed on the durability; for example, a held item with
                // durability 3 is looked up as material:3.
                short meta = player.getItemInHand().getDurability();
                // '/gr info *' replaces the durability with -1, which addInteractItemBan stores
                // under the '*' key, so the wildcard entry is shown instead of the exact one.
                if (args.length > 1 && args[1].equals("*")) {
                    meta = -1;
                }
                ItemInfo info = Util.isBan(material, meta);
                if (info == null) {
                    sender.sendMessage(ChatColor.RED + "This item is not banned.");
                    return true;
                }
                return info(sender, info);
            } else if (!((Player)sender).isOp()) {
                Util.send(sender, ChatColor.RED + "You dont have permissions to use this command, you need to be Op");
                return false;
            }
        }
        // Console senders come here directly; help, debug and reload need exactly one argument.
        if (args.length == 1) {
            if (args[0].equals("help") || args[0].equals("?")) {
                Util.getLogo(sender);
                Util.showHelp(sender);
                return true;
            } else if (args[0].equals("debug")) {
                // Toggles the global debug flag that makes Events print which item or block it is
                // checking.
                Main.setDebug(!Main.isDebug());
                Util.send(sender, "Debug ban set to: "+Main.isDebug());
                return true;
            } else if (args[0].equals("reload")) {
                // Reloads the data files first, restores the default config if Main.configfile is
                // missing, and then rereads the config so that getConfig matches the file on disk.
                Main.loadconfigs();
                if (!Main.configfile.exists()) {
                    Main.instance.saveDefaultConfig();
                }
                Main.instance.reloadConfig();
                Util.send(sender, "GoreaRestrict reloaded configs!");
                return true;
            }
        }
        // Every remaining subcommand needs a held item, so a console sender skips this block and
        // gets false.
        if (sender instanceof Player) {
            Player player = (Player) sender;
            if (player.getItemInHand() == null || player.getItemInHand().getType().equals(Material.AIR)) {
                player.sendMessage(ChatColor.RED+ "You need to hold the item in your hand");
                return false;
            }
            String material = player.getItemInHand().getType().toString();
            short meta = player.getItemInHand().getDurability();
            // The wildcard rule is the same as for info: with args[1] '*', the handlers below edit
            // the '*' entry, and message, name and world skip that argument.
            if (args.length > 1 && args[1].equals("*")) {
                meta = -1;
            }
            ItemInfo info = Util.isBan(material, meta);
            // ban is tested before the info == null branch because it is the only subcommand that
            // works on an item with no entry yet, and it refuses an item that already has one.
            if (args.length >= 1 && args[0].equals("ban")) {
                if (info != null) {
                    sender.sendMessage(ChatColor.RED + "This item is banned allready, see /gr info.");
                    return true;
                }
                return addInteractItemBan(sender, material, meta);
            } else if (info == null) {
                sender.sendMessage(ChatColor.RED + "This item is not banned.");
                return true;
            } else if (args.length >= 1) {
                if (args[0].equals("message")) {
                    return message(sender, info, args);
                } else if (args[0].equals("show")) {
                    return show(sender, info);
                } else if (args[0].equals("click")) {
                    return click(sender, info);
                } else if (args[0].equals("removeitem")) {
                    return removeItem(player, info);
                } else if (args[0].equals("removeblock")) {
                    return removeBlock(sender, info);
                } else if (args[0].equals("name")) {
                    return name(sender, info, args);
                } else if (args[0].equals("unban")) {
                    return removeInteractItemBan(sender, info);
                } else if (args[0].equals("world") || args[0].equals("dim") || args[0].equals("dimension")) {
                    return world(sender, info, args);
                }
            }
        }
        
        return false;
    }

    /**
     * Joins the words after the subcommand with single spaces and drops the trailing space; for
     * example, args [name, Big, Sword] yield 'Big Sword ' and then 'Big Sword'. With '*' the words
     * start at index 2, and '/gr name *' alone stores null. '/gr name' with no words also stores
     * null.
     */
    private boolean name(CommandSender sender, ItemInfo info, String[] args) {
        String display = "";
        if (args.length != 1) {
            if (args[1].equals("*")) {
                for (int i = 2; i < args.length; i++) {
                    display = display.concat(args[i]+" ");
                }
                display = display.isEmpty() ? null : display.substring(0,display.length()-1);
            } else {
                for (int i = 1; i<args.length;i++) {
                    display = display.concat(args[i]+" ");
                }
                display = display.substring(0,display.length()-1);
            }
            
        } else {
            display = null;
        }
        // Every editing handler calls saveToData before savetofile, which writes Main.Data and
        // then rebuilds the bans from it.
        info.setDisplay(display);
        info.saveToData();
        // The confirmation is sent only after a successful save, because savetofile has already
        // told the sender about a failure.
        if (savetofile(sender)) {
            sender.sendMessage("Name for ["+ChatColor.YELLOW+info.getStarDisplay()+ChatColor.RESET+"] set to: "+ ChatColor.GRAY+ChatColor.ITALIC+display);
        }
        return true;
    }

    /**
     * Flips whether the entry is listed by the banned-items command, since BannedList skips
     * entries whose show flag is false.
     */
    private boolean show(CommandSender sender, ItemInfo info) {
        info.setShow(!info.getShow());
        info.saveToData();
        if (savetofile(sender)) {
            sender.sendMessage("Show for ["+ChatColor.YELLOW+info.getStarDisplay()+ChatColor.RESET+"] set to:"+info.getShow());
        }
        return true;
    }

    /**
     * Uses the same word-joining rules as name. The text after the subcommand, or after '*' for
     * the wildcard entry, becomes the message Events sends on a blocked use. No text stores null,
     * so no message is sent.
     */
    private boolean message(CommandSender sender, ItemInfo info, String[] args) {
        String message = "";
        if (args.length != 1) {
            if (args[1].equals("*")) {
                for (int i = 2; i < args.length; i++) {
                    message = message.concat(args[i]+" ");
                }
                message = message.isEmpty() ? null : message.substring(0,message.length()-1);
            } else {
                for (int i = 1; i<args.length;i++) {
                    message = message.concat(args[i]+" ");
                }
                if (message!=null) message = message.substring(0,message.length()-1);
            }
            
        } else {
            message = null;
        }
        info.setMessage(message);
        info.saveToData();
        if (savetofile(sender)) {
            sender.sendMessage("Message added for ["+ChatColor.YELLOW+info.getStarDisplay()+ChatColor.RESET+"]: "+ ChatColor.GRAY+ChatColor.ITALIC+message);
        }
        return true;
    }

    /**
     * Prints every setting of the entry. An empty worlds list is shown as All because Events
     * treats an empty list as every world.
     */
    private boolean info(CommandSender sender, ItemInfo info) {
        sender.sendMessage("Item ["+ChatColor.RED+info.getName()
                +":"+info.getDurability()+"]");
        sender.sendMessage("Permission: " + info.getPerm());
        sender.sendMessage("Click actions restricted: " + info.getClick().toString());
        String worlds = "All";
        if (!info.getWorlds().isEmpty()) {
            worlds=StringUtils.join(info.getWorlds(),", ");
        }
        sender.sendMessage("Worlds banned in: " + worlds);
        sender.sendMessage("Display name: "+ info.getDisplay());
        sender.sendMessage("Message on interact: " + info.getMessage());
        sender.sendMessage("Remove item: " + info.getRemoveItemOnUse());
        sender.sendMessage("Remove block: " + info.getRemoveBlockOnUse());
        sender.sendMessage("Show: " + info.getShow());
        return true;
    }

    /**
     * Toggles whether Events replaces the held item with air when its use is blocked.
     */
    private boolean removeItem(CommandSender sender, ItemInfo info) {
        if (!info.getRemoveItemOnUse()) {
            info.setRemoveItemOnUse(true);
        } else { 
            info.setRemoveItemOnUse(false);
        }
        info.saveToData();
        if (savetofile(sender)) {
            sender.sendMessage("Remove item on use for ["+ChatColor.YELLOW+info.getStarDisplay()+ChatColor.RESET+"] set to:"+info.getRemoveItemOnUse());
        }
        return true;
    }

    /**
     * Toggles whether Events turns a blocked clicked block into air.
     */
    private boolean removeBlock(CommandSender sender, ItemInfo info) {
        if (!info.getRemoveBlockOnUse()) {
            info.setRemoveBlockOnUse(true);
        } else { 
            info.setRemoveBlockOnUse(false);
        }
        info.saveToData();
        if (savetofile(sender)) {
            sender.sendMessage("Remove block on use for ["+ChatColor.YELLOW+info.getStarDisplay()+ChatColor.RESET+"] set to:"+info.getRemoveBlockOnUse());
        }
        return true;
    }

    /**
     * Moves the click mode one step through the cycle all, right, left, all, so three calls return
     * it to where it started.
     */
    private boolean click(CommandSender sender, ItemInfo info) {
        Click click = Click.getNext(info.getClick());
        info.setClick(click);
        info.saveToData();
        if (savetofile(sender)) {
            sender.sendMessage("Click for ["+ChatColor.YELLOW+info.getStarDisplay()+ChatColor.RESET+"] set to:"+info.getClick().toString());
        }
        return true;
    }

    /**
     * Creates a new entry as an empty Worlds section under Interact.<material>.<meta>, with meta
     * -1 written as '*'. For example, DIAMOND_SWORD with -1 gives Interact.DIAMOND_SWORD.*.Worlds.
     * The empty list means the item is restricted in every world.
     */
    private boolean addInteractItemBan(CommandSender sender, String material, short dmg) {
        String meta = String.valueOf(dmg);
        if (dmg == -1) meta = "*";
        // The Interact root is created first if it is absent, because BannedList checks for that
        // key to decide whether any bans exist.
        if (!Main.Data.getKeys(false).contains("Interact")){
            Main.Data.createSection("Interact");
        }
        Main.Data.createSection("Interact."+material+"."+meta+".Worlds");
        if (savetofile(sender)) {
            sender.sendMessage("Item ["+ChatColor.RED+material+":"+meta+ChatColor.RESET+"] has been banned in all dimensions.");
        }
        return true;
    }

    /**
     * Returns false, and so the usage text, when the entry is not in Util.bans. Otherwise it
     * deletes the entry's meta key under its material section, then drops the material section
     * once it has no keys left, so no empty material node stays in the file.
     */
    private boolean removeInteractItemBan(CommandSender sender, ItemInfo info) {
        if (!Util.bans.contains(info)) return false;
        Main.Data.getConfigurationSection("Interact."+info.getName()).set(info.getMeta(), null);
        if (Main.Data.getConfigurationSection("Interact."+info.getName()).getKeys(false).isEmpty()){
            Main.Data.getConfigurationSection("Interact").set(info.getName(),null);
        }
        // The entry also leaves memory here, so if the save fails it stays out of Util.bans while
        // the file still holds it.
        Util.bans.remove(info);
        if (savetofile(sender)) {
            sender.sendMessage("Item ["+ChatColor.RED+info.getStarDisplay()+ChatColor.RESET+"] has been removed from interact banned list.");
        }
        return true;
    }

    /**
     * Removes one world from the entry's list, or with 'all' replaces the list with an empty one.
     * Because an empty list means every world, 'all' or removing the last named world leaves the
     * item restricted everywhere rather than lifting the ban. A world that is not on the list is
     * reported and nothing is saved.
     */
    private boolean removeInteractWorldBan(CommandSender sender, ItemInfo info, String world) {
        List<String> worlds = info.getWorlds();
        if (world.equals("all")) {
            worlds = new ArrayList<>();
        } else if (worlds.contains(world)) {
            worlds.remove(world);
        } else {
            sender.sendMessage("This Dimmension it is not ont the list for this item, see /gr info");
            return true;
        }
        info.setWorlds(worlds);
        info.saveToData();
        if (savetofile(sender)) {
            sender.sendMessage(ChatColor.RED+"World removed from this item worlds list: "+StringUtils.join(info.getWorlds(),", "));
        }
                    
        return true;
    }
    
    /**
     * Adds a world to the entry's list, while 'all' empties it and so restores the every-world
     * restriction. For example, [world] plus world_nether becomes [world, world_nether], and the
     * item is then restricted in just those two. A world already present is reported and nothing
     * is saved.
     */
    private boolean addInteractWorldBan(CommandSender sender, ItemInfo info, String world) {
       List<String> worlds = info.getWorlds();
       if (world.equals("all")) {
            worlds = new ArrayList<>();
        } else if (!worlds.contains(world)){
            worlds.add(world);
        } else {
            sender.sendMessage("This Dimmension it is on the list for this item allready, see /gr info");
            return true;
        }
        info.setWorlds(worlds);
        info.saveToData();
        if (savetofile(sender)) {
            sender.sendMessage("Dimension "+ChatColor.YELLOW + world+ChatColor.RESET+"has been added for item ["+ChatColor.YELLOW+info.getStarDisplay()+ChatColor.RESET+"]. Dimensions now: "+StringUtils.join(info.getWorlds(),", "));
        }       
        return true;
    }

    /**
     * Writes Main.Data to Main.Interactlistfile and rebuilds the bans only if the write succeeds.
     * An IOException is printed to the console and reported to the sender. The false result tells
     * the caller to skip its confirmation, while the in-memory edits stay as made.
     */
    private boolean savetofile(CommandSender sender) {
        try {
            Main.Data.save(Main.Interactlistfile);
            reloadBans();
            return true;
        } catch (IOException ex) {
            ex.printStackTrace();
            sender.sendMessage("Something went wrong, check console");
        }
        return false;
    }

    private void reloadBans() {
        Util.loadBans(Main.Data);
    }

    /**
     * Accepts two layouts. '/gr world add|remove <target>' has the target at index 2, and '/gr
     * world * add|remove <target>' has it at index 3 because '*' already chose the wildcard entry
     * in onCommand. The target is 'all', 'this' (the sender's current world, players only) or the
     * name of a loaded world. Any other shape prints the usage line and returns true.
     */
    private boolean world(CommandSender sender, ItemInfo info, String[] args) {
        if (args.length < 3) {
            sender.sendMessage("To add or remove a world use: " + ChatColor.YELLOW +"/gr world <*> [add/remove] [worldname/this/all]");
            return true;
        }
        if (args[1].equals("*")) {
            if (args.length < 4) {
                sender.sendMessage("To add or remove a world use: " + ChatColor.YELLOW +"/gr world <*> [add/remove] [worldname/this/all]");
                return true;
            }
            if (args[2].equals("add")) {
                String world = null;
                if (args[3].equals("all")) {
                    world = "all";
                } else if (args[3].equals("this")){
                    if (!(sender instanceof Player)) {
                        sender.sendMessage(ChatColor.RED + "This command can only be done by players");
                        return true;
                    }
                    world = ((Player)sender).getWorld().getName();
                } else if (Bukkit.getServer().getWorld(args[3]) == null) {
                    sender.sendMessage(ChatColor.RED + "Wrong argument or world name.");
                    return true;
                } else {
                    world = args[3];
                }
                return addInteractWorldBan(sender, info, world);
            } else if (args[2].equals("remove")) {
                String world = null;
                if (args[3].equals("all")) {
                    world = "all";
                } else if (args[3].equals("this")){
                    if (!(sender instanceof Player)) {
                        sender.sendMessage(ChatColor.RED + "This command can only be done by players");
                        return true;
                    }
                    world = ((Player)sender).getWorld().getName();
                } else if (Bukkit.getServer().getWorld(args[3]) == null) {
                    sender.sendMessage(ChatColor.RED + "Wrong argument or world name.");
                    return true;
                } else {
                    world = args[3];
                }
                return removeInteractWorldBan(sender, info, world);
            } else {
                sender.sendMessage("To add or remove a world use: " + ChatColor.YELLOW +"/gr world <*> [add/remove] [worldname/this/all]");
                return true;
            }
            
        }
        else if (args[1].equals("add")) {
            String world = null;
            if (args[2].equals("all")) {
                world = "all";
            } else if (args[2].equals("this")){
                if (!(sender instanceof Player)) {
                    sender.sendMessage(ChatColor.RED + "This command can only be done by players");
                    return true;
                }
                world = ((Player)sender).getWorld().getName();
            } else if (Bukkit.getServer().getWorld(args[2]) == null) {
                sender.sendMessage(ChatColor.RED + "Wrong argument or world name.");
                return true;
            } else {
                world = args[2];
            }
           return addInteractWorldBan(sender, info, world);
        } else if (args[1].equals("remove")) {
            String world = null;
            if (args[2].equals("all")) {
                world = "all";
            } else if (args[2].equals("this")){
                if (!(sender instanceof Player)) {
                    sender.sendMessage(ChatColor.RED + "This command can only be done by players");
                    return true;
                }
                world = ((Player)sender).getWorld().getName();
            } else if (Bukkit.getServer().getWorld(args[2]) == null) {
                sender.sendMessage(ChatColor.RED + "Wrong argument or world name.");
                return true;
            } else {
                world = args[2];
            }
            return removeInteractWorldBan(sender, info, world);

        } 
        // Reached when args[1] is neither '*', add nor remove.
        sender.sendMessage("To add or remove a world use: " + ChatColor.YELLOW +"/gr world <*> [add/remove] [worldname/this/all]");
        return true;
    }
}
