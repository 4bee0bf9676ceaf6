/*
 * On click, copies the text shown in a chat row's contentText to the system clipboard and confirms
 * with a toast. The owning adapter supplies the context.
 */
package com.bu.yuyan.Adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.bu.yuyan.STCUtilities.CommonUtils;

class ChatCopyTextClickListener implements View.OnClickListener {

    final ChatHistoryAdapter owner;
    ChatCopyTextClickListener(ChatHistoryAdapter o, MessageViewHolder h){
        owner = o;
        holder = h;
    }

    final MessageViewHolder holder;

    @Override
    public void onClick(View view) {
        ClipboardManager cm = (ClipboardManager) owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label, and the text is read when the click happens, not when the
        // listener is built.
        ClipData clipData = ClipData.newPlainText(null, holder.contentText.getText());
        cm.setPrimaryClip(clipData);
        CommonUtils.showToast(owner.context, "文字已复制到剪切板");
    }
}
