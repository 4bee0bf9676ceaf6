/*
 * Feeds a two-group expandable list of walls: group 0 shows the hot walls and group 1 the new
 * walls. Callers fill both lists with setHotWalls and setNewWalls, set a load state, then let the
 * list widget ask for group and child views. Each group reserves child 0 for a one-time tip row,
 * so wall i of a group sits at child i+1. When both lists are empty, group 0's header becomes a
 * loading, empty or failed placeholder chosen by the load state, and an empty group otherwise gets
 * a zero-size header. Tapping a wall row opens that wall through ExpandableWallClickListener.
 */
package com.bu.yuyan.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.bu.yuyan.R;
import com.bu.yuyan.DataModule.Data.TSDBWallData;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;

public class ExpandableWallAdapter extends BaseExpandableListAdapter{

    /**
     * Walls for group 0; items are cast to TSDBWallData when rows are bound.
     */
    private ArrayList hotWalls;
    /**
     * Walls for group 1; items are cast to TSDBWallData when rows are bound.
     */
    private ArrayList newWalls;
    // 800: loading, 801: no data, 802: loading failed
    private int loadState = 0;
    /**
     * Package-visible so the click listeners can start activities from it.
     */
    Context context;
    private ImageLoader imageLoader;
    private int screenWidth;

    public ExpandableWallAdapter(Context context) {
        this.context = context;
        imageLoader = new ImageLoader(this.context);
        screenWidth = CommonUtils.getInt("width", 0);
        hotWalls = new ArrayList();
        newWalls = new ArrayList();
    }

    /**
     * Replaces the hot list's contents with the given walls, copied into the adapter's own list,
     * so later changes to the argument do not show; the caller must call notifyDataSetChanged to
     * redraw. A null argument makes addAll throw after the list has already been cleared.
     */
    public void setHotWalls(ArrayList walls) {
        hotWalls.clear();
        synchronized (this) {
            hotWalls.addAll(walls);
        }
    }

    /**
     * Same as setHotWalls, for group 1.
     */
    public void setNewWalls(ArrayList walls) {
        newWalls.clear();

        synchronized (this) {
            newWalls.addAll(walls);
        }
    }

    /**
     * Only the three codes on loadState pick a placeholder; with any other value (such as the
     * initial 0) and no data, group 0 falls through to the zero-size header.
     */
    public void setLoadState(int state) {
        loadState = state;
    }

    @Override
    public int getGroupCount() {
        // Both groups always exist, even when empty, so headers and the placeholder always have a
        // slot.
        return 2;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One extra child per group holds the tip row at position 0: for example, 3 hot walls give
        // 4 children, and an empty list still gives 1.
        int count = 0;

        if (groupPosition == 0) {
            count = hotWalls == null ? 0 : hotWalls.size()+1;
        }
        if (groupPosition == 1) {
            count = newWalls == null ? 0 : newWalls.size()+1;
        }

        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        EmptyStateHolder holder;
        HeaderHolder headerHolder;
        View view;

        // The placeholder branches need both lists empty and replace only group 0's header, so a
        // single placeholder stands for the whole screen.
        if (hotWalls.size() == 0 && newWalls.size() == 0 && groupPosition == 0 && loadState == 800) {

            holder = new EmptyStateHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.layout_empty_wall, null, false);
            holder.spinner = (ImageView) view.findViewById(R.id.load_spinner);
            holder.icon = (ImageView) view.findViewById(R.id.picture_imageView);

            holder.hint = (TextViewPlus) view.findViewById(R.id.hint);
            holder.hint.setVisibility(View.VISIBLE);

            holder.icon.setImageResource(R.drawable.loading_big);
            holder.hint.setVisibility(View.INVISIBLE);

            // Spins the spinner around its own centre, one turn per 3000 ms at constant speed,
            // repeating forever (-1 is Animation.INFINITE).
            RotateAnimation animation = new RotateAnimation(
                    0,360, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f
            );
            animation.setDuration(3000);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(-1);
            holder.spinner.startAnimation(animation);
        } else if (hotWalls.size() == 0 && newWalls.size() == 0 && groupPosition == 0 && loadState == 801) {
            holder = new EmptyStateHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.layout_empty_wall, null, false);
            holder.spinner = (ImageView) view.findViewById(R.id.load_spinner);
            holder.icon = (ImageView) view.findViewById(R.id.picture_imageView);

            holder.message = (TextViewPlus) view.findViewById(R.id.message);
            holder.hint = (TextViewPlus) view.findViewById(R.id.hint);

            holder.icon.setImageResource(R.drawable.nothing_have);
            holder.spinner.setVisibility(View.INVISIBLE);

            holder.message.setText("\u8fd8\u6ca1\u6709\u672c\u5730\u4e13\u680f\u54e6");
            holder.hint.setVisibility(View.VISIBLE);
        } else if (hotWalls.size() == 0 && newWalls.size() == 0 && groupPosition == 0 && loadState == 802) {
            holder = new EmptyStateHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.layout_empty_wall, null, false);
            holder.spinner = (ImageView) view.findViewById(R.id.load_spinner);
            holder.icon = (ImageView) view.findViewById(R.id.picture_imageView);

            holder.message = (TextViewPlus) view.findViewById(R.id.message);
            holder.hint = (TextViewPlus) view.findViewById(R.id.hint);

            holder.icon.setImageResource(R.drawable.loading_failed);
            holder.spinner.setVisibility(View.INVISIBLE);

            holder.message.setText("\u554a\u54e6\uff0c\u52a0\u8f7d\u5931\u8d25~");
            holder.hint.setVisibility(View.INVISIBLE);
        } else if ((hotWalls.size() == 0 && groupPosition == 0) || (newWalls.size() == 0 && groupPosition == 1)) {
            view = new View(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
            view.setLayoutParams(params);
        } else {
            // Headers are inflated on every call; convertView is not reused for groups.
            headerHolder = new HeaderHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.layout_wall_header, null, false);
            headerHolder.header = (TextViewPlus) view.findViewById(R.id.header);

            view.setTag(headerHolder);

            if (groupPosition == 0) {
                headerHolder.header.setText("\u672c\u5730\u70ed\u95e8\u4e13\u680f");
            } else {
                headerHolder.header.setText("\u672c\u5730\u65b0\u5174\u4e13\u680f");
            }
        }

        // Setting even a null click listener makes the view clickable, so the header takes the tap
        // itself and the list gets no group click to expand or collapse it.
        view.setOnClickListener(null);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view;
        ChildHolder childHolder = null;
        TSDBWallData wall;

        // Child 0 is the tip slot. The tip layout appears only once ever, in the first non-empty
        // group: hot walls, or new walls when there are no hot walls. Every other case gets a
        // blank view.
        if (childPosition == 0) {

            if (!CommonUtils.getBoolean("Nearby_Wall_Tip_Displayed", false) && ((groupPosition == 0 && hotWalls.size() > 0) || (groupPosition == 1 && newWalls.size() > 0 && hotWalls.size() == 0)) ) {
                // The flag is saved before the view is returned, so the very next bind of this
                // slot gets the blank view.
                CommonUtils.saveBoolean("Nearby_Wall_Tip_Displayed", true);
                view = LayoutInflater.from(context).inflate(R.layout.layout_nearby_wall_tip, null, false);
                // Tapping the tip redraws the list, and because the flag is already saved, the
                // redraw replaces the tip with a blank view.
                view.setOnClickListener(new NotifyClickListener(this));

                new Handler(new NotifyCallback(this));
            } else {
                view = new View(context);
            }

        } else {
            // A recycled view is reused only if its tag is a ChildHolder; the tip and blank views
            // at child 0 carry no tag, so they are never reused as wall rows.
            if (convertView == null || convertView.getTag() == null || convertView.getTag().getClass() != ChildHolder.class) {
                childHolder = new ChildHolder(this);
                view = LayoutInflater.from(context).inflate(R.layout.layout_wall_item, null, false);
                childHolder.cover = (ImageView) view.findViewById(R.id.picture_imageView);
                childHolder.title = (TextViewPlus) view.findViewById(R.id.wall_name_textView);
                childHolder.content = (TextViewPlus) view.findViewById(R.id.content);
                childHolder.likeCount = (TextViewPlus) view.findViewById(R.id.follow_num_textView);
                childHolder.commentCount = (TextViewPlus) view.findViewById(R.id.comment_count);
                childHolder.badge = (ImageView) view.findViewById(R.id.wall_update_badge);
                view.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
                view = convertView;
            }

            if (groupPosition == 0) {
                // Subtracts 1 because child 0 is the tip slot; for example, child 1 shows wall 0.
                wall = (TSDBWallData) hotWalls.get(childPosition-1);
            } else {
                wall = (TSDBWallData) newWalls.get(childPosition-1);
            }

            if (wall.getUnreadCount() > 0) {
                childHolder.badge.setVisibility(View.VISIBLE);
            } else {
                childHolder.badge.setVisibility(View.GONE);
            }

            // A null or empty image URL falls back to the bundled cover, so a recycled row does
            // not keep the previous wall's picture.
            if (wall.getImageUrl() != null && !wall.getImageUrl().equals("")) {
                imageLoader.displayImage(wall.getImageUrl(), childHolder.cover);
            } else {
                childHolder.cover.setImageResource(R.drawable.wall_cover);
            }

            childHolder.title.setText(wall.getTitle());
            childHolder.content.setText(wall.getContent());
            // Counts are concatenated into text because an int passed to setText would be read as
            // a string resource id.
            childHolder.likeCount.setText(""+wall.getFavCount());
            childHolder.commentCount.setText(""+wall.getMessageCount());

            // A new listener on every bind ties the row to the wall it now shows, so a recycled
            // row opens the right wall.
            view.setOnClickListener(new ExpandableWallClickListener(this, wall));
        }

        return view;
    }
}
