/*
 * A wall in the favourites list, carrying its position there and the time it was favourited.
 */
package com.bu.yuyan.DataModule.Data;

import java.util.Date;

public class TSDBFavWallData extends TSDBWallData {
	int favIndex = 0;
	Date favTime = null;

	public int getFavIndex() {
		return favIndex;
	}

	public void setFavIndex(int favIndex) {
		this.favIndex = favIndex;
	}

	public Date getFavTime() {
		return favTime;
	}

	public void setFavTime(Date favTime) {
		this.favTime = favTime;
	}

	/**
	 * Reports favIndex as the unread count, replacing the base wall's constant 0.
	 */
	@Override
	public int getUnreadCount() {
		return favIndex;
	}
}
