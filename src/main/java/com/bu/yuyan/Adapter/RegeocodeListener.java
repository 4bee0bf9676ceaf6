/*
 * Receives reverse-geocode results for the message location and writes an address into the current
 * header's address text. A result is used only when rCode is 0 and the address and its formatted
 * address are non-null. Forward-geocode results are ignored.
 */
package com.bu.yuyan.Adapter;

import android.util.Log;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;

class RegeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    final CommentAdapter adapter;
    RegeocodeListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode){
        if(rCode == 0){
            if(result!=null && result.getRegeocodeAddress()!=null && result.getRegeocodeAddress().getFormatAddress()!=null){
                RegeocodeAddress address = result.getRegeocodeAddress();

                Log.i("Address", "tAdCode=" + address.getAdCode() + "\nBuilding="+address.getBuilding()+"\ncity=" + address.getCity() +
                                "\ndistrict" + address.getDistrict() + "\nneighborhood" + address.getNeighborhood() + "\nprovince" + address.getProvince() +
                                "\ntownship" + address.getTownship()
                );

                String tempAddress = address.getCity() + " " + address.getDistrict();

                if (tempAddress == null || tempAddress.equals(""))
                    tempAddress = address.getProvince();

                // The first step picks building plus neighborhood when the building is non-empty,
                // and the neighborhood alone otherwise.
                String building = address.getBuilding();
                if (building != null && !building.equals(""))
                    tempAddress = address.getBuilding() + " " + address.getNeighborhood();
                else
                    tempAddress = address.getNeighborhood();

                // When the first step gave non-empty text, the shown text is building,
                // neighborhood and township joined by spaces; otherwise it is the township alone.
                // For example, building "", neighborhood "Park" and township "Town" give " Park
                // Town".
                if (tempAddress != null && !tempAddress.equals(""))
                    tempAddress = address.getBuilding() + " " + address.getNeighborhood() + " " + address.getTownship();
                else
                    tempAddress = address.getTownship();

                // headerHolder is read when the callback runs, so the text goes to the header that
                // was bound most recently.
                adapter.headerHolder.addressText.setText(tempAddress);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rcode) {
    }
}
