/*
 * Feeds a list of chat partners, one row per TSDBChatUserData, showing photo, name, a last-message
 * preview and a time label. Callers replace the rows with setM_arrDatas. getView reuses recycled
 * row views through the Holder kept as the view tag. It binds a click that starts
 * TSPrivateChatMessageListActivity with the row's data under the "userData" extra. The preview
 * shows the last message text when the chat type is 0 and a fixed red label otherwise.
 */
package com.bu.yuyan.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bu.yuyan.Activity.TSPrivateChatMessageListActivity;
import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.DataModule.Common.TSDataUtility;
import com.bu.yuyan.DataModule.Data.TSDBChatUserData;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;

public class TSPrivateChatHistoryAdapter extends BaseAdapter {
    private Context mContext;

    private ImageLoader m_pImageLoader;
    /**
     * Created once in the constructor and only refilled afterwards, so the adapter keeps the same
     * list instance for its whole life.
     */
    private ArrayList<TSDBChatUserData> m_arrDatas;

    public TSPrivateChatHistoryAdapter(Context context) {
        mContext = context;

        m_pImageLoader = new ImageLoader(mContext);

        m_arrDatas = new ArrayList<TSDBChatUserData>();
    }

    /**
     * Copies the entries of argDatas into the adapter's own list after emptying it, so later
     * changes to the caller's list do not reach the rows. No change notification is sent here.
     */
    public void setM_arrDatas(ArrayList<TSDBChatUserData> argDatas)
    {
        m_arrDatas.clear();

        synchronized (m_arrDatas) {
            m_arrDatas.addAll(argDatas);
        }
    }

    @Override
    public int getCount()
    {
        return m_arrDatas == null ? 0 : m_arrDatas.size();
    }

    @Override
    public Object getItem(int position)
    {
        return m_arrDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final so the click listener below captures this row's data rather than whatever
        // the row shows later.
        final TSDBChatUserData pData = m_arrDatas.get(position);
        Holder holder;
        if (convertView == null) {
            holder = new Holder();

            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.adapter_private_chat_history_cell, null, false);

            holder.m_pIconView = (RoundedImageView)convertView.findViewById(R.id.history_icon_view);
            holder.m_pIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.m_pUserNameView = (TextViewPlus)convertView.findViewById(R.id.username_view);
            holder.m_pContentHistoryView = (TextViewPlus)convertView.findViewById(R.id.content_history_view);
            // Captures the layout's own preview colors once per inflated row, so the text-message
            // branch can restore them after the row was used for a voice entry in red.
            holder.m_pContentDefaultColors = holder.m_pContentHistoryView.getTextColors();
            holder.m_pDateView = (TextViewPlus)convertView.findViewById(R.id.date_view);

            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder)convertView.getTag();
        }

        // Bound on every call so a recycled row opens the chat of the user it currently shows
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TSPrivateChatMessageListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userData", pData);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        m_pImageLoader.displayImage(pData.getPhotoUrl(), holder.m_pIconView);
        holder.m_pUserNameView.setText(pData.getName());
        Log.i("---", "pData.setM_iLastChatType()=" + pData.getChatType());
        // Both branches set text and color because a recycled row keeps whatever the previous
        // entry left; for example, a row last used for a type-1 chat would otherwise stay red when
        // it shows a type-0 one.
        if(pData.getChatType() == 0) {
            holder.m_pContentHistoryView.setText(pData.getLastMessage());
            holder.m_pContentHistoryView.setTextColor(holder.m_pContentDefaultColors);
        }
        else {
            holder.m_pContentHistoryView.setText("[语音]");
            holder.m_pContentHistoryView.setTextColor(mContext.getResources().getColor(R.color.red));
        }
        holder.m_pDateView.setText(TSDataUtility.GetTimeLabelString(pData.getLastChatTime()));

        return convertView;
    }

    /**
     * Caches the row's child views, found once at inflate time, so getView avoids repeated
     * findViewById lookups on recycled rows.
     */
    class Holder
    {
        TextViewPlus m_pUserNameView;
        TextViewPlus m_pContentHistoryView;
        ColorStateList m_pContentDefaultColors;
        TextViewPlus m_pDateView;
        RoundedImageView m_pIconView;
    }
}
