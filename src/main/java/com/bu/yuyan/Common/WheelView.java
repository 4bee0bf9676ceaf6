/*
 * A vertical picker that draws five rows of adapter items around the current one, fading them with
 * distance from the centre, with an optional label beside them. doScroll adds a pixel delta to
 * scrollingOffset and moves currentItem one row for each full item height. justify animates
 * whatever offset is left to the nearest row with the Scroller and queues message 1 on
 * animationHandler. The gesture listener and the scroll handler both receive this view and reach
 * its package fields.
 */
package com.bu.yuyan.Common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.bu.yuyan.Adapter.WheelAdapter;
import com.bu.yuyan.STCUtilities.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字滚轮：显示适配器的条目，可循环滚动、快速滑动，停下时对齐到最近的条目
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;
	/**
	 * Offsets within 1 px count as aligned; the same 1 px is added to the one-row jump in justify.
	 */
	private static final int MIN_DELTA_FOR_SCROLLING = 1;

	/** 字体大小（像素） */
	public int textSize = 24;

	WheelAdapter adapter;
	int currentItem;
	boolean isCyclic;
	boolean isScrollingPerformed;
	int scrollingOffset;
	int lastScrollY;
	Scroller scroller;
	Handler animationHandler = new WheelViewScrollHandler(this);

	private String label;
	private GestureDetector gestureDetector;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new WheelViewGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// 条目变少时（如二月），当前条目落到最后一项
		if (currentItem >= adapter.getItemsCount()) {
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
		}
		// The view is re-measured because its width depends on the adapter's maximum length.
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Out-of-range indexes are ignored unless the wheel is cyclic, in which case they wrap: with
	 * 12 items, -1 becomes 11 and 13 becomes 1. Listeners fire only on a real change and receive
	 * the old and new index.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			index = (index % count + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * The row height is one fifth of the view height. Before layout the height is 0, so twice the
	 * text size is used instead, 48 px by default.
	 */
	int getItemHeight() {
		int height = getHeight() / VISIBLE_ITEMS;
		return height > 0 ? height : textSize * 2;
	}

	void clearMessages() {
		animationHandler.removeMessages(0);
		animationHandler.removeMessages(1);
	}

	/**
	 * Both queued message kinds are cleared first, so only this message is left pending.
	 */
	void setNextMessage(int message) {
		clearMessages();
		animationHandler.sendEmptyMessage(message);
	}

	void startScrolling() {
		isScrollingPerformed = true;
	}

	void finishScrolling() {
		isScrollingPerformed = false;
		invalidate();
	}

	/** 按手指移动的距离滚动，满一个条目高度就换到相邻条目 */
	void doScroll(int delta) {
		// A positive offset (dragging down) moves to earlier items. With item height 40 and offset
		// 95, steps is 2, so currentItem 5 becomes 3 and the offset left over is 15.
		scrollingOffset += delta;
		int count = adapter.getItemsCount();
		int steps = scrollingOffset / getItemHeight();
		int pos = currentItem - steps;
		if (isCyclic && count > 0) {
			pos = (pos % count + count) % count;
		} else if (pos < 0) {
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = currentItem - count + 1;
			pos = count - 1;
		}
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		} else {
			invalidate();
		}
		scrollingOffset = offset - steps * getItemHeight();
	}

	/** 滚动停止后对齐到最近的条目 */
	void justify() {
		if (adapter == null) {
			return;
		}
		lastScrollY = 0;
		int offset = scrollingOffset;
		int itemHeight = getItemHeight();
		// The snap may cross to the next row only if a row exists on that side, or if the wheel is
		// cyclic.
		boolean canMove = offset > 0 ? currentItem > 0 : currentItem < adapter.getItemsCount() - 1;
		// If the offset is more than half a row, the target moves one row on, plus 1 px: with item
		// height 40 and offset 25, 25 - 41 = -16 is scrolled.
		if ((isCyclic || canMove) && Math.abs(offset) > itemHeight / 2) {
			offset += offset < 0 ? itemHeight + MIN_DELTA_FOR_SCROLLING : -(itemHeight + MIN_DELTA_FOR_SCROLLING);
		}
		if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
			// The Scroller runs from 0 to offset over 400 ms, and lastScrollY was reset to 0 to
			// match that start. Message 1 hands the stepping to the scroll handler.
			scroller.startScroll(0, 0, 0, offset, 400);
			setNextMessage(1);
		} else {
			finishScrolling();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		paint.setTextSize(textSize);
		int length = adapter == null ? 0 : adapter.getMaximumLength();
		// The width fits maxLength digit widths plus the label, plus one text size of margin in
		// total. The height asks for five rows of twice the text size, 240 px at size 24.
		int width = (int) (paint.measureText("0") * length + (label == null ? 0 : paint.measureText(label))) + textSize * 2;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(textSize * 2 * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		int itemHeight = getItemHeight();
		int center = getHeight() / 2;
		paint.setTextSize(textSize);
		float labelWidth = label == null ? 0 : paint.measureText(label);
		float x = (getWidth() - labelWidth) / 2;
		// This offset puts the vertical middle of the text on the row's y.
		float baseline = -(paint.ascent() + paint.descent()) / 2;
		// 中间一行的选中底色
		paint.setColor(0x22000000);
		canvas.drawRect(0, center - itemHeight / 2, getWidth(), center + itemHeight / 2, paint);
		paint.setTextAlign(Paint.Align.CENTER);
		// Rows are drawn from -3 to 3, one past each visible edge, so rows shifted in by
		// scrollingOffset are already drawn.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			int y = center + i * itemHeight + scrollingOffset;
			// Text fades with distance from the centre, down to alpha 55: a row at distance center
			// gets 255 - 200 = 55.
			int alpha = 255 - Math.min(200, Math.abs(y - center) * 200 / Math.max(1, center));
			paint.setColor(i == 0 ? Color.BLACK : Color.DKGRAY);
			paint.setAlpha(alpha);
			canvas.drawText(text, x, y + baseline, paint);
		}
		if (label != null) {
			paint.setColor(Color.BLACK);
			paint.setTextAlign(Paint.Align.LEFT);
			// The label starts half the value width right of the centre plus a quarter of the text
			// size, so it sits just after the centred value.
			canvas.drawText(label, x + paint.measureText("0") * adapter.getMaximumLength() / 2 + textSize / 4, center + baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// Every event is consumed. On an up event that the detector does not handle, the wheel
		// snaps to a row.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}
}
