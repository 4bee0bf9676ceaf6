/*
 * Shows message pictures in a grid, pairing each cell with a message from the list given to
 * SetMessageData and opening MessageDetailActivity when a picture is tapped. When there are more
 * than 15 messages, getCount adds three extra cells, and getView draws them as hidden
 * placeholders. The list and the ImageLoader are set together under the adapter's lock, so
 * SetMessageData must run before the grid can show any rows.
 */
package com.bu.yuyan.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bu.yuyan.Activity.MessageDetailActivity;
import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.ImageLoader;

import java.util.ArrayList;

public class HotGridViewAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<TSDBMessageData> m_arrMessages;

	ImageLoader m_pImageLoader;

	public HotGridViewAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Replaces the list reference and builds a new ImageLoader on every call. Before the first
	 * call getCount returns 0, so getView never runs without a loader.
	 */
	public void SetMessageData(ArrayList<TSDBMessageData> arrMessages) {
		synchronized (this) {
			this.m_arrMessages = arrMessages;
			this.m_pImageLoader = new ImageLoader(this.mContext);
		}
	}

	@Override
	public int getCount() {
		// Example: 16 messages give 16 + 3 = 19 cells, and positions 16 to 18 become placeholders.
		// 15 messages give exactly 15 cells with no padding.
		int count = (m_arrMessages == null ? 0 : m_arrMessages.size());

		// 如果条目数大于15条后还需要在条目后面加3条空条目
		return count > 15 ? count + 3 : count;
	}

	@Override
	public Object getItem(int position) {
		return m_arrMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		Holder hold;
		final TSDBMessageData messageData;
		if (v == null) {
			hold = new Holder();
			v = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_list_hot, null, false);
			hold.ivPicture = (RoundedImageView) v
					.findViewById(R.id.picture_imageview);
			hold.ivPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
			v.setTag(hold);
		} else {
			hold = (Holder) v.getTag();
		}
		// Positions at or past the list size are the padding cells counted by getCount. Only real
		// positions load an image and attach a listener, which captures this row's message.
		if (position < m_arrMessages.size()) {
			messageData = m_arrMessages.get(position);
			m_pImageLoader.displayImage(messageData.getImageUrl(),
					hold.ivPicture);
			hold.ivPicture.setVisibility(View.VISIBLE);
			hold.ivPicture.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 进入详情页
					Intent intent = new Intent(mContext,
							MessageDetailActivity.class);
					Bundle pBundle = new Bundle();
					pBundle.putSerializable("messageData", messageData);
					intent.putExtras(pBundle);
					mContext.startActivity(intent);
				}
			});
		} else {
			// 空条目：设置"消息已删除"的图片并隐藏
			hold.ivPicture.setImageResource(R.drawable.message_deleted);
			// INVISIBLE rather than GONE, so each padding cell still takes up its space in the
			// grid.
			hold.ivPicture.setVisibility(View.INVISIBLE);
		}

		return v;
	}

	class Holder {
		RoundedImageView ivPicture;
	}

}
