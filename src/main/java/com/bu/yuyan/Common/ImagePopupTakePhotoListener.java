package com.bu.yuyan.Common;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * "Take photo": the camera writes to the popup's Uri and answers with request code 1.
 */
class ImagePopupTakePhotoListener implements View.OnClickListener {

	final ImagePopupWindow popupWindow;

	ImagePopupTakePhotoListener(ImagePopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, popupWindow.imageUri);
		popupWindow.activity.startActivityForResult(intent, 1);
	}
}
