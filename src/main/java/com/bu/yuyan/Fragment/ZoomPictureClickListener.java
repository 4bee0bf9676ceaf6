/*
 * A click listener for ZoomPictureFragment whose onClick is empty, so taps on its view do nothing.
 */
package com.bu.yuyan.Fragment;

import android.view.View;

class ZoomPictureClickListener implements View.OnClickListener{
	final ZoomPictureFragment zoomPictureFragment;
	
	ZoomPictureClickListener(ZoomPictureFragment f){
		zoomPictureFragment=f;
	}
	
	@Override
	public void onClick(View v) {
	}
	
}
