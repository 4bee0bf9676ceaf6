package com.bu.yuyan.Adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.bu.yuyan.STCUtilities.CommonUtils;

/**
 * Copies the holder's myContentText (the own message), not its content text, to the clipboard on
 * click, then shows the same toast as the content copy.
 */
class CopyCommentClickListener implements View.OnClickListener {

    final ChatHistoryAdapter owner;
    CopyCommentClickListener(ChatHistoryAdapter o, MessageViewHolder h){
        owner = o;
        holder = h;
    }

    final MessageViewHolder holder;

    @Override
    public void onClick(View view) {
        ClipboardManager cm = (ClipboardManager) owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, holder.myContentText.getText());
        cm.setPrimaryClip(clipData);
        CommonUtils.showToast(owner.context, "文字已复制到剪切板");
    }
}
