/*
 * Adds to a user its index within the friend list.
 */
package com.bu.yuyan.DataModule.Data;

public class TSDBFriendUserData extends TSDBUserData {
	int friendIndex = 0;

	public int getFriendIndex() {
		return friendIndex;
	}

	public void setFriendIndex(int value) {
		friendIndex = value;
	}

}
