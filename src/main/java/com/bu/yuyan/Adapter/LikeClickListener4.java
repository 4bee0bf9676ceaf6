package com.bu.yuyan.Adapter;

import android.view.View;

/**
 * Despite its name, this opens the message detail through the holder.
 */
class LikeClickListener4 implements View.OnClickListener {

    final MessageListAdapter2 owner;
    final VoiceMessageViewHolder holder;

    LikeClickListener4(MessageListAdapter2 owner,VoiceMessageViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.openMessageDetail();
    }

}//end LikeClickListener4
