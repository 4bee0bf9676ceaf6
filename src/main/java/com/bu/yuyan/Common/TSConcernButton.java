package com.bu.yuyan.Common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bu.yuyan.DataModule.Data.SessionListener;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.Data.UserDataRequester;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;

/**
 * 关注按钮的界面
 * 使用UserManager，如果已经登录，就会显示正确的关注情况；如果未登录，就无法获知关注情况
 */
public class TSConcernButton extends FrameLayout implements SessionListener{

    TextViewPlus textView;

    Context context;

    private int normalTextColorRes;
    private int activeTextColorRes;
    private int normalBackgroundRes;
    private int activeBackgroundRes;

    /**
     * Null until setM_pDelegate is called; this class only stores and returns it.
     */
    ConcernListener delegate=null;

    public ConcernListener getM_pDelegate() {
        return delegate;
    }

    public void setM_pDelegate(ConcernListener delegate) {
        this.delegate = delegate;
    }


    /**
     * Inflating with a null root drops the layout_* attributes of the layout's root, so the child
     * gets the FrameLayout's default layout params.
     */
    public TSConcernButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        textView=(TextViewPlus) inflater.inflate(R.layout.tsview_concernbutton,null);
        addView(textView);
    }


    TSDBUserData userData;
    private UserDataRequester concernRequest;
    /**
     * Must run before refreshState or any callback, because those read userData and the four
     * resource ids stored here. userData must not be null, and UserManager must return user data
     * even when logged out, since its id is read before the login check.
     */
    public void updateState(TSDBUserData userData, int normalColorRes, int activeColorRes, int normalBackgroundRes, int activeBackgroundRes){
        this.normalBackgroundRes=normalBackgroundRes;
        this.activeBackgroundRes=activeBackgroundRes;
        this.normalTextColorRes=normalColorRes;
        this.activeTextColorRes=activeColorRes;
        this.userData=userData;
        // The current user's own button is hidden with INVISIBLE, which keeps its space in the
        // layout. The rest of the method still runs for that user.
        if (this.userData.getUserId()==UserManager.getInstance().getUserData().getUserId()){
            this.setVisibility(View.INVISIBLE);
        }
        // Without a session the follow relation is unknown, so the plain "follow" state is shown.
        if (!UserManager.getInstance().isLoggedIn()){
            //用户未登录，默认设置成未关注的状态
            textView.setText("关注");
            textView.setTextColor(getResources().getColor(normalTextColorRes));
            setBackgroundResource(normalBackgroundRes);
        }
        else {
            // Only isFollowing picks the colours. Mutual shows the mutual label and following-only
            // shows the followed label, both in the active style. Follower-only and neither both
            // show "follow" in the normal style. refreshState uses the same mapping, so change
            // both together.
            if (userData.hasExtraInfo()){
                //已知关注状态
                if (userData.isFollowing()&&userData.isFollower()){
                    textView.setText("互粉好友");
                    textView.setTextColor(getResources().getColor(activeTextColorRes));
                    setBackgroundResource(activeBackgroundRes);
                }
                if (userData.isFollowing()&&!userData.isFollower()){
                    textView.setText("已关注");
                    textView.setTextColor(getResources().getColor(activeTextColorRes));
                    setBackgroundResource(activeBackgroundRes);
                }
                if (!userData.isFollowing()&&userData.isFollower()){
                    textView.setText("关注");
                    textView.setTextColor(getResources().getColor(normalTextColorRes));
                    setBackgroundResource(normalBackgroundRes);
                }
                if (!userData.isFollowing()&&!userData.isFollower()){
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
                // callbacks, only onSessionEventK acts on its results, redrawing from userData.
                concernRequest = new UserDataRequester(this.userData);
                concernRequest.setListener(this);
                //获取未知关注状态
                if (!userData.hasExtraInfo()){
                    concernRequest.requestUserExtraInfo();
                }
            }
        }

        // Set in every branch, including the own-user case, and replaces any listener from an
        // earlier call.
        setOnClickListener(new ConcernClickListener(this));
    }

    /**
     * Relies on updateState having stored userData and the resource ids. It redraws from the
     * follow flags alone and ignores login state.
     */
    final void refreshState(){
        if (userData.isFollowing()&&userData.isFollower()){
            textView.setText("互粉好友");
            textView.setTextColor(getResources().getColor(activeTextColorRes));
            setBackgroundResource(activeBackgroundRes);
        }
        if (userData.isFollowing()&&!userData.isFollower()){
            textView.setText("已关注");
            textView.setTextColor(getResources().getColor(activeTextColorRes));
            setBackgroundResource(activeBackgroundRes);
        }
        if (!userData.isFollowing()&&userData.isFollower()){
            textView.setText("关注");
            textView.setTextColor(getResources().getColor(normalTextColorRes));
            setBackgroundResource(normalBackgroundRes);
        }
        if (!userData.isFollowing()&&!userData.isFollower()){
            textView.setText("关注");
            textView.setTextColor(getResources().getColor(normalTextColorRes));
            setBackgroundResource(normalBackgroundRes);
        }
    }

    /**
     * The empty callbacks exist only to satisfy SessionListener. Only onSessionEventK does work.
     */
    @Override
    public void onSessionEventa(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventb(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventc(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventd(UserDataRequester requester) {

    }

    @Override
    public void onConcernEventE(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventf(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventg(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventh(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventi(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventj(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventk(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventl(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventm(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventn(UserDataRequester requester) {

    }

    @Override
    public void onSessionEvento(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventp(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventq(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventr(UserDataRequester requester) {

    }

    @Override
    public void onSessionEvents(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventt(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventu(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventv(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventw(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventx(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventy(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventz(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventA(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventB(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventC(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventD(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventE(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventF(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventG(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventH(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventI(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventJ(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventK(UserDataRequester requester) {
        // Redraws the label from userData's current follow flags.
        refreshState();
    }

    @Override
    public void onSessionEventL(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventM(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventN(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventO(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventP(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventQ(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventR(UserDataRequester requester) {

    }

    @Override
    public void onSessionEventS(UserDataRequester requester) {

    }
}
