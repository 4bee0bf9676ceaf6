/*
 * Popup with five report reasons and a cancel button. Each reason button maps to a code from 1 to
 * 5. When a delegate is set, the code is sent to it; the popup then dismisses and a thank-you
 * dialog is shown. Cancel or a tap above the panel dismisses without reporting. The background is
 * fully transparent.
 */
package com.bu.yuyan.MessageDetail;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;

public class TSReportPopupWindow extends PopupWindow {

    private View mMenuView;
    
    private TextViewPlus m_pReportButton0;
    private TextViewPlus m_pReportButton1;
    private TextViewPlus m_pReportButton2;
    private TextViewPlus m_pReportButton3;
    private TextViewPlus m_pReportButton4;
    private TextViewPlus m_pCancelButton;
    
    /**
     * Package-private so TSMorePopupWindow can assign it directly after construction. When it is
     * null, nothing is reported, but the thank-you dialog still appears.
     */
    TSMorePopupWindowDelegate m_pDelegate = null;

    // Context
	Context m_pContext;

	private OnClickListener itemsOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Stays -1 for an id that is not listed, and the check below then skips the delegate.
			int ReportReason = -1;
			switch (v.getId()) {
			// Each code is the button's index plus one; for example, btn_reason_2 sends 3.
			case R.id.btn_reason_0:
				ReportReason = 1;
				break;
			case R.id.btn_reason_1:
				ReportReason = 2;
				break;
			case R.id.btn_reason_2:
				ReportReason = 3;
				break;
			case R.id.btn_reason_3:
				ReportReason = 4;
				break;
			case R.id.btn_reason_4:
				ReportReason = 5;
				break;
			default:
				break;
			}
			if(m_pDelegate != null && ReportReason > 0){
				m_pDelegate.ReportWithReason(ReportReason);
			}
			// Runs whether or not a report was sent. The dialog has no buttons.
			dismiss();
			Dialog alertDialog = new AlertDialog.Builder(
					m_pContext).setTitle("叮咚").setMessage("感谢您的举报，我们会尽快处理")
					.create();
			alertDialog.show();
		}
	};

    /**
     * Takes a plain Context because this popup never anchors itself; the caller calls
     * showAtLocation.
     */
    public TSReportPopupWindow(Context context) {
        super(context);
        m_pContext = context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.message_detail_report_popup_window_layout, null);

        m_pReportButton0 = (TextViewPlus)mMenuView.findViewById(R.id.btn_reason_0);
        m_pReportButton1 = (TextViewPlus)mMenuView.findViewById(R.id.btn_reason_1);
        m_pReportButton2 = (TextViewPlus)mMenuView.findViewById(R.id.btn_reason_2);
        m_pReportButton3 = (TextViewPlus)mMenuView.findViewById(R.id.btn_reason_3);
        m_pReportButton4 = (TextViewPlus)mMenuView.findViewById(R.id.btn_reason_4);
        m_pCancelButton = (TextViewPlus)mMenuView.findViewById(R.id.btn_cancel);
        m_pCancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses without sending any code.
				dismiss();
			}
		});
        m_pReportButton0.setOnClickListener(itemsOnClick);
        m_pReportButton1.setOnClickListener(itemsOnClick);
        m_pReportButton2.setOnClickListener(itemsOnClick);
        m_pReportButton3.setOnClickListener(itemsOnClick);
        m_pReportButton4.setOnClickListener(itemsOnClick);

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
        //实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same outside test as the more popup: lifting above the panel's top edge
                // dismisses.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Consumes every touch on the root view.
                return true;
            }
        });
    }


}
