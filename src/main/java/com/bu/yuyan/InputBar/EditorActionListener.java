/*
 * Handles editor actions from the bar's text field. It first refreshes the bar's text input state.
 * When the field has text, it sends that text for action id 4 or for a key event with key code 66.
 */
package com.bu.yuyan.InputBar;

import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final TSInputBar inputBar;

    EditorActionListener(TSInputBar tsinputbar) {
        inputBar = tsinputbar;
    }

    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        inputBar.refreshTextInput();
        Object obj = textview.getText();
        if (obj != null && !textview.getText().equals("")) {
            Log.i("---",
                    (new StringBuilder()).append("KeyEvent = ")
                            .append(keyevent != null ? String.valueOf(keyevent.getAction()) : "null").toString());
            if (i == 4 || keyevent != null
                    && keyevent.getKeyCode() == 66)
                inputBar.sendText();
        } else
            Log.i("---", "TextFieldListener is null");
        // Always returns true, so every editor action is consumed, including those that send
        // nothing.
        return true;
    }
}
