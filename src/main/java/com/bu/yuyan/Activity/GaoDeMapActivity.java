/*
 * Centres an AMap 2D view at zoom 17 on one of two positions, picked by whether the intent has an
 * "imagePath" extra. When publishing, it builds the message from the composer's extras, wires the
 * finish, close and four share buttons, and registers GaoDeMapPostReceiver so the post outcome
 * rewrites the status text and swaps the finish button for the share bar. Otherwise it only
 * centres on the given coordinates and offers a way back. Each lifecycle call of the activity is
 * forwarded to the MapView, which needs them to create, resume, pause, save and release its state.
 */
package com.bu.yuyan.Activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.bu.yuyan.R;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.session.GpsLocationManager;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.TextViewPlus;

/**
 * Map screen with two roles. With "Latitude"/"Longitude" it shows that point, the pin telling the
 * author's "Sex". With the composer's extras ("imagePath" …) it is the last posting step: it shows
 * the current position, MapLocateClickListener sends the message, then the share buttons appear.
 */
public class GaoDeMapActivity extends BUBaseFragmentAcitvity {

	private MapView mapView;
	/**
	 * statusText, locateButton, shareBar and postReceiver are set only in the publishing role and
	 * stay null when the screen just shows a point.
	 */
	TextViewPlus statusText;
	TSDBMessageData message;
	private View locateButton;
	private View shareBar;
	private GaoDeMapPostReceiver postReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		boolean publish = intent.hasExtra("imagePath");
		setContentView(publish ? R.layout.activity_commit_map : R.layout.activity_gaodemap);

		mapView = (MapView) findViewById(R.id.map);
		// The map view has to get the saved state in its own onCreate before getMap is used
		// further down.
		mapView.onCreate(savedInstanceState);

		Location location;
		if (publish) {
			location = GpsLocationManager.getInstance().getLastLocation();
			// The message is built once here, from the extras and the corrected position as it is
			// at this moment.
			message = buildMessage(intent);

			statusText = (TextViewPlus) findViewById(R.id.status_text);
			locateButton = findViewById(R.id.finish_button);
			shareBar = findViewById(R.id.share_bar);
			locateButton.setOnClickListener(new MapLocateClickListener(this));
			findViewById(R.id.close).setOnClickListener(new MapCloseClickListener(this));
			ShareButtonClickListener shareListener = new ShareButtonClickListener(this);
			findViewById(R.id.share_weixin).setOnClickListener(shareListener);
			findViewById(R.id.share_pengyouquan).setOnClickListener(shareListener);
			findViewById(R.id.share_sina).setOnClickListener(shareListener);
			findViewById(R.id.share_tencent).setOnClickListener(shareListener);

			postReceiver = new GaoDeMapPostReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("Notif_Message_Posted");
			filter.addAction("Notif_Post_Message_Failed");
			// Only the publishing role registers the receiver, so onDestroy checks it for null
			// before unregistering.
			registerReceiver(postReceiver, filter);
		} else {
			// An empty provider name is enough for a Location used only as a coordinate pair;
			// missing extras centre the map on 0, 0.
			location = new Location("");
			location.setLatitude(intent.getDoubleExtra("Latitude", 0));
			location.setLongitude(intent.getDoubleExtra("Longitude", 0));
			ImageView pin = (ImageView) findViewById(R.id.map_center);
			// Only the exact string "F" picks the female pin; "M", null or any other value gives
			// the male one.
			pin.setImageResource("F".equals(intent.getStringExtra("Sex")) ? R.drawable.userinfo_icon_female
					: R.drawable.userinfo_icon_male);
			findViewById(R.id.close_textview).setOnClickListener(new MapBackClickListener(this));
		}

		AMap map = mapView.getMap();
		// The camera moves twice, first to the centre and then to the zoom level, which keeps that
		// centre.
		map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
		map.moveCamera(CameraUpdateFactory.zoomTo(17));
	}

	/**
	 * An empty image path or VoiceType 0 leaves that part out. VoiceType 1 is the recording
	 * /Tieer/myAudio.mp3, 2 the imported file saved as "musicPath". The position sent is the
	 * corrected one, as the other requests send it.
	 */
	private TSDBMessageData buildMessage(Intent intent) {
		TSDBMessageData data = new TSDBMessageData();
		data.setUser(UserManager.getInstance().getUserData());
		data.setLocation(GpsLocationManager.getInstance().getCorrectedLocation());
		// When an extra is missing, the category defaults to 1 and the wall to 0.
		data.setCategoryId(intent.getIntExtra("category", 1));
		data.setWallId(intent.getIntExtra("wallid", 0));
		data.setContent(intent.getStringExtra("text"));
		data.setDuration(intent.getIntExtra("voiceDuration", 0));
		String imagePath = intent.getStringExtra("imagePath");
		if (imagePath != null && !imagePath.equals("")) {
			data.setImagePath(imagePath);
		}
		int voiceType = intent.getIntExtra("VoiceType", 0);
		if (voiceType == 1) {
			data.setVoicePath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tieer/myAudio.mp3");
		} else if (voiceType == 2) {
			data.setVoicePath(CommonUtils.getString("musicPath", ""));
		}
		return data;
	}

	void onMessagePosted() {
		statusText.setText("贴好啦！分享给朋友们吧");
		locateButton.setVisibility(View.GONE);
		shareBar.setVisibility(View.VISIBLE);
	}

	void onPostFailed() {
		statusText.setText("没贴上，再试一次吧");
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		if (postReceiver != null) {
			unregisterReceiver(postReceiver);
		}
		super.onDestroy();
	}
}
