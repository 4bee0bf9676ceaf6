// Stand-in for AMap location's AMapLocation: an android.location.Location.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	public AMapLocation(String provider) {
		super(provider);
	}

	AMapLocation(Location l) {
		super(l);
	}
}
