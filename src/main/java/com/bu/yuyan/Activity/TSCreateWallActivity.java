/*
 * Lets the user create a wall, edit it, or delete it. The form shows a wall location on a fixed
 * map and reverse-geocodes that location. When the intent has extras, the wall comes from the
 * serialized "wallData" extra; it is replaced by a cached copy from RefreshDataManager, or else
 * reloaded through a WallLoader whose onWallLoaded refills the form. Without extras, a new wall is
 * placed at the corrected GPS location. Confirm runs editWall for an id above 0 and createWall
 * otherwise. The success callbacks set result code 10 (created), 20 (deleted) or 1 (edited) and
 * finish the activity.
 */
package com.bu.yuyan.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.bu.yuyan.R;
import com.bu.yuyan.DataModule.Data.TSDBFavWallData;
import com.bu.yuyan.DataModule.Data.TSDBWallData;
import com.bu.yuyan.DataModule.Data.WallListener;
import com.bu.yuyan.DataModule.Data.WallLoader;
import com.bu.yuyan.DataModule.session.GpsLocationManager;
import com.bu.yuyan.DataModule.session.RefreshDataManager;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.DataModule.session.WallManager;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.EditTextPlus;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

public class TSCreateWallActivity extends BUBaseFragmentAcitvity implements View.OnClickListener, WallListener {

	private final static int REQUEST_PICK_PHOTO = 2;
	/**
	 * The zoom step's answer is matched in onActivityResult by result code 4, not by this request
	 * code.
	 */
	private final static int REQUEST_ZOOM_PHOTO = 3;

	private TextViewPlus backButton, confirmButton, pickImageText, deleteButton, titleText;
	RelativeLayout loadingLayout;
	private ImageView coverImage, previewImage;
	private MapView mapView;
	EditTextPlus nameEditText, introEditText;
	TextViewPlus hintText;
	/**
	 * The loader whose callbacks reach this activity; confirm cancels any previous one before
	 * starting a new one.
	 */
	WallLoader wallTask;
	/**
	 * The wall shown in the form; it is swapped for a cached or loaded copy, and confirm writes
	 * the field values into it.
	 */
	TSDBWallData wallData;
	private Uri selectedImageUri;
	/**
	 * Shows the existing wall's cover image from its URL in fillFields, so it must exist before
	 * initViews runs.
	 */
	private ImageLoader locationHelper;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private CreateWallLocationReceiver wallReceiver;
	
	AMap aMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_create_wall);

		mapView = (MapView) this.findViewById(R.id.message_user_map);
		// The map view gets the activity's lifecycle calls, and initWallData reads the map from
		// it, so this call has to come first.
		mapView.onCreate(savedInstanceState);
		locationHelper = new ImageLoader(this);
		// initWallData runs before initViews because fillFields, called from initViews, reads
		// wallData and geocodes its location.
		initWallData();
		initViews();
		bindListeners();

		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
				InputMethodManager.HIDE_NOT_ALWAYS);
		
		wallReceiver = new CreateWallLocationReceiver(this);
		IntentFilter api_filter = new IntentFilter();
		api_filter.addAction("Notif_Location_Updated");
		registerReceiver(wallReceiver, api_filter);
		
		// Position updates arrive as the "Notif_Location_Updated" broadcast registered just above.
		GpsLocationManager.getInstance().startLocating();
	}

	private void initWallData() {
		if(aMap==null){
			aMap = mapView.getMap();  
		}
		// Any extras at all put the screen in edit mode, with the wall taken from the serialized
		// "wallData" entry.
		if (this.getIntent().getExtras() != null) {
			this.wallData = (TSDBWallData) this.getIntent().getExtras().getSerializable("wallData");
			
			Location defaultLocation = GpsLocationManager.getInstance().getCorrectedLocation();
			Location wallLoacation = new Location("");
			// Each coordinate falls back on its own to the corrected GPS fix when the intent lacks
			// WallLatitude or WallLongitude.
			wallLoacation.setLatitude(this.getIntent().getDoubleExtra("WallLatitude", defaultLocation.getLatitude()));
			wallLoacation.setLongitude(this.getIntent().getDoubleExtra("WallLongitude", defaultLocation.getLongitude()));
			this.wallData.setLocation(wallLoacation);
			Log.e("------", "m_pWallData id = "+wallData.getId());
			TSDBWallData cachedWall = RefreshDataManager.getInstance().findWallById(wallData.getId());
			UserManager.getInstance().getLoginType();
			// A cached wall replaces the intent's object, including the location set just above.
			// Otherwise the loader fetches the wall, and onWallLoaded later replaces wallData and
			// calls fillFields again.
			if (cachedWall == null){
				wallTask = new WallLoader();
				wallTask.setWall(wallData);
				wallTask.setListener(this);
				wallTask.loadWall();
				Log.e("------", "m_pWallData is null");
			}else{
				wallData = cachedWall;
			}
		} else {
			// fillFields and onClick treat an id not above 0 as a new wall: the delete button is
			// hidden and confirm creates.
			this.wallData = new TSDBWallData();
			Location defaultLocation = GpsLocationManager.getInstance().getCorrectedLocation();
			wallData.setLocation(defaultLocation);
		}

		// The map is display only, with no compass, gestures or zoom buttons.
		UiSettings setting = aMap.getUiSettings();
		setting.setCompassEnabled(false);// 指南针
		setting.setAllGesturesEnabled(false);
		setting.setZoomControlsEnabled(false);
		
		// The camera centres on the last GPS fix, not on the wall's location, and then zooms to
		// level 14.
		Location com = GpsLocationManager.getInstance().getLastLocation();
		CameraUpdate cu = CameraUpdateFactory.changeLatLng(new LatLng(com.getLatitude(),com.getLongitude()));
		aMap.moveCamera(cu);
		aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
	}

	private void initViews() {
		coverImage = (ImageView) this.findViewById(R.id.wall_cover_image);
		pickImageText = (TextViewPlus) this.findViewById(R.id.pick_photo_text);
		confirmButton = (TextViewPlus) this.findViewById(R.id.confirm_button);
		backButton = (TextViewPlus) this.findViewById(R.id.create_wall_close_button);
		nameEditText = (EditTextPlus) this.findViewById(R.id.create_wall_name_edittext);
		introEditText = (EditTextPlus) this.findViewById(R.id.create_wall_intro_edittext);
		hintText = (TextViewPlus) this.findViewById(R.id.create_wall_hint_text);
		previewImage = (ImageView) this.findViewById(R.id.wall_cover_image_big);
		deleteButton = (TextViewPlus) this.findViewById(R.id.delete_wall_button);
		titleText = (TextViewPlus) this.findViewById(R.id.create_wall_title_text);

		previewImage.setVisibility(View.GONE);

		// Reads the stored screen width, which defaults to 0 if it was never saved.
		int screenWidth = CommonUtils.getInt("width", 0);
		int imageWidth = (int) (CommonUtils.dpToPx(this, 425) * screenWidth * 1.0f / CommonUtils.dpToPx(this, 1000));
		coverImage.setImageResource(R.drawable.pic_film_placeholder);

		ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
		// Makes the cover a square one third of the screen width; for example, 1080 gives 360 by
		// 360 px.
		lp.width = screenWidth / 3;
		lp.height = screenWidth / 3;
		coverImage.setLayoutParams(lp);
		nameEditText.clearFocus();
		introEditText.clearFocus();
		nameEditText.setFocusable(true);
		introEditText.setFocusable(true);
		nameEditText.setFocusableInTouchMode(true);
		introEditText.setFocusableInTouchMode(true);
		previewImage.setScaleX(5 * 16.666668f);
		previewImage.setScaleY(5 * 16.666668f);

		titleText.setText("编辑专栏");

		// Fills the form from whatever wallData holds now; if a load is still pending,
		// onWallLoaded fills it again.
		this.fillFields();
		
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		// The loading overlay starts visible. A tap on it, and a message posted 5000 ms later, are
		// handled by helper classes bound to this activity.
		loadingLayout.setVisibility(View.VISIBLE);
		loadingLayout.setOnClickListener(new CreateWallHideClickListener(this));
		Handler handler = new Handler(new CreateWallHideHandlerCallback(this));
		handler.postDelayed(new CreateWallSendMessageRunnable(this,handler), 5000);
	}

	private void fillFields() {
		if (wallData != null) {
			// An id above 0 marks a saved wall: the form shows delete, title, content and the
			// remote cover image.
			if (wallData.getId() > 0) {
				deleteButton.setVisibility(View.VISIBLE);
				nameEditText.setText(wallData.getTitle());
				introEditText.setText(wallData.getContent());
				
				locationHelper.displayImage(wallData.getImageUrl(), coverImage);
			} else {
				deleteButton.setVisibility(View.GONE);
			}
			// Geocodes for new and saved walls alike; the address comes back asynchronously to
			// GeocodeAddressSearchListener.
			this.reverseGeocode(wallData.getLocation());
		} else {
			deleteButton.setVisibility(View.GONE);
		}
	}

	private void bindListeners() {
		pickImageText.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		// Tapping the cover image and tapping the pick text both open the gallery.
		coverImage.setOnClickListener(this);
		CreateWallNameWatcher nameWatcher = new CreateWallNameWatcher(this);
		nameEditText.addTextChangedListener(nameWatcher);
		CreateWallDescriptionWatcher descriptionWatcher = new CreateWallDescriptionWatcher(this);
		introEditText.addTextChangedListener(descriptionWatcher);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
				InputMethodManager.HIDE_NOT_ALWAYS);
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
	public void onDestroy() {
		unregisterReceiver(wallReceiver);
		mapView.onDestroy();
		super.onDestroy();
		Log.e("-----", "onDestory====");
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.create_wall_close_button:
			this.onBackPressed();
			break;
		case R.id.confirm_button:
			// Disabling confirm blocks repeat submits. It is enabled again on a failed check or a
			// failure callback, and only onWallCreated also re-enables it before finishing.
			confirmButton.setEnabled(false);
			// The owner, title, content and a fixed score of 5.0 are written before the branch, so
			// both edit and create send them.
			wallData.setOwnerId(UserManager.getInstance().getUserData().getUserId());
			wallData.setTitle(nameEditText.getText().toString());
			wallData.setContent(introEditText.getText().toString());
			wallData.setScore(5.0);

			// Any earlier loader, such as the load started in initWallData, is cancelled before a
			// fresh one takes over the listener.
			if (wallTask != null) {
				wallTask.cancelAll();
				wallTask = null;
			}
			wallTask = new WallLoader();
			wallTask.setWall(wallData);
			wallTask.setListener(this);

			// Editing skips the checks below. Creating needs a local image path from the zoom
			// step, then a name that is not blank.
			if (wallData.getId() > 0) {
				wallTask.editWall();
			} else {
				Log.e("----", "m_pWallData.getM_strLocalImagePath()=" + wallData.getLocalImagePath());
				if (wallData.getLocalImagePath() == null || wallData.getLocalImagePath().equals("")) {
					confirmButton.setEnabled(true);
					CommonUtils.showToast(TSCreateWallActivity.this, "请选择专栏图片");
				} else {

					// Blank means only spaces and newlines: " \n " becomes "" and is rejected,
					// while a name made of tabs passes.
					if (nameEditText.getText().toString().replace(" ", "").replace("\n", "").isEmpty()) {
						confirmButton.setEnabled(true);
						CommonUtils.showToast(TSCreateWallActivity.this, "专栏的名字不能为空哦！");
						// Leaves the switch at once, so createWall is not reached.
						break;
					}

					wallTask.createWall();
				}
			}

			break;
		case R.id.wall_cover_image:
		case R.id.pick_photo_text:
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, REQUEST_PICK_PHOTO);
			break;
		case R.id.delete_wall_button:
			String title = "";
			// The warning grows longer when the wall still holds messages, that is, when
			// getMessageCount is not 0.
			if (wallData.getMessageCount() == 0) {
				title = "确定要删除专栏吗？";
			} else {
				title = ("这样会让专栏里的贴儿无家可归。\n确定要删除专栏吗?");
			}

			// The confirming label sits on the negative button and runs
			// CreateWallConfirmClickListener; the cancelling label sits on the positive button.
			AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(title)
					.setNegativeButton("确定", new CreateWallConfirmClickListener(this))
					.setPositiveButton("取消", new DismissDialogClickListener(this)).create();
			alertDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("-----", "step1=" + requestCode + " U.PHOTO_ALBUM=" + REQUEST_PICK_PHOTO);
		Log.e("-----", "step1resultCode=" + resultCode + " Activity.RESULT_OK=" + Activity.RESULT_OK);
		// A gallery pick is resolved to a file path. A path that cannot be read gives a toast and
		// returns; otherwise the path goes to BUZoomPictureActivity with scale 1.0 and the
		// createWall flag.
		if (requestCode == REQUEST_PICK_PHOTO && resultCode == Activity.RESULT_OK) {
			Log.e("-----", "step2");
			if (data != null) {
				Log.e("-----", "step3");
				this.selectedImageUri = data.getData();
				String imagePath = this.getImagePath(selectedImageUri);
				if (imagePath == null) {
					CommonUtils.showToast(this, "无法读取所选图片，请重试");
					return;
				}
				Intent intent = new Intent(this, BUZoomPictureActivity.class);
				intent.putExtra("imagePath", imagePath);
				intent.putExtra("scale", 1.0f);
				intent.putExtra("createWall", true); // 是否是创建专栏
				this.startActivityForResult(intent, REQUEST_ZOOM_PHOTO);
			}
		}
		// Checked apart from requestCode: result code 4 carries the chosen "imagePath". That path
		// is decoded into the cover and stored as the local path that createWall requires.
		if (resultCode == 4) {
			String strPath = data.getExtras().getString("imagePath");
			Bitmap bmpRecieved = BitmapFactory.decodeFile(strPath);
			wallData.setLocalImagePath(strPath);
			coverImage.setImageBitmap(bmpRecieved);
		}
	}

	/**
	 * Returns the first row's path, or null when the URI resolves to no row or to none with a
	 * DATA column.
	 */
	public String getImagePath(Uri uri) {
		// managedQuery leaves the cursor's lifecycle to the activity.
		Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index < 0 || !cursor.moveToFirst()) {
			return null;
		}
		return cursor.getString(column_index);

	}

	public void reverseGeocode(Location location) {
		GeocodeSearch geocoderSearch = new GeocodeSearch(this);

		geocoderSearch.setOnGeocodeSearchListener(new GeocodeAddressSearchListener(this));

		// 坐标逆编码查询
		LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());

		// Radius 0 with the "gps" coordinate type; the result arrives asynchronously through the
		// listener set above.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 0, "gps");
		geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
	}

	@Override
	public void onWallCreated(WallLoader task) {
		CommonUtils.showToast(TSCreateWallActivity.this, "专栏创建成功，点进去开始贴吧。");
		// The new wall is copied into a favourite-wall object and added to the user's favourites
		// and to WallManager. The caller then gets code 10 with WallDeleted 0 and the new WallId.
		TSDBFavWallData favWallData = new TSDBFavWallData();
		favWallData.copyFrom(task.getWall());
		UserManager.getInstance().getUserData().addFavWall(favWallData);
		WallManager.getInstance().addWall(favWallData);
		Intent intent = this.getIntent();
		intent.putExtra("WallDeleted", 0);
		intent.putExtra("WallId", task.getWall().getId());
		this.setResult(10, intent);
		confirmButton.setEnabled(true);
		this.finish();
	}

	@Override
	public void onWallCreateFailed(WallLoader task) {
		confirmButton.setEnabled(true);
	}

	@Override
	public void onWallDeleted(WallLoader task) {
		CommonUtils.showToast(TSCreateWallActivity.this, "专栏已删除");
		// The caller gets code 20 with the original intent.
		this.setResult(20, this.getIntent());
		this.finish();
	}

	@Override
	public void onWallDeleteFailed(WallLoader task) {

	}

	@Override
	public void onWallEdited(WallLoader task) {
		CommonUtils.showToast(TSCreateWallActivity.this, "编辑已生效");
		// The updated wall goes back under "wallData" with result code 1.
		wallData = task.getWall();
		Intent intent = this.getIntent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("wallData", wallData);
		intent.putExtras(bundle);
		this.setResult(1, intent);
		this.finish();
	}

	@Override
	public void onWallEditFailed(WallLoader task) {
		confirmButton.setEnabled(true);
	}

	@Override
	public void onWallLoaded(WallLoader task) {
		// Replaces the intent's copy with the loaded wall and refills the form.
		this.wallData = task.getWall();
		this.fillFields();
	}

	/**
	 * On a load failure the intent's wall, with its intent location, stays in the form.
	 */
	@Override
	public void onWallLoadFailed(WallLoader task) {

	}

	/**
	 * The author, message and user callbacks from here on have no role on this screen.
	 */
	@Override
	public void onAuthorLoaded(WallLoader task) {

	}

	@Override
	public void onAuthorLoadFailed(WallLoader task) {

	}

	@Override
	public void onMessagesUpdated(WallLoader task) {

	}

	@Override
	public void onMessagesUpdateFailed(WallLoader task) {

	}

	@Override
	public void onMoreMessagesLoaded(WallLoader task) {

	}

	@Override
	public void onMoreMessagesFailed(WallLoader task) {

	}

	@Override
	public void onUsersUpdated(WallLoader task) {

	}

	@Override
	public void onUsersUpdateFailed(WallLoader task) {

	}

	@Override
	public void onMoreUsersLoaded(WallLoader task) {

	}

	@Override
	public void onMoreUsersFailed(WallLoader task) {

	}
}
