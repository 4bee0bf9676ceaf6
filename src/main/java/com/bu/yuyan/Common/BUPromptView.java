/*
 * Loading prompt with a spinning loading image, a status icon and text. The rotation is built
 * first and started as soon as the views are found. setStatus later either keeps the spinner with
 * a neutral icon for 800, or stops it and reveals the text, switching to a failure icon and
 * message for 802. setPrompt sets the icon and text without touching visibility.
 */
package com.bu.yuyan.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;

public class BUPromptView extends FrameLayout {
    private Context context;
    private View rootView;
    private ImageView loadingView;
    private ImageView iconView;
    private TextViewPlus textView;
    private TextViewPlus subTextView;
    private RotateAnimation rotateAnimation = null;


    public BUPromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.prompt_view, null);
        addView(rootView);

        // initAnimation must run before initViews, which starts this animation on the loading
        // image.
        initAnimation();
        initViews();
    }

    public BUPromptView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.prompt_view, null);
        addView(rootView);

        initAnimation();
        initViews();
    }

    private void initAnimation() {
        // One full turn about the view's own center every 3000 ms, at constant speed, repeating
        // without end.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    private void initViews() {
        loadingView = (ImageView) findViewById(R.id.loading);
        iconView = (ImageView) findViewById(R.id.icon);
        textView = (TextViewPlus) findViewById(R.id.text);
        subTextView = (TextViewPlus) findViewById(R.id.subText);

        loadingView.startAnimation(rotateAnimation);
    }

    public void setPrompt(int iconId, String text) {
        iconView.setImageResource(iconId);
        textView.setText(text);
    }

    public void setStatus(int status) {
        // 800: still loading; 802: loading failed
        if (status == 800) {
            iconView.setImageResource(R.drawable.unloadedicon);
            // INVISIBLE rather than GONE keeps the text's space in the layout, so the prompt does
            // not shift when the text appears.
            textView.setVisibility(View.INVISIBLE);
        } else {
            // Nothing in this class makes the loading image visible or restarts its animation
            // afterwards, so once a status other than 800 arrives the spinner stays off.
            loadingView.setVisibility(View.INVISIBLE);
            iconView.setImageResource(R.drawable.loadingicon);
            loadingView.clearAnimation();
            textView.setVisibility(View.VISIBLE);

            if (status == 802) {
                textView.setText("啊哦，加载失败~");
                iconView.setImageResource(R.drawable.loadfailedicon);
            }
        }
    }
}
