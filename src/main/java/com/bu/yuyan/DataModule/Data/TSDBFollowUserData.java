/*
 * Adds to a user the index that orders it within a follow list.
 */
package com.bu.yuyan.DataModule.Data;

public class TSDBFollowUserData extends TSDBUserData {
	int followIndex = 0;

	public TSDBFollowUserData() {
	}

	public int getFollowIndex() {
		return followIndex;
	}

	public void setFollowIndex(int followIndex) {
		this.followIndex = followIndex;
	}

}
