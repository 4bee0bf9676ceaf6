/*
 * Shows a bottom share sheet for one wall, with four platform buttons plus confirm and close. The
 * constructor inflates the layout and initViews wires the buttons. All four platform buttons share
 * one SharePlatformClickListener, which reads the activity and tsdbWallData fields; confirm goes
 * to SharePopupConfirmListener, which calls the UnfollowCallback set through setListener. Callers
 * should set the wall data before showing the sheet, and can call markEmpty to hide the platform
 * buttons. A tap above the sheet's box closes it.
 */
package com.bu.yuyan.Common;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bu.yuyan.R;
import com.bu.yuyan.DataModule.Data.TSDBWallData;
import com.bu.yuyan.STCUtilities.TextViewPlus;

public class WallPopupMenu extends PopupWindow{
	
	Activity activity;
	/**
	 * Package-private so SharePopupTouchListener can look up the box inside it.
	 */
	View contentView;
	private TextViewPlus weixinButton;
	private TextViewPlus friendsButton;
	private TextViewPlus sinaButton;
	private TextViewPlus tencentButton;
	private TextViewPlus confirmButton;
	private TextViewPlus closeButton;
	
	/**
	 * Optional; the confirm listener checks it for null before calling onUnfollow.
	 */
	private UnfollowCallback listener;
	
	public UnfollowCallback getListener() {
		return listener;
	}

	public void setListener(UnfollowCallback listener) {
		this.listener = listener;
	}
	
	/**
	 * Field initializers run before the constructor body, so this is already set when the
	 * constructor calls initViews.
	 */
	private View.OnClickListener clickListener = new SharePlatformClickListener(this);
	
	public void onConfirm(){
	}
	
	/**
	 * A wall without messages has nothing to share yet: only confirm and close stay.
	 */
	public void markEmpty(){
		// Needs the buttons found by initViews, which the constructor has already run.
		weixinButton.setVisibility(View.GONE);
		friendsButton.setVisibility(View.GONE);
		sinaButton.setVisibility(View.GONE);
		tencentButton.setVisibility(View.GONE);
	}
	
	private void initViews(){
		weixinButton = (TextViewPlus)contentView.findViewById(R.id.sharePopupWeixinIcon);
		friendsButton = (TextViewPlus)contentView.findViewById(R.id.sharePopupPengyouquan);
		sinaButton = (TextViewPlus)contentView.findViewById(R.id.sharePopupSinaWeiboIcon);
		tencentButton = (TextViewPlus)contentView.findViewById(R.id.sharePopupTencentWeiboIcon);
		confirmButton = (TextViewPlus)contentView.findViewById(R.id.confirmPopup);
		closeButton = (TextViewPlus)contentView.findViewById(R.id.sharePopupDismissIcon);
		
		confirmButton.setOnClickListener(new SharePopupConfirmListener(this));
		closeButton.setOnClickListener(new SharePopupDismissListener(this));
		
		this.setContentView(contentView);
		this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.openSharePopupAnimation);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		this.contentView.setOnTouchListener(new SharePopupTouchListener(this));
		
		this.weixinButton.setOnClickListener(this.clickListener);
		this.friendsButton.setOnClickListener(this.clickListener);
		this.sinaButton.setOnClickListener(this.clickListener);
		this.tencentButton.setOnClickListener(this.clickListener);
	}
	
	public WallPopupMenu(Activity act){
		 super(act);
		 this.activity = act;
		 LayoutInflater layoutInflater = (LayoutInflater)this.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		 this.contentView = layoutInflater.inflate(R.layout.popup_of_share_template, null);
		 this.initViews();
	}
	
	/**
	 * Read by SharePlatformClickListener when a platform is tapped; null until setWallData is
	 * called.
	 */
	TSDBWallData tsdbWallData;
	
	public void setWallData(TSDBWallData tsdbWallData) {
		this.tsdbWallData = tsdbWallData;
	}
}
