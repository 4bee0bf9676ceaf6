/*
 * Receives the asynchronous reverse-geocode result started by WallDetailHeaderView.reverseGeocode
 * and writes a short place name into that header's address view and its wall data. Only the
 * reverse callback does any work; forward geocode results are ignored.
 */
package com.bu.yuyan.Wall;

import android.util.Log;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;

class GeocodeListener implements GeocodeSearch.OnGeocodeSearchListener
{
	WallDetailHeaderView header;
	
	GeocodeListener(WallDetailHeaderView header)
	{
		super();
		
		this.header = header;
	}
	
	@Override
	public void onGeocodeSearched(GeocodeResult result, int ret) {
		
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int ret) {
		// A return code of 0 counts as success; any other code, or a missing result, address or
		// formatted address, leaves the header's address unchanged.
		if (ret == 0 && result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null)
		{
			RegeocodeAddress address = result.getRegeocodeAddress();
			Log.i("Address", "tAdCode=" + address.getAdCode() + "\nBuilding=" + address.getBuilding() +
							 "\ncity=" + address.getCity() + "\ndistrict" + address.getDistrict() +
							 "\nneighborhood" + address.getNeighborhood() + "\nprovince" + address.getProvince() +
							 "\ntownship" + address.getTownship());
			
			String address0 = null;
			
			String city = address.getCity();
			if (city == null || city.equals(""))
			{
				city = address.getProvince();
			}
			
			// The name falls back from building to neighborhood to township. For example, an empty
			// building and a neighborhood of "X" give "X". If all three are empty, the township's
			// value, possibly null or empty, is shown and stored.
			address0 = address.getBuilding();
			if (address0 == null || address0.equals(""))
			{
				address0 = address.getNeighborhood();
			}
			
			if (address0 == null || address0.equals(""))
			{
				address0 = address.getTownship();
			}
			
			header.addressView.setText(address0);
			header.wallData.setAddress(address0);
		}
	}
}
