/*
 * Lets the user attach a voice clip and up to 140 characters of text to an image, pick a wall, and
 * see a fixed map preview at the last known location; the ok control then passes everything to
 * GaoDeMapActivity and finishes this activity. The stored VoiceType value is the state shared
 * across onClick, onResume, togglePlayback and handleMessage. 0 means no voice yet, 1 a recording
 * at /Tieer/myAudio.mp3, and 2 the stored musicPath. setImagePath must be called before the view
 * is created, because initViews decodes that file. The MapView lifecycle calls are forwarded from
 * the fragment's own callbacks.
 */
package com.bu.yuyan.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.bu.yuyan.R;
import com.bu.yuyan.Activity.GaoDeMapActivity;
import com.bu.yuyan.Common.AudioRecorder2;
import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.DataModule.Data.TSDBWallData;
import com.bu.yuyan.DataModule.session.CategoryManager;
import com.bu.yuyan.DataModule.session.GpsLocationManager;
import com.bu.yuyan.DataModule.session.RefreshDataManager;
import com.bu.yuyan.DataModule.session.WallManager;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.io.IOException;
import java.util.ArrayList;

public class ChoseVoiceFragment extends Fragment implements View.OnClickListener, Handler.Callback {

	private ArrayList voiceList;
	private Location location;

	private AnimationSet pulseAnimation;
	ImageView playIcon;
	RelativeLayout recordContainer;
	private TextViewPlus timerText;
	private TextViewPlus recordButtonText;
	private TextViewPlus importMp3Text;
	private TextViewPlus deleteText;
	private TextViewPlus wallNameText;
	private TextViewPlus mapText;
	private RoundedImageView thumbnail;
	private RelativeLayout controlsLayout;
	private MapView mapView;
	private ImageView pulseView;
	EditText textInput;
	private AMap map;
	private FragmentManager fragmentManager;
	private int categoryIdValue;
	private String imagePath;
	private String dataType;
	private String wallName;
	private int wallId;
	private View rootView;
	private Drawable placeholder = null;
	private ArrayList wallList;
	/**
	 * Receives this fragment's own playback polling messages and, because it is passed to
	 * AudioRecorder2, whatever messages the recorder posts.
	 */
	Handler handler = new Handler(this);
	private AudioRecorder2 recorder;
	boolean isRecording;
	String audioPath;
	int voiceDuration;
	int countdown = 0;
	MediaPlayer mediaPlayer;
	TextViewPlus hintText;

	// 重要:重写onCreateView返回我们自定义的View
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_chose_voice, parent,
				false);
		mapView = (MapView) rootView.findViewById(R.id.suggestion_map);
		mapView.onCreate(savedInstanceState);
		initData();
		initViews(rootView);
		bindListeners();
		return rootView; // 自定义布局
	}

	private void initData() {
		wallId = CommonUtils.getInt("WallId", 0);
		categoryIdValue = CommonUtils.getInt("CategoryId", 1);
		dataType = CommonUtils.getString("DataType",
				"Category");
		wallName = CommonUtils.getString("WallName", "");
		fragmentManager = getFragmentManager();
		pulseAnimation = createPulseAnimation();
		// The camera in initViews is centered on this location.
		location = GpsLocationManager.getInstance().getLastLocation();
		if (voiceList != null) {
			voiceList.clear();
		}
		voiceList = CategoryManager.getInstance().getAllCategories();
		wallList = WallManager.getInstance().getAllWalls();
	}

	private void initViews(View pView) {
		pulseView = (ImageView) pView.findViewById(R.id.record_pulse);
		timerText = (TextViewPlus) pView.findViewById(R.id.timer_text);
		thumbnail = (RoundedImageView) pView
				.findViewById(R.id.image_item_thumbnail);
		// Uses the path given through setImagePath; decoding happens only here, so a later
		// setImagePath call does not change the thumbnail.
		Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
		thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
		thumbnail.setImageBitmap(myBitmap);
		importMp3Text = (TextViewPlus) pView
				.findViewById(R.id.import_mp3_text);
		recordButtonText = (TextViewPlus) pView
				.findViewById(R.id.record_button_text);
		deleteText = (TextViewPlus) pView.findViewById(R.id.delete);
		wallNameText = (TextViewPlus) pView.findViewById(R.id.wall_name);
		recordContainer = (RelativeLayout) pView
				.findViewById(R.id.record_container);
		textInput = (EditText) pView.findViewById(R.id.text_input);
		playIcon = (ImageView) pView.findViewById(R.id.play_icon);
		playIcon.setBackgroundResource(R.drawable.play);
		controlsLayout = (RelativeLayout) pView
				.findViewById(R.id.controls_container);
		hintText = (TextViewPlus) pView.findViewById(R.id.hint_text);
		textInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				140) });
		textInput.addTextChangedListener(new TextChangeWatcher(this));
		int voiceType=CommonUtils.getInt("VoiceType",0);
		// With a wall id, "#" plus the wall's title is shown if RefreshDataManager finds it;
		// otherwise the text stays as laid out. With no wall, a prompt to choose one is shown.
		if(wallId>0){
			TSDBWallData data= RefreshDataManager.getInstance().findWallById(wallId);
			if(data!=null){
				wallNameText.setText("#"+data.getTitle());
			}
		}else{
			wallNameText.setText("选择一个专栏");
		}

		// All gestures and controls are off and the camera is moved to the location at zoom 18, so
		// the map acts as a static preview.
		map = mapView.getMap();
		UiSettings settings = map.getUiSettings();
		settings.setCompassEnabled(false);
		settings.setAllGesturesEnabled(false);
		settings.setZoomControlsEnabled(false);
		map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(location
				.getLatitude(), location.getLongitude())));
		map.moveCamera(CameraUpdateFactory.zoomTo(18));

		timerText.setVisibility(View.INVISIBLE);
		// This ok_layout view is the control whose click hands off to GaoDeMapActivity.
		mapText=(TextViewPlus)pView.findViewById(R.id.ok_layout);
	}

	private void bindListeners() {
		playIcon.setOnClickListener(this);
		deleteText.setOnClickListener(this);
		importMp3Text.setOnClickListener(this);
		recordButtonText.setOnClickListener(this);
		recordContainer.setOnClickListener(this);
		// When the launching intent locks a wall, its drawables are removed and no click listener
		// is set, so the wall cannot be changed from here.
		int lockedWallId=getActivity().getIntent().getIntExtra("LockWallId",0);
		if(lockedWallId>0){
			wallNameText.setCompoundDrawables(null, null, null, null);
		}else {
			wallNameText.setOnClickListener(this);
		}
		mapText.setOnClickListener(this);
	}

	public void setImagePath(String imageFile) {
		imagePath = imageFile;
	}

	// 处理相关点击事件。与Activity中处理事件相同。
	@Override
	public void onClick(View pView) {
		// A transaction is begun for every click, but only the wall_name and import_mp3_text cases
		// commit it.
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		switch (pView.getId()) {
		case R.id.wall_name:
			CategoryFragment fragment=new CategoryFragment();
			// Added to the back stack so Back returns to this screen.
			fragmentTransaction.replace(R.id.container,fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();

			break;
		case R.id.record_container:
			// Tapping the record area hides the soft keyboard and cursor while text is being
			// edited.
			if (textInput.isCursorVisible()) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null && getActivity().getCurrentFocus() != null) {
					// 隐藏软键盘
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				textInput.setCursorVisible(false);
			}
			break;
		case R.id.ok_layout:
			// VoiceType is read fresh because recording, deleting or importing may have changed it
			// since the view was built.
			int voiceType2 = CommonUtils.getInt("VoiceType", 0);
			Intent intent=new Intent(getActivity(), GaoDeMapActivity.class);
			intent.putExtra("imagePath",imagePath);
			intent.putExtra("WallName",wallName);
			intent.putExtra("category",categoryIdValue);
			intent.putExtra("wallid",wallId);
			intent.putExtra("VoiceType",voiceType2);
			intent.putExtra ( "voiceDuration", voiceDuration );
			intent.putExtra ( "text", textInput.getText ().toString () );
			getActivity().startActivity(intent);
			// Finishing means Back from the map screen does not return to this one.
			getActivity().finish();
			break;
		case R.id.play_icon:
			togglePlayback();
			break;
		case R.id.record_button_text:
			// Stopping switches the UI to playback mode and records VoiceType 1. isRecording is
			// cleared even when no recorder exists.
			if (isRecording) {
				if (recorder != null) {
					recorder.stopRecording();
					stopPulse();
					CommonUtils.saveInt("VoiceType", 1);
					timerText.setVisibility(View.INVISIBLE);
					playIcon.setVisibility(View.VISIBLE);
					playIcon.setBackgroundResource(R.drawable.play);
					controlsLayout.setVisibility(View.VISIBLE);
					importMp3Text.setVisibility(View.INVISIBLE);
					recordButtonText.setVisibility(View.INVISIBLE);
					deleteText.setVisibility(View.VISIBLE);
				}
				isRecording = false;
			} else {
				// The recorder is created once with name "myAudio" under "/Tieer/", which matches
				// the path togglePlayback builds for VoiceType 1. Later recordings reuse it.
				if (recorder == null) {
					recorder = new AudioRecorder2(getActivity(), "myAudio",
							"/Tieer/", handler);
				}
				recorder.startRecording();
				// Resetting countdown makes the first 105 tick show 30 again.
				countdown = 0;
				recordButtonText.setText("结束录音");
				startPulse();
				isRecording = true;
				timerText.setVisibility(View.VISIBLE);
				importMp3Text.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.import_mp3_text:
			Mp3Fragment mp3Fragment = new Mp3Fragment();
			// The image path is passed on through setCategory.
			mp3Fragment.setCategory(imagePath);
			fragmentTransaction.replace(R.id.container, mp3Fragment);
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit();
			break;
		case R.id.delete:
			// Releasing the player forces togglePlayback to rebuild it, so the next clip's path is
			// used.
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			playIcon.setVisibility(View.INVISIBLE);
			controlsLayout.setVisibility(View.INVISIBLE);
			importMp3Text.setVisibility(View.VISIBLE);
			recordButtonText.setVisibility(View.VISIBLE);
			recordButtonText.setText("开始录音");
			deleteText.setVisibility(View.INVISIBLE);
			timerText.setText("30");
			// Back to 0, so onResume also shows the recording controls.
			CommonUtils.saveInt("VoiceType", 0);
			break;
		default:
			break;
		}
	}

	/**
	 * On the first play after creation or delete, this builds the player from the VoiceType path
	 * and attaches the completion listener. Each call then toggles between pause and start.
	 * Starting posts 103, which handleMessage reposts every 100 ms while the player is playing.
	 */
	private void togglePlayback() {

		if (mediaPlayer == null) {
			int voiceType = CommonUtils.getInt("VoiceType", 0);
			if (voiceType == 1) {
				audioPath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/Tieer/myAudio.mp3";
			} else if (voiceType == 2) {
				audioPath = CommonUtils.getString("musicPath", "");
			}
			Log.e("---", "m_pstrMusicPath =" + audioPath);
			preparePlayer(audioPath);
			mediaPlayer.setOnCompletionListener(new VoicePlaybackCompletionListener(this));
		}

		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			playIcon.setBackgroundResource(R.drawable.play);
		} else {
			mediaPlayer.start();
			handler.sendEmptyMessage(103);
			playIcon.setBackgroundResource(R.drawable.pause2);
		}
	}

	/**
	 * Prepares synchronously with prepare(). Any of the three listed exceptions is caught and
	 * ignored, leaving mediaPlayer assigned.
	 */
	public void preparePlayer(String samplePath) {
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(samplePath);
			mediaPlayer.setOnPreparedListener(new VoicePreparedListener(this));
			mediaPlayer.prepare();
		} catch (IllegalArgumentException e) {

		} catch (IllegalStateException e) {

		} catch (IOException e) {

		}
	}

	/**
	 * The view grows from 1.0 to 2.3 times its size around its center while fading from alpha 1.0
	 * to 0.1, and both parts repeat without end. The set's 1800 ms duration is pushed down to both
	 * child animations.
	 */
	private AnimationSet createPulseAnimation() {
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 2.3f, 1.0f,
				2.3f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(1800 / 1);
		scaleAnimation.setRepeatCount(-1);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.1f);
		alphaAnimation.setRepeatCount(-1);
		animationSet.setDuration(1800);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(alphaAnimation);

		return animationSet;
	}

	private void startPulse() {
		pulseView.startAnimation(pulseAnimation);
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		// Rebuilds the buttons from VoiceType on every resume, for example after returning from
		// the MP3 list. Any nonzero value shows the playback controls.
		int voiceType=CommonUtils.getInt("VoiceType",0);
		if(voiceType==0){
			controlsLayout.setVisibility(View.INVISIBLE);
			playIcon.setVisibility(View.INVISIBLE);
			importMp3Text.setVisibility(View.VISIBLE);
			recordButtonText.setVisibility(View.VISIBLE);
			deleteText.setVisibility(View.INVISIBLE);
		}else{
			controlsLayout.setVisibility(View.VISIBLE);
			playIcon.setVisibility(View.VISIBLE);
			playIcon.setBackgroundResource(R.drawable.play);
			importMp3Text.setVisibility(View.INVISIBLE);
			recordButtonText.setVisibility(View.INVISIBLE);
			deleteText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// MapView needs its host's pause, save and destroy callbacks forwarded, so each is passed
		// on here.
		mapView.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		// Releases the map and any player, and calls stopRecording() on an existing recorder.
		mapView.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
		if (recorder != null) {
			recorder.stopRecording();
		}
		pulseView.clearAnimation();
	}

	private void stopPulse() {
		pulseView.clearAnimation();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// 100 and 101 only log. 102 resets the play icon. 103 is the playback poll. 104 and 105
		// are not posted anywhere in this class.
		switch (msg.what) {
		case 103:
			Log.i("tag", "pProgressBar2222");
			// keep polling while playback is running
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				Message toMain = handler.obtainMessage();
				toMain.what = 103;
				handler.sendMessageDelayed(toMain, 100);
			}
			break;
		case 100:
			Log.i("tag", "pProgressBar1111");
			break;
		case 102:
			Log.i("tag", "pProgressBar444");
			playIcon.setBackgroundResource(R.drawable.play);
			break;
		case 101:
			Log.i("tag", "pProgressBar3333");
			break;
		case 104:
			// Ends recording with the same state changes as a manual stop: VoiceType 1, pulse
			// stopped and playback controls shown.
			recorder.stopRecording();
			isRecording = false;
			stopPulse();
			timerText.setVisibility(View.INVISIBLE);
			CommonUtils.saveInt("VoiceType", 1);
			playIcon.setVisibility(View.VISIBLE);
			controlsLayout.setVisibility(View.VISIBLE);
			importMp3Text.setVisibility(View.INVISIBLE);
			recordButtonText.setVisibility(View.INVISIBLE);
			deleteText.setVisibility(View.VISIBLE);
			break;
		case 105:
			// Shows the remaining seconds before counting up. With countdown at 0 it shows "30";
			// after nine more ticks countdown is 9 and the next tick shows "21".
			timerText.setText("" + (30 - countdown));
			countdown++;
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
