/*
 * Opens the map screen for the message's location when the header menu button is tapped. The
 * stored location first goes through the GPS manager's lookupOffset, and the adjusted latitude and
 * longitude plus the author's gender go to the activity as extras.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.location.Location;
import android.view.View;

import com.bu.yuyan.Activity.GaoDeMapActivity;
import com.bu.yuyan.DataModule.session.GpsLocationManager;

class MapClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    MapClickListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, GaoDeMapActivity.class);
        Location location = GpsLocationManager.getInstance().lookupOffset(adapter.message.getLocation());
        intent.putExtra("Latitude", location.getLatitude());
        intent.putExtra("Longitude", location.getLongitude());
        intent.putExtra("Sex", adapter.message.getUser().getGender());

        adapter.activity.startActivity(intent);
    }
}
