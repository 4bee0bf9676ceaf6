/*
 * Builds one of two popups depending on the constructor used: a bottom sheet with take-photo,
 * gallery and cancel buttons for a given Uri, or a full-screen viewer that loads an image from a
 * URL. The sheet hands itself to its button listeners, which can read the package-private activity
 * and imageUri fields, and it closes on a tap above its box. The viewer shows the image through
 * ImageLoader and closes on any finger lift.
 */
package com.bu.yuyan.Common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

public class ImagePopupWindow extends PopupWindow{
	
	Activity activity;
	/**
	 * Set only by the URL constructor, which is the only caller of loadImage.
	 */
	private Context context;
	/**
	 * Package-private so ImagePopupTouchListener can find the sheet's box in it.
	 */
	View contentView;
	private TextViewPlus firstButton;
	private TextViewPlus secondButton;
	private TextViewPlus cancelButton;
	private ImageView imageView;
	
	/**
	 * Set only by the Uri constructor; the URL constructor leaves it null.
	 */
	Uri imageUri;
	
	private void initViews(){
		firstButton = (TextViewPlus)contentView.findViewById(R.id.takePhoto);
		secondButton = (TextViewPlus)contentView.findViewById(R.id.gallery);
		cancelButton = (TextViewPlus)contentView.findViewById(R.id.sharePopupDismissIcon);
		
		this.firstButton.setOnClickListener(new ImagePopupTakePhotoListener(this));
		this.secondButton.setOnClickListener(new ImagePopupGalleryListener(this));
		this.cancelButton.setOnClickListener(new ImagePopupDismissListener(this));
		
		this.setContentView(contentView);
		this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.openSharePopupAnimation);
		// A black background with alpha 0xb0 out of 0xff, dimming the screen behind the sheet.
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		this.contentView.setOnTouchListener(new ImagePopupTouchListener(this));
	}
	
	public ImagePopupWindow(Activity act,Uri imageUri){
		 super(act);
		 this.activity = act;
		 this.imageUri = imageUri;
		 LayoutInflater layoutInflater = (LayoutInflater)this.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		 this.contentView = layoutInflater.inflate(R.layout.popup_of_select_image, null);
		 this.initViews();
	}
	
	/**
	 * Unlike the sheet, this viewer fills the whole height and closes on any finger lift.
	 */
	private void loadImage(String url) {
		imageView = (ImageView) contentView.findViewById(R.id.imageView);
		ImageLoader imageLoader = new ImageLoader(context);
		imageLoader.displayImage(url, imageView);
		setContentView(contentView);
		setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		setHeight(LinearLayout.LayoutParams.FILL_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.openSharePopupAnimation);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		contentView.setOnTouchListener(new ImagePopupDismissTouchListener(this));
	}

	/**
	 * Leaves activity and imageUri null, since this variant only displays an image.
	 */
	public ImagePopupWindow(Activity act, String imageUrl) {
		super(act);
		context = act;
		contentView = ((LayoutInflater) act
		        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(
		        R.layout.popup_of_image, null);
		loadImage(imageUrl);
	}
}
