// Stand-in for Bukkit's BlockState: a block's data as it was when the state was taken.
package org.bukkit.block;

public class BlockState {

	private final byte rawData;

	public BlockState(byte rawData) {
		this.rawData = rawData;
	}

	public byte getRawData() {
		return rawData;
	}
}
