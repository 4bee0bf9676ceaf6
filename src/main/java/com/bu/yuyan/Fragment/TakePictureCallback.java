/*
 * Passes the picture bytes the camera delivers straight to the fragment's processPicture, ignoring
 * the camera argument.
 */
package com.bu.yuyan.Fragment;

import android.hardware.Camera;

class TakePictureCallback implements Camera.PictureCallback {
	final TakePictureFragment takePictureFragment;

	TakePictureCallback(TakePictureFragment f){
		takePictureFragment=f;
	}
    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {
        takePictureFragment.processPicture(bytes);
    }
}
