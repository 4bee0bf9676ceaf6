/*
 * List adapter that renders LocalWallActivity's walls, one row per wall. It reads the activity's
 * walls list, imageLoader and screenWidth directly instead of holding copies of its own. Each row
 * shows a full-width banner image scaled to a fixed aspect ratio, plus the wall's title, message
 * count and time text. An optional content line appears or disappears together with a second image
 * view. A click on the banner goes to a LocalWallItemClickListener bound to that row's wall.
 */
package com.bu.yuyan.Activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bu.yuyan.DataModule.Data.TSDBWallData;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;

class LocalWallAdapter extends BaseAdapter
{
  final LocalWallActivity activity;

  LocalWallAdapter(LocalWallActivity paramLocalWallActivity)
  {
    this.activity = paramLocalWallActivity;
  }

  /**
   * A null walls list is reported as zero rows, so getView is never asked for a position.
   */
  public int getCount()
  {
    if (this.activity.walls == null)
      return 0;
    return this.activity.walls.size();
  }

  /**
   * getItem and getItemId carry no data; getView reads walls directly by position, so any caller
   * that relies on getItem gets null.
   */
  public Object getItem(int paramInt)
  {
    return null;
  }

  public long getItemId(int paramInt)
  {
    return 0L;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    LocalWallViewHolder localWallViewHolder2;
    // A recycled row is reused only if its tag is a LocalWallViewHolder. Otherwise a new row is
    // inflated and tagged.
    if ((paramView == null) || (paramView.getTag().getClass() != LocalWallViewHolder.class))
    {
      localWallViewHolder2 = new LocalWallViewHolder(this);
      // Inflated without attaching to the parent, because the list view adds the returned row
      // itself.
      paramView = LayoutInflater.from(this.activity).inflate(R.layout.adapter_local_wall, null, false);
      localWallViewHolder2.titleView = ((TextViewPlus)paramView.findViewById(R.id.wall_name_textview));
      localWallViewHolder2.avatarView = ((ImageView)paramView.findViewById(R.id.wall_bg_imageview));
      localWallViewHolder2.subtitleView = ((TextViewPlus)paramView.findViewById(R.id.info_textview));
      localWallViewHolder2.thumbnailView = ((ImageView)paramView.findViewById(R.id.line_view));
      localWallViewHolder2.countView = ((TextViewPlus)paramView.findViewById(R.id.follow_num_textview));
      localWallViewHolder2.dateView = ((TextViewPlus)paramView.findViewById(R.id.tieer_num_textview));
      paramView.setTag(localWallViewHolder2);
    }
    else
    {
      localWallViewHolder2 = (LocalWallViewHolder)paramView.getTag();
    }
    
    // Every field is rebound on each call, because a recycled row still carries the previous
    // wall's values and visibility.
    TSDBWallData localTSDBWallData = (TSDBWallData)this.activity.walls.get(paramInt);
    this.activity.imageLoader.displayImage(localTSDBWallData.getImageUrl(), localWallViewHolder2.avatarView);
    // The layout params are changed in place and set back on the view, so the size is reapplied on
    // every bind.
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)localWallViewHolder2.avatarView.getLayoutParams();
    localLayoutParams.width = this.activity.screenWidth;
    // The banner height is 42.5% of the screen width: on a 1080-pixel-wide screen, 1080 * 425 /
    // 1000 = 459 pixels.
    localLayoutParams.height = (int)(this.activity.screenWidth * 425 / 1000.0F);
    localWallViewHolder2.avatarView.setLayoutParams(localLayoutParams);
    localWallViewHolder2.titleView.setText("" + localTSDBWallData.getTitle());
    // Concatenating with an empty string turns the count into text, so setText receives a
    // CharSequence rather than an int, which it would read as a resource ID.
    localWallViewHolder2.countView.setText("" + localTSDBWallData.getMessageCount());
    localWallViewHolder2.dateView.setText("" + localTSDBWallData.getWallTimeText());
    String str = localTSDBWallData.getContent();
    // Null and empty content both hide the subtitle and the image view below it; any other content
    // makes both visible again, which a recycled row needs after a hidden one.
    if ((str != null) && (!str.equals("")))
    {
      localWallViewHolder2.subtitleView.setVisibility(View.VISIBLE);
      localWallViewHolder2.thumbnailView.setVisibility(View.VISIBLE);
      localWallViewHolder2.subtitleView.setText(""+localTSDBWallData.getContent());
    }
    else
    {
      localWallViewHolder2.subtitleView.setVisibility(View.GONE);
      localWallViewHolder2.thumbnailView.setVisibility(View.GONE);
    }
    // A new listener is attached on every bind, so a recycled row never keeps the wall it showed
    // before.
    localWallViewHolder2.avatarView.setOnClickListener(new LocalWallItemClickListener(this, localTSDBWallData));
    return paramView;
    
  }
}
