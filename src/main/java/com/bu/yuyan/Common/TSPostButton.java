/*
 * Wraps a post button: the constructor inflates tsview_postbutton, finds postLayout, hides it and
 * gives it a PostClickListener built on this view. setLoadingVisible switches postLayout between
 * VISIBLE and GONE, so it takes no space while hidden.
 */
package com.bu.yuyan.Common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bu.yuyan.R;

/**
 * 通用发表按钮
 */

public class TSPostButton extends FrameLayout {

    Context context;

    LinearLayout contentLayout;
    RelativeLayout postLayout;

    public TSPostButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentLayout=(LinearLayout) inflater.inflate(R.layout.tsview_postbutton,null);
        addView(contentLayout);
        postLayout=(RelativeLayout)findViewById(R.id.tsview_postlayout);
        postLayout.setVisibility(GONE);

        postLayout.setOnClickListener(new PostClickListener(this));

        new Handler(new PostMessageCallback(this));

    }

    public void setLoadingVisible(boolean isVisible)
    {
        if (isVisible)
            postLayout.setVisibility(VISIBLE);
        else
            postLayout.setVisibility(GONE);
    }

/**
 * Field initializers run right after super() and before the rest of the constructor, and Handler()
 * binds to the current thread's Looper, so this view must be created on a looper thread such as
 * the UI thread.
 */
Handler handler = new Handler(new PostHandlerCallback(this));

}
