/*
 * Each pinch step multiplies the image view's scaleFactor by the detector's factor, clamps the
 * result to 0.5 to 5, and redraws. Returning true consumes the step, so the next factor is
 * measured from this point.
 */
package com.bu.yuyan.Common;

import android.view.ScaleGestureDetector;

/**
 * Pinch zoom of MyImageView: multiplies its scale factor and redraws.
 */
class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

	final MyImageView imageView;

	ScaleListener(MyImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		imageView.scaleFactor = Math.max(0.5f, Math.min(imageView.scaleFactor * detector.getScaleFactor(), 5.0f));
		imageView.invalidate();
		return true;
	}
}
