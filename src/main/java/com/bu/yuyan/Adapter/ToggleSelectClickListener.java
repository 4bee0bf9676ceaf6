/*
 * Flips a message row's selection in editing mode. The holder's playing flag records the choice
 * and spinnerIcon shows it. The adapter's selectedMessages gains or loses holder.message, and
 * getView reads that list back when the row is rebound.
 */
package com.bu.yuyan.Adapter;

import android.view.View;

class ToggleSelectClickListener implements View.OnClickListener {
    final MessageAdapter owner;
    final MessageProgressHandler holder;

    ToggleSelectClickListener(MessageAdapter o, MessageProgressHandler h){
        owner = o;
        holder = h;
    }
    @Override
    public void onClick(View view) {
        holder.playing = !holder.playing;
        if( holder.playing ){
            holder.spinnerIcon.setVisibility(View.VISIBLE);
            owner.selectedMessages.add(holder.message);
        }
        else {
            holder.spinnerIcon.setVisibility(View.INVISIBLE);
            if( owner.selectedMessages.contains(holder.message))
                owner.selectedMessages.remove(holder.message);

        }
    }
}
