/*
 * One cell of a two-column image wall. It holds a RoundedImageView that shows the message's image,
 * fills the width, is twenty times the 8 dp padding tall, and has corners rounded by that padding.
 * Column 0 pushes its content right and any other column pushes it left. Tapping the image opens
 * MessageDetailActivity with the message. Release drops the image and the click listener, and size
 * changes are forwarded to an optional listener.
 */
package com.bu.yuyan.Common;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bu.yuyan.Activity.MessageDetailActivity;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.STCUtilities.ImageLoader;

/**
 * 动态墙的一项：一条消息的图片，左列靠右、右列靠左（朝中间的时间线），点击打开消息详情
 */
public class TrendsItemView extends LinearLayout {

    /**
     * Told the view's size whenever it changes.
     */
    public interface SizeChangedListener {
        void sizeChanged(int w, int h, int oldw, int oldh);
    }

    private TSDBMessageData m_pMessageData;
    private RoundedImageView m_pivImage;
    private SizeChangedListener m_pSizeListener;

    public TrendsItemView(final Context context, int column, TSDBMessageData messageData) {
        super(context);
        m_pMessageData = messageData;
        // This is 8 dp in pixels: density 2.0 gives 16 px padding, a corner radius of 16 and an
        // image height of 320.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(column == 0 ? Gravity.RIGHT : Gravity.LEFT);
        m_pivImage = new RoundedImageView(context);
        m_pivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        m_pivImage.setCornerRadius(pad);
        addView(m_pivImage, new LayoutParams(LayoutParams.MATCH_PARENT, pad * 20));
        new ImageLoader(context).displayImage(messageData.getImageUrl(), m_pivImage);
        m_pivImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MessageDetailActivity.class);
                // The message goes in as an Intent extra, so its class must be Parcelable or
                // Serializable for putExtra to accept it.
                intent.putExtra("messageData", m_pMessageData);
                context.startActivity(intent);
            }
        });
    }

    public TSDBMessageData getM_pMessageData() {
        return m_pMessageData;
    }

    public void setSizeChangeListener(SizeChangedListener listener) {
        m_pSizeListener = listener;
    }

    /** 滑出窗口时释放图片 */
    public void Release() {
        // After Release the image no longer opens the detail page, and nothing here makes the view
        // usable again.
        m_pivImage.setImageDrawable(null);
        m_pivImage.setOnClickListener(null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is forwarded after the superclass has handled it, and only when a listener is
        // set.
        if (m_pSizeListener != null) {
            m_pSizeListener.sizeChanged(w, h, oldw, oldh);
        }
    }
}
