/*
 * Launches MessageDetailActivity from the owner adapter's context for the message fixed at
 * construction. Because the message field is final, a view that is rebound to another message
 * needs a new listener to open that message instead.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bu.yuyan.Activity.MessageDetailActivity;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;

/**
 * Opens MessageDetailActivity with the whole message serialized under "messageData", the same
 * extras a row tap sends.
 */
class OpenMessageFromImageClickListener implements View.OnClickListener {
    final MessageAdapter owner;
    final TSDBMessageData message;

    OpenMessageFromImageClickListener(MessageAdapter o, TSDBMessageData m){
        owner = o;
        message = m;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, MessageDetailActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable requires TSDBMessageData to stay Serializable.
        bundle.putSerializable("messageData", message);
        intent.putExtras(bundle);
        owner.context.startActivity(intent);
    }
}
