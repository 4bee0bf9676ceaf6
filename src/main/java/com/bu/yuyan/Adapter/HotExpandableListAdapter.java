/*
 * Expandable list adapter with four fixed groups of categories from TSFilterMgr: event, current,
 * resident and past. setAllCategory loads the four lists. SetHotData supplies a map from category
 * id to messages, which the resident and past rows read. Groups 0 and 1 draw each category as a
 * full-width 16:9 banner that opens HotActivity for that category. Groups 2 and 3 draw a title, up
 * to three message item views and a "more" control that opens the same activity. Each row keeps a
 * holder in its tag, and a recycled view is reused only when its holder type matches the row
 * style.
 */
package com.bu.yuyan.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bu.yuyan.Activity.HotActivity;
import com.bu.yuyan.Common.HotFragmentItemView;
import com.bu.yuyan.DataModule.Data.TSDBCategoryData;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.DataMgr.TSFilterMgr;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;
import java.util.HashMap;

public class HotExpandableListAdapter extends BaseExpandableListAdapter {

	private Context mContext;
	
	private ImageView m_pTimeBg;
	
	/**
	 * Screen width in pixels, read once in the constructor; each banner's width and height come
	 * from it.
	 */
	private int iScreenWidth;
	
	private ImageLoader m_pImageLoader;
	
	/**
	 * Keyed by category id; getChildView reads it under the adapter's lock, the same lock
	 * SetHotData takes.
	 */
	private HashMap<Integer, ArrayList<TSDBMessageData>> m_phmHotData;
	
	private ArrayList<TSDBCategoryData> m_parrEventCategoryData;
	private ArrayList<TSDBCategoryData> m_parrCurrentCategoryData;
	private ArrayList<TSDBCategoryData> m_parrResidentCategoryData;
	private ArrayList<TSDBCategoryData> m_parrPastCategoryData;

	
	public HotExpandableListAdapter(Context context) {
		mContext = context;
		
		m_pImageLoader = new ImageLoader(mContext);
		
		// 获屏幕宽
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		iScreenWidth = wm.getDefaultDisplay().getWidth();
	}

	public void SetHotData(HashMap<Integer, ArrayList<TSDBMessageData>> arrHotData) {
		synchronized(this) {
			m_phmHotData = arrHotData;
		}
	}
	
	/**
	 * Must run before the list is shown, or every group reports zero children.
	 */
	public void setAllCategory(){
		m_parrEventCategoryData = TSFilterMgr.getInstance().GetEventCategories();
		m_parrCurrentCategoryData = TSFilterMgr.getInstance().GetCurrentCategories();
		m_parrResidentCategoryData = TSFilterMgr.getInstance().GetResidentCategories();
		m_parrPastCategoryData = TSFilterMgr.getInstance().GetPastCategories();
	}
	
	@Override
	public int getGroupCount() {
		// Always four groups: 0 event, 1 current, 2 resident, 3 past.
		return 4;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Positions outside 0 to 3 give 0, and a list not yet loaded counts as empty.
		int iCount = 0;
		if (groupPosition == 0) {
			iCount = (m_parrEventCategoryData == null)?0:m_parrEventCategoryData.size();
		}
		if (groupPosition == 1) {
			iCount = (m_parrCurrentCategoryData == null)?0:m_parrCurrentCategoryData.size();
		}
		if (groupPosition == 2) {
			iCount = (m_parrResidentCategoryData == null)?0:m_parrResidentCategoryData.size();
		}
		if (groupPosition == 3) {
			iCount = (m_parrPastCategoryData == null)?0:m_parrPastCategoryData.size();
		}
		
		return iCount;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns null; the views read the category lists directly and never use these items.
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder groupHolder = null;
		// A recycled view is reused only if its tag is a GroupHolder; a view tagged by a child
		// holder is inflated anew.
		if (null != convertView && convertView.getTag().getClass() == GroupHolder.class) {
			groupHolder = (GroupHolder) convertView.getTag();
		}else {
			groupHolder = new GroupHolder();
			// No data is bound, so every group header looks the same.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_login, null, false);
			convertView.setTag(groupHolder);
		}
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		
		// The event and current groups share the banner style and differ only in the mark image
		// and the source list.
		if (groupPosition == 0 || groupPosition == 1) { // 活动和热门的显示样式
			GroupTimeHolder groupTimeHolder = null;
			if (null != convertView && convertView.getTag().getClass() == GroupTimeHolder.class) {
				groupTimeHolder = (GroupTimeHolder) convertView.getTag();
			}else {
				groupTimeHolder = new GroupTimeHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_group_hot, null, false);
				groupTimeHolder.m_pTimeBg = (ImageView) convertView.findViewById(R.id.time_bg_imageview);
				groupTimeHolder.m_pivTimeActivityBg = (ImageView) convertView.findViewById(R.id.time_activity_bg_imageview);
				groupTimeHolder.m_ptvDirection = (TextViewPlus) convertView.findViewById(R.id.direction_textview);
				groupTimeHolder.m_ptvCategoty = (TextViewPlus) convertView.findViewById(R.id.category_textview);
				convertView.setTag(groupTimeHolder);
			}
			
			m_pTimeBg = groupTimeHolder.m_pivTimeActivityBg;
			ArrayList<TSDBCategoryData> categoryDatas;
			
			if (groupPosition == 0) {
				categoryDatas = m_parrEventCategoryData;
				groupTimeHolder.m_pTimeBg.setBackgroundResource(R.drawable.event_mark);
			}else {
				categoryDatas = m_parrCurrentCategoryData;
				groupTimeHolder.m_pTimeBg.setBackgroundResource(R.drawable.hot_menu_title);
			}
			
			m_pImageLoader.displayImage(categoryDatas.get(childPosition).getM_strImageUrl(), groupTimeHolder.m_pivTimeActivityBg);

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) groupTimeHolder.m_pivTimeActivityBg.getLayoutParams();
			lp.width = iScreenWidth;
			// Height is nine sixteenths of the screen width, cut to an int; for example, 1080 px
			// gives 607.5, stored as 607.
			lp.height = (int) (iScreenWidth * 9 / (float)16);
			groupTimeHolder.m_pivTimeActivityBg.setLayoutParams(lp);
			groupTimeHolder.m_ptvCategoty.setText("#"+categoryDatas.get(childPosition).getM_strName());
			groupTimeHolder.m_ptvDirection.setText(categoryDatas.get(childPosition).getM_strDescription());
			
			// A final copy lets the click listener reach the list picked above; it reads the list
			// again when tapped.
			final ArrayList<TSDBCategoryData> clickCategoryDatas = categoryDatas;
			
			groupTimeHolder.m_pivTimeActivityBg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 分类详情
					Intent intent = new Intent(mContext, HotActivity.class);
					intent.putExtra("categroyId", clickCategoryDatas.get(childPosition).getM_iId());
					mContext.startActivity(intent);
				}
			});
			
		}else { // 分类的显示样式
			ChildHolder holder = null;
			if (null != convertView && convertView.getTag().getClass() == ChildHolder.class) {
				holder = (ChildHolder) convertView.getTag();
				// Item views are added again on every bind, so a recycled row is emptied first or
				// its items would pile up.
				holder.m_pllHot.removeAllViews();
			}else {
				holder = new ChildHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_child_hot, null, false);
				holder.m_pllHot = (LinearLayout) convertView.findViewById(R.id.child_linearlayout);
				holder.m_pMore = (TextViewPlus) convertView.findViewById(R.id.more_textview);
				holder.m_pCategory = (TextViewPlus) convertView.findViewById(R.id.category_textview);
				convertView.setTag(holder);
			}
			
			ArrayList<TSDBCategoryData> categoryDatas;
			
			if (groupPosition == 2) {
				categoryDatas = m_parrResidentCategoryData;
			}else {
				categoryDatas =  m_parrPastCategoryData;
			}
			
			final TSDBCategoryData categoryData = categoryDatas.get(childPosition);
			int index = categoryData.getM_iId();
			holder.m_pCategory.setText("#"+categoryData.getM_strName());
			int count = 0;
			
			synchronized(this) {
				// SetHotData must have run before a resident or past row is shown, because the map
				// is read here without a null check.
				if (m_phmHotData.get(index) != null) {
					// At most three items per row; for example, 5 messages give 3, 2 give 2, and a
					// missing id gives 0.
					count = Math.min(m_phmHotData.get(index).size(), 3);
				}
				for (int i=0; i<count; i++) {
					HotFragmentItemView itemView = new HotFragmentItemView(mContext, m_phmHotData.get(index).get(i));
					holder.m_pllHot.addView(itemView);
					// After addView into a LinearLayout the params are LinearLayout.LayoutParams,
					// and weight 1 on each item splits the row width evenly.
					android.widget.LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemView.getLayoutParams();
					lp.weight = 1.0f;
					itemView.setGravity(Gravity.CENTER);
					itemView.setLayoutParams(lp);
				}
			}
			
			// The listener keeps this row's category, so a tap opens the category last bound to
			// the row.
			holder.m_pMore.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 分类详情
					Intent intent = new Intent(mContext, HotActivity.class);
					intent.putExtra("categroyId", categoryData.getM_iId());
					mContext.startActivity(intent);
				}
			});
		}
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class GroupHolder {
	}
	
	class ChildHolder {
		LinearLayout m_pllHot;
		TextViewPlus m_pCategory;
		TextViewPlus m_pMore;
	}
	
	class GroupTimeHolder {
		ImageView m_pTimeBg;
		ImageView m_pivTimeActivityBg;
		TextViewPlus m_ptvDirection;
		TextViewPlus m_ptvCategoty;
	}
}
