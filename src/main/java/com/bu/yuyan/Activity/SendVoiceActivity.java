package com.bu.yuyan.Activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.bu.yuyan.R;
import com.bu.yuyan.Fragment.TakePictureFragment;
import com.bu.yuyan.Fragment.ZoomPictureFragment;

/**
 * Host of the post composer. It starts with TakePictureFragment in R.id.container; the fragments
 * then replace each other there on the back stack. The gallery
 * pick that TakePictureFragment starts on this activity (request 2) goes on to ZoomPictureFragment.
 */
public class SendVoiceActivity extends BUBaseFragmentAcitvity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_voice);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new TakePictureFragment()).commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
			ZoomPictureFragment fragment = new ZoomPictureFragment();
			fragment.setImagePath(getImagePath(data.getData()));
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.container, fragment).addToBackStack(null).commit();
		}
	}

	/**
	 * The file path of a media-store image; a URI the store does not resolve gives its own path.
	 */
	private String getImagePath(Uri uri) {
		String path = uri.getPath();
		Cursor cursor = getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
