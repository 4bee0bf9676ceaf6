/*
 * Supplies trend rows using the view-holder pattern: getView inflates the item layout once per
 * recycled view, finds its image and expert-type views, and keeps them in a Holder stored as the
 * view's tag. The class also implements the play-bar delegate interface for play, like and comment
 * actions.
 */
package com.bu.yuyan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.BUPlayBarViewDelegate;
import com.bu.yuyan.STCUtilities.TextViewPlus;

public class TrendsFragmentAdapter extends BaseAdapter implements
		BUPlayBarViewDelegate {
	Context mContext;

	public TrendsFragmentAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		// The list always shows exactly 20 rows, and no data source is read here.
		return 20;
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Only a fresh inflation looks up the views and sets CENTER_CROP on both images; a
		// recycled view gets its Holder back from the tag.
		if (convertView == null) {
			holder = new Holder();

			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.scrollview_trends_left_item, null, false);

			holder.ivPicture = (RoundedImageView) convertView
					.findViewById(R.id.picture_imageview);
			holder.ivPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.ivHead = (RoundedImageView) convertView
					.findViewById(R.id.head_portrait_imageview);
			holder.ivHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.tvExpertType = (TextViewPlus) convertView
					.findViewById(R.id.experttype_view);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		return convertView;
	}

	class Holder {
		RoundedImageView ivPicture;
		RoundedImageView ivHead;
		TextViewPlus tvExpertType;

		Button btnLike;
		Button btnComment;
		Button btnPlay;

		TextView tvPlayTime;
		TextView tvLikeNum;
	}

	@Override
	public void playOrPause() {

	}

	@Override
	public void like() {

	}

	@Override
	public void comment() {

	}

}
