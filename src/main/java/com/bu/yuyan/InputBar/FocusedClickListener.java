/*
 * Click handler that does nothing unless the text field is focused. When it is, it clears focus,
 * hides the keyboard and restores the layout, in that order.
 */
package com.bu.yuyan.InputBar;

import android.view.View;

class FocusedClickListener implements android.view.View.OnClickListener {
    final TSInputBar inputBar;

    FocusedClickListener(TSInputBar tsinputbar) {
        inputBar = tsinputbar;
    }

    public void onClick(View view) {
        if (inputBar.textFocused) {
            inputBar.clearTextFocus();
            inputBar.hideKeyboard();
            inputBar.restoreLayout();
        }
    }
}
