/*
 * Builds one of two popups depending on the constructor. The one-argument form shows a bottom
 * sheet with camera, photo album and cancel entries. The Bitmap form shows that picture full
 * screen. Camera and album launch activities for result on the host Activity with request codes 1
 * and 2, so the chosen image is delivered to that Activity's onActivityResult rather than to this
 * class. The popup stays open while that happens.
 */
package com.bu.yuyan.Common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;

public class TSHeadPortraitPopupWindow extends PopupWindow
{
    /**
     * Kept as an Activity because startActivityForResult is called on it.
     */
    private Activity m_pContext;
    private View mMenuView;

    private TextViewPlus m_pbtnCamera, m_pbtnPhotoAlbum, m_pbtnCancel;
    private ImageView m_pivHeadPortrait;

    public TSHeadPortraitPopupWindow(Activity context)
    {
        super(context);
        m_pContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.hand_portrait_popup_window_layout, null);

        findViews();
    }

    public TSHeadPortraitPopupWindow(Activity context, Bitmap bitmap)
    {
        super(context);
        m_pContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.show_hand_portrait_popup_window_layout, null);

        findHeadPortraitImageViews(bitmap);
    }

    private void findViews()
    {
        m_pbtnCamera = (TextViewPlus) mMenuView.findViewById(R.id.btn_camera);
        m_pbtnPhotoAlbum = (TextViewPlus) mMenuView.findViewById(R.id.btn_photo_album);
        m_pbtnCancel = (TextViewPlus) mMenuView.findViewById(R.id.btn_cancel);
        m_pbtnCamera.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Request code 1 identifies a camera capture in the host Activity's result
                // handling.
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                m_pContext.startActivityForResult(camera, 1);
            }
        });
        m_pbtnPhotoAlbum.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Picks from external image storage; request code 2 identifies an album pick.
                Intent picture = new Intent("android.intent.action.PICK", android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                m_pContext.startActivityForResult(picture, 2);
            }
        });
        m_pbtnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        setContentView(mMenuView);
        setWidth(LayoutParams.MATCH_PARENT);
        // WRAP_CONTENT height keeps the sheet only as tall as its content.
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.DialogAnimation);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // A finger lifted above the top of pop_layout, on the dimmed area, dismisses the popup; if
        // pop_layout starts at y=800, a release at y=300 dismisses and one at y=900 does not.
        // Returning true consumes every touch.
        mMenuView.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    if (y < height)
                    {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Full-screen preview of the given bitmap in head_portrait_imageview.
     */
    private void findHeadPortraitImageViews(Bitmap bitmap)
    {
        m_pivHeadPortrait = (ImageView) mMenuView.findViewById(R.id.head_portrait_imageview);
        m_pivHeadPortrait.setImageBitmap(bitmap);

        setContentView(mMenuView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.DialogAnimation);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // Any finger release anywhere, including on the image itself, closes the preview.
        mMenuView.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    dismiss();
                return true;
            }
        });
    }

    /**
     * Same preview as the Bitmap form, but the image is loaded from a Uri with setImageURI.
     */
    private void findHeadPortraitImageViews(Uri uri)
    {
        m_pivHeadPortrait = (RoundedImageView) mMenuView.findViewById(R.id.head_portrait_imageview);
        m_pivHeadPortrait.setImageURI(uri);

        setContentView(mMenuView);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.DialogAnimation);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    dismiss();
                return true;
            }
        });
    }
}
