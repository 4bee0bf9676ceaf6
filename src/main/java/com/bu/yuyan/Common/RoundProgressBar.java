/*
 * Draws a ring: a faint full circle, and an orange arc that starts at the top and runs clockwise
 * over progress/max of the turn. setMax and setProgress clamp their values and redraw.
 * startCartoomWithCurState fills the animation fields and schedules a ProgressTask, given this
 * view, on a daemon Timer every 30 ms starting now. The package-visible fields carry the animation
 * state shared by that task and the progress handler.
 */
package com.bu.yuyan.Common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;

/**
 * 圆环进度条：播放按钮外圈的播放进度
 */
public class RoundProgressBar extends View {

	private int max = 100;
	private int progress;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	int animatedProgress;
	int progressStep = 1;
	int defaultTargetProgress = 100;
	int targetProgress = 100;
	boolean isAnimating;
	boolean resetOnFinish;
	Handler progressHandler = new ProgressHandler(this);
	Timer progressTimer;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setMax(int max) {
		// Keeping max at least 1 stops progress/max in onDraw from dividing by zero.
		this.max = Math.max(1, max);
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, max));
		invalidate();
	}

	/** 从当前进度动画走满一圈，resetOnFinish 时走完后归零 */
	public void startCartoomWithCurState(boolean resetOnFinish) {
		// Any running animation timer is cancelled first, so the previous task stops ticking
		// before the new one starts.
		if (progressTimer != null) {
			progressTimer.cancel();
		}
		this.resetOnFinish = resetOnFinish;
		animatedProgress = progress;
		targetProgress = max;
		// The step is a tenth of the remaining distance, at least 1: progress 40 of 100 gives a
		// step of 6.
		progressStep = Math.max(1, (max - progress) / 10);
		isAnimating = true;
		ProgressTask task = new ProgressTask();
		task.progressBar = this;
		progressTimer = new Timer(true);
		progressTimer.schedule(task, 0, 30);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is one fifteenth of the shorter side, at least 2 px, so a 90 px view gets 6
		// px. The oval is inset by half the stroke so the ring stays inside the padding.
		float stroke = Math.max(2, Math.min(getWidth(), getHeight()) / 15f);
		oval.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		oval.inset(stroke / 2, stroke / 2);
		paint.setStrokeWidth(stroke);
		paint.setColor(0x33000000);
		canvas.drawOval(oval, paint);
		paint.setColor(0xFFFF8C00);
		// The arc starts at -90 degrees, which is 12 o'clock; progress 25 of 100 sweeps 90
		// degrees.
		canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
	}
}
