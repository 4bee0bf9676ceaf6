/*
 * Crop screen for a picture: the image goes into a TouchView sized to fit the screen, a
 * screen-width square is set as its limit area, and on first use a dismissible pinch tip covers
 * everything. setImagePath must be called before onCreateView, because initViews decodes
 * imagePath, and initSizes must run before initViews, which uses the screen sizes. Confirm saves a
 * screenshot through ScreenshotUtils and opens ChoseVoiceFragment with its path on the back stack.
 */
package com.bu.yuyan.Fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bu.yuyan.R;
import com.bu.yuyan.Common.TouchView;
import com.bu.yuyan.STCUtilities.BitmapSaver;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.ScreenshotUtils;
import com.bu.yuyan.STCUtilities.TextViewPlus;

public class ZoomPictureFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	private TouchView zoomView;
	private ImageView imageView;
	private TextViewPlus confirmButton;

	private String imagePath;
	private FragmentManager fragmentManager;

	private int screenWidth, screenHeight;

	private int windowTop;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_zoom_image, container,
				false);
		initSizes();
		initViews(rootView);
		bindListeners();
		
		// The tip overlay appears only while the saved ZoomTipIsShown flag is false; nothing in
		// this class sets it.
		boolean isTipShown = CommonUtils.getBoolean(
				"ZoomTipIsShown", false);
		
		if (!isTipShown) {
			// Full-screen semi-transparent panel on mainLayout; its own click listener takes taps
			// so they do not reach the views beneath.
			RelativeLayout controlPanel = new RelativeLayout(getActivity());
			RelativeLayout mainLayout=(RelativeLayout) rootView.findViewById(R.id.mainLayout);
			mainLayout.addView(controlPanel);
			controlPanel.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			controlPanel.setBackgroundColor(getResources().getColor(
					R.color.black_semi_transparent));
			controlPanel.setOnClickListener(new ZoomPictureClickListener(this));

			ImageView tipsImage = new ImageView(getActivity());
			controlPanel.addView(tipsImage);
			tipsImage.setImageResource(R.drawable.pinchtip);
			// addView gave the child default RelativeLayout params, so the rule can be set on them
			// in place before layout.
			RelativeLayout.LayoutParams tipsParams = (RelativeLayout.LayoutParams)tipsImage.getLayoutParams();

			tipsParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			Button toastButton = new Button(getActivity());
			controlPanel.addView(toastButton);
			toastButton.setBackgroundResource(R.drawable.toastbutton);
			RelativeLayout.LayoutParams toastParams = (RelativeLayout.LayoutParams)toastButton.getLayoutParams();
			
			toastParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			toastParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// Centred at the bottom, 30 dp above the edge after conversion to pixels.
			toastParams.bottomMargin = CommonUtils
					.dpToPx(getActivity(), 30.0f);
			toastButton.setLayoutParams(toastParams);
			toastButton.setOnClickListener(new ZoomTipDismissListener(this, controlPanel ));
		}

		
		return rootView;
	}

	private void initSizes() {
		screenWidth = CommonUtils.getInt("width", 0);
		screenHeight = CommonUtils.getInt("height", 0);
		
		fragmentManager = getFragmentManager();
	}

	private void initViews(View rootView) {
		zoomView = (TouchView) rootView.findViewById(R.id.zoomView);
		confirmButton = (TextViewPlus) rootView.findViewById(R.id.confirmButton);
		imageView = (ImageView) rootView.findViewById(R.id.image_view);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView
				.getLayoutParams();
		// The image view becomes a screenWidth square, the same size as checkArea below.
		params.width = screenWidth;
		params.height = screenWidth;
		imageView.setLayoutParams(params);

		Bitmap addImage = BitmapFactory.decodeFile(imagePath);
		zoomView.setImageBitmap(addImage);

		int imageWidth = addImage.getWidth();
		int imageHeight = addImage.getHeight();

		// Fit scale is the smaller ratio, so the whole image fits. Example: screen 1080x1920 and
		// image 2000x3000 give 0.54 and 0.64, so scale 0.54 and a 1080x1620 zoomView.
		double widthScale = screenWidth * 1.0 / imageWidth;
		double heightScale = screenHeight * 1.0 / imageHeight;

		double scale = widthScale > heightScale ? heightScale : widthScale;

		int outBoundWidth = (int) (scale * imageWidth);
		int outBoundHeight = (int) (scale * imageHeight);

		RelativeLayout.LayoutParams outBoundParams = (RelativeLayout.LayoutParams) zoomView
				.getLayoutParams();
		outBoundParams.width = outBoundWidth;
		outBoundParams.height = outBoundHeight;

		zoomView.setLayoutParams(outBoundParams);
		
		Rect frame = new Rect();
		getActivity().getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		windowTop = frame.top;
		Log.e("----", "state_height=" + windowTop);
		Rect checkArea = new Rect();
		// checkArea is a screenWidth square centred in the height left after the status bar.
		// Example: height 1920, status bar 75, width 1080 give top (1920-75-1080)/2 = 382 and
		// bottom 1462.
		checkArea.top = (screenHeight - getStatusBarHeight() - screenWidth) / 2;
		checkArea.bottom = (screenHeight - getStatusBarHeight() - screenWidth)
				/ 2 + screenWidth;
		checkArea.left = 0;
		checkArea.right = screenWidth + 0;

		zoomView.setM_pLimitArea(checkArea);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Resolves the status bar height by reflection on the platform's internal dimen class, then as
	 * a pixel size; any exception falls back to 38.
	 */
	public int getStatusBarHeight() {
		Class<?> c = null;

		Object obj = null;

		java.lang.reflect.Field field = null;

		int x = 0, statusBarHeight = 38;

		try {

			c = Class.forName("com.android.internal.R$dimen");

			obj = c.newInstance();

			field = c.getField("status_bar_height");

			x = Integer.parseInt(field.get(obj).toString());

			statusBarHeight = getResources().getDimensionPixelSize(x);

		} catch (Exception e1) {

			e1.printStackTrace();

		}

		return statusBarHeight;

	}

	private void bindListeners() {
		confirmButton.setOnClickListener(this);
	}

	/**
	 * Decodes the file and keeps the path returned by BitmapSaver.saveBitmap, not the name passed
	 * in.
	 */
	public void setImagePath(String fileName) {
		Bitmap bitmap = BitmapFactory.decodeFile(fileName);
		imagePath = BitmapSaver.saveBitmap(bitmap, fileName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirmButton:
			String path = ScreenshotUtils.saveScreenshot(getActivity(),
					640, 640);
			// Uses the manager captured in initSizes during onCreateView.
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ChoseVoiceFragment fragment = new ChoseVoiceFragment();
			fragment.setImagePath(path);
			ft.replace(R.id.container, fragment);
			
			ft.addToBackStack(null);
			ft.commit();
			break;
		}
	}
}
