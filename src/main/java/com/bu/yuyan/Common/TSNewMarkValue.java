/*
 * Shows a count badge: the constructor inflates a TextViewPlus and makes it fully transparent, and
 * setCount decides what the badge shows.
 */
package com.bu.yuyan.Common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;

/**
 * 数目标记，数目为0时隐藏，超过99时显示省略号
 */
public class TSNewMarkValue extends FrameLayout {

    Context context;

    public TSNewMarkValue(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        badgeText=(TextViewPlus) inflater.inflate(R.layout.tsview_newmarkvalue,null);
        addView(badgeText);
        badgeText.setAlpha(0.0f);
    }

    private TextViewPlus badgeText;

    /**
     * Exactly one branch runs: 0 or less hides the badge by alpha alone, so it keeps its space and
     * old text; 1 to 99 shows the number (42 shows as "42"); 100 or more shows "...".
     */
    public void setCount(int count){
        if (count<=0){
            badgeText.setAlpha(0f);
        }
        if (count<=99&&count>0){
            badgeText.setAlpha(1.0f);
            badgeText.setText(""+count);
        }
        if (count>99){
            badgeText.setAlpha(1.0f);
            badgeText.setText("...");
        }
    }
}
