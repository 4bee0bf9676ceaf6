/*
 * A one-shot receiver that WallManager registers before it starts GPS. On a location update it
 * unregisters itself through WallManager's field. Then it either requests local walls or, when the
 * corrected location is exactly (0, 0), shows a toast and broadcasts "Notif_Local_Walls_Failed".
 */
package com.bu.yuyan.DataModule.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.STCUtilities.CommonUtils;

class LocalLocationReceiver extends BroadcastReceiver
{
	final WallManager wallManager;
	LocalLocationReceiver(WallManager wallManager)
	{
		this.wallManager = wallManager;
	}

	@Override
	public void onReceive(Context pContext, Intent pIntent)
	{
		if (pIntent.getAction() == "Notif_Location_Updated")
		{
			// Clearing the field lets loadLocalWallsWhenLocated skip unregistering a receiver that
			// is already gone.
			if (this.wallManager.localLocationReceiver != null)
			{
				MyApplication.getAppContext().unregisterReceiver(this.wallManager.localLocationReceiver);
				this.wallManager.localLocationReceiver = null;
			}
			Location lLocation = GpsLocationManager.getInstance().getCorrectedLocation();
			if ((lLocation.getLongitude() == 0.0D) && (lLocation.getLatitude() == 0.0D))
			{
				CommonUtils.showToast(MyApplication.getAppContext(), "获取定位失败");

				Intent lIntent = new Intent("Notif_Local_Walls_Failed");
				MyApplication.getInstance().sendBroadcast(lIntent);
			}
			else
			{
				this.wallManager.requestLocalWalls();
			}
		}
	}
}
