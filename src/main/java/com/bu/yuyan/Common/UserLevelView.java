/*
 * Shows a user level as text and picks one of five background drawables by range: 1–5, 6–10,
 * 11–15, 16–20 and above 20.
 */
package com.bu.yuyan.Common;

import android.content.Context;
import android.util.AttributeSet;

import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;

public class UserLevelView extends TextViewPlus
{

	public UserLevelView(Context context)
	{
		super(context);
	}

	public UserLevelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setLevel(int levelValue)
	{
		setText("" + levelValue);
		// No branch matches zero or negative levels, so they keep whatever background was already
		// set. For example, setLevel(0) shows "0" on the previous background.
		if(levelValue > 0 && levelValue <= 5)
		{
			setBackgroundResource(R.drawable.level_bg1);
		} else if(5 < levelValue && levelValue <= 10)
		{
			setBackgroundResource(R.drawable.level_bg2);
		} else if(10 < levelValue && levelValue <= 15)
		{
			setBackgroundResource(R.drawable.level_bg3);
		} else if(15 < levelValue && levelValue <= 20)
		{
			setBackgroundResource(R.drawable.level_bg4);
		} else if(20 < levelValue)
		{
			setBackgroundResource(R.drawable.level_bg5);
		}
	}
}
