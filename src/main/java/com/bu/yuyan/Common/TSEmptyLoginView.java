/*
 * Shows a placeholder asking the user to log in: the constructor inflates emptyloginview into this
 * layout, then gives its login button a LoginClickListener built from this view and the context.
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
 * 通用空界面，提示用户先登录
 */

public class TSEmptyLoginView extends RelativeLayout {

    View contentView;
    TextViewPlus loginButton;

    public TSEmptyLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);

        contentView= LayoutInflater.from(context).inflate(R.layout.emptyloginview,null,false);
        addView(contentView);

        loginButton=(TextViewPlus)contentView.findViewById(R.id.emptyloginview_loginbutton);
        loginButton.setOnClickListener(new LoginClickListener(this,context));

    }

}
