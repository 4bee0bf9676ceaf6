/*
 * Header that shows a paged banner of notices with a row of dot indicators. The constructors
 * inflate the layout, read a stored width and size the pager from it; setData then builds one page
 * per notice, handing its image to the supplied ImageLoader, plus one dot per notice that is
 * recolored whenever a page is selected. Pages and dots are appended, not replaced, so clear must
 * run before setData is called again.
 */
package com.bu.yuyan.Common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bu.yuyan.Adapter.WelcomeBasePagerAdapter;
import com.bu.yuyan.DataModule.Data.AppNoticeData;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.ImageLoader;

import java.util.ArrayList;

public class BUNearbyHeaderView extends FrameLayout {

    private int width;

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private ArrayList pageViews;
    private FrameLayout container;
    private RelativeLayout clickArea;

    RoundedImageView[] indicators = null;
    Context context;

    private View rootView;
    int count;

    public BUNearbyHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.nearby_header_view, null);
        addView(rootView);

        initData();
        initViews();
        bindListeners();
    }

    public BUNearbyHeaderView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.nearby_header_view, null);
        addView(rootView);

        initData();
        initViews();
        bindListeners();
    }

    private void initData() {
        // Reads the int stored under the key width, defaulting to 0; every banner size below is
        // derived from it.
        width = CommonUtils.getInt("width", 0);
        pageViews = new ArrayList();
    }

    private void initViews() {
        container = (FrameLayout) findViewById(R.id.container);
        clickArea = (RelativeLayout) findViewById(R.id.clickArea);
        viewPager = (ViewPager) findViewById(R.id.pager);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator_layout);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        // The pager is 20dp narrower than the stored width and 42.5% as tall as it is wide. For
        // width 1080 where dpToPx(20) gives 60: 1020 px wide, and 1020 * 425 / 1000.00f = 433.5,
        // truncated to 433 px tall.
        params.width = width - CommonUtils.dpToPx(context, 20.0f);
        params.height = (int) (params.width * 425 / 1000.00f);
        viewPager.setLayoutParams(params);

    }

    private void bindListeners() {
        clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void setData(ArrayList notices, ImageLoader imgLoader) {
        // count and the indicators array are sized here and read later by the page listener, so
        // they must match the number of pages built below.
        count = notices.size();
        indicators = new RoundedImageView[count];

        // An empty list builds no pages and leaves the container's visibility as it was, but the
        // adapter is still set with the page list.
        if (notices != null && notices.size() > 0) {
            container.setVisibility(View.VISIBLE);

            for (int i = 0; i < notices.size(); i++) {
                RelativeLayout layout = new RelativeLayout(context);
                pageViews.add(layout);

                ImageView imageView = new ImageView(context);
                // Added before its params are read: addView gives it default
                // RelativeLayout.LayoutParams, which the cast below relies on.
                layout.addView(imageView);
                // Same size formula as the pager, so each image fills exactly one page.
                int w = width - CommonUtils.dpToPx(context, 20.0f);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                params.width = w;
                params.height = (int) (w * 425 / 1000.00f);
                imageView.setLayoutParams(params);
                final AppNoticeData data=(AppNoticeData)notices.get(i);
                imageView.setOnClickListener(new NearbyBannerClickListener(this, data));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // A second ImageView pinned to the page's right edge; no image is set on it here.
                ImageView icon = new ImageView(context);
                layout.addView(icon);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                params2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params2.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                icon.setLayoutParams(params2);

                imgLoader.displayImage(((AppNoticeData) notices.get(i)).getImageUrl(), imageView);
            }
        }

        for (int i = 0; i < count; i++) {
            indicators[i] = new RoundedImageView(context);
            indicators[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
            // On an 8dp dot a border of just under 4dp per side covers the whole square and the
            // near-4dp corner radius rounds it, so the dot's visible color is the border color;
            // the transparent drawable below adds nothing.
            indicators[i].setBorderWidth(CommonUtils.dpToPx(context, 4.0f) - 0.1f);
            indicators[i].setOval(false);
            indicators[i].setCornerRadius(CommonUtils.dpToPx(context, 4.0f) - 0.1f);
            // Added first so getLayoutParams returns the LinearLayout params the cast below
            // expects.
            indicatorLayout.addView(indicators[i]);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicators[i].getLayoutParams();
            params.width = CommonUtils.dpToPx(context, 8.0f);
            params.height = CommonUtils.dpToPx(context, 8.0f);
            params.leftMargin = CommonUtils.dpToPx(context, 5.0f);
            params.rightMargin = CommonUtils.dpToPx(context, 5.0f);
            indicators[i].setLayoutParams(params);

            // Dot 0 starts highlighted because a newly set pager shows page 0.
            if (i == 0) {
                indicators[i].setBorderColor(getResources().getColor(R.color.nearby_chat_border));
            } else {
                indicators[i].setBorderColor(getResources().getColor(R.color.black));
            }

            ColorDrawable color = new ColorDrawable(Color.TRANSPARENT);
            indicators[i].setImageDrawable(color);
        }

        WelcomeBasePagerAdapter adapter = new WelcomeBasePagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Repaints every dot on each selection so only the selected one carries the
                // highlight color; it relies on count and indicators still matching the pages.
                for (int j = 0; j < count; j++) {
                    if (j != position) {
                        indicators[j].setBorderColor(getResources().getColor(R.color.black));
                    } else {
                        indicators[position].setBorderColor(getResources().getColor(R.color.nearby_chat_border));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Empties the page list, drops the indicator array and removes the dots so a new setData
     * starts from nothing.
     */
    public void clear() {
        if (pageViews != null) {
            pageViews.clear();

            indicators = null;

            indicatorLayout.removeAllViews();
        }
    }

    /**
     * When the position changes, this also fires onPageSelected, which moves the dot highlight.
     */
    public void setCurrentItem(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

}
