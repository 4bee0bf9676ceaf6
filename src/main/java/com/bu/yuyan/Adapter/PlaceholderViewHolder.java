/*
 * Holds the views of the placeholder row shown at position 1 when there are no comments. It is
 * never stored as a tag, so such rows are rebuilt on each bind.
 */
package com.bu.yuyan.Adapter;

import android.widget.ImageView;

import com.bu.yuyan.STCUtilities.TextViewPlus;

class PlaceholderViewHolder {
    PlaceholderViewHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }
    final CommentAdapter adapter;
    ImageView loadingIcon;
    ImageView imageView;
    TextViewPlus hintText;
    TextViewPlus subText;
}
