/*
 * An ImageView that the user drags with one finger and pinch-zooms with two, by laying out its own
 * frame. touchMode tracks the gesture: a down starts a drag, a second pointer more than 10 px away
 * starts a zoom, and lifting any finger ends the gesture. On release the view is snapped against
 * the limit area and limitWidth, and a 500 ms translate animation eases it in from its old spot.
 * setLayoutParams records the original size that zoom clamps against. A limit area must be set
 * before the first release, because release reads it.
 */
package com.bu.yuyan.Common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.bu.yuyan.STCUtilities.CommonUtils;

public class TouchView extends ImageView
{
	private final static int TOUCHMODE_NORMAL = 0;
	private final static int TOUCHMODE_TOUCH = 1;
	private final static int TOUCHMODE_ZOOM = 2;

	/**
	 * ACTION_MOVE acts only in the touch (drag) and zoom (pinch) modes; the normal mode ignores
	 * moves.
	 */
	private int touchMode = TOUCHMODE_NORMAL;
	// 记录最后一次点击的位置
	private int lastRawX;
	private int lastRawY;

	/**
	 * The size from the last setLayoutParams call. It is the 1x reference for minScale and
	 * maxScale, and it stays 0 if setLayoutParams is never called.
	 */
	private int originWidth;
	private int originHeight;

	/**
	 * downX is the finger's x inside the view at touch down. downOffsetY is the raw y minus the
	 * view's top. A drag subtracts these from raw positions, so the grab point stays under the
	 * finger.
	 */
	private int downX;
	private int downOffsetY;
	private Rect limitArea;

	// 图片缩放一次的比率
	private float scaleStep = 0.04f;

	// 最大的缩放比率
	private float maxScale = 3;
	private float minScale = 1;

	/**
	 * pinchStartDistance is the baseline that the current two-finger distance is compared against.
	 * It is reset after every applied zoom step.
	 */
	private float pinchDistance;
	private float pinchStartDistance;

	/**
	 * limitWidth bounds a view that is no wider than it to the range 0 to limitWidth on release.
	 */
	private int limitWidth;
	private int limitHeight;

	private TranslateAnimation panAnimation;

	/**
	 * 获取限制区域
	 */
	public Rect getM_pLimitArea() {
		return limitArea;
	}

	/**
	 * 设置限制区域
	 */
	public void setM_pLimitArea(Rect limitArea) {
		this.limitArea = limitArea;
	}

	public TouchView(Context context)
	{
		super(context);
	}

	public TouchView(Context context, int maxwidth, int maxheight)
	{
		super(context);
		setPadding(0, 0, 0, 0);
		limitWidth = maxwidth;
		limitHeight = maxheight;
	}

	public TouchView(Context context, AttributeSet attr)
	{
		super(context, attr);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params)
	{
		super.setLayoutParams(params);
		originWidth = params.width;
		originHeight = params.height;
	}

	// 得到两个点的距离
	private float getSpacing(MotionEvent event)
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		// Masking strips the pointer index, so the pointer down and up cases match whichever
		// finger moves.
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:
			touchMode = TOUCHMODE_TOUCH;

			lastRawX = (int) event.getRawX();
			lastRawY = (int) event.getRawY();

			// 按下的时候距离上左边的距离
			downX = (int) event.getX();
			downOffsetY = lastRawY - getTop();
			Log.e("-----", "onTouchEvent stop x =" + lastRawX);
			Log.e("-----", "onTouchEvent stop y =" + lastRawY);
			Log.e("-----", "onTouchEvent start x =" + downX);
			Log.e("-----", "onTouchEvent start y =" + downOffsetY);
			if (event.getPointerCount() == 2) {
				pinchStartDistance = getSpacing(event);
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (touchMode == TOUCHMODE_TOUCH) {
				// Moves the view to where the previously recorded raw point puts it and then
				// records the current point, so the view trails the finger by one event. A step
				// that would shift it 88 px or more horizontally, or 85 px or more vertically, is
				// skipped without recording. For example, lastRawX 300 with downX 40 gives left
				// 260; if getLeft() is 150, the difference of 110 skips the step.
				if (Math.abs(lastRawX - downX - getLeft()) >= 88
						|| Math.abs(lastRawY - downOffsetY - getTop()) >= 85) {
					break;
				}

				int left = lastRawX - downX;
				int top = lastRawY - downOffsetY;
				int right = lastRawX + getWidth() - downX;
				int bottom = lastRawY - downOffsetY + getHeight();
				layoutAt(left, top, right, bottom);
				lastRawX = (int) event.getRawX();
				lastRawY = (int) event.getRawY();
			}
			else if (touchMode == TOUCHMODE_ZOOM) {

				// Finger spacings of 10 px or less are ignored, as are changes of 5 px or less
				// since the last applied step. An applied step then becomes the new baseline. For
				// example, going from 200 to 210 gives +10, which enlarges the view; the next
				// comparison starts from 210.
				if (getSpacing(event) <= 10f)
					break;

				pinchDistance = getSpacing(event);
				float temp = pinchDistance - pinchStartDistance;
				Log.e("-----", "ZoomZoomZoom0+" + pinchStartDistance);
				Log.e("-----", "ZoomZoomZoom1+" + temp);
				Log.e("-----", "ZoomZoomZoom2+" + pinchDistance);
				if (temp == 0 || Math.abs(temp) <= 5) {
					break;
				}
				if (temp > 0) {
					scaleView(scaleStep, 3);
				}
				else {
					scaleView(scaleStep, 4);
				}
				pinchStartDistance = pinchDistance;
			}
			break;

		case MotionEvent.ACTION_UP:
			Log.e("----",
					"getTop=" + this.getY() + "getHeight=" + getHeight()
							+ "this.m_pLimitArea.bottom="
							+ this.limitArea.bottom);
			int offsetX = 0;
			int offsetY = 0;
			int oldLeft = 0;
			int oldTop = 0;
			// If the view's bottom is above limitArea.bottom, the view moves down so its bottom
			// meets that edge. If its top is at or below limitArea.top, it moves up to that edge.
			// The horizontal checks below do the same with right and left. Each offset is the old
			// position minus the new one, and a later adjustment's offset replaces an earlier one.
			if (this.getY() + getHeight() < this.limitArea.bottom) {
				Log.e("----", "11111getTop=" + this.getY() + "getHeight="
						+ getHeight());
				oldTop = getTop();
				layout(getLeft(), this.limitArea.bottom - getHeight(),
						getRight(), this.limitArea.bottom);
				offsetY = oldTop - getTop();
			}
			if (this.getY() >= this.limitArea.top) {
				Log.e("----", "22222getTop=" + this.getY() + "getHeight="
						+ getHeight());
				oldTop = getTop();
				layout(getLeft(), limitArea.top, getRight(),
						this.limitArea.top + getHeight());
				offsetY = oldTop - getTop();
			}
			Log.e("----",
					"getTop=" + this.getY() + "getHeight=" + getHeight()
							+ "this.m_pLimitArea.bottom="
							+ this.limitArea.bottom);
			if (this.getX() + getWidth() < this.limitArea.right) {
				Log.e("----", "11111getTop=" + this.getY() + "getHeight="
						+ getHeight());
				oldLeft = getLeft();
				layout(this.limitArea.right - getWidth(), getTop(),
						this.limitArea.right, getBottom());
				offsetX = oldLeft - getLeft();
			}
			if (this.getX() >= this.limitArea.left) {
				Log.e("----", "22222getTop=" + this.getY() + "getHeight="
						+ getHeight());
				oldLeft = getLeft();
				layout(this.limitArea.left, getTop(), this.limitArea.left
						+ getWidth(), getBottom());
				offsetX = oldLeft - getLeft();
			}

			// 当实际宽度小于限制宽度
			if (getWidth() <= limitWidth) {
				// 触碰左边缘
				if (getLeft() < 0) {
					offsetX = getLeft();
					layout(0, getTop(), 0 + getWidth(), getBottom());
					// 触碰右边缘
				}
				else if (getRight() > limitWidth) {
					offsetX = getWidth() - limitWidth + getLeft();
					layout(limitWidth - getWidth(), getTop(), limitWidth,
							getBottom());
				}
			}

			if (offsetX != 0 || offsetY != 0) {
				// The layout has already moved the view. The animation starts displaced by the
				// old-minus-new offset and slides to zero, so the view appears to glide from where
				// it was released.
				panAnimation = new TranslateAnimation(offsetX, 0, offsetY, 0);
				panAnimation.setDuration(500);
				startAnimation(panAnimation);
			}
			touchMode = TOUCHMODE_NORMAL;
			break;

		// Lifting either finger of a pinch returns to normal mode. The remaining finger cannot
		// drag until a new ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = TOUCHMODE_NORMAL;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			if (getSpacing(event) > 10f) {
				touchMode = TOUCHMODE_ZOOM;
				pinchStartDistance = getSpacing(event);
			}
			break;
		default:
			break;
		}
		// The event is always consumed, so later moves and the release keep arriving here.
		return true;
	}

	/**
	 * 修改view的大小
	 * 
	 * @param temp
	 * @param status
	 *            3为放大4为缩小
	 */
	private void scaleView(float temp, int status)
	{
		// The screen size comes from the stored ints "width" and "height", with a default of 0. It
		// is used only to center the view when a clamp applies.
		int screenWidth = CommonUtils.getInt("width", 0);
		int screenHeight = CommonUtils.getInt("height", 0);
		if (status == 3) {
			// Each edge moves outward by temp times the current size, so the width grows by 2 ×
			// temp. For example, width 500 with temp 0.04 gives 20 px per side, 540 in total.
			int l = getLeft() - (int) (getWidth() * temp);
			int t = getTop() - (int) (getHeight() * temp);
			int r = getRight() + (int) (getWidth() * temp);
			int b = getBottom() + (int) (getHeight() * temp);
			Log.e("----", "getLeft=" + getLeft() + "  (temp * this.getWidth()"
					+ getWidth() * temp + "this.getWidth()=" + getWidth());
			Log.e("----", "l=" + l + " r=" + r);
			// When the new width would reach maxScale times the original, it is fixed at exactly
			// that and centered on the screen width. For example, an original of 300 on a 720
			// screen becomes 900 wide at left −90.
			if (r - l >= originWidth * maxScale) {
				l = (int) ((screenWidth - originWidth * maxScale) / 2);
				r = (int) (l + originWidth * maxScale);
				Log.e("----", "r - l >= m_nOriginWidth * m_fMaxScale"
						+ originWidth);
			}
			if (b - t >= originHeight * maxScale) {
				t = (int) ((screenHeight - originHeight * maxScale) / 2);
				b = (int) (t + originHeight * maxScale);

			}
			setFrame(l, t, r, b);

		}
		else if (status == 4) {
			int l = getLeft() + (int) (getWidth() * temp);
			int t = getTop() + (int) (getHeight() * temp);
			int r = getRight() - (int) (getWidth() * temp);
			int b = getBottom() - (int) (getHeight() * temp);
			Log.e("----", "l=" + l + " r=" + r);
			// Shrinking mirrors enlarging and clamps at minScale times the original, centered on
			// the screen, so the width does not fall below the original size.
			if ((r - l) <= (int) (originWidth * minScale)) {
				l = (int) ((screenWidth - originWidth * minScale) / 2);
				r = (int) (l + originWidth * minScale);
			}
			if ((b - t) <= (int) (originHeight * minScale)) {
				t = (int) ((screenHeight - originHeight * minScale) / 2);
				b = (int) (t + originHeight * minScale);
			}
			setFrame(l, t, r, b);

		}

	}

	private void layoutAt(int left, int top, int right, int bottom)
	{
		layout(left, top, right, bottom);
	}
}
