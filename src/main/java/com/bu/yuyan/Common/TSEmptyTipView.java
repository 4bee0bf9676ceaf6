/*
 * Shows a placeholder for empty content: the constructor inflates emptytipview and keeps its tip
 * text view, and SetText can replace that text at any time after construction.
 */
package com.bu.yuyan.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;

/**
 * 通用空界面，提示用户当前空内容提示
 */
public class TSEmptyTipView extends RelativeLayout {

    View contentView;
    TextViewPlus tipTextView;

    public TSEmptyTipView(Context context, AttributeSet attrs) {
        super(context, attrs);

        contentView= LayoutInflater.from(context).inflate(R.layout.emptytipview,null,false);
        addView(contentView);

        tipTextView=(TextViewPlus)contentView.findViewById(R.id.emptytipview_tiptextview);
    }

    public void SetText(String text) {
        tipTextView.setText(text);
    }

}
