package com.bu.yuyan.DataModule.Data;

/**
 * favIndex defaults to 0. TSDBUserData.addFavWall skips duplicates by wall id, not by this index.
 */
public class TSDBFavWallData extends TSDBWallData {
	int favIndex = 0;

	public int getFavIndex() {
		return favIndex;
	}

	public void setFavIndex(int favIndex) {
		this.favIndex = favIndex;
	}

}
