/*
 * Drives an expandable chat transcript in which each group is a string key shown as a header and
 * its children are the messages stored under that key. SetChatData loads the key list, which fixes
 * group order, and the key-to-messages map, then notifies the view; counts and row lookups go
 * through the key list and then the map. getChildView puts a message on the right, with the
 * signed-in user's photo from UserManager, when its user id matches that user, and on the left,
 * with the constructor's user photo, otherwise. Type 0 messages show as text, other types as an
 * audio bubble.
 */
package com.bu.yuyan.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.TSAudioBubble;
import com.bu.yuyan.DataModule.Data.TSDBChatData;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;
import java.util.HashMap;

public class TSPrivateChatMessageAdapter extends BaseExpandableListAdapter {
    Context mContext;

    ImageLoader m_pImageLoader;

    /**
     * Messages per group key; the group order itself comes from m_arrKeys, not from this map's
     * iteration order.
     */
    HashMap<String, ArrayList<TSDBChatData>> m_hashMessageHashMap;
    ArrayList<String> m_arrKeys;
    /**
     * The other chat participant; only its photo is used, for left-hand rows.
     */
    TSDBUserData m_pUserData;

    public TSPrivateChatMessageAdapter(Context context, TSDBUserData argUserData) {
        mContext = context;

        m_pImageLoader = new ImageLoader(mContext);

        m_hashMessageHashMap = new HashMap<String, ArrayList<TSDBChatData>>();
        m_arrKeys = new ArrayList<String>();
        m_pUserData = argUserData;
    }

    /**
     * Replaces both collections with the given entries, so the adapter keeps working on its own
     * containers, then notifies the view. Every key in argKeys needs a list in argMessageHashMap,
     * since counts and child rows look the list up by key without a null check.
     */
    public void SetChatData(HashMap<String, ArrayList<TSDBChatData>> argMessageHashMap, ArrayList<String> argKeys)
    {
        m_hashMessageHashMap.clear();
        m_arrKeys.clear();

        m_arrKeys.addAll(argKeys);
        m_hashMessageHashMap.putAll(argMessageHashMap);

        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount()
    {
        return m_arrKeys.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Resolves the position to its key and then to its message list; for example, with keys
        // [A, B], group 1 counts the messages stored under B.
        String strKey = m_arrKeys.get(groupPosition);
        ArrayList<TSDBChatData> arrDatas = m_hashMessageHashMap.get(strKey);

        return arrDatas.size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        String strKey = m_arrKeys.get(groupPosition);
        GroupHolder groupHolder;
        if(convertView == null)
        {
            groupHolder = new GroupHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.adapter_group_chat_header, null, false);

            groupHolder.m_pDateView = (TextViewPlus)convertView.findViewById(R.id.date_view);

            convertView.setTag(groupHolder);
        }
        else {
            groupHolder = (GroupHolder)convertView.getTag();
        }

        // The key string itself is the header text.
        groupHolder.m_pDateView.setText(strKey);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView,
                             ViewGroup parent)
    {
        String strKey = m_arrKeys.get(groupPosition);
        ArrayList<TSDBChatData> arrDatas = m_hashMessageHashMap.get(strKey);
        TSDBChatData pData = arrDatas.get(childPosition);

        Log.i("---", "ddd" + strKey + "  " + childPosition);
        ChildHolder holder;
        if (convertView == null) {
            holder = new ChildHolder();

            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.adapter_private_chat_message_cell, null, false);

            holder.m_pLeftIconView = (RoundedImageView)convertView.findViewById(R.id.left_icon_view);
            holder.m_pLeftIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.m_pLeftContentView = (TextViewPlus)convertView.findViewById(R.id.content_view_left);
            // Text size, color and max width are the same for every row, so they are set once when
            // the row is inflated rather than on each bind.
            holder.m_pLeftContentView.setTextSize(16);
            holder.m_pLeftContentView.setTextColor(Color.GRAY);
            holder.m_pLeftContentView.setMaxWidth(200);
            holder.m_pLeftBubble = (TSAudioBubble)convertView.findViewById(R.id.voice_bubble_left);

            holder.m_pRightIconView = (RoundedImageView)convertView.findViewById(R.id.right_icon_view);
            holder.m_pRightIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.m_pRightContentView = (TextViewPlus)convertView.findViewById(R.id.content_view_right);
            holder.m_pRightContentView.setTextSize(16);
            holder.m_pRightContentView.setTextColor(Color.WHITE);
            holder.m_pRightContentView.setMaxWidth(200);
            holder.m_pRightBubble = (TSAudioBubble)convertView.findViewById(R.id.voice_bubble_right);
            // Done once per inflated row, since every right-hand bubble faces this way.
            holder.m_pRightBubble.setDirection(TSAudioBubble.Direction.eRight);

            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // A message counts as the user's own when its user id equals the signed-in user's id from
        // UserManager. That manager must already hold user data when rows are drawn.
        if (pData.getM_iUserId() == UserManager.getInstance().getUserData().getUserId()) {
            // Each branch hides the other side's views because a recycled row may have last shown
            // a message from the other sender.
            holder.m_pLeftIconView.setVisibility(View.GONE);
            holder.m_pLeftContentView.setVisibility(View.GONE);
            holder.m_pLeftBubble.setVisibility(View.GONE);

            holder.m_pRightIconView.setVisibility(View.VISIBLE);//Right
            m_pImageLoader.displayImage(UserManager.getInstance().getUserData().getPhotoUrl(), holder.m_pRightIconView);

            // The content is set on the text view even for voice messages, where it is the audio
            // file URL and the text view is hidden.
            holder.m_pRightContentView.setText(pData.getM_strContent());

            // Type 0 is plain text; any other type plays through the bubble, using the content as
            // file URL and the stored voice duration.
            if(pData.getM_iType() == 0) {
                holder.m_pRightBubble.setVisibility(View.GONE);
                holder.m_pRightContentView.setVisibility(View.VISIBLE);
            }
            else {
                holder.m_pRightBubble.setVisibility(View.VISIBLE);
                holder.m_pRightContentView.setVisibility(View.GONE);
                holder.m_pRightBubble.setM_strFileURL(pData.getM_strContent());
                holder.m_pRightBubble.setM_iDuration(pData.getM_iVoiceDuration());
            }
        } else {
            holder.m_pLeftIconView.setVisibility(View.VISIBLE);//Left
            // The left bubble gets the duration before the type check, so a text message row also
            // carries it on its hidden bubble.
            holder.m_pLeftBubble.setM_iDuration(pData.getM_iVoiceDuration());
            holder.m_pRightContentView.setVisibility(View.GONE);
            holder.m_pRightIconView.setVisibility(View.GONE);
            holder.m_pRightBubble.setVisibility(View.GONE);

            if(pData.getM_iType() == 0) {
                holder.m_pLeftBubble.setVisibility(View.GONE);
                holder.m_pLeftContentView.setVisibility(View.VISIBLE);
            }
            else {
                holder.m_pLeftBubble.setM_strFileURL(pData.getM_strContent());
                holder.m_pLeftBubble.setVisibility(View.VISIBLE);
                holder.m_pLeftContentView.setVisibility(View.GONE);
            }

            // Left rows always show the conversation partner's photo from the constructor, not a
            // photo looked up per message.
            m_pImageLoader.displayImage(m_pUserData.getPhotoUrl(), holder.m_pLeftIconView);
            holder.m_pLeftContentView.setText(pData.getM_strContent());
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    class GroupHolder
    {
        TextViewPlus m_pDateView;
    }

    /**
     * Holds both the left and right variants of a message row, so one inflated layout can show
     * either sender by toggling visibility.
     */
    class ChildHolder
    {
        TextViewPlus m_pLeftContentView;
        TextViewPlus m_pRightContentView;

        TSAudioBubble m_pLeftBubble;
        TSAudioBubble m_pRightBubble;

        RoundedImageView m_pLeftIconView;
        RoundedImageView m_pRightIconView;
    }
}
