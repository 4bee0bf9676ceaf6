// Stand-in for AMap search's RegeocodeAddress: no place database here, so the address is the point itself ("lat,lon").
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class RegeocodeAddress {
	private final String point;
	private final String area;

	RegeocodeAddress(LatLonPoint p) {
		point = String.format(Locale.US, "%.4f,%.4f", p.getLatitude(), p.getLongitude());
		area = String.format(Locale.US, "%.2f,%.2f", p.getLatitude(), p.getLongitude());
	}

	public String getFormatAddress() {
		return point;
	}

	/** The point rounded to about a kilometre. */
	public String getCity() {
		return area;
	}

	/** The point itself. */
	public String getTownship() {
		return point;
	}

	public String getProvince() {
		return "";
	}

	public String getDistrict() {
		return "";
	}

	public String getNeighborhood() {
		return "";
	}

	public String getBuilding() {
		return "";
	}

	public String getAdCode() {
		return "";
	}
}
