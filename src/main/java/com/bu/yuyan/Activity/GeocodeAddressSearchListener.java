/*
 * Handles reverse-geocoding results for the create-wall screen by picking the most specific place
 * name available and showing it in the activity's hintText; forward geocoding results are ignored.
 */
package com.bu.yuyan.Activity;

import android.util.Log;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;

class GeocodeAddressSearchListener implements GeocodeSearch.OnGeocodeSearchListener {

  final TSCreateWallActivity activity;

  GeocodeAddressSearchListener(TSCreateWallActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

  }

  @Override
  public void onRegeocodeSearched(RegeocodeResult tResult, int tRcode) {

    // Only result code 0 with a non-null result, address and formatted address is used; any other
    // result leaves hintText as it was.
    if (tRcode == 0) {
      if (tResult != null && tResult.getRegeocodeAddress() != null
          && tResult.getRegeocodeAddress().getFormatAddress() != null) {
        RegeocodeAddress tAddress = tResult.getRegeocodeAddress();
        // Logs the address parts under the tag Address, one per line.
        Log.i("Address", "tAdCode=" + tAddress.getAdCode() + "\nBuilding="
            + tAddress.getBuilding() + "\ncity=" + tAddress.getCity() + "\ndistrict"
            + tAddress.getDistrict() + "\nneighborhood" + tAddress.getNeighborhood() + "\nprovince"
            + tAddress.getProvince() + "\ntownship" + tAddress.getTownship());

        String street = "";
        {
          street = tAddress.getCity();
          if (street == null || street.equals("")) {
            street = tAddress.getProvince();
          }
        }

        String building = "";
        {
          // Falls back from building to neighborhood to township, treating null and empty alike;
          // e.g. building "" and neighborhood null gives the township.
          building = tAddress.getBuilding();
          if (building == null || building.equals("")) {
            building = tAddress.getNeighborhood();
          }

          if (building == null || building.equals("")) {
            building = tAddress.getTownship();
          }
        }

        activity.hintText.setText(building);
      }
    }
  }
}
