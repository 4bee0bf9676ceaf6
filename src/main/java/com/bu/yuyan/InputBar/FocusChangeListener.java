/*
 * Reacts to focus changes on the text field. When focus arrives and the user is not logged in, it
 * broadcasts a Need_Login intent and clears the focus. Otherwise it marks the bar as focused and
 * shows the cursor and the focus mask. Losing focus undoes those three changes.
 */
package com.bu.yuyan.InputBar;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bu.yuyan.DataModule.session.UserManager;

class FocusChangeListener implements android.view.View.OnFocusChangeListener {
    final TSInputBar inputBar;

    FocusChangeListener(TSInputBar tsinputbar) {
        inputBar = tsinputbar;
    }

    public void onFocusChange(View view, boolean flag) {
        if (flag) {
            if (!UserManager.getInstance().isLoggedIn()) {
                android.content.Intent intent = new Intent("Need_Login");
                inputBar.context.sendBroadcast(intent);
                inputBar.clearTextFocus();
                // Returning here skips the focused-state setup below.
                return;
            }
            inputBar.textFocused = true;
            inputBar.editText.setCursorVisible(true);
            inputBar.focusMask.setVisibility(View.VISIBLE);
            Log.i("---", "Focus on ");
        }
        if (!flag) {
            inputBar.textFocused = false;
            inputBar.editText.setCursorVisible(false);
            inputBar.focusMask.setVisibility(View.GONE);
            Log.i("---", "Focus out ");
        }
    }
}
