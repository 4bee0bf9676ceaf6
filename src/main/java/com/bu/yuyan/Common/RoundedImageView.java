/*
 * Clips the ImageView's normal drawing to an oval or a rounded rectangle inside the padding, then
 * strokes an optional border along that shape. With no oval, no radius and no border, it draws as
 * a plain ImageView. Each setter triggers a redraw, and the same path and rect objects are reused
 * on every draw.
 */
package com.bu.yuyan.Common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角/圆形图片（头像、指示点），可带边框
 */
public class RoundedImageView extends ImageView {

	private boolean oval;
	private float cornerRadius;
	private float borderWidth;
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final RectF rect = new RectF();

	public RoundedImageView(Context context) {
		super(context);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.BLACK);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.BLACK);
	}

	public void setOval(boolean oval) {
		this.oval = oval;
		invalidate();
	}

	public void setCornerRadius(float radius) {
		cornerRadius = radius;
		invalidate();
	}

	public void setBorderWidth(float width) {
		borderWidth = width;
		invalidate();
	}

	public void setBorderColor(int color) {
		borderPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// When nothing would change the look, the clipping is skipped entirely.
		if (!oval && cornerRadius <= 0 && borderWidth <= 0) {
			super.onDraw(canvas);
			return;
		}
		rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		path.reset();
		if (oval) {
			path.addOval(rect, Path.Direction.CW);
		} else {
			path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
		}
		// The clip is undone with restoreToCount after the border is drawn, so later drawing on
		// this canvas is not clipped.
		int saved = canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		if (borderWidth > 0) {
			// 边框画在图片内侧
			borderPaint.setStrokeWidth(borderWidth);
			// The rect is inset by half the stroke so the whole border lies inside the clip. The
			// radius shrinks by the same half so the curve follows the clipped edge: radius 8 with
			// a 4 px border gives 6.
			rect.inset(borderWidth / 2, borderWidth / 2);
			float radius = Math.max(0, cornerRadius - borderWidth / 2);
			if (oval) {
				canvas.drawOval(rect, borderPaint);
			} else {
				canvas.drawRoundRect(rect, radius, radius, borderPaint);
			}
		}
		canvas.restoreToCount(saved);
	}
}
