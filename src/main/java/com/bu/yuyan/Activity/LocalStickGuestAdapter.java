/*
 * Turns the nearby-user list held by the local-stick guest screen into rows of the
 * nearbyresultitem layout. The list comes in through setItems, rows are recycled through a
 * LocalStickGuestViewHolder kept as each view's tag, and each bind resets every view it touches so
 * a recycled row keeps none of the previous user's values. Avatars load through one ImageLoader
 * built per adapter, and tapping a row opens that user's profile through NearbyUserClickListener.
 */
package com.bu.yuyan.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.SexAndAgeView;
import com.bu.yuyan.Common.UserLevelView;
import com.bu.yuyan.DataModule.Data.TSDBNearbyUserData;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;

class LocalStickGuestAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and read by NearbyUserClickListener to start the profile activity.
     */
    Context context;
    /**
     * Raw list of TSDBNearbyUserData; null until setItems is called.
     */
    private ArrayList items;
    final TSLocalStickGuestActivity activity;
    private ImageLoader imageLoader;



    public LocalStickGuestAdapter(TSLocalStickGuestActivity activity, Context context) {
        this.activity = activity;
        this.context = context;

        this.imageLoader = new ImageLoader(context);
    }

    /**
     * Swaps the whole list reference under the adapter's lock; callers still have to call
     * notifyDataSetChanged, as LocalStickGuestReceiver does.
     */
    public void setItems(ArrayList items) {
        synchronized (this) {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view can be drawn before any data arrives.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int location) {
        return items.get(location);
    }

    @Override
    public long getItemId(int arg0) {
        // The row position doubles as its id, so an id names a position, not a user.
        return arg0;
    }

    public View getView(int position, View view, ViewGroup parent) {

        LocalStickGuestViewHolder viewHolder;

        // A new holder and row are built when there is no view to recycle or its tag holds some
        // other class than this holder.
        if(view== null || view.getTag().getClass() != LocalStickGuestViewHolder.class){
            viewHolder = new LocalStickGuestViewHolder(this.activity);
            view = LayoutInflater.from(context).inflate(R.layout.nearbyresultitem,null, false);

            viewHolder.avatarView = (RoundedImageView)view.findViewById(R.id.search_avatar);
            viewHolder.avatarView.setOval(false);
            viewHolder.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.nameView = (TextViewPlus)view.findViewById(R.id.search_name);
            viewHolder.timeView = (TextViewPlus)view.findViewById(R.id.distance_text);
            viewHolder.sexAgeView = (SexAndAgeView)view.findViewById(R.id.search_sex_age);
            viewHolder.bottomTextView = (TextViewPlus)view.findViewById(R.id.gps_text);
            viewHolder.signView = (TextViewPlus)view.findViewById(R.id.search_sign);
            viewHolder.backgroundImage = (ImageView) view.findViewById(R.id.search_background_pic);
            viewHolder.levelView = (UserLevelView)view.findViewById(R.id.nearby_level);
            viewHolder.layout = (RelativeLayout)view.findViewById(R.id.relLayout);

            view.setTag(viewHolder);
        }else{
            viewHolder = (LocalStickGuestViewHolder)view.getTag();
        }

        final TSDBNearbyUserData nearUser = (TSDBNearbyUserData) items.get(position);

        // Each bind resets layout visibility, background and text, since a recycled row keeps
        // whatever the previous user set.
        viewHolder.layout.setVisibility(View.GONE);
        viewHolder.backgroundImage.setBackgroundResource(R.drawable.gird_item_default);
        viewHolder.nameView.setText(nearUser.getName());

        // A null or empty photo URL shows the default drawable instead of a network load.
        if(nearUser.getPhotoUrl() != null && !nearUser.getPhotoUrl().equals("")){
            String url = JsonMapper.toFullUrl(nearUser.getPhotoUrl());
            imageLoader.displayImage(url, viewHolder.avatarView);
        }else{
            viewHolder.avatarView.setImageResource(R.drawable.search_pig_default);
        }
        viewHolder.levelView.setLevel(nearUser.getLevel());

        // The level badge shows only for a positive level and a user id other than 1; INVISIBLE
        // keeps its space so the row layout does not shift.
        if(nearUser.getUserId() != 1 && nearUser.getLevel() > 0){
            viewHolder.levelView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.levelView.setVisibility(View.INVISIBLE);
        }
        // timeAgo renders the post date relative to now, and a fixed suffix is appended.
        String postedText = JsonMapper.timeAgo(nearUser.getDate());
        viewHolder.timeView.setText(postedText + "发表");
        viewHolder.timeView.setVisibility(View.VISIBLE);

        int age = JsonMapper.getAge(nearUser.getBirthday());
        viewHolder.sexAgeView.setSexAndAge(nearUser.getGender(), age);
        viewHolder.bottomTextView.setText("");
        viewHolder.signView.setText(nearUser.getIntroduction());
        // A fresh listener per bind ties the click to the user now in this row, not the one the
        // recycled view showed before.
        view.setOnClickListener(new NearbyUserClickListener(this,nearUser));

        return view;
    }
}
