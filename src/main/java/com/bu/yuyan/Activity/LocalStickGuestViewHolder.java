/*
 * Caches the views of one nearbyresultitem row, filled once by LocalStickGuestAdapter.getView and
 * stored as the row's tag so recycled rows skip findViewById lookups; the adapter also checks the
 * tag's class to recognise its own rows.
 */
package com.bu.yuyan.Activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.SexAndAgeView;
import com.bu.yuyan.Common.UserLevelView;
import com.bu.yuyan.STCUtilities.TextViewPlus;

/**
 * viewholder
 *
 */
class LocalStickGuestViewHolder {

    RelativeLayout layout;
    RoundedImageView avatarView;
    TextViewPlus nameView;
    TextViewPlus timeView;
    SexAndAgeView sexAgeView;
    TextViewPlus bottomTextView;
    TextViewPlus signView;
    ImageView backgroundImage;
    UserLevelView levelView;
    final TSLocalStickGuestActivity activity;

    LocalStickGuestViewHolder(TSLocalStickGuestActivity activity) {
        this.activity = activity;
    }
}
