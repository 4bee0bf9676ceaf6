/*
 * Keeps the single text view of a plain-text row owned by a ChatHistoryAdapter.
 */
package com.bu.yuyan.Adapter;

import com.bu.yuyan.STCUtilities.TextViewPlus;

class TextViewHolder{
    final ChatHistoryAdapter owner;
    TextViewHolder(ChatHistoryAdapter o){
        owner = o;
    }
    TextViewPlus textView;
}
