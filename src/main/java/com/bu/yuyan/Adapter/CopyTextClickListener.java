/*
 * Copies the text currently shown in a comment row's reply line to the system clipboard and
 * confirms with a toast.
 */
package com.bu.yuyan.Adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.bu.yuyan.STCUtilities.CommonUtils;

class CopyTextClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    CopyTextClickListener(CommentAdapter adapter, CommentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    final CommentViewHolder holder;

    @Override
    public void onClick(View view) {
        ClipboardManager clipboard = (ClipboardManager) adapter.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the holder at tap time, not at bind time, so a recycled row copies its current
        // text; the clip label is null.
        ClipData clip = ClipData.newPlainText(null, holder.replyText.getText());
        clipboard.setPrimaryClip(clip);
        CommonUtils.showToast(adapter.activity, "文字已复制到剪切板");
    }
}
