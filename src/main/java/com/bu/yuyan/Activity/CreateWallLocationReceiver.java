/*
 * On a location-update broadcast, stores the corrected location as the new wall's position and
 * centres the create-wall map on the last location at zoom level 14.
 */
package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.bu.yuyan.DataModule.session.GpsLocationManager;

class CreateWallLocationReceiver extends BroadcastReceiver {

  final TSCreateWallActivity activity;

  CreateWallLocationReceiver(TSCreateWallActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (intent.getAction() == "Notif_Location_Updated") {
      // The wall keeps the corrected fix, while the camera uses getLastLocation; each comes from
      // its own GpsLocationManager getter.
      Location correctedLocation = GpsLocationManager.getInstance().getCorrectedLocation();
      activity.wallData.setLocation(correctedLocation);

      Location location = GpsLocationManager.getInstance().getLastLocation();

      activity.aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(),
          location.getLongitude())));
      // Centring and zooming are two separate camera moves; the zoom keeps the centre set just
      // before.
      activity.aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
    }
  }
}
