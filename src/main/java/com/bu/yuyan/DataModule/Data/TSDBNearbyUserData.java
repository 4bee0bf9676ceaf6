/*
 * A nearby user: the base user record plus its own position and a date, with the distance to the
 * device's corrected location derived in metres and shown as rounded kilometres.
 */
package com.bu.yuyan.DataModule.Data;

import android.location.Location;

import com.bu.yuyan.DataModule.session.GpsLocationManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

public class TSDBNearbyUserData extends TSDBUserData {
	double latitude = 0;
	double longitude = 0;
	Date date = null;

	public TSDBNearbyUserData() {
	}

	public Location getLocation() {
		Location location = new Location("");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	public void setLocation(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public float getDistanceMeters() {
		GpsLocationManager gpsLocationManager = GpsLocationManager.getInstance();
		Location location = gpsLocationManager.getCorrectedLocation();
		// Unlike TSDBMessageData, either coordinate of this user being 0 marks the distance
		// unknown, so a user at latitude 0, longitude 30 gets -1; the current location is checked
		// only for null.
		if (location == null || getLocation().getLatitude() == 0 || getLocation().getLongitude() == 0) {
			return -1;
		}
		return location.distanceTo(getLocation());
	}

	public String getDistanceText() {
		float dis = getDistanceMeters() / 1000.f;
		if (dis < 0) {
			return "未知距离";
		}

		// No space before km here, so 1234.5 m reads "1.23km".
		String str = roundDistance(dis) + "km";
		return str;
	}

	public float roundDistance(float value) {
		DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
		String str = df.format(value);
		float dis = Float.valueOf(str);
		return dis;
	}

}
