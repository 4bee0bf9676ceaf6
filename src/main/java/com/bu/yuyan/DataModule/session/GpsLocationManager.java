/*
 * Keeps the last location fix from the AMap location service and corrects it with a table of
 * coordinate offsets held in a SQLite database. Creating the singleton copies gps.db from the app
 * assets when the file is absent, opens it, and starts locating. Each fix stops locating and
 * broadcasts Notif_Location_Updated. The nearby receivers in this package wait for that broadcast
 * before reading getCorrectedLocation. Locating is one-shot, so startLocating must be called again
 * for a new fix.
 */
package com.bu.yuyan.DataModule.session;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.bu.yuyan.Application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class GpsLocationManager implements AMapLocationListener {

	/**
	 * Stays a fresh AMapLocation until a fix that is not at 0,0 arrives. Until then
	 * getCorrectedLocation works from it.
	 */
	private AMapLocation lastLocation = new AMapLocation("");
	private LocationManagerProxy locationManager;
	private static GpsLocationManager instance = null;

	public AMapLocation getLastLocation() {
		return lastLocation;
	}

	public static GpsLocationManager getInstance() {
		// The first call also copies the database and starts locating, because the constructor
		// does both.
		if (instance == null) {
			instance = new GpsLocationManager();
		}
		return instance;
	}

	private GpsLocationManager() {
		// The copied database lives in the app's private data folder under the package name.
		String path = "/data/data/" + MyApplication.getContext().getPackageName() + "/database/";
		String dbName = "gps.db";
		// copy the offset database from the assets on first use
		File mFile = new File(path + dbName);
		try {
			if (!mFile.exists()) {
				File file = new File(path);
				if (!file.exists()) {
					if (!file.mkdirs()) {
						throw new Exception("创建数据库目录：" + path + "失败");
					}
				}
				if (!mFile.createNewFile()) {
					throw new Exception("创建数据库文件：" + path + dbName + "失败");
				}

				InputStream is = MyApplication.getContext().getAssets().open(dbName);
				OutputStream os = new FileOutputStream(mFile);
				byte[] buffer = new byte[1024];
				int length;
				// Copies in 1024-byte chunks until read returns no more bytes.
				while ((length = is.read(buffer)) > 0) {
					os.write(buffer, 0, length);
					os.flush();
				}
				os.close();
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			mFile.delete();
		}
		// Reached even if the copy failed; the partial file is deleted and an in-memory database
		// used, so the next start copies again.
		database = mFile.exists() ? SQLiteDatabase.openOrCreateDatabase(path + dbName, null)
				: SQLiteDatabase.create(null);
		// The first fix is requested as soon as the singleton exists.
		startLocating();
	}

	/**
	 * Opened once in the constructor and used by lookupOffset for every correction.
	 */
	SQLiteDatabase database;

	public void startLocating() {
		// The proxy is fetched again after stopLocating has destroyed and cleared it.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(MyApplication.getContext());
		}
		if (locationManager.isProviderEnabled("lbs")) {
			locationManager.requestLocationData("lbs", 2000, 10, this);
			locationManager.setGpsEnable(true);
		} else {
			Intent broadi = new Intent("Notif_Location_Updated");
			MyApplication.getContext().sendBroadcast(broadi);
		}
	}

	public void stopLocating() {
		if (locationManager != null) {
			// Destroying the proxy ends updates; startLocating builds a new one on its next call.
			locationManager.destroy();
			locationManager = null;
		}
	}

	/**
	 * The result is lastLocation minus the table offset. Example: 39.95, 116.38 looks up keys 399
	 * and 1163. If that row holds 12 and -50, lookupOffset returns 39.9512 and 116.375, the
	 * differences are 0.0012 and -0.005, and the corrected location is 39.9488, 116.385. With no
	 * matching row it equals lastLocation.
	 */
	public Location getCorrectedLocation() {
		Location location = lookupOffset(lastLocation);
		// 计算误差
		double latOffsetByLoc = location.getLatitude() - lastLocation.getLatitude();
		double lonFromLoc = location.getLongitude() - lastLocation.getLongitude();
		// 实际位置
		Location correctLocation = new Location("");
		correctLocation.setLatitude(lastLocation.getLatitude() - latOffsetByLoc);
		correctLocation.setLongitude(lastLocation.getLongitude() - lonFromLoc);
		return correctLocation;
	}

	public Location lookupOffset(Location loc) {
		int latoffset = 0;
		int logOffset = 0;
		// Keys are the coordinates times 10, truncated toward zero by the int cast. So 39.95
		// becomes 399, and -33.87 becomes -338.
		String str = "select offLat,offLog from gpsT where lat=" + (int) (loc.getLatitude() * 10) + " and log="
				+ (int) (loc.getLongitude() * 10);
		Cursor cursor = database.rawQuery(str, null);
		synchronized (this) {
			// If several rows match, the last one read wins. If none match, both offsets stay 0.
			while (cursor.moveToNext()) {
				latoffset = cursor.getInt(0);
				logOffset = cursor.getInt(1);
			}
		}
		cursor.close();
		Location location = new Location("");
		// Stored offsets are whole numbers in units of 0.0001 degree; for example, 12 adds 0.0012.
		location.setLatitude(loc.getLatitude() + latoffset * 0.0001);
		location.setLongitude(loc.getLongitude() + logOffset * 0.0001);
		return location;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Stops after the first callback, which makes each startLocating call deliver a single
		// fix.
		stopLocating();
		// A 0,0 fix does not replace lastLocation, but the broadcast is still sent so that waiters
		// are released.
		if ((location.getLatitude() == 0) && (location.getLongitude() == 0)) {
			Intent broadi = new Intent("Notif_Location_Updated");
			MyApplication.getContext().sendBroadcast(broadi);
		} else {
			this.lastLocation = location;
			Intent broadi = new Intent("Notif_Location_Updated");
			MyApplication.getContext().sendBroadcast(broadi);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		Log.i("GPS", "Location Changed");
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		Log.i("GPS", "Location onStatusChanged");
	}

	@Override
	public void onProviderEnabled(String provider) {
		Log.i("GPS", "Location onProviderEnabled");
	}

	@Override
	public void onProviderDisabled(String provider) {
		Log.i("GPS", "Location onProviderDisabled");
	}
}
