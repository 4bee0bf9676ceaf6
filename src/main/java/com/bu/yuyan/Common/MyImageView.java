/*
 * Image view that lets the user drag its content and, through a ScaleGestureDetector, scale it.
 * onTouchEvent hands every event to the detector first, then adds to translateX/translateY from
 * either the single tracked pointer or, during a scale gesture, the movement of the focal point,
 * and calls invalidate. onDraw applies that translation and scaleFactor to the canvas before the
 * normal ImageView drawing. The drag state (last touch, last focus, active pointer id) carries
 * over between events, so the focus is seeded on ACTION_POINTER_DOWN before any gesture moves
 * arrive.
 */
package com.bu.yuyan.Common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class MyImageView extends ImageView{

	private ScaleGestureDetector scaleDetector;

	private float lastTouchX;
	private float lastTouchY;
	private float lastFocusX;
	private float lastFocusY;

	private float translateX;
	private float translateY;

	/**
	 * Id of the pointer whose movement drives dragging; it is INVALID_POINTER_ID whenever no
	 * finger is being tracked.
	 */
	private int activePointerId = MotionEvent.INVALID_POINTER_ID;

	/**
	 * Zoom multiplier used in onDraw; it starts at 1, so content is drawn unscaled until the value
	 * changes.
	 */
	float scaleFactor = 1.f;

	public MyImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		scaleDetector = new ScaleGestureDetector(getContext(),
				new ScaleListener(this));
	}

	public MyImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Let the ScaleGestureDetector inspect all events.
		scaleDetector.onTouchEvent(ev);
		float x;
		float y;
		// Masking with ACTION_MASK strips the pointer-index bits, so multi-touch actions such as
		// ACTION_POINTER_UP match their constants.
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			if (!scaleDetector.isInProgress()) {
				x = ev.getX();
				y = ev.getY();
				lastTouchX = x;
				lastTouchY = y;
				activePointerId = ev.getPointerId(0);
			}
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			if (!scaleDetector.isInProgress()) {
				// The index is looked up by id on every move because pointer indices can shift as
				// fingers are added or lifted.
				final int pointerIndex = ev.findPointerIndex(activePointerId);
				x = ev.getX(pointerIndex);
				y = ev.getY(pointerIndex);

				// Calculate the distance moved
				final float dx = x - lastTouchX;
				final float dy = y - lastTouchY;

				// Move the object
				translateX += dx;
				translateY += dy;

				// Invalidate to request a redraw
				invalidate();

				// Remember this touch position for the next move event
				lastTouchX = x;
				lastTouchY = y;
			} else {
				// While a scale gesture runs, panning follows the focal point instead; a focus
				// moving from (100,100) to (110,95) shifts the content by (10,-5).
				x = scaleDetector.getFocusX();
				y = scaleDetector.getFocusY();

				// Calculate the distance for translation
				final float dx = x - lastFocusX;
				final float dy = y - lastFocusY;

				translateX += dx;
				translateY += dy;
				invalidate();

				lastFocusX = x;
				lastFocusY = y;
				Log.i("tag", "2222222222222222");
			}

			break;
		}

		case MotionEvent.ACTION_UP: {
			activePointerId = MotionEvent.INVALID_POINTER_ID;
			break;
		}

		case MotionEvent.ACTION_CANCEL: {
			activePointerId = MotionEvent.INVALID_POINTER_ID;
			break;
		}

		case MotionEvent.ACTION_POINTER_UP: {
			// Pulls the index of the lifted pointer out of the action bits.
			final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) 
					>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

			final int pointerId = ev.getPointerId(pointerIndex);
			if (pointerId == activePointerId) {
				// This was our active pointer going up. Choose a new
				// active pointer and adjust accordingly.
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				lastTouchX = ev.getX(newPointerIndex);
				lastTouchY = ev.getY(newPointerIndex);
				activePointerId = ev.getPointerId(newPointerIndex);
			} else {
				// Another pointer went up; keep following the active one.
				final int tempPointerIndex = ev.findPointerIndex(activePointerId);
				lastTouchX = ev.getX(tempPointerIndex);
				lastTouchY = ev.getY(tempPointerIndex);
			}
			break;
		}

		case MotionEvent.ACTION_POINTER_DOWN:{
			{
				// The focus is the average of all pointer positions: fingers at (0,0) and
				// (200,100) give (100,50).
				float temp_x = 0;
				float temp_y = 0;
				final int count = ev.getPointerCount();
				for (int i = 0; i < count; i++) {
					temp_x += ev.getX(i);
					temp_y += ev.getY(i);
				}

				// The focus is recorded from the pointers themselves, since the detector may not
				// have started scaling on this event.
				lastFocusX = temp_x / count;
				lastFocusY = temp_y / count;
			}
			break;
		}
		}

		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// save/restore keeps the translate and scale from affecting anything drawn on the canvas
		// after this view.
		canvas.save();
		canvas.translate(translateX, translateY);

		if(scaleDetector.isInProgress()) {
			canvas.scale(scaleFactor, scaleFactor, 
					scaleDetector.getFocusX(), scaleDetector.getFocusY());
		}
		else {
			// Outside a gesture the pivot is half the last recorded focus, so a focus of (100,50)
			// scales around (50,25).
			canvas.scale(scaleFactor, scaleFactor, 
					lastFocusX / 2, lastFocusY / 2);
		}

		super.onDraw(canvas);

		canvas.restore();
	}

}
