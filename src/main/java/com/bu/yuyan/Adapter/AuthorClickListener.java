/*
 * Opens the author's profile when a message row's avatar is tapped. The listener holds the adapter
 * and the message. On click, it puts the message's user into a Bundle under "userData" and starts
 * BaseUserInfoActivity from the adapter's context.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bu.yuyan.Activity.BaseUserInfoActivity;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;

class AuthorClickListener implements View.OnClickListener {

    final VoiceMessageListAdapter owner;
    final TSDBMessageData message;

    AuthorClickListener(VoiceMessageListAdapter owner,TSDBMessageData message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, BaseUserInfoActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("userData", message.getUser());
        intent.putExtras(extras);
        owner.context.startActivity(intent);
    }

}//end AuthorClickListener
