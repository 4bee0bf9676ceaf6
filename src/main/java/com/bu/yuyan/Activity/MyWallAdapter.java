/*
 * Feeds the activity's wall list into a list view, one row per wall. Rows are inflated from
 * panelitem_wall once and reused through a WallViewHolder kept as the view tag; each bind shows
 * the wall image or a placeholder, sizes the image to the screen width and attaches a listener
 * that opens that wall.
 */
package com.bu.yuyan.Activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bu.yuyan.DataModule.Data.TSDBWallData;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.TextViewPlus;

class MyWallAdapter extends BaseAdapter {
	final MyWallActivity activity;

	MyWallAdapter(final MyWallActivity aMyWallActivity) {
		super();

		activity = aMyWallActivity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows show before the data arrives.
		if (activity.wallItems == null) {
			return 0;
		}
		return activity.wallItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WallViewHolder holder;
		// A recycled view whose tag is some other holder type is inflated afresh rather than cast.
		if (convertView == null
				|| convertView.getTag().getClass() != WallViewHolder.class) {
			holder = new WallViewHolder(MyWallAdapter.this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.panelitem_wall, null, false);
			holder.avatar = (ImageView) convertView.findViewById(R.id.wall_avatar);
			holder.image = (ImageView) convertView.findViewById(R.id.content_image_view);
			holder.title = (TextViewPlus) convertView.findViewById(R.id.title_text);
			
			convertView.setTag(holder);
		} else {
			holder = (WallViewHolder) convertView.getTag();
		}
		
		TSDBWallData wallData = (TSDBWallData) activity.wallItems.get(position);
		// An absent or empty image URL falls back to the placeholder, so a reused row never keeps
		// the previous wall's picture.
		if (wallData.getImageUrl() != null && !wallData.getImageUrl().equals("")) {
			activity.wallHelper.displayImage(wallData.getImageUrl(), holder.image);
		}else {
			holder.image.setImageResource(R.drawable.iconbg);
		}
		
		RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
		// Width is screen width minus 20dp and height keeps a 1000:425 ratio; e.g. 1080px minus
		// 60px (20dp at density 3) gives 1020 by 433.
		para.width = activity.screenWidth - CommonUtils.dpToPx(activity, 20.0F);
		para.height = (int) (para.width * 425 / 1000.0F);
		holder.image.setLayoutParams(para);
		
		holder.title.setText(""+ wallData.getTitle());
		
		holder.image.setOnClickListener(new WallItemClickListener(MyWallAdapter.this, wallData));
		
		return convertView;
	}
}
