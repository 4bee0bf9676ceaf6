/*
 * A SurfaceView that owns a Camera for the lifetime of its surface. surfaceCreated opens a camera,
 * attaches the preview and sets its display rotation; surfaceChanged restarts the preview;
 * surfaceDestroyed stops and releases it. takePicture and restartPreview act only while a camera
 * is open, so calls after the surface is gone do nothing. setActivity must be called before the
 * surface is created for the screen rotation to be counted.
 */
package com.bu.yuyan.Common;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 拍照预览：打开后置摄像头（没有时用前置），显示预览并拍照
 */
public class PreviewView extends SurfaceView implements SurfaceHolder.Callback {

	private Activity activity;
	private Camera camera;
	private int cameraId;
	private String cameraState = "back";
	private int m_pidegree;

	public PreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** 预览画面（及照片）需要旋转的角度 */
	public int getM_pidegree() {
		return m_pidegree;
	}

	/** "back" 或 "front" */
	public String getCameraState() {
		return cameraState;
	}

	public void takePicture(Camera.PictureCallback callback) {
		if (camera != null) {
			camera.takePicture(null, null, callback);
		}
	}

	public void restartPreview() {
		if (camera != null) {
			camera.startPreview();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		int count = Camera.getNumberOfCameras();
		// Picks the first back-facing camera. If there is none, cameraId ends at the last camera
		// and info holds that camera's data.
		for (int i = 0; i < count; i++) {
			Camera.getCameraInfo(i, info);
			cameraId = i;
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				break;
			}
		}
		// If open or setPreviewDisplay fails, the camera is released and left null, so the other
		// methods skip it.
		try {
			camera = Camera.open(cameraId);
			camera.setPreviewDisplay(holder);
		} catch (Exception e) {
			e.printStackTrace();
			if (camera != null) {
				camera.release();
				camera = null;
			}
			return;
		}
		if (count > 0) {
			cameraState = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back";
			// getRotation returns 0 to 3, so multiplying by 90 gives degrees: ROTATION_90 becomes
			// 90.
			int degrees = activity == null ? 0 : activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// The front camera is mirrored, so its angle is negated: orientation 270 with the
				// screen at 90 gives (360 - 0) % 360 = 0.
				m_pidegree = (360 - (info.orientation + degrees) % 360) % 360;
			} else {
				// Back camera: orientation 90 with the screen at 0 gives (90 - 0 + 360) % 360 =
				// 90.
				m_pidegree = (info.orientation - degrees + 360) % 360;
			}
			camera.setDisplayOrientation(m_pidegree);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (camera != null) {
			camera.stopPreview();
			camera.startPreview();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
