/*
 * Feeds a list of encounter users to an Android list view. Each row shows the user's avatar
 * thumbnail, name, when and how often they were met, sex and age, and level. getView inflates a
 * row once, keeps its views in an EncounterUserViewHolder tag and reuses them when the row is
 * recycled. It then rebinds every field and attaches new listeners: the avatar opens the user's
 * profile and the rest of the row opens the encounter list. setUsers must be given a list of
 * TSDBEncounterUserData before any row is requested.
 */
package com.bu.yuyan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.SexAndAgeView;
import com.bu.yuyan.Common.UserLevelView;
import com.bu.yuyan.DataModule.Data.TSDBEncounterUserData;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;

public class EncounterAdapter extends BaseAdapter{

    Context context;
    /**
     * Held by reference, not copied. getCount treats null as an empty list, but getItem, getItemId
     * and getView need it set.
     */
    private ArrayList users;
    private ImageLoader imageLoader;

    public EncounterAdapter(Context c){
        context = c;
        imageLoader= new ImageLoader(c);
    }

    public void setUsers(ArrayList a){
        synchronized (this){
            users = a;
        }
    }

    @Override
    public int getCount() {
        return users == null?0: users.size();
    }

    @Override
    public Object getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        TSDBEncounterUserData msg = (TSDBEncounterUserData)users.get(i);
        // The user id is the row id, which is what hasStableIds promises; two entries for the same
        // user share an id.
        return (long)msg.getUserId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int i, View rowView, ViewGroup viewGroup) {
        EncounterUserViewHolder holder;
        // Recycle existing view if passed as parameter

        if (rowView == null) {
            holder = new EncounterUserViewHolder(this);
            // Inflated without a parent. The holder stored as the tag is what lets later binds
            // skip the findViewById lookups.
            rowView = LayoutInflater.from(context).inflate(R.layout.tsrow_encounter, null, false);
            holder.avatar = (RoundedImageView) rowView.findViewById(R.id.contact_icon_view);
            holder.avatar.setOval(false);
            holder.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);

            holder.nicknameText = (TextViewPlus) rowView.findViewById(R.id.nickname);
            holder.distanceText = (TextViewPlus) rowView.findViewById(R.id.distance);
            holder.sexAge = (SexAndAgeView) rowView.findViewById(R.id.sex_age_bg);
            holder.statusText = (TextViewPlus) rowView.findViewById(R.id.experttype_view);
            holder.countText=(TextViewPlus) rowView.findViewById(R.id.encounter_count_view);
            holder.voiceIcon=(ImageView)rowView.findViewById(R.id.voice_icon);
            holder.levelView = (UserLevelView) rowView.findViewById(R.id.level_view);

            rowView.setTag(holder);
        }
        else{
            holder = (EncounterUserViewHolder) rowView.getTag();
        }

        TSDBEncounterUserData msg = (TSDBEncounterUserData)users.get(i);
        // Every field is set on each bind, since a recycled row still shows its previous user's
        // values.
        holder.voiceIcon.setBackgroundResource(R.drawable.encounter_icon_voice);
        // Appending "" makes a null name show as the text "null" instead of throwing.
        holder.nicknameText.setText(msg.getName()+"");
        imageLoader.displayImage(JsonMapper.toThumbnailUrl(msg.getPhotoUrl()), holder.avatar);
        holder.distanceText.setText(msg.getEncounterTimeText()+"邂逅");
        holder.distanceText.setVisibility(View.VISIBLE);
        int age = JsonMapper.getAge(msg.getBirthday());
        holder.sexAge.setSexAndAge(msg.getGender(), age);
        // Cleared so a recycled row carries no leftover status text.
        holder.statusText.setText("");

        holder.countText.setText(msg.getEncounterCount()+"次");
        holder.levelView.setLevel(msg.getLevel());
        // The level badge shows only for a positive level and a user id other than 1. INVISIBLE
        // keeps its space in the layout.
        if (msg.getUserId() != 1 &&  msg.getLevel() > 0 )
            holder.levelView.setVisibility(View.VISIBLE);
        else
            holder.levelView.setVisibility(View.INVISIBLE);
        // New listeners on each bind tie the clicks to the user this row shows now, not the one it
        // first showed.
        holder.avatar.setOnClickListener(new OpenUserInfoClickListener(this, msg));
        rowView.setOnClickListener(new OpenEncounterListClickListener(this, msg));
        return rowView;
    }
}
