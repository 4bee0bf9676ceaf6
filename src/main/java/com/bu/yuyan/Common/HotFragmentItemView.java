/*
 * Inflates one item of the hot list, which shows a message's picture in a rounded, center-cropped
 * view. The constructor runs findViews, which loads the image through a per-view ImageLoader and
 * wires the tap that opens MessageDetailActivity with the message.
 */
package com.bu.yuyan.Common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bu.yuyan.Activity.MessageDetailActivity;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.ImageLoader;

public class HotFragmentItemView extends LinearLayout{

    private Context m_pContext;
    private View m_pRootView;

    private TSDBMessageData m_pMessageData;
    /*
    头像控件
     */
    private RoundedImageView m_pivHeadPortrait;
    /*
    图片缓存
     */
    private ImageLoader m_pImageLoader;

    public HotFragmentItemView(Context context, TSDBMessageData messageData) {
        super(context);
        m_pContext = context;
        m_pMessageData = messageData;
        // Each item view builds its own ImageLoader, and it must exist before findViews runs
        // because findViews uses it.
        m_pImageLoader = new ImageLoader(m_pContext);
        m_pRootView = LayoutInflater.from(context).inflate(R.layout.hot_fragment_item, null, false);
        addView(m_pRootView);
        findViews();
    }

    private void findViews() {
        m_pivHeadPortrait = (RoundedImageView)m_pRootView.findViewById(R.id.head_portrait_imageview);
        m_pivHeadPortrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loads the message's image URL into the rounded view asynchronously through the loader.
        m_pImageLoader.displayImage(m_pMessageData.getImageUrl(), m_pivHeadPortrait);
        // Uses the same "messageData" extra key that BigPlayBarView uses when it opens the detail
        // screen.
        m_pivHeadPortrait.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(m_pContext, MessageDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("messageData", m_pMessageData);
                intent.putExtras(bundle);
                m_pContext.startActivity(intent);
            }
        });
    }

}
