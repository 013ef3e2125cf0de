/*
 * Holds one restriction entry keyed by an item name and a meta string that is either a damage
 * value or "*", plus its worlds, display name, message, visibility, click type and removal flags.
 * Util.loadBans builds these from the Interact section of Main.Data, and saveToData writes one
 * back into that in-memory section, storing only values that differ from the defaults set here.
 */
package com.cysarix.plugins.gorearestrict2;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

public class ItemInfo {

	final String name;
	/**
	 * A negative value matches every damage value, since Util.isBan accepts dura < 0 before
	 * comparing exactly.
	 */
	short dura = -1;
	List<String> worlds = new ArrayList<>();
	int range = 16;

	// Optional values
	private String display;
	private String message;
	private boolean show;
	private boolean removeitem;
	private boolean removeblock;

	private final String perm;

	private Click click = Click.all;

	private String meta;

	public ItemInfo(String name, String meta) {
		super();
		this.name = name;
		// Uses the raw meta, so a wildcard entry for stone gets gorea.interact.stone.* and meta 3
		// gets gorea.interact.stone.3.
		this.perm = "gorea.interact." + name + "."+ meta;
		this.meta = meta;

		// Any other meta must parse as a short; "abc" or "40000" makes Short.valueOf throw, so no
		// entry is built.
		if(meta.equals("*")) this.dura = -1;
		else this.dura = Short.valueOf(meta);
		this.display = name + ":" + meta;
		this.show = true;
		this.removeitem = false;
		this.removeblock = false;
	}

	public String getName() {
		return name;
	}

	public short getDurability() {
		return dura;
	}

	public void setDurability(short dura) {
		this.dura = dura;
	}

	public List<String> getWorlds() {
		return worlds;
	}

	public void setWorlds(List<String> worlds) {
		this.worlds = worlds;
	}

	public void addWorld(String world) {
		this.worlds.add(world);
	}

	public int getRange() {
		return range;
	}

	public void setRange(int range) {
		this.range = range;
	}

	public String getDisplay() {
		return display;
	}

	public String getStarDisplay(){
		return this.name + ":" + this.meta;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public boolean getShow(){
		return show;
	}

	public void setRemoveItemOnUse(boolean remove){
		this.removeitem = remove;
	}

	public boolean getRemoveItemOnUse(){
		return removeitem;
	}

	public void setRemoveBlockOnUse(boolean remove){
		this.removeblock = remove;
	}

	public boolean getRemoveBlockOnUse(){
		return removeblock;
	}

	public String getPerm() {
		return perm;
	}

	public Click getClick() {
		return click;
	}

	public void setClick(Click click) {
		this.click = click;
	}

	public void saveToData(){
		// Runs first because it creates the Interact.name.meta path, so data below is not null,
		// and resets Worlds to an empty section, so an empty world list needs no write.
		Util.setInitialBan(name, meta);
		ConfigurationSection data = Main.Data.getConfigurationSection("Interact." + name + "." + meta);

		//Worlds
		if(!this.getWorlds().isEmpty()){
			data.set("Worlds", this.getWorlds());
		}

		//Message
		if(this.getMessage()!=null){
			data.set("Message", message);
		}else{
			data.set("Message", null);
		}

		//Name
		if(this.getDisplay()!=null){
			data.set("Name", this.getDisplay());
		}else{
			data.set("Name", null);
		}

		//show
		if(!this.getShow()){
			// Show is kept only when false, and removeitem and removeblock only when true; setting
			// null removes the key, matching the defaults loadBans falls back to.
			data.set("Show", false);
		}else{
			data.set("Show", null);
		}

		//Click
		if(!this.getClick().equals(Click.all)){
			data.set("click", this.getClick().toString());
		}else{
			data.set("click", null);
		}
		
		//removeitem
		if(this.getRemoveItemOnUse()){
			data.set("removeitem", this.getRemoveItemOnUse());
		}else{
			data.set("removeitem", null);
		}
		
		//removeblock
		if(this.getRemoveBlockOnUse()){
			data.set("removeblock", this.getRemoveBlockOnUse());
		}else{
			data.set("removeblock", null);
		}		
	}

	public String getMeta(){
		return this.meta;
	}
}
