/*
 * Click handler that flips the bar between record and text modes and sets barType to match. It
 * swaps which of the record button and the edit text is shown. It also changes the send button's
 * visibility and clickability and the switch button's icon.
 */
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
     * The send button is made INVISIBLE, not GONE, so it keeps its space in
     * record mode.
     */
    public void onClick(View view) {
        // A barType outside the two modes, such as null, leaves the bar unchanged.
        if (inputBar.barType == TSInputBarType.eRecord) {
            inputBar.sendButton.setVisibility(View.VISIBLE);
            inputBar.sendButton.setClickable(true);
            inputBar.switchButton.setBackgroundResource(R.drawable.input_type_record);
            inputBar.barType = TSInputBarType.eText;
            inputBar.recordButton.setVisibility(View.GONE);
            inputBar.editText.setVisibility(View.VISIBLE);
            inputBar.refreshTextInput();
            // This return stops the newly set eText from falling into the next branch and
            // switching straight back to record.
            return;
        }
        if (inputBar.barType == TSInputBarType.eText) {
            inputBar.sendButton.setVisibility(View.INVISIBLE);
            inputBar.sendButton.setClickable(false);
            inputBar.switchButton.setBackgroundResource(R.drawable.input_type_keyboard);
            inputBar.barType = TSInputBarType.eRecord;
            inputBar.recordButton.setVisibility(View.VISIBLE);
            // The keyboard is hidden after the field goes away.
            inputBar.editText.setVisibility(View.GONE);
            ((InputMethodManager) inputBar.activity
                    .getSystemService("input_method"))
                    .hideSoftInputFromWindow(inputBar.editText
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
