package com.bu.yuyan.InputBar;

import android.view.View;

/**
 * Sends the current text on click, the same call the editor action listener makes.
 */
class SendClickListener implements android.view.View.OnClickListener {
    final TSInputBar inputBar;

    SendClickListener(TSInputBar tsinputbar) {
        inputBar = tsinputbar;
    }

    public void onClick(View view) {
        inputBar.sendText();
    }
}
