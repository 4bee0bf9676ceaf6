package com.bu.yuyan.Adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages over a list of ready-made views (the guide pages, the nearby banner). The list is kept,
 * not copied, so notifyDataSetChanged picks up later changes to it.
 */
public class WelcomeBasePagerAdapter extends PagerAdapter {
	private ArrayList pageViews;

	public WelcomeBasePagerAdapter(ArrayList pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) pageViews.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
