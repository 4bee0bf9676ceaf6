/*
 * Receives reverse geocode results for one encounter row and turns the address into a title and a
 * subtitle. The title is the city, or the province when the city is empty; the subtitle is the
 * building, else the neighborhood, else the township. On a usable result, the labels are shown
 * only if the row still holds the same item, and the item's note is set either way.
 */
package com.bu.yuyan.Adapter;

import android.util.Log;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bu.yuyan.DataModule.Data.TSDBEncounterData;

class ReverseGeocodeListener implements OnGeocodeSearchListener {

	final EncounterViewHolder holder;
	final TSDBEncounterData data;

	ReverseGeocodeListener(EncounterViewHolder holder) {
		this.holder = holder;
		// Snapshot of the row's item at query time; comparing it with holder.data later shows
		// whether the row was recycled.
		this.data = holder.data;
	}
	
	@Override
	public void onGeocodeSearched(GeocodeResult result, int code) {
		
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int code) {

		// Any other code, a null result or a null formatted address leaves both the row and the
		// note unchanged, so the row keeps its previous text.
		if (code == 0 && result != null
				&& result.getRegeocodeAddress() != null
				&& result.getRegeocodeAddress().getFormatAddress() != null) {
			RegeocodeAddress regeocodeAddress = result
					.getRegeocodeAddress();
			Log.i("Address", "tAdCode=" + regeocodeAddress.getAdCode()
					+ "\nBuilding="
					+ regeocodeAddress.getBuilding() + "\ncity="
					+ regeocodeAddress.getCity() + "\ndistrict"
					+ regeocodeAddress.getDistrict()
					+ "\nneighborhood"
					+ regeocodeAddress.getNeighborhood()
					+ "\nprovince"
					+ regeocodeAddress.getProvince()
					+ "\ntownship"
					+ regeocodeAddress.getTownship());

			String titleText, subtitleText;

			// An empty or null city falls back to the province: a city of "" with province "Hebei"
			// gives the title "Hebei".
			if (regeocodeAddress.getCity() != null
					&& !regeocodeAddress.getCity().equals("")) {
				titleText = regeocodeAddress.getCity();
			}else {
				titleText = regeocodeAddress.getProvince();
			}

			// The checks run in order, building first; the township is used even when it is empty
			// or null.
			if (regeocodeAddress.getBuilding() != null
					&& !regeocodeAddress.getBuilding().equals("")) {
				subtitleText = regeocodeAddress.getBuilding();
			}else if (regeocodeAddress.getNeighborhood() != null
					&& !regeocodeAddress.getNeighborhood().equals("")) {
				subtitleText = regeocodeAddress.getNeighborhood();
			} else {
				subtitleText = regeocodeAddress.getTownship();
			}
			
			// A row rebound to another item meanwhile keeps its own labels.
			if (holder.data == data) {
				holder.titleView.setText(titleText);
				holder.subtitleView.setText(subtitleText);
			}
			
			// Saves "title\nsubtitle" on the queried item so later binds split the note instead of
			// querying again.
			data.setNote((titleText == null ? "" : titleText) + "\n" + (subtitleText == null ? "" : subtitleText));
		}
	}
}
