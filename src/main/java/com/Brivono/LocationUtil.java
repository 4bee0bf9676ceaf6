package com.Brivono;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

/**
 * Raw GPS helper: hands on to the AMap location proxy and reports to a LocationObsever, 7 with the
 * provider's name for each fix (the fix itself is getLastLocation()) and 5 when updates are
 * cancelled.
 */
public class LocationUtil implements AMapLocationListener {
	private LocationManagerProxy m_pProxy;
	private LocationObsever m_pObserver;
	private Location m_pLastLocation;

	public void initiLocationUtil(Context argContext, LocationObsever argObserver) {
		m_pProxy = LocationManagerProxy.getInstance(argContext);
		m_pObserver = argObserver;
	}

	/** true (re)starts GPS updates, at most one every 2 s or 10 m; false stops them. */
	public void RefreshGPS(boolean argStart) {
		m_pProxy.removeUpdates(this);
		if (argStart) {
			m_pProxy.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 10, this);
		} else {
			m_pObserver.notifyChange(5, LocationManager.GPS_PROVIDER);
		}
	}

	@Override
	public void onLocationChanged(AMapLocation argLocation) {
		onLocationChanged((Location) argLocation);
	}

	@Override
	public void onLocationChanged(Location argLocation) {
		m_pLastLocation = argLocation;
		m_pObserver.notifyChange(7, argLocation.getProvider());
	}

	/** The fix that the last 7 was reported for. */
	public Location getLastLocation() {
		return m_pLastLocation;
	}
}
