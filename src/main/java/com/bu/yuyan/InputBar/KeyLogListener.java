/*
 * Key listener that only logs the key code of each key event.
 */
package com.bu.yuyan.InputBar;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

class KeyLogListener implements android.view.View.OnKeyListener {
    final TSInputBar inputBar;

    KeyLogListener(TSInputBar tsinputbar) {
        inputBar = tsinputbar;
    }

    public boolean onKey(View view, int i, KeyEvent keyevent) {
        Log.i("-----", (new StringBuilder()).append("onKey->").append(i)
                .toString());
        // Returning false leaves the key unconsumed, so the view still handles it in its normal
        // way.
        return false;
    }
}
