/*
 * Click listener bound to the zoom-picture activity; its onClick takes the click and does nothing.
 */
package com.bu.yuyan.Activity;

import android.view.View;

class ZoomPictureClickListener implements View.OnClickListener {
    final BUZoomPictureActivity activity;

    ZoomPictureClickListener(BUZoomPictureActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
    }
}
