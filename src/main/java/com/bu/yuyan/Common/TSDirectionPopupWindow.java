/*
 * Shows a bottom-style popup of direction choices. Each of its thirteen labels reports a fixed
 * integer code to ChoseDirectionDelegate.toChoseDirection: the nine numbered labels send 0 to 8,
 * and the No, Commit, Edit and Location labels send 1000, 1001, 1002 and 1003. The constructor
 * inflates the layout, then findViews configures the window and setListener wires the clicks.
 * setDelegate must be called before any label is tapped, because the listeners call the delegate
 * without a null check. Choosing a label does not close the popup; only a release above the panel
 * dismisses it here.
 */
package com.bu.yuyan.Common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.ChoseDirectionDelegate;
import com.bu.yuyan.STCUtilities.TextViewPlus;

public class TSDirectionPopupWindow extends PopupWindow {

	private Context m_pContext;
	private View mMenuView;

	private ChoseDirectionDelegate m_pDelegate;
	
	private TextViewPlus m_ptvNo;
	private TextViewPlus m_ptvEdit;
	private TextViewPlus m_ptvLocation;
	private TextViewPlus m_ptvOne;
	private TextViewPlus m_ptvTwo;
	private TextViewPlus m_ptvThree;
	private TextViewPlus m_ptvFour;
	private TextViewPlus m_ptvFive;
	private TextViewPlus m_ptvSix;
	private TextViewPlus m_ptvSeven;
	private TextViewPlus m_ptvEight;
	private TextViewPlus m_ptvNine;
	private TextViewPlus m_ptvCommit;
	
	/**
	 * The layout must be inflated before findViews, which looks up every label in it and installs
	 * it as the window content.
	 */
	public TSDirectionPopupWindow(Context context) {
		super(context);
		m_pContext = context;
		
		LayoutInflater inflater = (LayoutInflater) m_pContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(
				R.layout.show_direction_popup_window_layout, null);
		
		findViews();
		setListener();
	}
	
	public void setDelegate(ChoseDirectionDelegate aDelegate) {
		m_pDelegate = aDelegate;
	}
	
	private void findViews() {
		m_ptvNo = (TextViewPlus) mMenuView.findViewById(R.id.no_textview);
		m_ptvEdit = (TextViewPlus) mMenuView.findViewById(R.id.edit_textview);
		m_ptvLocation = (TextViewPlus) mMenuView.findViewById(R.id.location_textview);
		m_ptvOne = (TextViewPlus) mMenuView.findViewById(R.id.one_textview);
		m_ptvTwo = (TextViewPlus) mMenuView.findViewById(R.id.two_textview);
		m_ptvThree = (TextViewPlus) mMenuView.findViewById(R.id.three_textview);
		m_ptvFour = (TextViewPlus) mMenuView.findViewById(R.id.four_textview);
		m_ptvFive = (TextViewPlus) mMenuView.findViewById(R.id.five_textview);
		m_ptvSix = (TextViewPlus) mMenuView.findViewById(R.id.six_textview);
		m_ptvSeven = (TextViewPlus) mMenuView.findViewById(R.id.seven_textview);
		m_ptvEight = (TextViewPlus) mMenuView.findViewById(R.id.eight_textview);
		m_ptvNine = (TextViewPlus) mMenuView.findViewById(R.id.nine_textview);
		m_ptvCommit = (TextViewPlus) mMenuView.findViewById(R.id.commit_textview);

		// 设置 PopupWindow 的 View
		this.setContentView(mMenuView);
		// 设置 PopupWindow 弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置 PopupWindow 弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置 PopupWindow 弹出窗体可点击
		this.setFocusable(true);
		// 设置 PopupWindow 弹出窗口的动画
		this.setAnimationStyle(R.style.DialogAnimation);
		// 设置 PopupWindow 弹出窗口的半透明背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		// mMenuView添加 OnTouchListener 监听判断获取触屏位置如果在选择
		// 控件外面则销毁弹出窗口
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Compares the release point with the top edge of pop_layout, so taps in the
				// dimmed area above the panel close it; for example, with the panel top at 400 px,
				// a release at y=250 dismisses and one at y=500 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch that reaches the root, including presses and
				// moves that never lead to a dismissal.
				return true;
			}
		});

	}
	
	/**
	 * Every label gets its own listener with a constant code; none of them dismisses the window,
	 * so the delegate decides when the popup closes.
	 */
	private void setListener() {
		
		m_ptvNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_pDelegate.toChoseDirection(1000);
			}
		});
		
		m_ptvEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_pDelegate.toChoseDirection(1002);
			}
		});
		
		m_ptvLocation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_pDelegate.toChoseDirection(1003);
			}
		});
		
		m_ptvOne.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Numbered labels map one-based names to zero-based codes, from One as 0 to Nine
				// as 8.
				m_pDelegate.toChoseDirection(0);
			}
		});
		
		m_ptvTwo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_pDelegate.toChoseDirection(1);
			}
		});
		
		m_ptvThree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_pDelegate.toChoseDirection(2);
			}
		});
		
		
		m_ptvFour.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_pDelegate.toChoseDirection(3);
			}
		});
		
		m_ptvFive.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_pDelegate.toChoseDirection(4);
			}
		});
		
		m_ptvSix.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_pDelegate.toChoseDirection(5);
			}
		});
		
		m_ptvSeven.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_pDelegate.toChoseDirection(6);
			}
		});
		
		m_ptvEight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_pDelegate.toChoseDirection(7);
			}
		});
		
		m_ptvNine.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_pDelegate.toChoseDirection(8);
			}
		});
		
		m_ptvCommit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Commit sends 1001, which sits between No's 1000 and Edit's 1002 in the code
				// range above the numbered choices.
				m_pDelegate.toChoseDirection(1001);
			}
		});
	}
}
