/*
 * Header card that previews nearby users as up to three avatars, with a prompt view shown instead
 * while data loads or fails. Building the view starts locating through NearbyUsersManager and
 * registers a broadcast receiver for recommendation, login and nearby-user actions. The
 * receiverRegistered flag pairs that registration with attach and detach, so the receiver is not
 * registered twice or unregistered when it isn't registered. setPromptState switches between
 * prompt and content, and setUserDatas fills the avatars.
 */
package com.bu.yuyan.Common;

import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.session.NearbyUsersManager;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.ImageLoader;

import java.util.ArrayList;

public class BUOneKmHeaderView extends FrameLayout {
    ImageLoader imageLoader;
    RoundedImageView avatarFirst;
    RoundedImageView avatarSecond;
    RoundedImageView avatarThird;
    private RelativeLayout contentLayout;
    Context context;
    private View rootView;
    private BUPromptView promptView;
    ArrayList userDatas;
    private OneKmHeaderReceiver receiver;
    private IntentFilter filter;
    private boolean receiverRegistered;

    public BUOneKmHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.onekm_haeader_view, null);
        imageLoader = new ImageLoader(this.context);
        addView(rootView);

        initViews();
        bindListeners();
    }

    public BUOneKmHeaderView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(this.context);
        rootView = inflater.inflate(R.layout.onekm_haeader_view, null);
        addView(rootView);

        initViews();
        bindListeners();
    }

    private void initViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
        promptView = (BUPromptView) findViewById(R.id.promptView);
        // Starts with the unloaded icon and no text until a status arrives.
        promptView.setPrompt(R.drawable.unloadedicon, "");
        avatarFirst = (RoundedImageView) findViewById(R.id.avatar1);
        avatarSecond = (RoundedImageView) findViewById(R.id.avatar2);
        avatarThird = (RoundedImageView) findViewById(R.id.avatar3);

        // All avatars start hidden; setUserDatas reveals only those that have a user.
        avatarFirst.setVisibility(View.GONE);
        avatarSecond.setVisibility(View.GONE);
        avatarThird.setVisibility(View.GONE);

        // Locating starts every time this view is constructed.
        NearbyUsersManager.getInstance().startLocating();

        //注册广播接收器

        receiver = new OneKmHeaderReceiver(this);

        filter = new IntentFilter();
        filter.addAction("Notif_Recommend_EncounterUsers_Ready");
        filter.addAction("Notif_Recommend_ExpertUsers_Ready");
        filter.addAction("Notif_Recommend_EncounterUsers_Fail");
        filter.addAction("Notif_Recommend_ExpertUsers_Fail");
        filter.addAction("Notif_Login_Status_Changed");
        filter.addAction("Notif_NearbyUsers_Ready");

        // Registered at construction, before the view is attached, so broadcasts can arrive early;
        // onAttachedToWindow then skips registering because the flag is already set.
        context.registerReceiver(receiver, filter);
        receiverRegistered = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!receiverRegistered) {
            context.registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach and re-registering on attach lets the same view be detached and
        // reattached without leaving or doubling the registration.
        if (receiverRegistered) {
            context.unregisterReceiver(receiver);
            receiverRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    private void bindListeners() {
        contentLayout.setOnClickListener(new OneKmHeaderClickListener(this));
    }

    public void setPromptState(boolean gone, int promptIconId, String text) {
        if (gone) {
            contentLayout.setVisibility(View.GONE);
            promptView.setVisibility(View.VISIBLE);
            // setStatus below runs in both branches and always replaces this icon; the text stays
            // unless the status is 802, which overwrites it.
            promptView.setPrompt(R.drawable.loadingicon, text);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            promptView.setVisibility(View.GONE);
        }
        promptView.setStatus(promptIconId);
    }

    public void setUserDatas(ArrayList locList) {
        // Indexes 0, 1 and 2 map to the first, second and third avatars. With two users the third
        // is hidden and the second and first show the photos at indexes 1 and 0; an empty list
        // hides all three.
        if (locList.size() == 0) {
            avatarFirst.setVisibility(View.GONE);
            avatarSecond.setVisibility(View.GONE);
            avatarThird.setVisibility(View.GONE);
        } else {

            if (locList.size() < 3) {
                avatarThird.setVisibility(View.GONE);
            } else {
                TSDBUserData data = (TSDBUserData) locList.get(2);
                imageLoader.displayImage(data.getPhotoUrl(), avatarThird);
                avatarThird.setVisibility(View.VISIBLE);
            }
            if (locList.size() < 2) {
                avatarSecond.setVisibility(View.GONE);
            } else {
                TSDBUserData data = (TSDBUserData) locList.get(1);
                imageLoader.displayImage(data.getPhotoUrl(), avatarSecond);
                avatarSecond.setVisibility(View.VISIBLE);
            }
            TSDBUserData data = (TSDBUserData) locList.get(0);
            imageLoader.displayImage(data.getPhotoUrl(), avatarFirst);
            avatarFirst.setVisibility(View.VISIBLE);
        }
    }
}
