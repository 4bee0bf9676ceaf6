/*
 * Updates LocalWallActivity's wall list from two broadcasts. The local-walls-ready broadcast
 * replaces the list with all of WallManager's walls and then requests nearby walls with the
 * argument 200. The later nearby-walls-ready broadcast appends the stale nearby walls, and each
 * stage redraws through the activity's adapter.
 */
package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bu.yuyan.DataModule.session.WallManager;

class LocalWallReceiver extends BroadcastReceiver {
	final LocalWallActivity activity;

	LocalWallReceiver(LocalWallActivity paramLocalWallActivity) {
		this.activity = paramLocalWallActivity;
	}

	public void onReceive(Context paramContext, Intent paramIntent) {
		// Runs for either action, so any broadcast ends the pull-to-refresh spinner.
		this.activity.listView.onRefreshComplete();
		if (paramIntent.getAction() == "Notif_Local_Walls_Ready") {
			if (this.activity.walls != null)
				this.activity.walls.removeAll(this.activity.walls);
			this.activity.walls
					.addAll(WallManager.getInstance().getAllWalls());
			this.activity.wallAdapter.notifyDataSetChanged();
			WallManager.getInstance().loadNearbyWallsWhenLocated(200);
		}
		if (paramIntent.getAction() == "Notif_Nearby_Walls_Ready") {
			this.activity.walls.addAll(WallManager.getInstance()
					.getStaleNearbyWalls());
			this.activity.wallAdapter.notifyDataSetChanged();
		}
	}
}
