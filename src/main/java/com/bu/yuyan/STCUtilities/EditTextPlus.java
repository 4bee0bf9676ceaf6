/*
 * Adds nothing to EditText; with only the attribute constructor, it is meant for layout inflation.
 */
package com.bu.yuyan.STCUtilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 应用通用的输入框控件（布局中使用）
 */
public class EditTextPlus extends EditText {

	public EditTextPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
