/*
 * Camera screen for a post: a live PreviewView under a scaled frame image, with buttons to go
 * straight to text, take a picture, restart the preview or pick from the gallery. Taking a picture
 * passes pictureCallback, a TakePictureCallback built with this fragment, to the preview.
 * processPicture turns picture bytes into a shrunk, rotated and recompressed JPEG, saves it under
 * a timestamped name and, through a finally block, opens ChoseVoiceFragment with the path even
 * when a step fails. prefs, set in onCreateView, supplies its size limit.
 */
package com.bu.yuyan.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bu.yuyan.R;
import com.bu.yuyan.Common.PreviewView;
import com.bu.yuyan.DataModule.session.GpsLocationManager;
import com.bu.yuyan.STCUtilities.BitmapSaver;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.ScreenshotUtils;
import com.bu.yuyan.STCUtilities.TextViewPlus;
import com.bu.yuyan.appinfo.AppConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TakePictureFragment extends Fragment implements View.OnClickListener {

	private View rootView;

	private PreviewView previewView;
	private TextViewPlus sendButton, albumButton;
	private TextViewPlus clearButton,pickButton;
	private ImageView previewImage;

	private SharedPreferences prefs;

	private String photoPath = "";

	private int screenWidth, screenHeight;

	private int imageWidth, imageHeight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_take_photo, container,
				false);
		
		// Resets the saved voice type to 0 on every creation; SendTextFragment reads it when
		// sending.
		CommonUtils.saveInt("VoiceType", 0);
		initPrefs();
		initViews(rootView);
		bindListeners();

		GpsLocationManager.getInstance().startLocating();
		AppConfig.markLastPostTime();

		return rootView;
	}

	private void initPrefs() {
		prefs = getActivity().getSharedPreferences("dog_camera", 0);
	}

	private void initViews(View rootView) {
		sendButton=(TextViewPlus) rootView.findViewById(R.id.nextButton);

		previewImage = (ImageView) rootView.findViewById(R.id.previewImage);

		previewView = (PreviewView) rootView.findViewById(R.id.previewView);
		
		albumButton=(TextViewPlus) rootView.findViewById(R.id.albumButton);
		clearButton=(TextViewPlus) rootView.findViewById(R.id.clearButton);
		pickButton=(TextViewPlus) rootView.findViewById(R.id.pickButton);

		previewView.setActivity(getActivity());

		screenWidth = CommonUtils.getInt("width", 0);
		screenHeight = CommonUtils.getInt("height", 0);
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.camera);
		imageWidth = b.getWidth();
		imageHeight = b.getHeight();

		Matrix matrix = new Matrix();

		// One uniform scale so that 490/1024 of the image width spans the screen. Example:
		// screenWidth 1080 and imageWidth 1024 give a divisor of 490, so sx = sy ≈ 2.204.
		float sy = (float) ((screenWidth) / ((imageWidth * 490.00) / 1024.00));
		float sx = sy;

		matrix.postScale(sx, sy);

		Bitmap bmp = Bitmap.createBitmap(b, 0, 0, imageWidth, imageHeight,
				matrix, true);
		previewImage.setImageBitmap(bmp);

		b.recycle();
	}

	private void bindListeners() {
		sendButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		pickButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nextButton:
			SendTextFragment fragment=new SendTextFragment();
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			
			ft.replace(R.id.container, fragment);
			ft.addToBackStack(null);
			ft.commit();
			break;
		case R.id.albumButton:
			previewView.takePicture(pictureCallback);
			break;
		case R.id.clearButton:
			if (previewView != null) {
				previewView.restartPreview(); // 重新拍摄
			}
			break;
		case R.id.pickButton:
			Intent pickIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Started from the activity with request code 2, so the activity's result handler
			// receives the picked image, not this fragment.
			getActivity().startActivityForResult(pickIntent,
					2);
			break;
		}
	}

	@Override
	public void onDestroy() {
		previewView = null;
		prefs = null;
		super.onDestroy();

	}

	void processPicture(byte[] data) {
		try {
			Bitmap bm;
			Bitmap rotated;

			// Default limit is 458752 bytes when prefs holds no MAX_CAMERA_SIZE; rotation is the
			// preview's stored degree.
			int rotation = previewView.getM_pidegree();
			int cameraSize = prefs.getInt("MAX_CAMERA_SIZE",
					458752);
			// Data above the limit is shrunk by BitmapSaver before rotating; smaller data is only
			// rotated. Example: with the default limit, 600000 bytes take the shrink path.
			if (data.length > cameraSize) {
				bm = BitmapFactory.decodeByteArray(data, 0, data.length);
				rotated = BitmapSaver.rotateBitmap(BitmapSaver.shrinkBitmap(bm), rotation);
			} else {
				bm = BitmapFactory.decodeByteArray(data, 0, data.length);
				rotated = BitmapSaver.rotateBitmap(bm, rotation);
			}

			// Front-camera pictures get another 180-degree turn; if the first rotation gave null,
			// the bytes are decoded again and turned 180 degrees from scratch.
			if ("front".equals(previewView
					.getCameraState())) {
				if (rotated != null) {
					rotated = BitmapSaver.rotateBitmap(rotated, 180);
				} else {
					bm = BitmapFactory.decodeByteArray(data, 0, data.length);
					rotated = BitmapSaver.rotateBitmap(bm, 180);
				}
			}
			// When the resized bitmap is not the decoded one, data is replaced by BitmapSaver's
			// compression with cameraSize and 90; otherwise the original bytes are saved.
			Bitmap thumbnail = ScreenshotUtils.resizeBitmap(rotated,
					640);
			if (thumbnail != null) {
				if (thumbnail != bm) {
					data = BitmapSaver.compressToBytes(thumbnail, cameraSize, 90);
				}
				
				if (!thumbnail.isRecycled()){
					
					thumbnail.recycle();
				}
			}
			
			// Name is the capture time to the second under a Tieer folder on external storage; two
			// pictures in the same second get the same name and the later write replaces the
			// earlier file.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			photoPath = Environment.getExternalStorageDirectory().toString() + File.separator + "Tieer" + File.separator + sdf.format(new Date()) + ".jpg";

			if (photoPath != null) {
				if (!saveImage(photoPath, data)) {
					photoPath = "";
				}
			}

		} catch (Exception e) {

		} finally {

			// Runs after success and failure alike; a failed write leaves photoPath empty, and if
			// an exception came before the path was set, photoPath keeps its earlier value, empty
			// on a first run.
			onDestroyView();

			ChoseVoiceFragment fragment=new ChoseVoiceFragment();
			fragment.setImagePath(photoPath);
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			
			ft.replace(R.id.container, fragment);
			ft.addToBackStack(null);
			ft.commit();

		}
	}

	private Camera.PictureCallback pictureCallback = new TakePictureCallback(this);

	/**
	 * Writes the bytes, replacing any existing file, and returns true on success, false on any
	 * exception or a null name; the stream is closed in finally.
	 */
	private boolean saveImage(String fileName, byte[] data) {

		BufferedOutputStream bos = null;

		if (fileName != null) {
			try {
				boolean result = true;
				File imageFile = new File(fileName);
				bos = new BufferedOutputStream(new FileOutputStream(imageFile));
				bos.write(data);
				bos.flush();
				result = true;
				return result;
			} catch (Exception e) {
				return false;
			} finally {
				if (bos != null) {
					try {
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		} else {
			if(bos!=null){
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			return false;
		}

	}
}
