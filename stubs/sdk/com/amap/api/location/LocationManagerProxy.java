// Stand-in for AMap location's LocationManagerProxy: hands on to Android's LocationManager ("lbs" = network and GPS providers).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {
	private final LocationManager lm;
	private final List<LocationListener> registered = new ArrayList<LocationListener>();
	private final Map<LocationListener, AMapLocationListener> owners = new HashMap<LocationListener, AMapLocationListener>();

	private LocationManagerProxy(Context context) {
		lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	private static String[] providers(String provider) {
		return "lbs".equals(provider) ? new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }
				: new String[] { provider };
	}

	public boolean isProviderEnabled(String provider) {
		for (String p : providers(provider)) {
			if (lm.isProviderEnabled(p)) {
				return true;
			}
		}
		return false;
	}

	/** Fixes arrive on the main thread in listener.onLocationChanged(AMapLocation). */
	public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
		LocationListener forward = new LocationListener() {
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(new AMapLocation(location));
			}
		};
		registered.add(forward);
		owners.put(forward, listener);
		Location last = null;
		for (String p : providers(provider)) {
			lm.requestLocationUpdates(p, minTime, minDistance, forward, Looper.getMainLooper());
			Location l = lm.getLastKnownLocation(p);
			if (l != null && (last == null || l.getTime() > last.getTime())) {
				last = l;
			}
		}
		// Like AMap's quick network fix: the newest known position comes first, if one is known.
		final Location first = last;
		if (first != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					if (registered.contains(forward)) {
						forward.onLocationChanged(first);
					}
				}
			});
		}
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance, AMapLocationListener listener) {
		requestLocationData(provider, minTime, minDistance, listener);
	}

	/** The GPS provider always takes part in "lbs" here. */
	public void setGpsEnable(boolean enable) {
	}

	/** Stops the updates that listener gets; the proxy stays usable. */
	public void removeUpdates(AMapLocationListener listener) {
		for (Iterator<LocationListener> it = registered.iterator(); it.hasNext();) {
			LocationListener l = it.next();
			if (owners.get(l) == listener) {
				lm.removeUpdates(l);
				owners.remove(l);
				it.remove();
			}
		}
	}

	public void destroy() {
		for (LocationListener l : registered) {
			lm.removeUpdates(l);
		}
		registered.clear();
		owners.clear();
	}
}
