package com.bu.yuyan.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bu.yuyan.STCUtilities.TextViewPlus;

/**
 * Badge showing a sex icon and an age, with drawables and colors chosen by theme.
 */
public class SexAndAgeView extends FrameLayout {
	
	RelativeLayout container;
	ImageView sexIcon;
	TextViewPlus ageText;
	boolean lightTheme;
	
	View rootView;
	
	public SexAndAgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflate = LayoutInflater.from(context);
		// Inflated with no parent and then added, so the root's layout_* attributes are not
		// applied against this frame.
		rootView = inflate.inflate(2130903150, null, false);
		this.addView(rootView);
		
		bindViews(rootView);
	}
	
	/**
	 * This only affects later setSexAndAge calls, and there is no way to switch back.
	 */
	public void setLightTheme() {
		lightTheme = true;
	}
	
	private void bindViews(View view) {
		container = (RelativeLayout) view.findViewById(2131100087);
		sexIcon = (ImageView) view.findViewById(2131099975);
		ageText = (TextViewPlus) view.findViewById(2131100088);
	}

	public void setSexAndAge(String argStrSex, int argIntAge) {
		
		// A null sex leaves every view unchanged, including the age.
		if(argStrSex == null)
			Log.i("---", "argStrSex=null");
		else {
			// Only exactly "F" takes this branch. Any other value, including "f" or "", uses the
			// other set.
			if (argStrSex.equals("F")) {
				if(lightTheme) {
					this.sexIcon
					.setBackgroundResource(2130837914);
					this.container
					.setBackgroundResource(2130837754);
				} else {
					this.sexIcon
					.setBackgroundResource(2130837915);
					this.container
					.setBackgroundResource(2130837755);
				}
			} else {
				if(lightTheme) {
					this.sexIcon
					.setBackgroundResource(2130837916);
					this.container
					.setBackgroundResource(2130837754);
				} else {
					this.sexIcon
					.setBackgroundResource(2130837917);
					this.container
					.setBackgroundResource(2130837756);
				}
			}
			// -1 hides the age. Other negative values are shown as text.
			if (argIntAge == -1) {
				this.ageText.setVisibility(View.GONE);
			}
			else {
				this.ageText.setVisibility(View.VISIBLE);
				this.ageText.setText(Integer.valueOf(argIntAge).toString());
				// The dark theme uses one text color for both sexes.
				if (lightTheme) {
					if (argStrSex.equals("F"))
						this.ageText.setTextColor(getResources().getColor(2131034156));
					else
						this.ageText.setTextColor(getResources().getColor(2131034145));
				} else
					this.ageText.setTextColor(getResources().getColor(2131034196));
			}
		}
	}
}
