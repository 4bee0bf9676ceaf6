/*
 * Opens the message detail screen for the row it was built for. VoiceMessageListAdapter attaches
 * one to the whole row on each bind. On tap, the message is passed as a Serializable extra under
 * "messageData" to MessageDetailActivity, started from the adapter's context.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bu.yuyan.Activity.MessageDetailActivity;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;

class MessageDetailClickListener implements View.OnClickListener {

    final VoiceMessageListAdapter owner;
    final TSDBMessageData message;

    MessageDetailClickListener(VoiceMessageListAdapter owner,TSDBMessageData message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, MessageDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("messageData", message);
        intent.putExtras(extras);
        owner.context.startActivity(intent);
    }

}//end MessageDetailClickListener
