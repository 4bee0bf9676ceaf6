/*
 * Delegates a tap to the VoiceMessageViewHolder captured at construction, so the holder's
 * openMessageDetail decides what opens. The adapter reference is only stored here.
 */
package com.bu.yuyan.Adapter;

import android.view.View;

/**
 * Opens the message detail through the holder.
 */
class OpenVoiceMessageDetailClickListener implements View.OnClickListener {

    final VoiceMessageListAdapter owner;
    final VoiceMessageViewHolder holder;

    OpenVoiceMessageDetailClickListener(VoiceMessageListAdapter owner,VoiceMessageViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.openMessageDetail();
    }

}//end OpenVoiceMessageDetailClickListener
