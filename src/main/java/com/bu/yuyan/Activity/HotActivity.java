/*
 * Shows the messages of one category in a grid; the category id comes from the "categroyId" extra.
 * initVars asks the hot-message manager for that category's messages and registers a receiver.
 * When the ready broadcast arrives, the adapter is refilled from the manager and redrawn. If the
 * category has a web URL, an event info screen opens at once and an info button can reopen it. The
 * audio button opens the voice sender for logged-in users and otherwise broadcasts "Need_Login",
 * which the base class turns into a login popup.
 */
package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.bu.yuyan.Adapter.HotGridViewAdapter;
import com.bu.yuyan.DataModule.Data.TSDBCategoryData;
import com.bu.yuyan.DataModule.DataMgr.TSFilterMgr;
import com.bu.yuyan.DataModule.DataMgr.TSHotMessageDataMgr;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;
import com.bu.yuyan.STCUtilities.U;

public class HotActivity extends BUBaseActivity {
	
	private TextViewPlus m_ptvTitle;
	private GridView m_plvHot;
	private ImageView m_pivAudio;
	private HotGridViewAdapter m_pHotAdapter;
	private HotMessagesReceiver m_pReceiver;
	
    private int m_iCategoryId;
    private ImageView m_pBack;
    private ImageView m_pInfoButton;
    
    /**
     * Read once in initVars; nothing in this class updates it afterwards.
     */
    private boolean m_pbIsLogin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot);
		
		// initVars must run before findViews, because it creates the adapter that findViews
		// attaches to the grid.
		initVars();
		
		findViews();
	}
	
	private void initVars() {
		if(getIntent() != null) {
			// A missing extra leaves the id at 0.
			m_iCategoryId = getIntent().getIntExtra("categroyId", 0);
		}
		// Results do not come back from this call; they arrive later through the
		// Notif_NewHotMessages_Ready broadcast handled in HotMessagesReceiver.
		TSHotMessageDataMgr.getInstance().RequestMessages(100, m_iCategoryId);
		
		m_pbIsLogin = UserManager.getInstance().isLoggedIn();
		
		m_pReceiver = new HotMessagesReceiver();
		IntentFilter intentfilter=new IntentFilter();
		intentfilter.addAction("Notif_NewHotMessages_Ready");
		// Need_Login is in the filter, but onReceive here acts only on the ready notification; the
		// popup comes from the base class receiver.
		intentfilter.addAction("Need_Login");
		this.registerReceiver(m_pReceiver, intentfilter);	
		
		m_pHotAdapter = new HotGridViewAdapter(this);
		
		
		// 判断该分类是否含有活动详情
		m_pInfoButton = (ImageView) findViewById(R.id.info);
		TSDBCategoryData pCategoryData = TSFilterMgr.getInstance().GetCategoriesDataByID(m_iCategoryId);
		final String strWebUrl = pCategoryData.getM_strWebUrl();
		
		// A null or empty URL hides the info button and opens nothing.
		if(strWebUrl != null && strWebUrl.equals("") == false) {
			Intent intent = new Intent(HotActivity.this, TSEventInfoActivity.class);
			intent.putExtra("CategoryWebUrl", strWebUrl);
			startActivity(intent);
			
			m_pInfoButton.setVisibility(View.VISIBLE);
			m_pInfoButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(HotActivity.this, TSEventInfoActivity.class);
					intent.putExtra("CategoryWebUrl", strWebUrl);
					startActivity(intent);
				}
			});
			
		}else {
			m_pInfoButton.setVisibility(View.INVISIBLE);
		}
		
		m_pBack = (ImageView) findViewById(R.id.back);
		m_pBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HotActivity.this.onBackPressed();
				
			}
		});
	}
	
	
	private void findViews() {
		m_ptvTitle = (TextViewPlus)findViewById(R.id.title_textview);
		m_plvHot = (GridView)findViewById(R.id.hot_gridview);
		m_pivAudio = (ImageView)findViewById(R.id.audio_imageview);
		
		m_plvHot.setAdapter(m_pHotAdapter);
		
		m_pivAudio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (m_pbIsLogin) {
					// The category id is saved under "CategoryId" before the voice screen starts.
					U.savePreferences("CategoryId", m_iCategoryId);
					Intent intent = new Intent(HotActivity.this, SendVoiceActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent("Need_Login");
					HotActivity.this.sendBroadcast(intent);
				}
			}
		});
		
		// The title is "#" plus the category name; for example, the name "Music" shows as
		// "#Music".
		m_ptvTitle.setText("#" + TSFilterMgr.getInstance().GetCategoriesDataByID(m_iCategoryId).getM_strName());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Only this class's receiver is removed here; super handles the base class receivers.
		this.unregisterReceiver(m_pReceiver);
	}
	
	private class HotMessagesReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
	        String nameOfAction=intent.getAction();
	        if (nameOfAction == "Notif_NewHotMessages_Ready") {
	        	// Each notification replaces the adapter data with the manager's current list for
	        	// this category.
	        	m_pHotAdapter.SetMessageData(TSHotMessageDataMgr.getInstance().GetMessagesByCategoryId(m_iCategoryId));
	        	m_pHotAdapter.notifyDataSetChanged();
	        }
		}
		
	}
	
}
