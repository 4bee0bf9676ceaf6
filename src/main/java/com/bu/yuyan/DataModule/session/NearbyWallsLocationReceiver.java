/*
 * Waits, on behalf of a WallManager, for the location broadcast, then starts that manager's
 * nearby-wall request. It unregisters itself on the first matching broadcast, so each registration
 * triggers at most one request.
 */
package com.bu.yuyan.DataModule.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.STCUtilities.CommonUtils;

class NearbyWallsLocationReceiver extends BroadcastReceiver {
	final WallManager walls;

	NearbyWallsLocationReceiver(WallManager walls) {
		this.walls = walls;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("Notif_Location_Updated".equals(intent.getAction())) {
			// unregister the receiver
			if (walls.nearbyLocationReceiver != null) {
				// Clearing the manager's field keeps it from unregistering this receiver a second
				// time.
				MyApplication.getInstance().unregisterReceiver(walls.nearbyLocationReceiver);
				walls.nearbyLocationReceiver = null;
			}
			// send the request
			Location loc = GpsLocationManager.getInstance().getCorrectedLocation();
			// A corrected location at exactly 0,0 counts as no fix: a toast is shown and
			// Notif_Nearby_Walls_Failed is broadcast instead of the wall request, which passes the
			// manager's nearbyCount.
			if ((loc.getLongitude() == 0) && (loc.getLatitude() == 0)) {
				CommonUtils.showToast(MyApplication.getInstance(), "获取定位失败");
				Intent broadi = new Intent("Notif_Nearby_Walls_Failed");
				MyApplication.getContext().sendBroadcast(broadi);
			} else
				walls.requestNearbyWalls(walls.nearbyCount);
		}
	}
}
