/*
 * Waits, on behalf of NearbyMessagesManager, for the location broadcast, then starts that
 * manager's nearby-message request. It unregisters itself on the first matching broadcast, so each
 * registration triggers at most one request.
 */
package com.bu.yuyan.DataModule.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.STCUtilities.CommonUtils;

class NearbyMessagesLocationReceiver extends BroadcastReceiver {

	final NearbyMessagesManager manager;

	NearbyMessagesLocationReceiver(NearbyMessagesManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("Notif_Location_Updated".equals(intent.getAction())) {
			// unregister the receiver
			if (manager.receiver != null) {
				// Clearing the manager's field lets registerLocationReceiver register a new
				// receiver without unregistering this one a second time.
				MyApplication.getInstance().unregisterReceiver(manager.receiver);
				manager.receiver = null;
			}
			// send the request
			Location loc = GpsLocationManager.getInstance().getCorrectedLocation();
			// A corrected location at exactly 0,0 counts as no fix: a toast is shown and
			// Notif_NearbyMessages_Failed is broadcast instead of a request.
			if ((loc.getLongitude() == 0) && (loc.getLatitude() == 0)) {
				CommonUtils.showToast(MyApplication.getInstance(), "获取定位失败");
				Intent broadi = new Intent("Notif_NearbyMessages_Failed");
				MyApplication.getContext().sendBroadcast(broadi);
			} else
				manager.requestNearbyMessages();
		}
	}
}
