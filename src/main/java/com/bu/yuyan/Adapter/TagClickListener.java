/*
 * Opens the wall a message belongs to when the message's tag text is tapped. Unlike the wall list,
 * it passes only the message's wall id, under "WallId". TSWallDetailActivity is started from the
 * adapter's context.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.view.View;

import com.bu.yuyan.Activity.TSWallDetailActivity;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;

class TagClickListener implements View.OnClickListener {

    final VoiceMessageListAdapter owner;
    final TSDBMessageData message;

    TagClickListener(VoiceMessageListAdapter owner,TSDBMessageData message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, TSWallDetailActivity.class);
        intent.putExtra("WallId", message.getWallId());
        owner.context.startActivity(intent);
    }

}//end TagClickListener
