/*
 * Callback that receives a bitmap once it has finished loading.
 */
package com.bu.yuyan.Common;

import android.graphics.Bitmap;

public interface BitmapCallback {

	void onBitmapLoaded(Bitmap bitmap);

}
