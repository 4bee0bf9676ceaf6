/*
 * Header card that shows either a clickable content row or a prompt view, depending on load state
 * and an app configuration flag. The constructors inflate the layout, set an empty prompt and
 * attach a click listener that receives this view.
 */
package com.bu.yuyan.Common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bu.yuyan.R;
import com.bu.yuyan.appinfo.AppConfig;

public class BUOverlookHeaderView extends FrameLayout {
    private RelativeLayout contentLayout;
    Context context;
    private View rootView;
    private BUPromptView promptView;

    public BUOverlookHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.overlook_header_view, null);
        addView(rootView);

        initViews();
        bindListeners();
    }

    public BUOverlookHeaderView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.overlook_header_view, null);
        addView(rootView);

        initViews();
        bindListeners();
    }

    private void initViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
        promptView = (BUPromptView) findViewById(R.id.promptView);
        promptView.setPrompt(R.drawable.unloadedicon, "");
    }

    private void bindListeners() {
        contentLayout.setOnClickListener(new OverlookHeaderClickListener(this));
    }

    /**
     * Hides only the content row; the prompt view's visibility is left unchanged.
     */
    public void hide() {
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * When gone is true the prompt appears with a fixed text; otherwise content shows only if
     * AppConfig.isDisplayTop100() allows it. setStatus runs in both cases and replaces the icon
     * chosen by setPrompt.
     */
    public void setPromptState(boolean gone, int promptIconId) {
        if (gone) {
            contentLayout.setVisibility(View.GONE);
            promptView.setVisibility(View.VISIBLE);
            promptView.setPrompt(R.drawable.loadingicon, "多发贴儿，贴友会追随你");
        } else {
            if (AppConfig.isDisplayTop100()) {
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.GONE);
            }
            promptView.setVisibility(View.GONE);
        }
        promptView.setStatus(promptIconId);
    }
}
