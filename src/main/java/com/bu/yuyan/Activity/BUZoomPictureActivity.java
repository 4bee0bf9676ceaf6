/*
 * Screen for framing a picture before it is returned. The image path from the intent is decoded,
 * re-saved through BitmapSaver and shown in a TouchView sized to the screen width, under a stroke
 * frame screenWidth wide and screenWidth*scale tall. onResume passes the TouchView a limit
 * rectangle of the frame's size, centred vertically below the status bar. Confirming saves a
 * screenshot and returns its path with result code 4. On first use, a translucent tip overlay with
 * a bottom button covers the layout.
 */
package com.bu.yuyan.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.lang.reflect.Field;

import com.bu.yuyan.R;
import com.bu.yuyan.Common.TouchView;
import com.bu.yuyan.STCUtilities.BitmapSaver;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.ScreenshotUtils;
import com.bu.yuyan.STCUtilities.TextViewPlus;

public class BUZoomPictureActivity extends BUBaseFragmentAcitvity implements View.OnClickListener {
	
    private TouchView zoomView;
	private int statusBarHeight;
	
	private ImageView strokeView;
	private float scale;
	private TextViewPlus confirmButton;
	
	private String imagePath;	
	private int screenWidth;
	private int screenHeight;
	private boolean createWall = false;
	 
	@Override
     protected void onCreate(Bundle savedInstanceState) 
	{
         super.onCreate(savedInstanceState);       
         setContentView(R.layout.mbjx_mwlt_zoom_picture);
         loadIntentData();
         setupViews();
         bindListeners();
         
         // The tip overlay is built only while the ZoomTipIsShown flag is false, which is also the
         // default when the flag is unset.
         if (!CommonUtils.getBoolean("ZoomTipIsShown", false))
         {
        	 RelativeLayout zoomTip = new RelativeLayout(this);
        	 RelativeLayout mainView = (RelativeLayout)findViewById(R.id.activity_main);
        	 mainView.addView(zoomTip);
        	 zoomTip.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        	 zoomTip.setBackgroundColor(getResources().getColor(R.color.tran_black));
        	 
        	 ImageView zoomTipImage = new ImageView(this);
        	 // The image is added before its layout params are read, because adding it to the
        	 // RelativeLayout gives it RelativeLayout params; before that, getLayoutParams would
        	 // return null.
        	 zoomTip.addView(zoomTipImage);
        	 zoomTipImage.setImageResource(R.drawable.mbjx_mwlt_main_zoom_tip_img);
        	 LayoutParams zoomTipImageParams = (RelativeLayout.LayoutParams) zoomTipImage.getLayoutParams();
        	 zoomTipImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        	 
        	 ZoomPictureClickListener zoomPictureClickListener = new ZoomPictureClickListener(this);
        	 zoomTip.setOnClickListener(zoomPictureClickListener);
        	 
        	 Button startExploring = new Button(this);
        	 zoomTip.addView(startExploring);
        	 startExploring.setBackgroundResource(R.drawable.mbjx_mwlt_main_zoom_tip_btn);
        	 LayoutParams buttonParams = (RelativeLayout.LayoutParams)startExploring.getLayoutParams();
        	 buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        	 buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        	 buttonParams.bottomMargin = CommonUtils.dpToPx(this, 30.0F);
        	 startExploring.setLayoutParams(buttonParams);
        	 
        	 ZoomTipClickListener zoomTipClickListener = new ZoomTipClickListener(this, zoomTip);
        	 startExploring.setOnClickListener(zoomTipClickListener);
         }
	}

	 private void loadIntentData() {
		 // Screen size comes from stored values that default to 0, so the stroke and zoom views
		 // get zero width if the size was never saved.
		 screenWidth = CommonUtils.getInt("width", 0);
		 screenHeight = CommonUtils.getInt("height", 0);
		 
		 if(getIntent() != null){			 
			 String imagePath1 = getIntent().getStringExtra("imagePath");
			 // The extra path is decoded and re-saved; imagePath then holds the path BitmapSaver
			 // returns, which setupViews decodes again.
			 imagePath = BitmapSaver.saveBitmap(BitmapFactory.decodeFile(imagePath1), imagePath1);
			 // Used as the frame's height-to-width ratio: for example, scale 0.5 on a 1080-wide
			 // screen gives a 1080 by 540 frame, and the default of 1 gives a square.
			 scale = getIntent().getFloatExtra("scale", 1);
             createWall = getIntent().getBooleanExtra("createWall", false);             
		 }
	 }
	 
	private void setupViews() {
        zoomView = (TouchView) findViewById(R.id.main_pivDragPicture);
        confirmButton = (TextViewPlus) findViewById(R.id.main_tvzoomConfirm);
        strokeView = (ImageView) findViewById(R.id.main_pivZoomStroke);
        
        LayoutParams strokeLp = (RelativeLayout.LayoutParams) strokeView.getLayoutParams();
        strokeLp.width = screenWidth;
		strokeLp.height = (int) (screenWidth * scale);
		strokeView.setLayoutParams(strokeLp);
		Log.e("----","m_pivZoomStroke.getY()="+strokeView.getY());
		
		//将传过来的路径转成bitmap设置到img上
		Bitmap bm = BitmapFactory.decodeFile(imagePath);
		zoomView.setImageBitmap(bm);
	
		int bmHeight = bm.getHeight(); 
		int bmWidth = bm.getWidth(); 		
		Log.e("----","m_pivDragPicture.setImageBi"+bmWidth);
		
		int resultHeight;
		int resultWidth;
		
		if (bmWidth >= bmHeight)
		{
		    resultWidth = (int)(screenWidth * bmHeight * 1.0f / bmWidth);
		    resultHeight = screenWidth;
		}else
		{
			resultHeight = screenWidth;
		    resultWidth = (int)(screenWidth * bmHeight * 1.0f / bmWidth);
		}
		
		// In either branch, the view ends up screenWidth wide and screenWidth*bmHeight/bmWidth
		// tall, keeping the bitmap's aspect ratio; an 800x600 bitmap on a 1080-wide screen gives
		// 1080 by 810.
		LayoutParams zoomViewParams = (RelativeLayout.LayoutParams) zoomView.getLayoutParams();
		zoomViewParams.width = resultHeight;
		zoomViewParams.height = resultWidth;
		
	    zoomView.setLayoutParams(zoomViewParams);
	}
	
	 @Override
     protected void onResume() {
    	 super.onResume();
    	 
 		Rect frame = new Rect();   
 		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);   
 		statusBarHeight = frame.top;
 		Log.e("----","state_height="+statusBarHeight);

 		Rect limitRect = new Rect();
 		// The frame is centred in the space below the status bar. With screenHeight 1920, a status
 		// bar of 75, screenWidth 1080 and scale 1, top is (1920-75-1080)/2 = 382 and bottom is
 		// 1462 after truncation.
 		int top = (int) ((screenHeight - getStatusBarHeight() - screenWidth * scale)/2);
 		int bottom = (int) ((screenHeight - getStatusBarHeight() - screenWidth * scale)/2 + screenWidth * scale);
 		limitRect.top = top;
 		limitRect.bottom = bottom;
 		limitRect.left = 0;
 		limitRect.right = screenWidth + 0;
		zoomView.setM_pLimitArea(limitRect);
     }

	 public int getStatusBarHeight()
	 {
		 int height = 38;//默认为38
		 try{   
	        // Reads the system status bar height through reflection on an internal resource class;
	        // any failure there keeps the default.
	        Class<?> c = Class.forName("com.android.internal.R$dimen");   
	        Object obj = c.newInstance();   
	        Field field = c.getField("status_bar_height");   
	        int x = Integer.parseInt(field.get(obj).toString());   
	        height = getResources().getDimensionPixelSize(x);   
	     }catch(Exception e1){   
	         e1.printStackTrace();   
	        
	     }
		 return height; 
	 }
	

	 private void bindListeners() {
		 confirmButton.setOnClickListener(this);
	 }
	
	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		 	 case R.id.main_tvzoomConfirm:
		 	 {	
		 		 String result;
		 		 
		 		 // An unscaled picture outside wall creation is saved with size arguments 500,500;
		 		 // every other case uses 200,200.
		 		 if (scale == 1 && !createWall)
		 		 {
		 			 result = ScreenshotUtils.saveScreenshot(BUZoomPictureActivity.this,500,500);
		 		 }else
		 		 {
		 			 result = ScreenshotUtils.saveScreenshot(BUZoomPictureActivity.this,200,200);
		 		 }
		 		 
		         Intent intent=new Intent();
		         intent.putExtra("imagePath",result);
		         // The caller receives result code 4, with the saved path under imagePath, once
		         // this activity finishes.
		         setResult(4, intent);
		         finish();
		 		break;
		 	 }
		 }
	}
}
