/*
 * Click modes that decide which kind of click a ban applies to, with conversion from a Bukkit
 * Action and from a stored name. The static block fills list with the constant names in
 * declaration order. getValue prints the error and falls back to all for an unknown or null name,
 * so callers always get a mode.
 */
package com.cysarix.plugins.gorearestrict2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.event.block.Action;

public enum Click {
    all, right, left;
    
    public static final List<String> list;
    public static final HashMap<Click, List<Action>> actions;
    
    static {
        list= new ArrayList<>();
        actions= new HashMap<>();
        for  (Click mode : values()) {
            list.add(mode.toString());
        }      
    }
    
    public static Click getValue (String value) {
        try {
            return Click.valueOf(value);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch  (NullPointerException ex) {
            ex.printStackTrace();
        }
        return all;
    }
    
    public static Click getNext(Click click) {
        switch (click) {
            case all: return right;
            case right: return left;
            case left: return all;
            default: return click;
        }
    }
    
    /**
     * all matches any action, while left and right match only the actions that getClick maps to
     * them. PHYSICAL maps to all and so matches only the all mode.
     */
    public static boolean isSame(Action action, Click click) {
        switch (click) {
            case all: return true;
            default: if (Click.getClick(action).equals(click)) return true;
            
        }
        return false;
    }
    
    public static Click getClick(Action action){
        
        switch (action) {
            case LEFT_CLICK_BLOCK:
            case LEFT_CLICK_AIR:
                return Click.left; 
            case RIGHT_CLICK_BLOCK:
            case RIGHT_CLICK_AIR:
                return Click.right; 
        }
        return Click.all;
    } 
}
