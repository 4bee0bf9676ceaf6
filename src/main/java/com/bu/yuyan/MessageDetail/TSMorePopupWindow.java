/*
 * Bottom popup for one message that offers sharing to four platforms, reporting and deletion. The
 * constructor inflates the layout, starts ShareSDK, binds the buttons and only then wires
 * listeners, since the listeners need the bound buttons. One shared click listener switches on the
 * view id. A share button dismisses the popup and passes the message data with a platform key.
 * Report stacks a TSReportPopupWindow that reuses this delegate. Delete asks for confirmation
 * before calling the delegate. Cancel and taps above the panel stop ShareSDK and dismiss.
 */
package com.bu.yuyan.MessageDetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.sharesdk.framework.ShareSDK;

import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;
import com.bu.yuyan.STCUtilities.U;

public class TSMorePopupWindow extends PopupWindow {

    /**
     * Root of the inflated layout; it becomes the content view and receives the outside-tap
     * listener.
     */
    private View mMenuView;
    
    private TextViewPlus m_pReportButton;
    private TextViewPlus m_pWeixinSessionButton;
    private TextViewPlus m_pWeixinTimeLineButton;
    private TextViewPlus m_pSinaButton;
    private TextViewPlus m_pTencentButton;
    private TextViewPlus m_pCancelButton;
    private TextViewPlus m_pDeleteButton;
    
    /**
     * May stay null. The delete confirmation checks it, and the report window gets whatever value
     * it holds when opened.
     */
    private TSMorePopupWindowDelegate m_pDelegate = null;

    // Context
	private Activity m_pContext;
	/**
	 * Passed unchanged to every share call.
	 */
	private TSDBMessageData m_pMessageData;

	/**
	 * Shared by the four share buttons, report and delete; any other id falls to default and does
	 * nothing.
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_wx_session:
				dismiss();
				U.ShareToPlatform(m_pContext, "Weixin", m_pMessageData);
				break;
			case R.id.btn_wx_timeline:
				dismiss();
				U.ShareToPlatform(m_pContext, "Pengyouquan", m_pMessageData);
				break;
			case R.id.btn_sina_weibo:
				dismiss();
				U.ShareToPlatform(m_pContext, "SinaWeibo", m_pMessageData);
				break;
			case R.id.btn_tencent_weibo:
				dismiss();
				U.ShareToPlatform(m_pContext, "TencentWeibo", m_pMessageData);
				break;
			case R.id.btn_report:
				// This popup is not dismissed, so the report window opens on top of it, anchored
				// to the bottom of the activity's decor view. That is why the constructor takes an
				// Activity rather than a Context.
				TSReportPopupWindow pWindow = new TSReportPopupWindow(m_pContext);
				// Copied at this moment, so calling setM_pDelegate later does not reach a report
				// window that is already open.
				pWindow.m_pDelegate = m_pDelegate;
				pWindow.showAtLocation(m_pContext.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.btn_delete_message:
				// Negative only closes the dialog. Positive calls the delegate when one is set.
				// Neither button dismisses this popup.
				Dialog alertDialog = new AlertDialog.Builder(
						m_pContext).setTitle("删除").setMessage("真的想撕掉这个贴儿吗？")
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								if(m_pDelegate != null){
									m_pDelegate.DelegateThisMassage();
								}
							}
						}).create();
				alertDialog.show();
				break;
			default:
				break;
			}
		}
	};

    /**
     * Order matters: setListener dereferences the button fields, which are null until findViews
     * has run.
     */
    public TSMorePopupWindow(Activity context, TSDBMessageData messageData) {
        super(context);
        m_pContext = context;
        m_pMessageData = messageData;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; width and height come from setWidth and setHeight in findViews.
        mMenuView = inflater.inflate(R.layout.message_detail_more_popup_window_layout, null);

        initVars();
        
        findViews();
        
        setListener();

    }

    private void initVars() {
        // Runs once per constructed popup. Cancel and outside taps call stopSDK; the share
        // branches do not.
        ShareSDK.initSDK(m_pContext);
    }

    /**
     * Besides binding the views, this configures the window: full width, content height,
     * focusable, animated, with a semi-transparent background.
     */
    private void findViews() {
        m_pReportButton = (TextViewPlus) mMenuView.findViewById(R.id.btn_report);
        m_pWeixinSessionButton = (TextViewPlus)mMenuView.findViewById(R.id.btn_wx_session);
        m_pWeixinTimeLineButton = (TextViewPlus)mMenuView.findViewById(R.id.btn_wx_timeline);
        m_pSinaButton = (TextViewPlus)mMenuView.findViewById(R.id.btn_sina_weibo);
        m_pTencentButton = (TextViewPlus)mMenuView.findViewById(R.id.btn_tencent_weibo);
        m_pCancelButton = (TextViewPlus)mMenuView.findViewById(R.id.btn_cancel);
        m_pDeleteButton = (TextViewPlus)mMenuView.findViewById(R.id.btn_delete_message);

        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.DialogAnimation);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }
    
    private void setListener(){
    	m_pCancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stop The Sdk.
				ShareSDK.stopSDK(m_pContext);
				dismiss();
			}
		});
    	m_pWeixinSessionButton.setOnClickListener(itemsOnClick);
    	m_pWeixinTimeLineButton.setOnClickListener(itemsOnClick);
    	m_pSinaButton.setOnClickListener(itemsOnClick);
    	m_pTencentButton.setOnClickListener(itemsOnClick);
    	m_pReportButton.setOnClickListener(itemsOnClick);
    	m_pDeleteButton.setOnClickListener(itemsOnClick);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top edge in mMenuView coordinates. A touch above it lands on the
                // dimmed area, which counts as outside. For example, with the top at 900 px,
                // lifting at y=400 dismisses, and lifting at y=1000 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                    	// Stop The Sdk.
                    	ShareSDK.stopSDK(m_pContext);

                        dismiss();
                    }
                }
                // Returns true for every event, so all touches on the root are consumed, including
                // those inside the panel.
                return true;
            }
        });
    	
    }

	public TSMorePopupWindowDelegate getM_pDelegate() {
		return m_pDelegate;
	}

	public void setM_pDelegate(TSMorePopupWindowDelegate m_pDelegate) {
		this.m_pDelegate = m_pDelegate;
	}
	
	public void HideDeleteMessage(){
		// GONE removes the row from the layout, so it takes no space.
		m_pDeleteButton.setVisibility(View.GONE);
	}


}
