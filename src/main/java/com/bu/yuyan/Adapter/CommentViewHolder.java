/*
 * Caches the views of one comment row so getView can rebind recycled rows without calling
 * findViewById again. It is stored as the row's tag and told apart from other holders by its
 * class.
 */
package com.bu.yuyan.Adapter;

import android.widget.ImageView;

import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.TSAudioBubble;
import com.bu.yuyan.STCUtilities.TextViewPlus;

class CommentViewHolder {

    CommentViewHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }
    final CommentAdapter adapter;
    RoundedImageView avatar;
    TextViewPlus nicknameText;
    TextViewPlus replyText;
    TextViewPlus contentText;
    ImageView actionButton;
    TSAudioBubble audioBubble;
}
