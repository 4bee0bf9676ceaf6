/*
 * Shows hot messages grouped by category in a pull-to-refresh expandable list. initData asks
 * TSFilterMgr for categories when none are resident yet, or otherwise calls loadTopicsData, which
 * reads the four category lists and asks TSHotMessageDataMgr for messages for every category in
 * them. Replies arrive as broadcasts to HotReceiver: the categories-ready action reruns
 * loadTopicsData, and each new-hot-messages action stores one category's messages in m_phmHotData.
 * When the map holds as many categories as one of the four lists, the adapter gets the map and
 * every group is expanded.
 */
package com.bu.yuyan.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.bu.yuyan.Adapter.HotExpandableListAdapter;
import com.bu.yuyan.DataModule.Data.TSDBCategoryData;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.DataMgr.TSFilterMgr;
import com.bu.yuyan.DataModule.DataMgr.TSHotMessageDataMgr;
import com.bu.yuyan.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;

public class HotFragment extends Fragment{

	private ExpandableListView m_photListview;
	private PullToRefreshExpandableListView m_pelvHot;
	private HotExpandableListAdapter m_pHotAdapter;
	private ArrayList<TSDBCategoryData> m_parrResidentCategoryData;
	private ArrayList<TSDBCategoryData> m_parrCurrentCategoryData;
	private ArrayList<TSDBCategoryData> m_parrPastCategoryData;
	private ArrayList<TSDBCategoryData> m_parrEventCategoryData;
	/**
	 * Messages per category id, at most four each. It is created only in initVars, so a
	 * pull-to-refresh overwrites entries by id rather than starting empty, and its size counts
	 * distinct ids across all four lists.
	 */
	private HashMap<Integer,ArrayList<TSDBMessageData>> m_phmHotData;
	private HotReceiver m_pReceiver;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_hot, container, false);
		// On view re-creation this instance still holds the receiver registered last time. It is
		// unregistered before initVars replaces the field, otherwise the old object would stay
		// registered and keep handling broadcasts.
		if(m_pReceiver != null)
		{
			getActivity().unregisterReceiver(m_pReceiver);
		}
		initVars();
		findViews();
		IntentFilter intentfilter=new IntentFilter();
		intentfilter.addAction("Notif_Categories_Ready");
		intentfilter.addAction("Notif_NewHotMessages_Ready");
		intentfilter.addAction("Notif_Message_Deleted");
		// The receiver is registered here; an earlier one is unregistered above, the last in onDestroy.
		getActivity().registerReceiver(m_pReceiver, intentfilter);
		return rootView;
	}

	private void initVars()
	{
		m_phmHotData = new HashMap<Integer,ArrayList<TSDBMessageData>>();
		m_pHotAdapter=new HotExpandableListAdapter(getActivity());
		m_pReceiver = new HotReceiver();
	}

	private void findViews()
	{
		m_pelvHot=(PullToRefreshExpandableListView)rootView.findViewById(R.id.hot_expandable_listview);
		m_photListview=m_pelvHot.getRefreshableView();
		// The blank footer adds space below the last item. It is added before setAdapter because
		// older ListView versions reject addFooterView once an adapter is set.
		View footerView = ((LayoutInflater)
				getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(  
						R.layout.blank_footer, null, false);  
		m_photListview.addFooterView(footerView);  
		m_photListview.setAdapter(m_pHotAdapter);
		m_photListview.setGroupIndicator(null);
		m_photListview.setDivider(null);
		// Groups stay expanded; clicks on group headers are consumed
		m_photListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {           
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {  
				return true; 
			}
		});
		// Only the pull-down gesture triggers a refresh, which reruns initData. The spinner is
		// stopped later by onRefreshComplete in loadTopicsData or in the receiver.
		m_pelvHot.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		m_pelvHot.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
				initData();
			}
		});
	}


	/**
	 * With no resident categories cached, only the category request is sent here. The receiver's
	 * Notif_Categories_Ready branch then calls loadTopicsData.
	 */
	public void initData()
	{
		if(TSFilterMgr.getInstance().GetResidentCategoryCount()==0)
			TSFilterMgr.getInstance().RequestAllCategories();
		else
			loadTopicsData();
	}
	
	public void loadTopicsData(){
		m_parrResidentCategoryData=TSFilterMgr.getInstance().GetResidentCategories();
		m_parrCurrentCategoryData=TSFilterMgr.getInstance().GetCurrentCategories();
		m_parrPastCategoryData=TSFilterMgr.getInstance().GetPastCategories();
		m_parrEventCategoryData=TSFilterMgr.getInstance().GetEventCategories();
		// m_pelvHot is null if this runs before onCreateView has found the views. The spinner
		// stops here because the message replies arrive separately as broadcasts.
		if(m_pelvHot!=null)
			m_pelvHot.onRefreshComplete();
		// Sends one request per category id in each list, each with the argument 3. A category
		// that appears in two lists is requested twice, but its reply lands under the same map
		// key.
		for(int i=0;i<m_parrResidentCategoryData.size();i++)
			TSHotMessageDataMgr.getInstance().RequestMessages(3, m_parrResidentCategoryData.get(i).getM_iId());
		for(int i=0;i<m_parrCurrentCategoryData.size();i++)
			TSHotMessageDataMgr.getInstance().RequestMessages(3, m_parrCurrentCategoryData.get(i).getM_iId());
		for(int i=0;i<m_parrPastCategoryData.size();i++)
			TSHotMessageDataMgr.getInstance().RequestMessages(3, m_parrPastCategoryData.get(i).getM_iId());
		for(int i=0;i<m_parrEventCategoryData.size();i++)
			TSHotMessageDataMgr.getInstance().RequestMessages(3, m_parrEventCategoryData.get(i).getM_iId());
	}

	public void releaseData(){
		onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(m_pReceiver != null)
		{
			getActivity().unregisterReceiver(m_pReceiver);
		}
	}

	private class HotReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			if("Notif_Categories_Ready".equals(intent.getAction())){
				loadTopicsData();
			}
			if("Notif_NewHotMessages_Ready".equals(intent.getAction())){
				m_pelvHot.onRefreshComplete();
				// CategoryId arrives as a string. Integer.valueOf throws NumberFormatException if
				// the extra is missing or not numeric.
				String strId = intent.getStringExtra("CategoryId");

				ArrayList<TSDBMessageData> arrMessageDatas=TSHotMessageDataMgr.getInstance().GetMessagesByCategoryId(Integer.valueOf(strId));
				// Trims the returned list in place to its first four messages by removing from the
				// end. For example, 7 messages lose indices 6, 5 and 4.
				while(arrMessageDatas.size()>4)
					arrMessageDatas.remove(arrMessageDatas.size()-1);
				m_phmHotData.put(Integer.valueOf(strId), arrMessageDatas);

				// Each of the four checks compares the map size with one list on its own. With 3
				// resident and 2 current categories, the adapter refreshes when the second
				// distinct id arrives (current matches) and again at the third (resident matches).
				// An empty list never matches because of the size>0 test.
				if(m_parrResidentCategoryData!=null&&m_parrResidentCategoryData.size()==m_phmHotData.size()&&m_parrResidentCategoryData.size()>0)
				{
					m_pHotAdapter.setAllCategory();
					m_pHotAdapter.SetHotData(m_phmHotData);
					m_pHotAdapter.notifyDataSetChanged();
					// Every group is expanded after the change because group clicks are consumed,
					// so users cannot expand them.
					for(int i=0;i<m_pHotAdapter.getGroupCount();i++)
					{
						m_photListview.expandGroup(i);
					}
				}
				
				if(m_parrCurrentCategoryData!=null&&m_parrCurrentCategoryData.size()==m_phmHotData.size()&&m_parrCurrentCategoryData.size()>0)
				{
					m_pHotAdapter.setAllCategory();
					m_pHotAdapter.SetHotData(m_phmHotData);
					m_pHotAdapter.notifyDataSetChanged();
					for(int i=0;i<m_pHotAdapter.getGroupCount();i++)
					{
						m_photListview.expandGroup(i);
					}
				}
				
				if(m_parrPastCategoryData!=null&&m_parrPastCategoryData.size()==m_phmHotData.size()&&m_parrPastCategoryData.size()>0)
				{
					m_pHotAdapter.setAllCategory();
					m_pHotAdapter.SetHotData(m_phmHotData);
					m_pHotAdapter.notifyDataSetChanged();
					for(int i=0;i<m_pHotAdapter.getGroupCount();i++)
					{
						m_photListview.expandGroup(i);
					}
				}
				
				if(m_parrEventCategoryData!=null&&m_parrEventCategoryData.size()==m_phmHotData.size()&&m_parrEventCategoryData.size()>0)
				{
					m_pHotAdapter.setAllCategory();
					m_pHotAdapter.SetHotData(m_phmHotData);
					m_pHotAdapter.notifyDataSetChanged();
					for(int i=0;i<m_pHotAdapter.getGroupCount();i++)
					{
						m_photListview.expandGroup(i);
					}
				}
			}
		}
	}

}
