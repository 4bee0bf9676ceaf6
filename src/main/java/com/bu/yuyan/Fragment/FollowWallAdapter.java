/*
 * Adapts a list of followed walls to rows of the tswalllistfollowitem layout.
 * FollowUpdateViewsTask gives it the fragment's wallList through setItems before each redraw. Each
 * bind sizes the icon to a fifth of the screen width, loads the wall image or a default one, shows
 * the unread count only when it is non-zero, and attaches a listener that opens the wall's detail
 * screen.
 */
package com.bu.yuyan.Fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bu.yuyan.R;
import com.bu.yuyan.DataModule.Data.TSDBFavWallData;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;

class FollowWallAdapter extends BaseAdapter {

	final FollowFragment followFragment;
	/**
	 * Stays null until setItems is called; getCount reports 0 in that case.
	 */
	private ArrayList items;
	Context context;

	FollowWallAdapter(FollowFragment f, Context c) {
		followFragment = f;
		context = c;
	}

	/**
	 * Stores the caller's list itself, with no copy, so the caller's later changes show after
	 * notifyDataSetChanged.
	 */
	public void setItems(ArrayList arraylist) {
		items = arraylist;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		FollowViewHolder holder;
		// A view is reused only when its tag holds a FollowViewHolder; a view with another tag
		// type is replaced by a fresh inflation instead of being cast.
		if (view == null || view.getTag().getClass() != FollowViewHolder.class) {
			holder = new FollowViewHolder(followFragment);
			view = LayoutInflater.from(context).inflate(
					R.layout.tswalllistfollowitem, null, false);
			holder.icon = (ImageView) view.findViewById(R.id.wallListItemIcon);
			holder.title = (TextViewPlus) view
					.findViewById(R.id.wallListFollowItemTitle);
			holder.countLabel = (TextViewPlus) view
					.findViewById(R.id.wallListItemLabel);
			holder.subtitle = (TextViewPlus) view
					.findViewById(R.id.wallListItemCount);
			view.setTag(holder);
		} else {
			holder = (FollowViewHolder) view.getTag();
		}

		RelativeLayout.LayoutParams pgLp = (RelativeLayout.LayoutParams) holder.icon
				.getLayoutParams();
		// The icon size is set on every bind; integer division makes a 720-pixel-wide screen give
		// 144 pixels.
		pgLp.width = followFragment.screenWidth / 5;
		pgLp.height = followFragment.screenWidth / 5;
		holder.icon.setLayoutParams(pgLp);

		TSDBFavWallData data = (TSDBFavWallData) items.get(position);

		// A null or empty URL falls back to the default drawable, so a recycled row never keeps an
		// earlier row's image.
		if (data.getImageUrl() != null && !data.getImageUrl().equals("")) {
			followFragment.loadingHelper.displayImage(data.getImageUrl(), holder.icon);
		} else {
			holder.icon.setImageResource(R.drawable.im_default_11);
		}
		holder.title.setText(data.getTitle());

		// With zero unread, both the label and the count are hidden; INVISIBLE keeps their space,
		// so the row layout does not shift.
		if (data.getUnreadCount() == 0) {
			holder.countLabel.setVisibility(View.INVISIBLE);
			holder.subtitle.setVisibility(View.INVISIBLE);
		} else {
			holder.countLabel.setVisibility(View.VISIBLE);
			holder.subtitle.setVisibility(View.VISIBLE);
			holder.subtitle.setText("" + data.getUnreadCount());
		}

		// Replaced on every bind, so a recycled row opens the wall it now shows.
		view.setOnClickListener(new FollowWallClickListener(this, data));
		return view;
	}
}
