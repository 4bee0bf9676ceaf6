/*
 * Dialog click handler that dismisses the clicked dialog, whatever button index it receives.
 */
package com.bu.yuyan.InputBar;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {
    final TSInputBar inputBar;

    DismissClickListener(TSInputBar tsinputbar) {
        inputBar = tsinputbar;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
