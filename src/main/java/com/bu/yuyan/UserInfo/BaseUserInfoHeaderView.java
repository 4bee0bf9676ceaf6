/*
 * Builds a user profile header: it inflates the header layout, fills it from a TSDBUserData, and
 * routes taps to editing, relation lists, private chat or settings. Each constructor registers a
 * UserDataReceiver for the own-user-data broadcast, so the owner must later call
 * unregisterUserDataReceiver. setM_pUserData must run before setM_pBitmap or any click, because
 * those paths read the user data. setActivity must run before an avatar tap on another user's
 * profile, which uses the activity window. The header also drives two one-time tips; the second is
 * dismissed by a tap or by a 5-second Handler timer.
 */
package com.bu.yuyan.UserInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bu.yuyan.R;
import com.bu.yuyan.Activity.BaseRelationActivity;
import com.bu.yuyan.Activity.EditPersonalInformationActivity;
import com.bu.yuyan.Activity.TSPrivateChatMessageListActivity;
import com.bu.yuyan.Activity.TSSettingsActivity;
import com.bu.yuyan.Common.ImagePopupWindow;
import com.bu.yuyan.Common.BUPromptView;
import com.bu.yuyan.Common.ConcernListener;
import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.SexAndAgeView;
import com.bu.yuyan.Common.TSConcernButton;
import com.bu.yuyan.Common.UserLevelView;
import com.bu.yuyan.DataModule.Data.TSDBFollowUserData;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;
import com.bu.yuyan.appinfo.AppConfig;

import java.util.ArrayList;

public class BaseUserInfoHeaderView extends LinearLayout implements View.OnClickListener, ConcernListener{
	private ImageView backgroundView;
	private View headerView;
	UserLevelView levelView;
	private RoundedImageView avatarView;
	private TextViewPlus nicknameView;
	private TextViewPlus statusCountView;
	private TextViewPlus fansView;
	private TextViewPlus followsView;
	private SexAndAgeView sexAgeView;
	private TextViewPlus messageButtonView;
	private LinearLayout contentLayout;
	private UserDataReceiver receiver;
	private BUPromptView promptView;
	
	private ImagePopupWindow promptPopup;

	private ImageLoader imageLoader;

	private Activity activity;
	private Bitmap pBitmap;
	RelativeLayout firstTipLayout;
	RelativeLayout secondTipLayout;
	private TSConcernButton followButton;

	private TSDBUserData pUserData;

	private Context context;


	public BaseUserInfoHeaderView(Context context) {
		super(context);

		// The context is stored first because initReceiver and initViews both use it.
		this.context = context;
		initReceiver();
        initViews();
		setListeners();
	}

	public BaseUserInfoHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
        initReceiver();
		initViews();
		setListeners();
	}

	private void initReceiver() {

		imageLoader = new ImageLoader(context);

		receiver = new UserDataReceiver(this);
		IntentFilter filter = new IntentFilter();

		// Only this action is listened for; when it arrives, UserDataReceiver updates levelView.
		filter.addAction("Notif_Get_MyUserData_Succeeded");
		context.registerReceiver(receiver, filter);
	}

	private void initViews() {
		headerView = LayoutInflater.from(context).inflate(
				R.layout.userinfo_header, null, false);
		this.addView(headerView);
		
		levelView = (UserLevelView) headerView.findViewById(R.id.tSService_levelText);
		backgroundView = (ImageView) headerView.findViewById(R.id.bGBlurIV);
		backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Looked up on this view rather than on headerView, which works because headerView was
		// added just above.
		promptView = (BUPromptView) findViewById(R.id.prompt_view);
		promptView.setPrompt(R.drawable.prompt_empty, "");
		avatarView = (RoundedImageView) headerView
				.findViewById(R.id.headerImageView);
		nicknameView = (TextViewPlus) headerView.findViewById(R.id.tSService_nicknameText);
		statusCountView = (TextViewPlus) headerView.findViewById(R.id.tSService_HeaderStatusCountText);
		sexAgeView = (SexAndAgeView) headerView.findViewById(R.id.saav_statusList);
		fansView = (TextViewPlus) headerView.findViewById(R.id.contentUserFansText);
		followsView = (TextViewPlus) headerView.findViewById(R.id.contentUserFollowsText);
		followButton =(TSConcernButton) headerView.findViewById(R.id.headerAddToFriend);
		followButton.setM_pDelegate(this);
		messageButtonView = (TextViewPlus) headerView
				.findViewById(R.id.headerSendPrivateMessage);
		contentLayout = (LinearLayout) headerView.findViewById(R.id.contentMyStatusLayout);		
		// These are plain labels until setM_pUserData appends the counts.
		followsView.setText("关注");
		fansView.setText("粉丝");
        firstTipLayout = (RelativeLayout) headerView.findViewById(R.id.tipMyRegisterFirstStep);
        secondTipLayout = (RelativeLayout) headerView.findViewById(R.id.tipMyRegisterSecondStep);
        // The second tip starts hidden and appears only after the first follow, in onFollow.
        secondTipLayout.setVisibility(GONE);
	}

	/**
	 * Only the avatar and the message button listen here; fans and follows get listeners later,
	 * and only on the viewer's own profile.
	 */
	public void setListeners() {
		avatarView.setOnClickListener(this);
		messageButtonView.setOnClickListener(this);

	}
	public void setM_pBitmap(Bitmap avatarBitmap) {

		pBitmap = avatarBitmap;
		
		// A given bitmap is blurred straight into the background; otherwise the image loader is
		// tried with the full photo URL and then with its thumbnail URL.
		if (pBitmap != null) {
			backgroundView.setImageDrawable(CommonUtils.blurBitmap(pBitmap));
		} else {
			if (pUserData.getPhotoUrl() != null && !pUserData.getPhotoUrl().equals("")) {
				Bitmap temp = imageLoader.getBitmap(pUserData.getPhotoUrl());
				if(temp==null){
					temp = imageLoader.getBitmap(JsonMapper.toThumbnailUrl(pUserData.getPhotoUrl()));
				}
				if (temp != null) {
					backgroundView.setImageDrawable(CommonUtils.blurBitmap(temp));
 
				}
				pBitmap = temp;

			}
		}
	}


	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setM_pUserData(TSDBUserData userData) {

		// A null argument is ignored and leaves the previous data in place.
		if (userData != null) {
			pUserData = userData;

			// The viewer's own profile has no follow or message buttons.
			if (pUserData.getUserId() == UserManager.getInstance().getUserData()
					.getUserId()) {
				followButton.setVisibility(GONE);
				messageButtonView.setVisibility(GONE);

			}
			// User id 1 also loses both buttons, and its content area collapses to zero height.
			if(pUserData.getUserId() == 1)
			{
				followButton.setVisibility(GONE);
				messageButtonView.setVisibility(GONE);
				RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
				
				params.width=LayoutParams.MATCH_PARENT;
				params.height=0;
				contentLayout.setLayoutParams(params);
				
			}

			// The avatar always loads the thumbnail form of the photo URL.
			String avatarDefaultUrl = JsonMapper.toThumbnailUrl(pUserData.getPhotoUrl());
			imageLoader.displayImage(avatarDefaultUrl, avatarView);
			nicknameView.setText(pUserData.getName());
			statusCountView.setText(pUserData.getMessageCount() + "");
			fansView.setText("粉丝" + pUserData.getFanCount());
			followsView.setText("关注" + pUserData.getFollowCount());

			int age = JsonMapper.getAge(pUserData.getBirthday());
			sexAgeView.setLightTheme();
			sexAgeView.setSexAndAge(pUserData.getGender(), age);

			int mLevel = pUserData.getLevel();
			// Example: level 3 on user 5 is shown, while level 0, or any level on user 1, leaves
			// the view INVISIBLE so it keeps its space.
			if(mLevel!=0&&pUserData.getUserId()!=1){
				levelView.setLevel(mLevel);
				levelView.setVisibility(VISIBLE);
			}
			else {
				levelView.setVisibility(INVISIBLE);
			}
			// On the own profile, fans and follows become tappable and a refresh of the user's own
			// data is requested through UserManager.
			if (pUserData.getUserId() == UserManager.getInstance().getUserData()
					.getUserId()) {
				fansView.setOnClickListener(this);
				followsView.setOnClickListener(this);
				UserManager.getInstance().fetchUserData();
			}
            // The first tip shows only to a logged-in viewer on their own profile, and only until
            // AppConfig records it as displayed; tapping it hides it and records that.
            if(UserManager.getInstance().isLoggedIn()&&!AppConfig.isPhotoEditTipDisplayed()&&pUserData.getUserId() == UserManager.getInstance()
                    .getUserData()
                    .getUserId())
            {
                firstTipLayout.setVisibility(VISIBLE);
                firstTipLayout.setOnClickListener(new TipDismissClickListener(this));
                new Handler(new TipDismissCallback(this));
            }
            else
                firstTipLayout.setVisibility(GONE);
           
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		Bundle bundle;
		switch (v.getId()) {

			case R.id.headerImageView:
				// Another user's avatar opens in a centred popup over the activity's window; the
				// viewer's own avatar opens the edit screen with the "Edit" extra.
				if (pUserData.getUserId() != UserManager
						.getInstance().getUserData().getUserId()) {

					promptPopup = new ImagePopupWindow(activity, pUserData.getPhotoUrl());

                    promptPopup.setAnimationStyle(R.style.PopupAnimation);
                    promptPopup.showAtLocation(activity.getWindow().getDecorView(),
                            Gravity.CENTER, 0, 0);

				} else{

					intent = new Intent(context,
							EditPersonalInformationActivity.class);
					intent.putExtra("Edit", "Edit");
					context.startActivity(intent);
				}
				break;
			// Both relation lists open the same activity with the user data; the "userInfo" extra,
			// "follows" or "fans", picks which list.
			case R.id.contentUserFollowsText:
				intent = new Intent(context, BaseRelationActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("userData", pUserData);
				intent.putExtras(bundle);
				intent.putExtra("userInfo", "follows");
				context.startActivity(intent);
				break;
			case R.id.contentUserFansText:
				intent = new Intent(context, BaseRelationActivity.class);
				bundle = new Bundle();
				bundle.putSerializable("userData", pUserData);
				intent.putExtras(bundle);
				intent.putExtra("userInfo", "fans");
				context.startActivity(intent);
				break;
			case R.id.headerSendPrivateMessage:
				// A viewer who is not logged in gets a "Need_Login" broadcast instead of the chat
				// screen.
				if (UserManager.getInstance().isLoggedIn()) {

					intent = new Intent(context,
							TSPrivateChatMessageListActivity.class);
					bundle = new Bundle();
					bundle.putSerializable("userData", pUserData);
					intent.putExtras(bundle);
					context.startActivity(intent);

				} else {
					intent = new Intent("Need_Login");
					context.sendBroadcast(intent);
				}
				break;
			case R.id.UI_MY_RIGHT_ICON:
				intent = new Intent(context, TSSettingsActivity.class);
				context.startActivity(intent);
				break;
		}

	}

	public void setFollowBtnData(TSDBUserData userData) {

		// Both states of the follow button use the same colour and drawable.
		followButton.updateState(userData, R.color.text_on_dark,
				R.color.text_on_dark,
                R.drawable.selectable_button, R.drawable.selectable_button);
	}
    public void showPrompt(boolean show,int stytle, String string)
    {
        // The failed icon and text are set only when shown, but setStatus runs in both cases.
        if(show)
        {
            promptView.setVisibility(VISIBLE);
            promptView.setPrompt(R.drawable.prompt_failed, string);
        }
        else
            promptView.setVisibility(GONE);

            promptView.setStatus(stytle);
    }

	/**
	 * Pairs with the registration made in initReceiver; Context.unregisterReceiver throws
	 * IllegalArgumentException for a receiver that is not registered.
	 */
	public void unregisterUserDataReceiver() {
		context.unregisterReceiver(receiver);
	}

	@Override
	public void onFollow() {
		// Only the first follow ever shows the second tip, and the flag is stored before the tip
		// is shown.
		if(!AppConfig.isConcernTipDisplayed()) {
            AppConfig.markConcernTipDisplayed();
            secondTipLayout.setVisibility(VISIBLE);
            secondTipLayout.setOnClickListener(new HintDismissClickListener(this));
            Handler handler = new Handler(new HintDismissCallback(this));
            // After 5000 ms, HintTimeoutRunnable sends an empty message to this handler, and its
            // HintDismissCallback hides the tip; a tap hides it sooner.
            handler.postDelayed(new HintTimeoutRunnable(this, handler), 5000);
        }
	}

	@Override
	public void onUnfollow() {
		// Removes the unfollowed user from the logged-in user's follow list and stores the list
		// back.
		ArrayList<TSDBFollowUserData> aData = UserManager.getInstance()
				.getUserData().getFollowUsers();
		ArrayList<TSDBFollowUserData> deletLisList = new ArrayList<TSDBFollowUserData>();
		// Matches are collected first and removed in a second loop, because removing inside the
		// for-each would throw ConcurrentModificationException; every entry with that user id
		// goes.
		for (TSDBFollowUserData pData : aData) {
			if (pData.getUserId() == pUserData.getUserId()) {
				Log.i("delete",
						"pUserData.getM_strNickname " + pData.getName());
				deletLisList.add(pData);
			}
		}

		for (TSDBFollowUserData data : deletLisList) {
			aData.remove(data);
		}
		deletLisList.clear();
		UserManager.getInstance()
				.getUserData().setFollowUsers(aData);
	}
}
