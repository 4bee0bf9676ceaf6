/*
 * List adapter that shows one set of users at a time: friends, fans or followed users. Each setter
 * stores its list and then refills the shared m_pUserData, so whichever setter ran last decides
 * what the rows show. Callers still call notifyDataSetChanged to redraw. Each row shows a name, an
 * avatar loaded through ImageLoader, an expert label, gender with age, and a follow button.
 * Tapping the avatar opens a profile screen with the user record and the loaded photo.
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
import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.SexAndAgeView;
import com.bu.yuyan.Common.TSConcernButton;
import com.bu.yuyan.DataModule.Common.TSDataUtility;
import com.bu.yuyan.DataModule.Data.TSDBFollowUserData;
import com.bu.yuyan.DataModule.Data.TSDBFriendUserData;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.DataMgr.TSRecommendDataMgr;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseRelationAdapter extends BaseAdapter{

	private Context 			mContext;

	private ArrayList<TSDBFriendUserData> m_arrFriendUserDatas;
	private ArrayList<TSDBFollowUserData> m_arrFansUserDatas;
	private ArrayList<TSDBFollowUserData> m_arrFollowUserDatas;
	/**
	 * Shared list behind every row; friend and follow records both fit because they are added as
	 * TSDBUserData.
	 */
	private ArrayList<TSDBUserData> m_pUserData;
	
	private ImageLoader m_pImageLoader;
	
	public BaseRelationAdapter(Context context) {
		mContext = context;
		
		m_pImageLoader = new ImageLoader(mContext);
		// Created here and never replaced, so getCount and getView always have a list, possibly
		// empty.
		m_pUserData  = new ArrayList<TSDBUserData>();
	}
	
	public void SetFriendUserData(ArrayList<TSDBFriendUserData> arrFriendUserDatas) {
		synchronized(this) {
			m_arrFriendUserDatas = arrFriendUserDatas;
		}
		// The argument must not be null: addAll below would throw a NullPointerException.
		m_pUserData.clear();
		// Elements are copied, so later additions or removals in the caller's list show only after
		// a setter runs again.
		m_pUserData.addAll(m_arrFriendUserDatas);
	}
	
	public void SetFansUserData(ArrayList<TSDBFollowUserData> arrFansUserDatas) {
		synchronized(this) {
			m_arrFansUserDatas = arrFansUserDatas;
		}
		m_pUserData.clear();
		m_pUserData.addAll(m_arrFansUserDatas);
	}
	
	public void SetfollowUserData(ArrayList<TSDBFollowUserData> arrFollowUserDatas) {
		synchronized(this) {
			m_arrFollowUserDatas = arrFollowUserDatas;
		}
		m_pUserData.clear();
		m_pUserData.addAll(m_arrFollowUserDatas);
	}
	
	@Override
	public int getCount() {
		return m_pUserData==null?0:m_pUserData.size();
	}

	@Override
	public Object getItem(int position) {
		return m_pUserData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Holder pattern: the first inflation caches the child views in the row's tag, and
		// recycled rows reuse them without findViewById.
		if (convertView == null) {
			holder = new Holder();
		    convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_base_user_info, null, false);
			holder.ivHeadPortrait = (RoundedImageView)convertView.findViewById(R.id.contact_icon_view);
			holder.ivHeadPortrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.tvName = (TextViewPlus)convertView.findViewById(R.id.username_view);
			holder.tvExtraInfo = (TextViewPlus)convertView.findViewById(R.id.extrainfo_view);
			holder.tvExpertType = (TextViewPlus)convertView.findViewById(R.id.experttype_view);
			holder.tvButton = (TSConcernButton)convertView.findViewById(R.id.button);
			holder.tvSexAndAge = (SexAndAgeView)convertView.findViewById(R.id.sex_age_view);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		TSDBUserData userData = m_pUserData.get(position);
		
		// Joining with "" turns a null name into the text "null" instead of throwing.
		holder.tvName.setText(userData.getName()+"");
		m_pImageLoader.displayImage(userData.getPhotoUrl(), holder.ivHeadPortrait);
		
		holder.tvExtraInfo.setText(userData.getIntroduction());
		// The introduction text is set but the row keeps it invisible.
		holder.tvExtraInfo.setVisibility(View.INVISIBLE);
		
		// Expert type 0 means no label; any other value shows "V" followed by the manager's name
		// for that type.
		if(userData.getExpertType()!=0){
			holder.tvExpertType.setText("V" + TSRecommendDataMgr.getInstance().GetExpertTypeById(userData.getExpertType()));
		}else {
			holder.tvExpertType.setText("");
		}
		
		int age = TSDataUtility.GetAgeFromBirthday(userData.getBirthday());
		holder.tvSexAndAge.setSexAndAge(userData.getGender(), age);
		
		// The follow button draws its state from this user, using the same colour and drawable for
		// both states.
		holder.tvButton.updateState(userData, R.color.blue, R.color.blue, R.drawable.selectable_button, R.drawable.selectable_button);
		
		// A new listener is set on every bind, so a recycled row opens the user now at this
		// position and not the one it showed before.
		holder.ivHeadPortrait.setOnClickListener( new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, BaseUserInfoActivity.class);
				Bundle bundle = new Bundle();
				// The record is cast to Serializable; a record type that does not implement it
				// would throw a ClassCastException here.
				bundle.putSerializable("userData", (Serializable) m_pUserData.get(position));
				bundle.putParcelable("photo", m_pImageLoader.getBitmap(m_pUserData.get(position).getPhotoUrl()));
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	class Holder {
		RoundedImageView ivHeadPortrait;
		TextViewPlus tvName;
		TextViewPlus tvExtraInfo;
		TextViewPlus tvExpertType;
		TSConcernButton tvButton;
		SexAndAgeView tvSexAndAge;
	}

}
