/*
 * Feeds a two-group expandable list: group 0 shows encounter users and group 1 shows expert users,
 * each held as a list that callers swap in through the two setters. Counts, group headers and
 * child rows are all read under the adapter's own monitor, the same lock the setters take, so a
 * list swap cannot happen in the middle of one of those calls. Each child row uses the view-holder
 * pattern and is filled from the user at its position. Its click handlers start a profile or
 * encounter-list activity carrying that user. When the encounter list is empty or nobody is logged
 * in, group 0 shows a single tip cell instead of user rows.
 */
package com.bu.yuyan.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.bu.yuyan.Activity.BaseUserInfoActivity;
import com.bu.yuyan.Activity.TSEncounterListActivity;
import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.SexAndAgeView;
import com.bu.yuyan.Common.TSConcernButton;
import com.bu.yuyan.DataModule.Common.TSDataUtility;
import com.bu.yuyan.DataModule.Data.TSDBEncounterUserData;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.DataModule.DataMgr.TSRecommendDataMgr;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;

public class TSRecommendAdapter extends BaseExpandableListAdapter {
	/**
	 * The setter replaces this reference, and getChildView sets it to null when nobody is logged
	 * in, so every reader checks for null before using it.
	 */
	ArrayList<TSDBEncounterUserData> m_arrEncounterUsers;
	ArrayList<TSDBUserData> m_arrExpertUsers;
	/**
	 * One loader serves every row, both for showing photos and for the bitmap placed into profile
	 * intents.
	 */
	private ImageLoader m_pImageLoader;
	Context m_pContext;
	public TSRecommendAdapter(Context pContext)
	{
		m_pContext = pContext;
		m_arrEncounterUsers = new ArrayList<TSDBEncounterUserData>();
		m_arrExpertUsers = new ArrayList<TSDBUserData>();
		m_pImageLoader = new ImageLoader(m_pContext);
	}
	/**
	 * Keeps the caller's list reference itself; nothing here notifies the list view, so the new
	 * data appears only after a notify call made elsewhere.
	 */
	public void setM_arrEncounterUsers(ArrayList<TSDBEncounterUserData> m_arrEncounterUsers) {
		synchronized (this) {
			this.m_arrEncounterUsers = m_arrEncounterUsers;
		}
	}
	public void setM_arrExpertUsers(ArrayList<TSDBUserData> m_arrExpertUsers) {
		synchronized (this) {
			this.m_arrExpertUsers = m_arrExpertUsers;
		}
	}
	@Override
	public int getGroupCount() {
		// Fixed at two groups: index 0 is encounters, and the child methods treat every other
		// index as experts.
		return 2;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		
		synchronized (this) {
			// With three encounter users and five experts the counts are 3 and 5; a null expert
			// list yields 0 rows, while group 0 never drops below 1.
			if (groupPosition == 0)
			{
				// an empty encounter list still shows one placeholder cell
				if (m_arrEncounterUsers == null || m_arrEncounterUsers.size() == 0)
					return 1;
				return m_arrEncounterUsers.size();
			}
			else if (m_arrExpertUsers != null)
			{
				return m_arrExpertUsers.size();
			}
			else
				return 0;
		}
	}
	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}
	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}
	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	/**
	 * Caches the header text view in the group view's tag, so a recycled group view skips
	 * findViewById.
	 */
	class GroupHolder
	{
		TextViewPlus m_pGroupHeader;
	}
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View view, ViewGroup parent) {
    	
    	synchronized (this) {
    		// Positions 0 and 1 get fixed header strings; any other position would keep this empty
    		// default.
    		String header = "";
	    	if (groupPosition == 0)
	    	{
	    		int count = 0;
	    		if (m_arrEncounterUsers != null)
	    			count = m_arrEncounterUsers.size();
	    		header = "邂逅";
	    	}
	    	else if (groupPosition == 1)
	    	{
	    		int count = 0;
	    		if (m_arrExpertUsers != null)
	    			count = m_arrExpertUsers.size();
	    		header = "达人";
	    	}
	    	final GroupHolder holder;
	    	// A null view means there is nothing to recycle; otherwise the tag set at inflation
	    	// already holds the holder.
	    	if (view == null)
	    	{
	    		holder = new GroupHolder();
	    		view = LayoutInflater.from(m_pContext).inflate(R.layout.adapter_group_encounter_user, null, false);
	    		holder.m_pGroupHeader = (TextViewPlus)view.findViewById(R.id.encounter_header_view);
	    		view.setTag(holder);
	    	}
	    	else
	    	{
	    		holder = (GroupHolder)view.getTag();
	    	}
	    	
	    	
	    	holder.m_pGroupHeader.setText(header);
			
	        return view;
    	}
    }
	class ExpertUserHolder
	{
		RoundedImageView m_pPhoto;
		TextViewPlus m_pName;
		TextViewPlus m_pExtra;
		TextViewPlus m_pExpertType;
		TSConcernButton m_pConcern;
		SexAndAgeView m_pSexAgeView;
	}
	/**
	 * Adds one text view for the encounter count; getChildView tells it apart from its parent
	 * class by exact class, not by inheritance.
	 */
	class EncounterUserHolder extends ExpertUserHolder
	{
		TextViewPlus m_pEncounterCount;
	}
	class EncounterEmptyHolder
	{
		TextViewPlus m_pTip;
	}
    @Override
    public View getChildView(int groupPosition, final int childPosition,
            boolean isLastChild, View view, ViewGroup parent) {
    	synchronized (this) {
	    	if(groupPosition == 0)
	    	{
	    		// A logged-out state discards the adapter's encounter list, so group 0 stays on
	    		// the tip cell until a new list is set, even after a later login.
	    		if (!UserManager.getInstance().isLoggedIn())
	    			m_arrEncounterUsers = null;
	    		if (m_arrEncounterUsers == null || m_arrEncounterUsers.size() == 0)
	    		{
	    			EncounterEmptyHolder holder;
	    			// A recycled view is reused only when its tag is exactly this holder class;
	    			// any other row view handed in is replaced by a fresh inflation.
	    			if (view == null || view.getTag().getClass() != EncounterEmptyHolder.class)
			    	{
			    		holder = new EncounterEmptyHolder();
			    		view = LayoutInflater.from(m_pContext).inflate(R.layout.adapter_encounter_empty_cell, null, false);
			    		holder.m_pTip = (TextViewPlus)view.findViewById(R.id.tip_view);
			    		view.setTag(holder);
			    	}
			    	else
			    	{
			    		holder = (EncounterEmptyHolder)view.getTag();
			    	}
	    			// The tip text depends on login state: one string for a logged-in user with no
	    			// encounters, another for a logged-out user.
	    			if (UserManager.getInstance().isLoggedIn())
	    				holder.m_pTip.setText("多贴儿点吧，给TA邂逅你的机会");
	    			else
	    				holder.m_pTip.setText("登陆看看有没有擦肩而过的人");
	    		}
	    		else
	    		{
	    			EncounterUserHolder holder;
	    			if (view == null || view.getTag().getClass() != EncounterUserHolder.class)
			    	{
			    		holder = new EncounterUserHolder();
			    		view = LayoutInflater.from(m_pContext).inflate(R.layout.adapter_encounter_user_cell, null, false);
			    		
			    		holder.m_pPhoto = (RoundedImageView)view.findViewById(R.id.contact_icon_view);
			    		holder.m_pPhoto.setOval(false);
			    		holder.m_pPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
			    		holder.m_pName = (TextViewPlus)view.findViewById(R.id.username_view);
			    		holder.m_pExtra = (TextViewPlus)view.findViewById(R.id.extrainfo_view);
			    		holder.m_pConcern = (TSConcernButton)view.findViewById(R.id.button);
			    		holder.m_pSexAgeView = (SexAndAgeView)view.findViewById(R.id.sex_age_view);
			    		holder.m_pExpertType = (TextViewPlus)view.findViewById(R.id.experttype_view);
			    		holder.m_pEncounterCount = (TextViewPlus)view.findViewById(R.id.encounter_count_view);
			    		// Size and colour are set once at inflation because later binds only
			    		// change the count text.
			    		holder.m_pEncounterCount.setTextSize(20);
			    		holder.m_pEncounterCount.setTextColor(m_pContext.getResources().getColor(R.color.red));
			    		view.setTag(holder);
			    	}
			    	else
			    	{
			    		holder = (EncounterUserHolder)view.getTag();
			    	}
		    		// childPosition indexes the list directly, matching the size that
		    		// getChildrenCount returned for this list.
		    		final TSDBEncounterUserData pEncounterUser = m_arrEncounterUsers.get(childPosition);
		    		// Concatenating with an empty string turns a null name into the text "null"
		    		// instead of throwing.
		    		holder.m_pName.setText("" + pEncounterUser.getName());
		    		m_pImageLoader.displayImage(pEncounterUser.getPhotoUrl(), holder.m_pPhoto);
		    		holder.m_pExtra.setText("最近邂逅" + pEncounterUser.getEncounterTimeText());
		    		holder.m_pExtra.setVisibility(View.VISIBLE);
		    		
		    		// Age is derived from the stored birthday, and the sex-and-age view then shows
		    		// it next to the gender.
		    		int age = TSDataUtility.GetAgeFromBirthday(pEncounterUser.getBirthday());
		    		
		    		holder.m_pSexAgeView.setSexAndAge(pEncounterUser.getGender(), age);
		    		// Expert type 0 means no badge; otherwise the label is "V" plus the name
		    		// TSRecommendDataMgr returns for that id, and the else branch clears text left
		    		// over from a recycled row.
		    		if (pEncounterUser.getExpertType() != 0)
		    			holder.m_pExpertType.setText("V" + TSRecommendDataMgr.getInstance().GetExpertTypeById(pEncounterUser.getExpertType()));
		    		else
		    			holder.m_pExpertType.setText("");
		    		// Refreshes the concern button for this row's user; the same colour and
		    		// drawable are passed for both of its states.
		    		holder.m_pConcern.updateState(pEncounterUser, R.color.blue, R.color.blue, R.drawable.selectable_button, R.drawable.selectable_button);
		    		holder.m_pEncounterCount.setText(pEncounterUser.getEncounterCount() + "次");
		    		// Click handlers are replaced on every bind and open the user bound here.
		    		holder.m_pPhoto.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The profile activity receives the user under "userData" and whatever
							// bitmap the loader returns for the photo URL under "photo".
							Intent intent = new Intent( m_pContext, BaseUserInfoActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("userData",pEncounterUser);
							bundle.putParcelable("photo", m_pImageLoader.getBitmap(pEncounterUser.getPhotoUrl()));
							intent.putExtras(bundle);
							m_pContext.startActivity(intent);
						}
					});
		    		
		    		// Tapping the row anywhere outside the photo opens the encounter list for this
		    		// user, while the photo's own listener opens the profile.
		    		view.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent encounterPageIntent = new Intent( m_pContext, TSEncounterListActivity.class);
							Bundle encounterPageBundle = new Bundle();
							
				        	encounterPageBundle.putSerializable("EncounterUser", pEncounterUser);
				        	encounterPageIntent.putExtras(encounterPageBundle);
							m_pContext.startActivity(encounterPageIntent);
						}
					});
		    		
	    		}
	    	}
			else
			{
				ExpertUserHolder holder;
				// Exact class comparison matters here because EncounterUserHolder is a subclass of
				// ExpertUserHolder; an instanceof test would accept an encounter-row view, whose
				// layout differs from this one.
				if (view == null || view.getTag().getClass() != ExpertUserHolder.class)
		    	{
		    		holder = new ExpertUserHolder();
		    		view = LayoutInflater.from(m_pContext).inflate(R.layout.adapter_base_user_info, null, false);
		    		
		    		holder.m_pPhoto = (RoundedImageView)view.findViewById(R.id.contact_icon_view);
		    		holder.m_pPhoto.setOval(false);
		    		holder.m_pPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
		    		holder.m_pName = (TextViewPlus)view.findViewById(R.id.username_view);
		    		holder.m_pExtra = (TextViewPlus)view.findViewById(R.id.extrainfo_view);
		    		holder.m_pExpertType = (TextViewPlus)view.findViewById(R.id.experttype_view);
		    		holder.m_pConcern = (TSConcernButton)view.findViewById(R.id.button);
		    		holder.m_pSexAgeView = (SexAndAgeView)view.findViewById(R.id.sex_age_view);
		    		view.setTag(holder);
		    	}
		    	else
		    	{
		    		holder = (ExpertUserHolder)view.getTag();
		    	}
				final TSDBUserData pExpertUser = m_arrExpertUsers.get(childPosition);
				holder.m_pName.setText("" + pExpertUser.getName());
				m_pImageLoader.displayImage(pExpertUser.getPhotoUrl(), holder.m_pPhoto);
				// Expert rows have no extra line; INVISIBLE keeps the space that view occupies in
				// the layout.
				holder.m_pExtra.setVisibility(View.INVISIBLE);
	    		if (pExpertUser.getExpertType() != 0)
	    			holder.m_pExpertType.setText("V" + TSRecommendDataMgr.getInstance().GetExpertTypeById(pExpertUser.getExpertType()));
	    		else
	    			holder.m_pExpertType.setText("");
	    		int age = TSDataUtility.GetAgeFromBirthday(pExpertUser.getBirthday());
	    		holder.m_pSexAgeView.setSexAndAge(pExpertUser.getGender(), age);
	    		holder.m_pConcern.updateState(pExpertUser, R.color.blue, R.color.blue, R.drawable.selectable_button, R.drawable.selectable_button);
	    		// For experts the whole row opens the profile, and the photo gets no listener of
	    		// its own.
	    		view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent( m_pContext, BaseUserInfoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("userData",pExpertUser);
						bundle.putParcelable("photo", m_pImageLoader.getBitmap(pExpertUser.getPhotoUrl()));
						intent.putExtras(bundle);
						m_pContext.startActivity(intent);
					}
				});
			}
	    	return view;
    	}
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as unselectable, so rows respond only through the click listeners set in
        // getChildView.
        return false;
    }
}
