/*
 * Opens the system image picker over external media from the popup's activity; the picked image
 * comes back to that activity's onActivityResult with request code 2.
 */
package com.bu.yuyan.Common;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * "Gallery": picks an image, answered with request code 2.
 */
class ImagePopupGalleryListener implements View.OnClickListener {

	final ImagePopupWindow popupWindow;

	ImagePopupGalleryListener(ImagePopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		popupWindow.activity.startActivityForResult(intent, 2);
	}
}
