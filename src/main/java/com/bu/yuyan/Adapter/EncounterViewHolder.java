/*
 * Caches an encounter row's views plus the encounter it currently shows, and starts reverse
 * geocoding for a location.
 */
package com.bu.yuyan.Adapter;

import android.location.Location;
import android.widget.ImageView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.DataModule.Data.TSDBEncounterData;
import com.bu.yuyan.STCUtilities.TextViewPlus;

class EncounterViewHolder {

	RoundedImageView avatarView;
	ImageView typeIcon;
	TextViewPlus titleView;
	TextViewPlus subtitleView;
	TextViewPlus contentView;
	TextViewPlus indexView;

	TSDBEncounterData data;
	
	final EncounterListAdapter adapter;
	
	EncounterViewHolder(EncounterListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Returns at once; ReverseGeocodeListener fills titleView and subtitleView later. That
	 * listener captures the data field when it is created here, so data must already be set. The
	 * location must be non-null because its latitude and longitude are read directly.
	 */
	public void loadAddress(final Location mGPS) {
		GeocodeSearch geocoderSearch = new GeocodeSearch(
				adapter.context);
		geocoderSearch
				.setOnGeocodeSearchListener(new ReverseGeocodeListener(this));
		RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(
				mGPS.getLatitude(), mGPS.getLongitude()), 0, "gps");
		geocoderSearch.getFromLocationAsyn(query);
	}
}
