/*
 * Holds the views of the header row that describes the message itself. CommentAdapter keeps the
 * latest one in headerHolder, and the play, like, handler and geocode callbacks write into these
 * views after binding, so they act on the header bound most recently.
 */
package com.bu.yuyan.Adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.UserLevelView;
import com.bu.yuyan.STCUtilities.TextViewPlus;

class HeaderViewHolder {
    HeaderViewHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }
    final CommentAdapter adapter;
    RoundedImageView avatar;
    ImageView playButton;
    UserLevelView levelView;
    RoundedImageView coverImage;
    TextViewPlus nicknameText;
    TextViewPlus timeText;
    TextViewPlus addressText;
    TextViewPlus tagText;
    TextViewPlus browseCountText;
    TextViewPlus commentCountText;
    TextViewPlus contentText;
    ImageView likeButton;
    ImageView vipIcon;
    TextViewPlus likeCountText;
    ImageView menuButton;
    RelativeLayout locationRow;
}
