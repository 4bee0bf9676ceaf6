/*
 * Centres an AMap 2D view at zoom 16 on the offset-corrected place of the passed message. It then
 * scans the passed encounter list for an encounter whose message id matches and fills in that
 * encounter's time and note. When the list is null or has no match, the time and location views
 * keep their layout text. Lifecycle calls are forwarded to the map view, and the one button goes
 * back.
 */
package com.bu.yuyan.Activity;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.bu.yuyan.R;
import com.bu.yuyan.DataModule.Data.TSDBEncounterData;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.session.GpsLocationManager;

import java.util.ArrayList;

/**
 * Where an encounter happened: the map centred on the place of the tapped message ("Message"),
 * with the time and address of its encounter from the list ("Encounters").
 */
public class TSEncounterMapActivity extends BUBaseFragmentAcitvity implements View.OnClickListener {
	private MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_encounter_map);

		mapView = (MapView) findViewById(R.id.map_view);
		mapView.onCreate(savedInstanceState);
		findViewById(R.id.back_button).setOnClickListener(this);

		TSDBMessageData message = (TSDBMessageData) getIntent().getSerializableExtra("Message");
		ArrayList encounters = (ArrayList) getIntent().getSerializableExtra("Encounters");

		// Same offset correction as the encounter list and the wall map.
		Location place = GpsLocationManager.getInstance().lookupOffset(message.getLocation());
		AMap aMap = mapView.getMap();
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(place.getLatitude(), place.getLongitude())));
		aMap.moveCamera(CameraUpdateFactory.zoomTo(16));

		// A null list skips the loop, and only the first match is used.
		for (int i = 0; encounters != null && i < encounters.size(); i++) {
			TSDBEncounterData encounter = (TSDBEncounterData) encounters.get(i);
			// A note such as " Park\nGate " is shown as "Park Gate": it is trimmed and the line
			// break becomes a space.
			if (encounter.getEncounterMessage().getId() == message.getId()) {
				((TextView) findViewById(R.id.time_view)).setText(encounter.getEncounterTimeText());
				// The list stores a looked-up address as "title\nsubtitle".
				if (encounter.getNote() != null) {
					((TextView) findViewById(R.id.location_view)).setText(encounter.getNote().trim().replace("\n", " "));
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Any click goes back, since only the back button has this listener.
		onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}
}
