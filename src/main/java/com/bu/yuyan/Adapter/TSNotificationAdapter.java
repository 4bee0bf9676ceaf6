/*
 * Binds a list of notifications, each showing the sender's photo, name, an action phrase chosen by
 * type, a time, an optional message image and a "new" mark. Tapping the photo opens the sender's
 * profile. Tapping the row opens a screen picked by the notification type, then clears the new
 * status in UserManager and in the data. For comment, reply, like, follow and invite it also
 * clears related rows, then calls notifyDataSetChanged so the visible rows rebind from the updated
 * flags. Holders are recorded in m_mapHolders under a string key as they are bound.
 */
package com.bu.yuyan.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bu.yuyan.Activity.BaseRelationActivity;
import com.bu.yuyan.Activity.BaseUserInfoActivity;
import com.bu.yuyan.Activity.MessageDetailActivity;
import com.bu.yuyan.Activity.TSContactFriendListActivity;
import com.bu.yuyan.Activity.TSEncounterListActivity;
import com.bu.yuyan.Activity.TSPrivateChatMessageListActivity;
import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.DataModule.Common.TSDataUtility;
import com.bu.yuyan.DataModule.Data.TSDBEncounterUserData;
import com.bu.yuyan.DataModule.Data.TSDBNotificationData;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;
import com.bu.yuyan.STCUtilities.U;

import java.util.ArrayList;
import java.util.HashMap;

// 通知数据适配器

public class TSNotificationAdapter extends BaseAdapter {

    Context m_pContext;

    private ImageLoader m_pImageLoader;

    /**
     * May become null through SetNotifications; getCount and getItem both treat null as empty.
     */
    private ArrayList<TSDBNotificationData> m_arrNotifications; // 通知链表
    /**
     * Keyed by the decimal text of a notification id; a recycled holder stays under its old key as
     * well as its new one.
     */
    HashMap<String, Holder> m_mapHolders;

    public TSNotificationAdapter(Context argContext)
    {
        m_pContext = argContext;
        m_pImageLoader = new ImageLoader(m_pContext);
        m_arrNotifications = new ArrayList<TSDBNotificationData>();
        m_mapHolders = new HashMap<String, Holder>();
    }

    /**
     * Replaces the list reference under the adapter's lock; callers must trigger
     * notifyDataSetChanged themselves.
     */
    public void SetNotifications(ArrayList<TSDBNotificationData> argNotifications)   // 设置要显示的通知
    {
        synchronized (this)
        {
            m_arrNotifications = argNotifications;
        }
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is not asked for any position.
        return m_arrNotifications == null ? 0 : m_arrNotifications.size();
    }

    @Override
    public Object getItem(int position) {
        return m_arrNotifications != null ? m_arrNotifications.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Holder holder;
        // Only one row layout exists, so any non-null convertView is reused with its tag.
        if (convertView == null) {

            holder = new Holder();

            convertView = LayoutInflater.from(m_pContext).inflate(R.layout.adapter_notification_cell, null, false);

            holder.m_pPhoto = (RoundedImageView)convertView.findViewById(R.id.icon_view);
            holder.m_pPhoto.setOval(false);
            holder.m_pPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.m_pNickname = (TextViewPlus)convertView.findViewById(R.id.username_view);
            holder.m_pType = (TextViewPlus)convertView.findViewById(R.id.type_view);
            holder.m_pTime = (TextViewPlus)convertView.findViewById(R.id.time_view);
            holder.m_pMessage = (RoundedImageView)convertView.findViewById(R.id.message_view);
            holder.m_pMessage.setOval(false);
            holder.m_pMessage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.m_pNew = (ImageView)convertView.findViewById(R.id.new_mark);

            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }

        // 填充数据

        final TSDBNotificationData pNotifData = m_arrNotifications.get(position);

        // For example, notification id 42 stores this holder under the key "42".
        m_mapHolders.put("" + pNotifData.getM_iNotifId(), holder);  // 将每个holder和他们对应的通知编号记录起来

        // The loader is called only when a photo URL exists.
        if (pNotifData.getM_pUser().getPhotoUrl() != null)
        {
            m_pImageLoader.displayImage(pNotifData.getM_pUser().getPhotoUrl(), holder.m_pPhoto);
        }
        holder.m_pNickname.setText(pNotifData.getM_pUser().getName());

        // An unrecognised type leaves the action text empty.
        String strActionText = "";
        if (pNotifData.getM_strType().equals("follow"))
        {
            strActionText = "关注了你";
        }
        else if (pNotifData.getM_strType().equals("comment"))
        {
            strActionText = "评论了你的贴儿";
        }
        else if (pNotifData.getM_strType().equals("reply"))
        {
            strActionText = "回复了你的评论";
        }
        else if (pNotifData.getM_strType().equals("like"))
        {
            strActionText = "赞了你的贴儿";
        }
        else if (pNotifData.getM_strType().equals("chat"))
        {
            strActionText = "给你发了一条聊聊";
        }
        else if (pNotifData.getM_strType().equals("encounter"))
        {
            strActionText = "与你擦肩而过";
        }
        else if (pNotifData.getM_strType().equals("invite"))
        {
            strActionText = "邀请你成为好友";
        }
        holder.m_pType.setText(strActionText);

        String strTime = TSDataUtility.GetTimeString(pNotifData.getM_pTime());
        holder.m_pTime.setText(strTime);

        // GONE rather than INVISIBLE, so a row without a message takes no space for the image.
        if (pNotifData.getM_pMessage() != null)
        {
            holder.m_pMessage.setVisibility(View.VISIBLE);
            m_pImageLoader.displayImage(pNotifData.getM_pMessage().getImageUrl(), holder.m_pMessage);
        }
        else
        {
            holder.m_pMessage.setVisibility(View.GONE);
        }

        if (pNotifData.isM_bNew())
            holder.m_pNew.setVisibility(View.VISIBLE);
        else
            holder.m_pNew.setVisibility(View.INVISIBLE);

        // The profile screen also gets the loader's bitmap for this URL along with the user data.
        holder.m_pPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(m_pContext, BaseUserInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userData", pNotifData.getM_pUser());
                bundle.putParcelable("photo", m_pImageLoader.getBitmap(pNotifData.getM_pUser().getPhotoUrl()));
                intent.putExtras(bundle);
                m_pContext.startActivity(intent);
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Routing by type; follow opens the current user's relation screen on the fans tab
                // rather than the sender's page.
                if (pNotifData.getM_strType().equals("follow"))
                {
                    Intent intent = new Intent(m_pContext, BaseRelationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userData", UserManager.getInstance().getUserData());
                    intent.putExtras(bundle);
                    intent.putExtra("userInfo", "fans");    // 直接跳转到粉丝界面
                    m_pContext.startActivity(intent);
                }
                else if (pNotifData.getM_strType().equals("comment") || pNotifData.getM_strType().equals("reply") || pNotifData.getM_strType().equals("like"))
                {
                    // A detail screen opens only when a message exists and its id is nonzero;
                    // otherwise the tap only clears the new status.
                    if (pNotifData.getM_pMessage() != null && pNotifData.getM_pMessage().getId() != 0)
                    {
                        Intent intent = new Intent(m_pContext, MessageDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("messageData", pNotifData.getM_pMessage());
                        intent.putExtras(bundle);
                        m_pContext.startActivity(intent);
                    }
                }
                else if (pNotifData.getM_strType().equals("chat"))
                {
                    Intent intent = new Intent(m_pContext, TSPrivateChatMessageListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userData", pNotifData.getM_pUser());
                    intent.putExtras(bundle);
                    m_pContext.startActivity(intent);
                }
                else if (pNotifData.getM_strType().equals("encounter"))
                {
                    Intent intent = new Intent(m_pContext, TSEncounterListActivity.class);
                    Bundle bundle = new Bundle();
                    // Builds encounter-user data from the sender plus the notification's encounter
                    // count, which the encounter list uses to number its rows.
                    TSDBEncounterUserData pEncounterUser = new TSDBEncounterUserData();
                    pEncounterUser.copyFrom(pNotifData.getM_pUser());
                    pEncounterUser.setEncounterCount(pNotifData.getM_iEncounterCount());
                    bundle.putSerializable("EncounterUser", pEncounterUser);
                    intent.putExtras(bundle);
                    m_pContext.startActivity(intent);
                }
                else if (pNotifData.getM_strType().equals("invite"))
                {
                    Intent intent = new Intent(m_pContext, TSContactFriendListActivity.class);
                    m_pContext.startActivity(intent);
                }

                // 将这条消息设置为非新的
                UserManager.getInstance().removeNewNotifStatus(pNotifData.getM_iNotifId());
                holder.m_pNew.setVisibility(View.INVISIBLE);
                pNotifData.setM_bNew(false);

                // 将所有的相关状态设置为已读
                int iSize = m_arrNotifications.size();
                if (pNotifData.getM_strType().equals("comment") || pNotifData.getM_strType().equals("reply") || pNotifData.getM_strType().equals("like"))
                {
                    for (int i=0; i<iSize; i++)
                    {
                        TSDBNotificationData pData = m_arrNotifications.get(i);
                        // Matches siblings by message id, requiring both messages to be non-null,
                        // so every notification about the same post is marked read.
                        if (pNotifData.getM_pMessage() != null && pData.getM_pMessage() != null && pNotifData.getM_pMessage().getId() == pData.getM_pMessage().getId())
                        {
                            pData.setM_bNew(false);
                            // Hides the mark right away on any holder the map returns for this
                            // key; notifyDataSetChanged below rebinds rows from the flags anyway.
                            Holder pHolder = m_mapHolders.get("" + i);
                            if (pHolder != null)
                            {
                                pHolder.m_pNew.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
                // A follow tap clears every follow notification, since they all lead to the same
                // fans screen.
                if (pNotifData.getM_strType().equals("follow"))
                {
                    for (int i=0; i<iSize; i++)
                    {
                        TSDBNotificationData pData = m_arrNotifications.get(i);
                        if (pData.getM_strType().equals("follow"))
                        {
                            pData.setM_bNew(false);
                            Holder pHolder = m_mapHolders.get("" + i);
                            if (pHolder != null)
                            {
                                pHolder.m_pNew.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
                // An invite tap likewise clears all invite notifications.
                if (pNotifData.getM_strType().equals("invite"))
                {
                    for (int i=0; i<iSize; i++)
                    {
                        TSDBNotificationData pData = m_arrNotifications.get(i);
                        if (pData.getM_strType().equals("invite"))
                        {
                            pData.setM_bNew(false);
                            Holder pHolder = m_mapHolders.get("" + i);
                            if (pHolder != null)
                            {
                                pHolder.m_pNew.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
                // Rebinds visible rows so each new mark follows the m_bNew flags just set.
                notifyDataSetChanged();
            }
        });

        String strType = pNotifData.getM_strType();
        // Types that never carry a post get an 80dp minimum row height; comment, reply, like and
        // unknown types get 120dp.
        if (strType.equals("invite") || strType.equals("follow") || strType.equals("chat") || strType.equals("encounter"))
        {
            convertView.setMinimumHeight(U.dip2px(m_pContext, 80));
        }
        else
        {
            convertView.setMinimumHeight(U.dip2px(m_pContext, 120));
        }

        return convertView;
    }

    /**
     * Views of one notification row, kept as the row view's tag.
     */
    class Holder {

        RoundedImageView m_pPhoto;              // 发布者头像
        TextViewPlus m_pNickname;               // 用户姓名
        TextViewPlus m_pType;                   // 操作类型
        TextViewPlus m_pTime;                   // 时间信息
        RoundedImageView m_pMessage;            // 待显示的消息的图片
        /**
         * The "new" mark, visible while the notification's m_bNew flag is set.
         */
        ImageView m_pNew;

    }

}
