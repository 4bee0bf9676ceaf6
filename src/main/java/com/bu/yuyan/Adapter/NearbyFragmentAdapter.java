/*
 * Fills the nearby-messages list, where each row shows a message's picture, its poster's avatar,
 * name, sex and age, expert badge, category, time and distance, plus a play bar. SetNearbyData
 * swaps in the list that getView reads by position. One ImageLoader, created in the constructor,
 * loads both avatar and picture for every row. Each row's Holder is also the play bar's
 * PlayBarDelegate, so playback progress drives that row's RoundProgressBar. Tapping the avatar
 * opens BaseUserInfoActivity, and tapping the picture opens MessageDetailActivity.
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

import com.bu.yuyan.Activity.BaseUserInfoActivity;
import com.bu.yuyan.Activity.MessageDetailActivity;
import com.bu.yuyan.Common.BigPlayBarView;
import com.bu.yuyan.Common.PlayBarDelegate;
import com.bu.yuyan.Common.RoundProgressBar;
import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.SexAndAgeView;
import com.bu.yuyan.DataModule.Common.TSDataUtility;
import com.bu.yuyan.DataModule.Data.TSDBCategoryData;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.DataMgr.TSFilterMgr;
import com.bu.yuyan.DataModule.DataMgr.TSRecommendDataMgr;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;

/**
 * 附近页面listview adapter
 */
public class NearbyFragmentAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<TSDBMessageData> m_arrMessages;

	/**
	 * Built once in the constructor and shared by all rows. It also supplies the avatar bitmap
	 * sent with the user-info intent.
	 */
	ImageLoader m_pImageLoader;

	public NearbyFragmentAdapter(Context context) {
		this.mContext = context;
		this.m_pImageLoader = new ImageLoader(this.mContext);
	}

	/**
	 * Stores the caller's list reference under the adapter's lock without copying it.
	 * getMessageData returns this same object.
	 */
	public void SetNearbyData(ArrayList<TSDBMessageData> arrMessages) {
		synchronized (this) {
			this.m_arrMessages = arrMessages;
		}
	}

	@Override
	public int getCount() {
		return m_arrMessages == null ? 0 : m_arrMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return m_arrMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 返回附近的消息列表
	 */
	public ArrayList<TSDBMessageData> getMessageData() {
		return m_arrMessages;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		Holder hold = null;
		if (v == null) {
			hold = new Holder();
			v = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_list_nearby, null, false);
			hold.ivPicture = (RoundedImageView) v
					.findViewById(R.id.picture_imageview);
			hold.ivHeadPortrait = (RoundedImageView) v
					.findViewById(R.id.head_portrait_imageview);
			hold.vSexAndAge = (SexAndAgeView) v.findViewById(R.id.sex_age_view);
			hold.tvExpertType = (TextViewPlus) v
					.findViewById(R.id.experttype_view);
			hold.vPlayBar = (BigPlayBarView) v.findViewById(R.id.playbar_view);
			hold.tvCategory = (TextViewPlus) v
					.findViewById(R.id.category_textView);
			hold.tvName = (TextViewPlus) v.findViewById(R.id.name_textview);
			hold.tvTime = (TextViewPlus) v.findViewById(R.id.time_textView);
			hold.tvDistance = (TextViewPlus) v
					.findViewById(R.id.distance_textView);
			hold.ivPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
			hold.ivHeadPortrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
			hold.pProgressBar = (RoundProgressBar) v
					.findViewById(R.id.progress_circle);
			v.setTag(hold);
		} else {
			hold = (Holder) v.getTag();
		}
		// A recycled holder may still show progress from an earlier message. Resetting it to 0 and
		// re-pointing the play bar's delegate at this holder keeps callbacks on the row now shown.
		hold.pProgressBar.setProgress(0);

		hold.vPlayBar.setM_pDelegate(hold);

		final TSDBMessageData messageData = m_arrMessages.get(position);

		final TSDBUserData userData = m_arrMessages.get(position)
				.getUser();

		hold.vPlayBar.setMessageData(messageData);

		// Name, category, badge, time, distance, images and both click listeners are set only when
		// the message has a user. Otherwise only the play bar and progress ring are updated.
		if (userData != null) {
			hold.tvName.setText(userData.getName());
			TSDBCategoryData categoryData = TSFilterMgr.getInstance()
					.GetCategoriesDataByID(messageData.getCategoryId());
			// Category text becomes "#" plus the name, and only when TSFilterMgr finds an entry
			// for the message's category id.
			if (categoryData != null) {
				hold.tvCategory.setText("#" + categoryData.getM_strName());
			}

			// The age is derived from the stored birthday and shown together with gender in
			// SexAndAgeView.
			int age = TSDataUtility.GetAgeFromBirthday(userData
					.getBirthday());
			hold.vSexAndAge.setSexAndAge(userData.getGender(), age);
			// 显示专家类型
			if (userData.getExpertType() != 0) {
				hold.tvExpertType
						.setText("V"
								+ TSRecommendDataMgr.getInstance()
										.GetExpertTypeById(
												userData.getExpertType()));
			} else {
				hold.tvExpertType.setText("");
			}

			String strTime = TSDataUtility.GetTimeString(messageData
					.getDate());
			hold.tvTime.setText(strTime);

			hold.tvDistance.setText(messageData.getDistanceText());

			m_pImageLoader.displayImage(userData.getPhotoUrl(),
					hold.ivHeadPortrait);
			m_pImageLoader.displayImage(messageData.getImageUrl(),
					hold.ivPicture);

			// 设置点击图片和头像执行的动作
			hold.ivHeadPortrait.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							BaseUserInfoActivity.class);
					Bundle pBundle = new Bundle();
					pBundle.putSerializable("userData",
							messageData.getUser());
					// Sends whatever bitmap the loader returns for the avatar URL along with the
					// user data.
					pBundle.putParcelable("photo",
							m_pImageLoader.getBitmap(userData.getPhotoUrl()));
					intent.putExtras(pBundle);
					mContext.startActivity(intent);
				}
			});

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

		}

		return v;
	}

	/**
	 * Acting as the play bar's delegate lets BigPlayBarView set, read and finish the progress of
	 * this row's ring without holding a reference to the ring itself.
	 */
	class Holder implements PlayBarDelegate {
		RoundedImageView ivPicture, ivHeadPortrait;
		SexAndAgeView vSexAndAge;
		BigPlayBarView vPlayBar;
		TextViewPlus tvCategory, tvExpertType;
		TextViewPlus tvName, tvTime, tvDistance;
		RoundProgressBar pProgressBar;

		@Override
		public void SetMaxProgress(int argMaxProgress) {
			pProgressBar.setMax(argMaxProgress);
		}

		@Override
		public void SetProgress(int argCurProgress) {
			pProgressBar.setProgress(argCurProgress);
		}

		@Override
		public int GetProgress() {
			return pProgressBar.getProgress();
		}

		@Override
		public void AudioPlayingDidFinished() {
			// Called when playback ends, which calls startCartoomWithCurState(true) on the ring.
			pProgressBar.startCartoomWithCurState(true);
		}
	}
}
