/*
 * Shows followed users' messages in a pull-to-refresh scroll view as a staggered two-column
 * layout, building item views only for messages near the visible area. Pulling down or up asks the
 * data manager singleton for 20 new or older messages, and the reply comes back as a broadcast
 * that TrendsMessagesReceiver handles by reloading the list and dropping every item view. Scroll
 * callbacks from TSScrollDelegate and reloads both go through CheckScrollPos, which finds the
 * message index at the screen centre and posts it to handleMessage. handleMessage then removes
 * out-of-range views, places or creates in-range ones, and sizes the container and blue line.
 * These methods share m_iItemHeight, m_arrMessages and m_arrItemViews.
 */
package com.bu.yuyan.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bu.yuyan.Adapter.TrendsFragmentAdapter;
import com.bu.yuyan.Common.TSEmptyTipView;
import com.bu.yuyan.Common.TrendsItemView;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.DataMgr.TSFollowUserMessageDataMgr;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

public class TrendsFragment extends Fragment implements TSScrollDelegate,Handler.Callback{

	private View rootView;
	
	private TSPullToRefreshScrollView m_pScrollView;
	private TrendsFragmentAdapter m_pTrendsAdapter;

	private RelativeLayout m_pScrollLayout;
	private TextViewPlus m_pBlueLine;
	/**
	 * Height of one item view. It stays 0 until the hidden probe view in CheckScrollPos reports
	 * its size, and all index, margin and height arithmetic depends on it.
	 */
	int m_iItemHeight;
	/**
	 * Last vertical scroll offset, kept so that a reload in the receiver can rebuild the window
	 * around the current position.
	 */
	int m_iScrollY;
	private ArrayList<TSDBMessageData> m_arrMessages;
	private ArrayList<TrendsItemView> m_arrItemViews;

	private TrendsMessagesReceiver m_pReceiver;
	
	/**
	 * Message code for a redraw; handleMessage returns false for any other code.
	 */
	private static int HANDLER_REDROW=20000;
	
	private TSEmptyTipView m_pEmptyView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().onWindowFocusChanged(true);
		m_arrItemViews=new ArrayList<TrendsItemView>();
		m_arrMessages=new ArrayList<TSDBMessageData>();
		rootView = inflater
                .inflate(R.layout.fragment_trends, container, false);
		initVars();
		findViews(rootView);
		return rootView;
	}

	private void initVars() {
		// Unregisters an earlier receiver before registering a new one, so a recreated view does
		// not get each broadcast twice.
		if (m_pReceiver != null) {
			getActivity().unregisterReceiver(m_pReceiver);
		}
		m_pReceiver = new TrendsMessagesReceiver();
		IntentFilter intentfilter = new IntentFilter();
		// Ready and failed actions are handled identically by the receiver: both end the refresh
		// spinner and reload the list.
		intentfilter.addAction("Notif_NewFollowUserMessages_Ready");
		intentfilter.addAction("Notif_MoreFollowUserMessages_Ready");

		intentfilter.addAction("Notif_NewFollowUserMessages_Failed");
		intentfilter.addAction("Notif_MoreFollowUserMessages_Failed");
		intentfilter.addAction("Notif_Message_Deleted");
		getActivity().registerReceiver(m_pReceiver, intentfilter);
		m_pTrendsAdapter = new TrendsFragmentAdapter(getActivity());

	}

	private void findViews(View rootView) {
		m_pScrollView = (TSPullToRefreshScrollView) rootView
				.findViewById(R.id.trends_scrollview);
		m_pBlueLine=(TextViewPlus) rootView
				.findViewById(R.id.blue_line);
		m_pScrollLayout=(RelativeLayout) rootView
				.findViewById(R.id.scroll_layout);
		m_pScrollView.setM_pDelegate(this);
		m_pEmptyView = (TSEmptyTipView) rootView.findViewById(R.id.empty_view);
		// The tip stays visible until the receiver gets a non-empty list; its text is chosen by
		// login state when the view is created.
		m_pEmptyView.setVisibility(View.VISIBLE);
		if (UserManager.getInstance().isLoggedIn())
			m_pEmptyView.SetText("刷不出新贴儿了，关注更多贴客。");
		else
			m_pEmptyView.SetText("登录看看关注的贴客又发了哪些有趣的贴儿");
		// BOTH enables pull-down for new messages and pull-up for older ones; results arrive
		// asynchronously through the registered broadcasts.
		m_pScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		m_pScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				TSFollowUserMessageDataMgr.getInstance().RequestNewMessages(
						20);

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				TSFollowUserMessageDataMgr.getInstance().RequestMoreMessages(
						20);

			}
		});

	}

	public void initData() {
		TSFollowUserMessageDataMgr.getInstance().RequestNewMessages(
				20);
	}

	@Override
	public void ScrollDidScrolled(int l, int t, int oldl, int oldt) {
		Log.i("---", "ScrollDidScrolled="+t);
		m_iScrollY=t;
		CheckScrollPos(l,m_iScrollY);
		
	}

	public void CheckScrollPos(final int l,final int  t) {
		int iScrollY=t;
		Log.i("---", "1111111");
		if (m_arrMessages.size()>0) {
			if (m_iItemHeight>0) {
				int iScreenHeight=m_pScrollView.getHeight();
				Log.i("---", "iScreenHeight="+iScreenHeight+"iItemHeight"+m_iItemHeight);
				//根据纵坐标获取view的index
				int iIndex=(iScreenHeight/2+iScrollY)*2/m_iItemHeight;	
				Log.i("---", "iIndex="+iIndex+"m_arrMessages.size()"+m_arrMessages.size());
				
				// A Handler built with this callback uses the current thread's looper, so the
				// redraw runs on a later loop pass rather than inline.
				Handler handler=new Handler(this);
				Message message=new Message();
				message.arg1=iIndex;
				message.what=HANDLER_REDROW;
				handler.sendMessage(message);
			} else {
				// With no height known yet, adds an invisible probe view for the first message and
				// waits for its size callback. The callback records the height, removes the probe
				// and computes the index from the captured t.
				final TrendsItemView view = new TrendsItemView(getActivity(), 0,
						m_arrMessages.get(0));
				view.setVisibility(View.INVISIBLE);
				m_pScrollLayout.addView(view);
				view.setSizeChangeListener(new TrendsItemView.SizeChangedListener() {

					@Override
					public void sizeChanged(int w, int h, int oldw, int oldh) {

						Log.i("---", "view.getHeight();" + h);
						m_iItemHeight = h;
						m_pScrollLayout.removeView(view);
						
						int iScreenHeight=m_pScrollView.getHeight();
						Log.i("---", "iScreenHeight="+iScreenHeight+"iItemHeight"+m_iItemHeight);
						//根据纵坐标获取view的index
						int iIndex=(t+iScreenHeight/2)*2/m_iItemHeight;
						
						Log.i("---", "iIndex="+iIndex+"m_arrMessages.size()"+m_arrMessages.size());
						
						Handler handler=new Handler(TrendsFragment.this);
						Message message=new Message();
						message.arg1=iIndex;
						message.what=HANDLER_REDROW;
						handler.sendMessage(message);
						
					
						
					}
				});

			}
		}
	}
	//首先把两边多余的view首先删除，然后添加新的view上来
	@Override
	public boolean handleMessage(Message msg) {
		boolean bReturn=false;
		if (msg.what==HANDLER_REDROW) {

			int iIndex=msg.arg1;
			ArrayList<TrendsItemView> arrDeleteViews=new ArrayList<TrendsItemView>();
			int iScreenHeight=m_pScrollView.getHeight();
			// Rows that fit on screen, rounded up: 1000/400 gives 3. The window is then [iIndex-5,
			// iIndex+5) clamped to the list, e.g. 5..14 for index 10.
			int iDisplayCount=(int) Math.ceil(iScreenHeight*1.0/m_iItemHeight);
			int j;
			// First pass: views whose message id is outside the window are detached and released.
			// They are removed from m_arrItemViews after the loop so the list is not changed while
			// it is being walked.
			for (j = 0; j < m_arrItemViews.size(); j++) {
				TrendsItemView view=m_arrItemViews.get(j);
				boolean bViewVisible=false;
				int i;
				for (i = Math.max(iIndex-iDisplayCount-2,0); i < Math.min(m_arrMessages.size(),iIndex+iDisplayCount+2); i++) {
					TSDBMessageData pData=m_arrMessages.get(i);
					if (view.getM_pMessageData().getId() == pData.getId()) {
						bViewVisible=true;
						break;
					}
				}
				//如果当前的view 不可见  把它删除 然后添加新的进来
				if (bViewVisible==false) {
					arrDeleteViews.add(view);
					m_pScrollLayout.removeView(view);
					view.Release();
				}
			}
			Log.i("---", "arrDeleteViews+"+arrDeleteViews.size());
			m_arrItemViews.removeAll(arrDeleteViews);
			
			// Second pass: each message in the window either has its existing view repositioned or
			// gets a new view with column i%2.
			for (int i = Math.max(iIndex-iDisplayCount-2,0); i < Math.min(m_arrMessages.size(),iIndex+iDisplayCount+2); i++) {
				boolean bFileExist=false;
				TSDBMessageData pData=m_arrMessages.get(i);
					for (j = 0; j < m_arrItemViews.size(); j++) {
						TrendsItemView view=m_arrItemViews.get(j);
						if (view.getM_pMessageData().getId() == pData.getId()) {
							bFileExist=true;
							RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) view.getLayoutParams();
							params.width=m_pScrollView.getWidth()/2;
							// The left margin picks the column. The top margin is the row times
							// the height, plus half a height for the right column. Example: i=5,
							// height 400, width 720 gives left 360 and top 800+200=1000.
							params.setMargins(m_pScrollView.getWidth()*(i%2)/2,(int)(m_iItemHeight*(i/2)+m_iItemHeight*0.5*(i%2)), 0, 0);
							
							view.setLayoutParams(params);
							break;
						}
					}
					if (bFileExist==false) {
						Log.i("---", "TrendsItemView=="+i);
						TrendsItemView view=new TrendsItemView(getActivity(),i%2,pData);
						m_arrItemViews.add(view);
						m_pScrollLayout.addView(view);
						RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) view.getLayoutParams();
						params.width=m_pScrollView.getWidth()/2;
						params.setMargins(m_pScrollView.getWidth()*(i%2)/2,(int)(m_iItemHeight*(i/2)+m_iItemHeight*0.5*(i%2)), 0, 0);
						
						view.setLayoutParams(params);
					}
			}
			Log.i("---", "(int)(m_iItemHeight*(m_arrItemViews.size()/2)+m_iItemHeight*0.5*((m_arrItemViews.size()+1)%2))="+m_iItemHeight*(m_arrItemViews.size()/2)+"--------"+(int)(m_iItemHeight*(m_arrItemViews.size()/2)+m_iItemHeight*0.5*((m_arrItemViews.size()+1)%2)));
			ImageView pFooter = (ImageView) m_pScrollView.findViewById(R.id.blank_footer);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) m_pScrollLayout
					.getLayoutParams();
			// Fits the last item plus the footer. For n=4 this is 2*400+200=1000, the bottom of
			// item 3. For n=5 it is 3*400=1200, the bottom of item 4.
			params.height=(int)(m_iItemHeight*((m_arrMessages.size()+1)/2)+m_iItemHeight*0.5*((m_arrMessages.size()+1)%2)+pFooter.getHeight());
			m_pScrollLayout.setLayoutParams(params);
			
			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) m_pBlueLine
					.getLayoutParams();
			// Same content height as the container, without the footer.
			params2.height=(int)(m_iItemHeight*((m_arrMessages.size()+1)/2)+m_iItemHeight*0.5*((m_arrMessages.size()+1)%2));
			m_pBlueLine.setLayoutParams(params2);
			
			bReturn=true;
		}
		return bReturn;
	}

	public void releaseData() {
		// Calls onDestroyView directly. The layout and the manager's messages are cleared only if
		// the views were ever created.
		onDestroyView();
		if (m_pScrollLayout != null) {
			m_pScrollLayout.removeAllViews();
			TSFollowUserMessageDataMgr.getInstance().CleanAllMessages();
		}
	}

	 @Override
	 public void onDestroy() {
		 // Each item view is released before the list is cleared; the receiver is unregistered
		 // after the superclass call.
		 if (m_arrItemViews!=null) {
			 int j;
		
				for (j = 0; j < m_arrItemViews.size(); j++) {
					TrendsItemView view=m_arrItemViews.get(j);
					view.Release();
				}
				m_arrItemViews.clear();

		 }
		 
		 super.onDestroy();
		
	 if (m_pReceiver != null) {
	 getActivity().unregisterReceiver(m_pReceiver);
	 }
	 }

	private class TrendsMessagesReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every action, failures and deletions included, ends the refresh and rebuilds from
			// the manager's current list.
			m_pScrollView.onRefreshComplete();
			
			if (m_arrMessages!=null) {
				m_arrMessages.clear();
				}
			
			m_arrMessages = TSFollowUserMessageDataMgr.getInstance()
					.GetMessages();
			// All views are dropped and released, so the following CheckScrollPos with the stored
			// offset rebuilds the window from scratch.
			m_pScrollLayout.removeAllViews();
		
			int j;
			
				for (j = 0; j < m_arrItemViews.size(); j++) {
					TrendsItemView view=m_arrItemViews.get(j);
					view.Release();
				}
				m_arrItemViews.clear();
			
			
			CheckScrollPos(0,m_iScrollY);
			
			if (m_arrMessages.size() > 0) {
				m_pEmptyView.setVisibility(View.INVISIBLE);
			} else {
				m_pEmptyView.setVisibility(View.VISIBLE);
			}
		}
	}
}
