/*
 * Compound badge showing a sex icon and an age number, inflated from sex_age_view into this
 * FrameLayout. setSexAndAge picks the icon, background and text color from the sex code and the
 * theme flag. setLightTheme only sets the flag, so it must be called before setSexAndAge for the
 * light resources to be used.
 */
package com.bu.yuyan.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;

public class SexAndAgeView extends FrameLayout {
	
	RelativeLayout container;
	ImageView sexIcon;
	TextViewPlus ageText;
	boolean lightTheme;
	
	View rootView;
	
	public SexAndAgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflate = LayoutInflater.from(context);
		// Inflated without a parent and then added as a child, so the layout root does not take
		// params from this view.
		rootView = inflate.inflate(R.layout.sex_age_view, null, false);
		this.addView(rootView);
		
		bindViews(rootView);
	}
	
	public void setLightTheme() {
		lightTheme = true;
	}
	
	private void bindViews(View view) {
		container = (RelativeLayout) view.findViewById(R.id.sex_age_layout);
		sexIcon = (ImageView) view.findViewById(R.id.sex_textview);
		ageText = (TextViewPlus) view.findViewById(R.id.age_textview);
	}

	/**
	 * A null sex leaves every view unchanged; any value other than "F" is drawn as male, and an
	 * age of -1 hides the age text.
	 */
	public void setSexAndAge(String argStrSex, int argIntAge) {
		
		if(argStrSex == null)
			Log.i("---", "argStrSex=null");
		else {
			if (argStrSex.equals("F")) {
				if(lightTheme) {
					this.sexIcon
					.setBackgroundResource(R.drawable.userinfo_icon_female);
					this.container
					.setBackgroundResource(R.drawable.sex_age_bg);
				} else {
					this.sexIcon
					.setBackgroundResource(R.drawable.userinfo_icon_female_white);
					this.container
					.setBackgroundResource(R.drawable.sex_age_femalebg);
				}
			} else {
				if(lightTheme) {
					this.sexIcon
					.setBackgroundResource(R.drawable.userinfo_icon_male);
					this.container
					.setBackgroundResource(R.drawable.sex_age_bg);
				} else {
					this.sexIcon
					.setBackgroundResource(R.drawable.userinfo_icon_male_white);
					this.container
					.setBackgroundResource(R.drawable.sex_age_malebg);
				}
			}
			if (argIntAge == -1) {
				this.ageText.setVisibility(View.GONE);
			}
			else {
				this.ageText.setVisibility(View.VISIBLE);
				this.ageText.setText(Integer.valueOf(argIntAge).toString());
				// In the light theme the age color follows the sex; in the dark theme every age
				// uses text_on_dark.
				if (lightTheme) {
					if (argStrSex.equals("F"))
						this.ageText.setTextColor(getResources().getColor(R.color.age_text_female));
					else
						this.ageText.setTextColor(getResources().getColor(R.color.age_text_male));
				} else
					this.ageText.setTextColor(getResources().getColor(R.color.text_on_dark));
			}
		}
	}
}
