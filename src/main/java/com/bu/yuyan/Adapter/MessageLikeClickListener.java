/*
 * Handles a tap on a message's like icon. A signed-out user triggers a "Need_Login" broadcast. A
 * signed-in tap on a message not yet liked posts the like through the row's task.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.view.View;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.R;

class MessageLikeClickListener implements View.OnClickListener {
    final MessageAdapter owner;
    final TSDBMessageData message;
    final MessageProgressHandler holder;

    MessageLikeClickListener(MessageAdapter o, TSDBMessageData m, MessageProgressHandler h){
        owner = o;
        message = m;
        holder = h;
    }
    @Override
    public void onClick(View view) {
        if( !UserManager.getInstance().isLoggedIn()){
            Intent intent = new Intent("Need_Login");
            MyApplication.getInstance().sendBroadcast(intent);
        }
        else if ( message.getIndex() != 1) {
            holder.playbackTask.postLike();
            holder.likeIcon.setBackgroundResource(R.drawable.wall_icon_like_clicked);
            message.setFavCount(message.getFavCount() + 1);
            holder.likeCountText.setText(((Integer) message.getFavCount()).toString());
        }
    }
}
