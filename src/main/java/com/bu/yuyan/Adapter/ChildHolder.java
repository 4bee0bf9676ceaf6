/*
 * Caches the views of one wall row, so ExpandableWallAdapter can reuse an inflated row through its
 * tag without looking the views up again.
 */
package com.bu.yuyan.Adapter;

import android.widget.ImageView;

import com.bu.yuyan.STCUtilities.TextViewPlus;

class ChildHolder {

    final ExpandableWallAdapter owner;
    ImageView cover;
    TextViewPlus title;
    TextViewPlus content;
    TextViewPlus likeCount;
    TextViewPlus commentCount;
    ImageView badge;

    ChildHolder(ExpandableWallAdapter owner) {
        this.owner = owner;
    }

}//end ChildHolder
