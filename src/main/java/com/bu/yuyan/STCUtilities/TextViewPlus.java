/*
 * A TextView subclass that adds no behaviour; both constructors pass their arguments straight to
 * TextView.
 */
package com.bu.yuyan.STCUtilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 应用通用的文字控件（布局中使用）
 */
public class TextViewPlus extends TextView {

	public TextViewPlus(Context context) {
		super(context);
	}

	public TextViewPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
