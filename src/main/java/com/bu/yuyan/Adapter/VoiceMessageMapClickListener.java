/*
 * Opens the map screen for the message a row shows. On tap, it reads the holder's current
 * messageData and passes its location through GpsLocationManager.lookupOffset. It then sends the
 * resulting latitude and longitude, plus the author's gender, as extras to GaoDeMapActivity.
 * Reading the holder at tap time means a recycled row maps the message it shows now.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.location.Location;
import android.view.View;

import com.bu.yuyan.Activity.GaoDeMapActivity;
import com.bu.yuyan.DataModule.session.GpsLocationManager;

class VoiceMessageMapClickListener implements View.OnClickListener {

    final VoiceMessageListAdapter owner;
    final VoiceMessageViewHolder holder;

    VoiceMessageMapClickListener(VoiceMessageListAdapter owner,VoiceMessageViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, GaoDeMapActivity.class);

        Location location = GpsLocationManager.getInstance().lookupOffset(holder.messageData.getLocation());
        intent.putExtra("Latitude", location.getLatitude());
        intent.putExtra("Longitude", location.getLongitude());
        intent.putExtra("Sex", holder.messageData.getUser().getGender());
        owner.context.startActivity(intent);
    }

}//end VoiceMessageMapClickListener
