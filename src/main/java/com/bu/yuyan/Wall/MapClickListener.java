/*
 * Opens the full map screen when the header's map is tapped. It ignores the tapped point and
 * passes the wall's own location, shifted by GpsLocationManager's offset lookup, plus the wall
 * owner's gender.
 */
package com.bu.yuyan.Wall;

import android.content.Intent;
import android.location.Location;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.LatLng;
import com.bu.yuyan.Activity.GaoDeMapActivity;
import com.bu.yuyan.DataModule.session.GpsLocationManager;

class MapClickListener implements AMap.OnMapClickListener{

	WallDetailHeaderView header;
	
	MapClickListener(WallDetailHeaderView header)
	{
		super();
		
		this.header = header;
	}

	@Override
	public void onMapClick(LatLng location) {
		Intent intent = new Intent(header.context, GaoDeMapActivity.class);
		Location l = header.wallData.getLocation();
		// This is the same lookup the header uses to centre its map, so both screens centre on one
		// point.
		Location adjusted = GpsLocationManager.getInstance().lookupOffset(l);
		
		intent.putExtra("Latitude", adjusted.getLatitude());
		intent.putExtra("Longitude", adjusted.getLongitude());
		intent.putExtra("Sex", header.wallData.getUser().getGender());
		header.context.startActivity(intent);
	}
}
