/*
 * Holds the views of one chat row: two avatar images, the received and own message texts, and two
 * audio bubbles. The copy listeners read the text views.
 */
package com.bu.yuyan.Adapter;

import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.TSAudioBubble;
import com.bu.yuyan.STCUtilities.TextViewPlus;

class MessageViewHolder{
    final ChatHistoryAdapter owner;
    MessageViewHolder(ChatHistoryAdapter o){
        owner = o;
    }
    RoundedImageView avatar;
    RoundedImageView coverImage;
    TextViewPlus myContentText;
    TextViewPlus contentText;
    TSAudioBubble audioBubble;
    TSAudioBubble audioBubbleReply;
}
