/*
 * Renders a follow button for one user, showing the relationship between the logged-in user and
 * that user through a label, a text color and a background. The constructor only inflates the
 * label. updateState must run before anything else, because refreshState and the listener callback
 * read the user and the four resource ids that updateState stores. When the user is logged in but
 * the relationship is not yet known, updateState draws the plain look and starts a
 * UserDataRequester with this view as listener; the extra-info success callback then repaints
 * through refreshState. Clicks go to a ConcernClickListener built on this view, and an optional
 * ConcernListener is held through getM_pDelegate and setM_pDelegate.
 */
package com.bu.yuyan.Common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bu.yuyan.DataModule.Data.UserDataListener;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.Data.UserDataRequester;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;

/**
 * 关注按钮的界面
 * 使用UserManager，如果已经登录，就会显示正确的关注情况；如果未登录，就无法获知关注情况
 */
public class TSConcernButton extends FrameLayout implements UserDataListener{

    /**
     * The inflated label; its text and color, together with this frame's background, are the whole
     * visible state of the button.
     */
    TextViewPlus textView;

    Context context;

    /**
     * Resource ids saved by updateState so that later repaints use the same palette; they stay 0
     * until updateState runs, so nothing may paint before that call.
     */
    private int normalTextColorRes;
    private int activeTextColorRes;
    private int normalBackgroundRes;
    private int activeBackgroundRes;

    /**
     * Stays null until setM_pDelegate is called; this class never reads it itself.
     */
    ConcernListener delegate=null;

    public ConcernListener getM_pDelegate() {
        return delegate;
    }

    public void setM_pDelegate(ConcernListener delegate) {
        this.delegate = delegate;
    }


    /**
     * The layout is inflated with a null parent, so its root must be a TextViewPlus for the cast
     * to succeed, and any layout_ attributes on that root are not applied; addView then gives it
     * FrameLayout's default params.
     */
    public TSConcernButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        textView=(TextViewPlus) inflater.inflate(R.layout.tsview_concernbutton,null);
        addView(textView);
    }


    /**
     * The user this button is about; updateState sets it and refreshState reads it, so
     * refreshState needs a prior updateState.
     */
    TSDBUserData userData;
    /**
     * Replaced by each updateState call that finds no extra info, so only the latest requester is
     * referenced here.
     */
    private UserDataRequester concernRequest;
    /**
     * Stores the palette and user, then takes one of three paths: not logged in gives the plain 关注
     * look, logged in with extra info loaded gives one of four relationship looks, and logged in
     * without it gives the plain look plus a request. For example, isFollowed true and isFan false
     * give 已关注 in the active colors.
     */
    public void updateState(TSDBUserData userData, int normalColorRes, int activeColorRes, int normalBackgroundRes, int activeBackgroundRes){
        this.normalBackgroundRes=normalBackgroundRes;
        this.activeBackgroundRes=activeBackgroundRes;
        this.normalTextColorRes=normalColorRes;
        this.activeTextColorRes=activeColorRes;
        this.userData=userData;
        // Hides the button when its user is the current user; the method still goes on, so the
        // label and click listener are set even while it is invisible.
        if (this.userData.getUserId()==UserManager.getInstance().getUserData().getUserId()){
            this.setVisibility(View.INVISIBLE);
        }
        if (!UserManager.getInstance().isLoggedIn()){
            //用户未登录，默认设置成未关注的状态
            textView.setText("关注");
            textView.setTextColor(getResources().getColor(normalTextColorRes));
            setBackgroundResource(normalBackgroundRes);
        }
        else {
            // Exactly one of the four checks below matches: both flags true give 互粉好友, isFollowed
            // alone gives 已关注, and either case with isFollowed false gives 关注 in normal colors, so
            // isFan on its own changes nothing visible.
            if (userData.isExtraInfoLoaded()){
                //已知关注状态
                if (userData.isFollowed()&&userData.isFan()){
                    textView.setText("互粉好友");
                    textView.setTextColor(getResources().getColor(activeTextColorRes));
                    setBackgroundResource(activeBackgroundRes);
                }
                if (userData.isFollowed()&&!userData.isFan()){
                    textView.setText("已关注");
                    textView.setTextColor(getResources().getColor(activeTextColorRes));
                    setBackgroundResource(activeBackgroundRes);
                }
                if (!userData.isFollowed()&&userData.isFan()){
                    textView.setText("关注");
                    textView.setTextColor(getResources().getColor(normalTextColorRes));
                    setBackgroundResource(normalBackgroundRes);
                }
                if (!userData.isFollowed()&&!userData.isFan()){
                    textView.setText("关注");
                    textView.setTextColor(getResources().getColor(normalTextColorRes));
                    setBackgroundResource(normalBackgroundRes);
                }
            }
            else {
                //未知关注状态，设置成未关注
                textView.setText("关注");
                textView.setTextColor(getResources().getColor(normalTextColorRes));
                setBackgroundResource(normalBackgroundRes);
                // A new requester is made on every call without extra info. Of the listener
                // callbacks, only onRequestUserExtraInfoSuccess acts on its results, redrawing from
                // userData.
                concernRequest = new UserDataRequester(this.userData);
                concernRequest.setListener(this);
                //获取未知关注状态
                if (!userData.isExtraInfoLoaded()){
                    concernRequest.requestUserExtraInfo();
                }
            }
        }

        // A fresh listener replaces the old one on every call; before the first updateState no
        // click handler is set by this class.
        setOnClickListener(new ConcernClickListener(this));
    }

    /**
     * Repeats the four-way mapping from the logged-in branch of updateState but skips the login
     * and own-user checks. It is package-private, so classes in this package can call it to
     * repaint after changing userData's flags.
     */
    final void refreshState(){
        if (userData.isFollowed()&&userData.isFan()){
            textView.setText("互粉好友");
            textView.setTextColor(getResources().getColor(activeTextColorRes));
            setBackgroundResource(activeBackgroundRes);
        }
        if (userData.isFollowed()&&!userData.isFan()){
            textView.setText("已关注");
            textView.setTextColor(getResources().getColor(activeTextColorRes));
            setBackgroundResource(activeBackgroundRes);
        }
        if (!userData.isFollowed()&&userData.isFan()){
            textView.setText("关注");
            textView.setTextColor(getResources().getColor(normalTextColorRes));
            setBackgroundResource(normalBackgroundRes);
        }
        if (!userData.isFollowed()&&!userData.isFan()){
            textView.setText("关注");
            textView.setTextColor(getResources().getColor(normalTextColorRes));
            setBackgroundResource(normalBackgroundRes);
        }
    }

    /**
     * The empty callbacks exist only to satisfy UserDataListener. Only
     * onRequestUserExtraInfoSuccess does work.
     */
    @Override
    public void onUpdateMessagesSuccess(UserDataRequester requester) {

    }

    @Override
    public void onUpdateMessagesFailure(UserDataRequester requester) {

    }

    @Override
    public void onRequestMoreMessagesSuccess(UserDataRequester requester) {

    }

    @Override
    public void onRequestMoreMessagesFailure(UserDataRequester requester) {

    }

    @Override
    public void onUpdateLikeMessagesSuccess(UserDataRequester requester) {

    }

    @Override
    public void onUpdateLikeMessagesFailure(UserDataRequester requester) {

    }

    @Override
    public void onRequestMoreLikeMessagesSuccess(UserDataRequester requester) {

    }

    @Override
    public void onRequestMoreLikeMessagesFailure(UserDataRequester requester) {

    }

    @Override
    public void onUpdateFollowUsersSuccess(UserDataRequester requester) {

    }

    @Override
    public void onUpdateFollowUsersFailure(UserDataRequester requester) {

    }

    @Override
    public void onRequestMoreFollowUsersSuccess(UserDataRequester requester) {

    }

    @Override
    public void onRequestMoreFollowUsersFailure(UserDataRequester requester) {

    }

    @Override
    public void onUpdateFansSuccess(UserDataRequester requester) {

    }

    @Override
    public void onUpdateFansFailure(UserDataRequester requester) {

    }

    @Override
    public void onRequestMoreFansSuccess(UserDataRequester requester) {

    }

    @Override
    public void onRequestMoreFansFailure(UserDataRequester requester) {

    }

    @Override
    public void onUpdateFriendsSuccess(UserDataRequester requester) {

    }

    @Override
    public void onUpdateFriendsFailure(UserDataRequester requester) {

    }

    @Override
    public void onRequestMoreFriendsSuccess(UserDataRequester requester) {

    }

    @Override
    public void onRequestMoreFriendsFailure(UserDataRequester requester) {

    }

    @Override
    public void onUpdateEncounterUsersSuccess(UserDataRequester requester) {

    }

    @Override
    public void onUpdateEncounterUsersFailure(UserDataRequester requester) {

    }

    @Override
    public void onRequestMoreEncounterUsersSuccess(UserDataRequester requester) {

    }

    @Override
    public void onRequestMoreEncounterUsersFailure(UserDataRequester requester) {

    }

    @Override
    public void onUpdateEncounterUsersByCountSuccess(UserDataRequester requester) {

    }

    @Override
    public void onUpdateEncounterUsersByCountFailure(UserDataRequester requester) {

    }

    @Override
    public void onRequestMoreEncounterUsersByCountSuccess(UserDataRequester requester) {

    }

    @Override
    public void onRequestMoreEncounterUsersByCountFailure(UserDataRequester requester) {

    }

    @Override
    public void onUpdateWallsSuccess(UserDataRequester requester) {

    }

    @Override
    public void onUpdateWallsFailure(UserDataRequester requester) {

    }

    @Override
    public void onRequestMoreWallsSuccess(UserDataRequester requester) {

    }

    @Override
    public void onRequestMoreWallsFailure(UserDataRequester requester) {

    }

    @Override
    public void onUpdateFavourateWallsSuccess(UserDataRequester requester) {

    }

    @Override
    public void onUpdateFavourateWallsFailure(UserDataRequester requester) {

    }

    @Override
    public void onRequestMoreFavourateWallsSuccess(UserDataRequester requester) {

    }

    @Override
    public void onRequestMoreFavourateWallsFailure(UserDataRequester requester) {

    }

    @Override
    public void onRequestUserExtraInfoSuccess(UserDataRequester requester) {
        // No failure for this request is handled here, so if it fails, the plain 关注 look drawn by
        // updateState stays.
        refreshState();
    }

    @Override
    public void onRequestUserNewStatusSuccess(UserDataRequester requester) {

    }

    @Override
    public void onRemoveFollowUsersNewStatusSuccess(UserDataRequester requester) {

    }

    @Override
    public void onRemoveFansNewStatusSuccess(UserDataRequester requester) {

    }

    @Override
    public void onRemoveEncounterUsersNewStatusSuccess(UserDataRequester requester) {

    }

    @Override
    public void onRequestAllChatUsersSuccess(UserDataRequester requester) {

    }

    @Override
    public void onRequestAllChatUsersFailure(UserDataRequester requester) {

    }

    /**
     * Ignored as well: the button repaints only on the extra-info success above or on another call
     * to updateState.
     */
    @Override
    public void onGetUserInfoSuccess(UserDataRequester requester) {

    }

    @Override
    public void onGetUserInfoFailure(UserDataRequester requester) {

    }
}
