/*
 * Binds wall entries to rows showing a square cover, title, content and like and message counts,
 * with a tap opening the wall's detail screen. Cover size derives from a stored width read once in
 * the constructor, and row views are reused through a WallViewHolder kept in the view tag.
 */
package com.bu.yuyan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bu.yuyan.DataModule.Data.TSDBWallData;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;

public class WallAdapter extends BaseAdapter {

	Context context;
	private int columnWidth;
	private ArrayList items;
	private ImageLoader imageLoader;

	public WallAdapter(Context context) {
		this.context = context;
		// 0 when nothing is stored under "width", which makes covers 0 pixels wide.
		columnWidth = CommonUtils.getInt("width", 0);
		imageLoader = new ImageLoader(this.context);
	}

	public void setItems(ArrayList items) {
		synchronized (this) {
			this.items = items;
		}
	}

	@Override
	public int getCount() {
		// Zero rows until setItems supplies a list.
		return (items == null ? 0 : items.size());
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
	public View getView(int position, View convertView, ViewGroup parent) {
		WallViewHolder holder;
		// Views are looked up only when a row is first inflated; recycled rows reuse the tagged
		// holder.
		if (convertView == null) {
			holder = new WallViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ts_wall_item, null, false);
			holder.coverView = (ImageView) convertView
					.findViewById(R.id.wall_cover_image);
			holder.titleView = (TextViewPlus) convertView
					.findViewById(R.id.wall_item_title);
			holder.subtitleView = (TextViewPlus) convertView
					.findViewById(R.id.wall_item_subtitle);
			holder.likeCountView = (TextViewPlus) convertView
					.findViewById(R.id.like_count_text);
			holder.commentCountView = (TextViewPlus) convertView
					.findViewById(R.id.comment_count_text);
			convertView.setTag(holder);
		} else
			holder = (WallViewHolder) convertView.getTag();

		RelativeLayout.LayoutParams param = null;
		// The cast requires the cover's parent in ts_wall_item to be a RelativeLayout.
		param = (RelativeLayout.LayoutParams) holder.coverView.getLayoutParams();
		// Side is a third of the stored width, e.g. 1080 gives a 360 by 360 cover; integer
		// division drops any remainder.
		param.width = columnWidth / 3;
		param.height = columnWidth / 3;
		holder.coverView.setLayoutParams(param);
		TSDBWallData wallData = (TSDBWallData) items.get(position);
		// A missing or empty local path falls back to the logo; a present one goes to the image
		// loader as is, without URL expansion.
		if (wallData.getLocalImagePath() == null || wallData.getLocalImagePath().equals("")) {
			holder.coverView.setImageResource(R.drawable.ts_logo_title);
		} else {
			imageLoader.displayImage(wallData.getLocalImagePath(), holder.coverView);
		}
		holder.titleView.setText(wallData.getTitle());
		holder.subtitleView.setText(wallData.getContent());
		holder.likeCountView.setText("" + wallData.getFavCount());
		holder.commentCountView.setText("" + wallData.getMessageCount());
		convertView.setOnClickListener(new WallItemClickListener(this, wallData));
		return convertView;
	}
}
