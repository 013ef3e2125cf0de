/*
 * Lists the restricted items to any sender. After the logo it stops if Main.Data has no Interact
 * key. Otherwise it sends one line for each entry in Util.bans whose show flag is set, then every
 * line of the config list 'Extra info for banneditems' in aqua.
 */
package com.cysarix.plugins.gorearestrict2;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class BannedList implements CommandExecutor{

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Util.getLogo(sender);
        if (! Main.Data.getKeys(false).contains("Interact")) {
            Util.send(sender ,"There are no banned items "+Main.Data.getKeys(false));
            return true; 
        }
        for (ItemInfo info : Util.bans) {
            if (!info.getShow()) continue;
            // Each line is the entry's display name, followed by its block message in gray when
            // one is set.
            String output = info.getDisplay();
            if (info.getMessage()!=null) output+=ChatColor.YELLOW+" -> "+ChatColor.GRAY+info.getMessage();
            Util.send(sender, output);
        }
        if (Main.instance.getConfig().getKeys(false).contains("Extra info for banneditems") && Main.instance.getConfig().getStringList("Extra info for banneditems")!=null){
                for (String info : Main.instance.getConfig().getStringList("Extra info for banneditems")){
                    Util.send(sender, ChatColor.AQUA + info);
                }
        } else return true;
        return true;
    }
    
}
