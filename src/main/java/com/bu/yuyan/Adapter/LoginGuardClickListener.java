/*
 * Handles a tap on a message's content area. When no user is logged in, it likes nothing and
 * instead sends a "Need_Login" broadcast through the application instance. When a user is logged
 * in, the tap calls likeMessage on the row's holder.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.view.View;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.DataModule.session.UserManager;

class LoginGuardClickListener implements View.OnClickListener {

    final VoiceMessageListAdapter owner;
    final VoiceMessageViewHolder holder;

    LoginGuardClickListener(VoiceMessageListAdapter owner,VoiceMessageViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!UserManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent("Need_Login");
            MyApplication.getInstance().sendBroadcast(intent);
            return;
        }

        holder.likeMessage();
    }

}//end LoginGuardClickListener
