/*
 * Opens BaseUserInfoActivity when a message's avatar is tapped. The author from message.getUser()
 * is read at click time and passed under the same "userData" key that encounter rows use.
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bu.yuyan.Activity.BaseUserInfoActivity;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;

class OpenUserInfoFromMessageClickListener implements View.OnClickListener {
    final MessageAdapter owner;
    final TSDBMessageData message;

    OpenUserInfoFromMessageClickListener(MessageAdapter o, TSDBMessageData m){
        owner = o;
        message = m;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, BaseUserInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userData", message.getUser());
        intent.putExtras(bundle);
        owner.context.startActivity(intent);
    }
}
