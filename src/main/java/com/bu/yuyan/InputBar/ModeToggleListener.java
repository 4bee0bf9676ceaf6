package com.bu.yuyan.InputBar;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import com.bu.yuyan.R;

class ModeToggleListener implements android.view.View.OnClickListener {
    final TSInputBar inputBar;

    ModeToggleListener(TSInputBar tsinputbar) {
        inputBar = tsinputbar;
    }

    /**
     * Visibility 0 is VISIBLE, 4 INVISIBLE and 8 GONE, so the send button keeps its space in
     * record mode.
     */
    public void onClick(View view) {
        if (inputBar.barType == TSInputBarType.eRecord) {
            inputBar.sendButton.setVisibility(0);
            inputBar.sendButton.setClickable(true);
            inputBar.switchButton.setBackgroundResource(R.drawable.input_type_record);
            inputBar.barType = TSInputBarType.eText;
            inputBar.recordButton.setVisibility(8);
            inputBar.editText.setVisibility(0);
            inputBar.refreshTextInput();
            return;
        }
        // Because the first branch returns, at most one mode switch happens per tap.
        if (inputBar.barType == TSInputBarType.eText) {
            inputBar.sendButton.setVisibility(4);
            inputBar.sendButton.setClickable(false);
            inputBar.switchButton.setBackgroundResource(R.drawable.input_type_keyboard);
            inputBar.barType = TSInputBarType.eRecord;
            inputBar.recordButton.setVisibility(0);
            // The keyboard is hidden after the field goes away; flag 2 is HIDE_NOT_ALWAYS.
            inputBar.editText.setVisibility(8);
            ((InputMethodManager) inputBar.activity
                    .getSystemService("input_method"))
                    .hideSoftInputFromWindow(inputBar.editText
                            .getWindowToken(), 2);
        }
    }
}
