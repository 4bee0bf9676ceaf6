/*
 * Adds the encounter count text and voice icon that encounter rows show beyond the base holder.
 */
package com.bu.yuyan.Adapter;

import android.widget.ImageView;

import com.bu.yuyan.STCUtilities.TextViewPlus;

class EncounterUserViewHolder extends BaseEncounterViewHolder{
    EncounterUserViewHolder(EncounterAdapter o){
        super(o);
    }

    TextViewPlus countText;
    ImageView voiceIcon;
}
