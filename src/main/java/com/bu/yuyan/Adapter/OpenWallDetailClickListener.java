/*
 * Opens TSWallDetailActivity for the wall a message belongs to when its tag is tapped. Only the
 * wall id is passed, as the "WallId" extra.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.view.View;

import com.bu.yuyan.Activity.TSWallDetailActivity;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;

class OpenWallDetailClickListener implements View.OnClickListener {
    final MessageAdapter owner;
    final TSDBMessageData message;

    OpenWallDetailClickListener(MessageAdapter o, TSDBMessageData m){
        owner = o;
        message = m;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, TSWallDetailActivity.class);
        intent.putExtra("WallId", message.getWallId());
        owner.context.startActivity(intent);
    }
}
