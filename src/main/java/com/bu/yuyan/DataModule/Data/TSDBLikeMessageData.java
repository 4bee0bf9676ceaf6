/*
 * Extends a message with a like count and a like id, both starting at 0.
 */
package com.bu.yuyan.DataModule.Data;

public class TSDBLikeMessageData extends TSDBMessageData {
	int likeCount = 0;
	int likeId = 0;

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getLikeId() {
		return likeId;
	}

	public void setLikeId(int likeId) {
		this.likeId = likeId;
	}

}
