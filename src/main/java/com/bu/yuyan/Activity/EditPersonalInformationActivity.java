/*
 * Collects a user's avatar, nickname, gender, birthday and introduction, either to edit an
 * existing profile (intent extra "Edit") or to fill in details before registering (no extra, or
 * extra "weixin"). onCreate loads the user data, binds widgets and listeners, and registers a
 * receiver for profile-update and login broadcasts that stays registered until onDestroy. Tapping
 * the avatar opens a popup tied to a new image file path. The camera or gallery result goes to
 * BUZoomPictureActivity, whose result code 4 returns the final image path. The birthday opens a
 * wheel-based date dialog, and confirm validates the nickname before saving through UserManager or
 * moving on to phone registration.
 */
package com.bu.yuyan.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.bu.yuyan.R;
import com.bu.yuyan.Adapter.NumericWheelAdapter;
import com.bu.yuyan.Common.ImagePopupWindow;
import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.WheelView;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.EditTextPlus;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;
import com.bu.yuyan.appinfo.AppConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 补充个人信息
 */
public class EditPersonalInformationActivity extends BUBaseFragmentAcitvity
		implements View.OnClickListener {

	protected RoundedImageView avatarView;

	private TextViewPlus avatarHintView;

	protected EditTextPlus nicknameEdit;

	protected TextViewPlus birthdayView;

	protected EditTextPlus descriptionEdit;

	protected RadioGroup genderGroup;
	protected TextViewPlus confirmButton;
	protected TextViewPlus backButton;

	/**
	 * Shown only while an Edit-mode save is running; each save replaces any earlier dialog, and
	 * onDestroy dismisses whatever is left.
	 */
	ProgressDialog progressDialog;
	protected TSDBUserData userData;
	protected ImageLoader imageLoader;

	protected TextViewPlus weixinTipView;
	protected TextViewPlus phoneLoginView;

	private EditInfoReceiver receiver;

	// 定义Uri
	private Uri photo_uri;

	// 出生日期
	static int minYear = 1900;
	static final int BASE_YEAR = 1900;
	/**
	 * minYear and maxYear are the bounds given to the year wheel's adapter in showDatePicker,
	 * which positions that wheel at index year - minYear.
	 */
	private static int maxYear = 2100;

	private static int yearRange = 100;

	// 选择头像的弹出框
	private ImagePopupWindow popWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_personal_info);

		// initData must run first because initViews reads userData to prefill the Edit and weixin
		// modes.
		initData();
		initViews();
		bindListeners();

	}

	private void initData() {
		// A non-zero user id means the UserManager's own user object is edited directly; otherwise
		// a blank profile is used whose gender starts as "M".
		if (UserManager.getInstance().getUserData().getUserId() != 0) {
			userData = UserManager.getInstance().getUserData();
		} else {
			userData = new TSDBUserData();
			userData.setGender("M");
		}

		receiver = new EditInfoReceiver(this);

		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("Notif_Update_MyUserData_Succeeded");
		mFilter.addAction("Notif_Update_MyUserData_Failed");
		mFilter.addAction("LoginSucceeded");
		// Registered here and unregistered in onDestroy, so the two calls stay paired over the
		// activity's life.
		registerReceiver(receiver, mFilter);
	}

	protected void initViews() {
		avatarView = (RoundedImageView) findViewById(R.id.avatar_view);
		avatarHintView = (TextViewPlus) findViewById(R.id.avatar_hint_view);
		genderGroup = (RadioGroup) findViewById(R.id.nickname_and_gender);
		nicknameEdit = (EditTextPlus) findViewById(R.id.nickname_edit);
		birthdayView = (TextViewPlus) findViewById(R.id.birthday_edit);
		descriptionEdit = (EditTextPlus) findViewById(R.id.description_edit);
		confirmButton = (TextViewPlus) findViewById(R.id.confirm_button);
		backButton = (TextViewPlus) findViewById(R.id.back_button);
		avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		weixinTipView = (TextViewPlus) findViewById(R.id.user_info_weixin_tip);
		phoneLoginView = (TextViewPlus) findViewById(R.id.user_info_phone_login);
		phoneLoginView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		// Edit mode prefills every field from userData, loads the avatar thumbnail, and relabels
		// the confirm button and avatar hint for saving.
		if (getIntent().getStringExtra("Edit") != null) {
			imageLoader = new ImageLoader(this);
			weixinTipView.setVisibility(View.GONE);
			phoneLoginView.setVisibility(View.GONE);
			imageLoader.displayImage(JsonMapper.toThumbnailUrl(userData.getPhotoUrl()),
					avatarView);
			nicknameEdit.setText(userData.getName());
			birthdayView.setText(userData.getBirthday());
			descriptionEdit.setText(userData.getIntroduction());
			confirmButton.setText("保存");
			avatarHintView.setText("修改头像");
			// Any gender value other than exactly "M" selects the female button.
			if (userData.getGender().equals("M")) {
				genderGroup.check(R.id.male_button);
			} else {
				genderGroup.check(R.id.female_button);
			}
		}
		// weixin mode prefills only nickname and gender and shows the tip and phone-login link; if
		// both extras are present, this block runs second, so its visibility and button text win.
		if (getIntent().getStringExtra("weixin") != null) {
			imageLoader = new ImageLoader(this);
			weixinTipView.setVisibility(View.VISIBLE);
			phoneLoginView.setVisibility(View.VISIBLE);
			nicknameEdit.setText(userData.getName());
			confirmButton.setText("注册");
			if (userData.getGender().equals("M")) {
				genderGroup.check(R.id.male_button);
			} else {
				genderGroup.check(R.id.female_button);
			}
		}
	}

	/**
	 * 跳转到注册界面
	 * 
	 */
	public void navigateToRegister() {
		Intent intent = new Intent(EditPersonalInformationActivity.this,
				PhoneRegisterActivity.class);
		startActivity(intent);
	}

	private void bindListeners() {
		avatarView.setOnClickListener(this);
		avatarHintView.setOnClickListener(this);
		birthdayView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		phoneLoginView.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// Gender changes are handled by a separate listener that is handed this activity.
		genderGroup.setOnCheckedChangeListener(new GenderCheckedListener(this));
	}

	/** Create a file Uri for saving an image */
	private static File createImageFile() {

		// To be safe, you should check that the SDCard is mounted using
		// Environment.getExternalStorageState() before doing this.

		File mediaStorageDir = null;
		try {
			mediaStorageDir = new File(
					Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					"MyCameraApp");
			// This location works best if you want the created images to be
			// shared
			// between applications and persist after your app has been
			// uninstalled.
			Log.d("camera", "Successfully created mediaStorageDir: "
					+ mediaStorageDir);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("camera", "Error in Creating mediaStorageDir: "
					+ mediaStorageDir);
		}
		File mediaFile;
		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			// A failed mkdirs returns null, which the avatar click handler turns into a toast
			// instead of opening the popup.
			if (!mediaStorageDir.mkdirs()) {
				Log.d("camera",
						"failed to create directory, check if you have the WRITE_EXTERNAL_STORAGE permission");
				return null;
			}
		}
		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		// Only the path is built here; no file is created on disk.
		mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ "IMG_" + timeStamp + ".jpg");

		return mediaFile;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			onBackPressed();
			break;

		// 点击头像或者“修改头像”
		case R.id.avatar_hint_view:
		case R.id.avatar_view: {
			// 隐藏键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(getWindow().getDecorView()
						.getWindowToken(), 0);
			}
			// 创建并显示弹出框
			// create a file to save the image
			File imageFile = createImageFile();
			if (imageFile == null) {
				CommonUtils.showToast(this, "照片保存出错了，请重试");
				break;
			}
			// photo_uri keeps this target so onActivityResult can read the photo back when the
			// camera returns no data.
			photo_uri = Uri.fromFile(imageFile);
			popWindow = new ImagePopupWindow(this, photo_uri);
			popWindow.setAnimationStyle(R.style.popwindow_anim);
			popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,
					0, 0);
		}
			break;

		// 点击出生日期
		case R.id.birthday_edit: {
			// Reads the birthday from userData, not from the label, so a date picked but not yet
			// saved is not reused here.
			String dateStr = userData.getBirthday();

			// With no stored birthday the picker opens at today's date.
			if (dateStr == null || dateStr.isEmpty()) {
				showDatePickerWithToday();
			} else {
				// Expects yyyy-MM-dd: "1990-05-17" becomes showDatePicker(1990, 4, 17), with the
				// month made zero-based like Calendar.MONTH; any other number of parts falls back
				// to today.
				String[] dateArray = dateStr.split("-");
				if (dateArray.length == 3) {
					String yearStr = dateArray[0];
					String monthStr = dateArray[1];
					String dayStr = dateArray[2];
					Log.i("----", "showDateTimePicker=" + yearStr + "+"
							+ Integer.valueOf(monthStr) + "+" + dayStr);
					showDatePicker(Integer.valueOf(yearStr),
							Integer.valueOf(monthStr) - 1,
							Integer.valueOf(dayStr));
				} else {
					showDatePickerWithToday();
				}
			}
		}
			break;

		// 点击完成
		case R.id.confirm_button: {
			// 检查数据是否都填写
			boolean canConfirm = true;
			// The nickname must be non-empty and must not equal the literal "贴儿"; either failure
			// shows a toast and leaves canConfirm false, so nothing is saved.
			if (nicknameEdit != null) {
				if (nicknameEdit.getText().toString().equals("")) {
					canConfirm = false;
					CommonUtils.showToast(this, "昵称不能为空哦");
				} else if (nicknameEdit.getText().toString().equals("贴儿")) {
					canConfirm = false;
					CommonUtils.showToast(this, "昵称不能为\"贴儿\"哦");
				}
			}
			if (canConfirm) {
				userData.setName(nicknameEdit.getText().toString());

				// An empty birthday label is replaced by AppConfig.getMinDate(), so the profile
				// never keeps an empty birthday.
				if (birthdayView.getText().toString().equals("")) {
					userData.setBirthday(AppConfig.getMinDate());
				} else {
					userData.setBirthday(birthdayView.getText().toString());
				}
				userData.setIntroduction(descriptionEdit.getText().toString());
				// Edit mode: any previous progress dialog is closed and dropped before a new one
				// is shown, then UserManager.updateUserInfo sends the profile.
				if (getIntent().getStringExtra("Edit") != null) {
					if (progressDialog != null) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						progressDialog = null;
					}
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage("正在保存");
					progressDialog.show();
					UserManager.getInstance().updateUserInfo(userData);
				} else {
					// The registration path needs a local avatar path, which is set only when the
					// zoom screen returns result code 4; the form values are then copied onto
					// UserManager's current user data before opening PhoneRegisterActivity.
					if (userData.getLocalPhotoPath() != null
							&& !userData.getLocalPhotoPath().equals("")) {
						TSDBUserData _userData = UserManager.getInstance()
								.getUserData();
						// 添加 手机和微信登录判断

						_userData.setLocalPhotoPath(userData.getLocalPhotoPath());
						_userData.setName(userData.getName());

						_userData.setBirthday(userData.getBirthday());
						_userData.setIntroduction(userData.getIntroduction());
						_userData.setGender(userData.getGender());
						_userData.setType(userData.getType());

						UserManager.getInstance().setUserData(_userData);
						navigateToRegister();

					} else {
						CommonUtils.showToast(EditPersonalInformationActivity.this,
								"头像不能空缺哦");
					}
				}
			}
		}
			break;


		case R.id.user_info_phone_login:
			// From weixin mode the user type is set to 2 and UserManager logs in; otherwise the
			// phone login screen opens and this activity finishes.
			if (getIntent().getStringExtra("weixin") != null) {
				userData.setType(2);
				UserManager.getInstance().login();
			} else {
				Intent intent = new Intent(this, PhoneLoginActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		}

	}

	/**
	 * Resolves a content Uri to a file path from the MediaStore DATA column of the first row;
	 * returns null when there is no cursor, no such column or no rows.
	 */
	public String getRealPathFromUri(Uri uri) {
		// 这种方式就可以获取到真实的路径
		String[] proj = { MediaStore.Images.Media.DATA };
		@SuppressWarnings("deprecation")
		Cursor cursor = EditPersonalInformationActivity.this.managedQuery(uri,
				proj, null, null, null);
		if (cursor == null) {
			return null;
		}
		int index = cursor
				.getColumnIndex(MediaStore.Images.Media.DATA);
		if (index < 0 || !cursor.moveToFirst()) {
			return null;
		}
		return cursor.getString(index);
	}

	@Override
	protected void onDestroy() {
		// The progress dialog is dismissed here so it does not outlive the activity's window.
		unregisterReceiver(receiver);
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
		super.onDestroy();
	}

	@Override
	/**
	 * Handle results delivered from the popup
	 */
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Any returning result first closes the avatar popup.
		if(popWindow!=null){
			popWindow.dismiss();	
		}
		// 处理相机的返回，是否拍摄照片
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// A null intent, or one without data, is treated as a saved photo. The image is then
			// read from photo_uri, not from the intent.
			if (intent == null || intent.getData() == null) {
				// The photo is read back from photo_uri, set when the popup opened, and passed at
				// scale 1.0 to BUZoomPictureActivity under request code 3.
				if (photo_uri != null) {
					Intent i = new Intent(this, BUZoomPictureActivity.class);
					// filePath为要传送的相片路径
					i.putExtra("imagePath", photo_uri.getPath());
					i.putExtra("scale", 1.0f);
					startActivityForResult(i, 3);
				} else {
					CommonUtils.showToast(this, "照片保存出错了，请重试");
				}
			}
		}
		// 动态获取图片的uri
		if (requestCode == 2 && resultCode == RESULT_OK && intent != null) {

			// Request code 2 carries the picked image's Uri; it is turned into a file path because
			// the zoom screen is given a path.
			photo_uri = intent.getData();
			String path = getRealPathFromUri(photo_uri);
			if (path == null) {
				CommonUtils.showToast(this, "无法读取所选图片，请重试");
				return;
			}

			Intent i = new Intent(this, BUZoomPictureActivity.class);
			i.putExtra("imagePath", path);
			i.putExtra("scale", 1.0f);
			startActivityForResult(i, 3);

		}
		// Result code 4 is checked whatever the request code; its extras carry the final image
		// path, which becomes the local avatar path and is decoded into the avatar view.
		if (resultCode == 4) {

			String path = intent.getExtras().getString("imagePath");
			userData.setLocalPhotoPath(path);
			Bitmap bp = BitmapFactory.decodeFile(path);
			avatarView.setImageBitmap(bp);

		}

	}

	// 选择日期与时间的对话框
	Dialog dialog; // date and time Dialog

	// 出生日期
	private void showDatePicker(int year, int month, int day) {
		// 创建念一个数组存储需要加载特殊日期的月份

		final String[] monthWith31Day = { "1", "3", "5", "7", "8", "10", "12" };

		final String[] monthWith30Day = { "4", "6", "9", "11" };

		// Months are stored as strings without leading zeros so they match String.valueOf(month +
		// 1).
		final List<String> relatedMonth31DayList = Arrays
				.asList(monthWith31Day);

		final List<String> relatedMonth30DayList = Arrays
				.asList(monthWith30Day);

		dialog = new Dialog(EditPersonalInformationActivity.this);

		dialog.setTitle("请选择日期与时间");

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View dialogView = inflater.inflate(R.layout.activasset_date_time_dialog,
				null);

		WheelView year_wv = (WheelView) dialogView.findViewById(R.id.year);

		year_wv.setAdapter(new NumericWheelAdapter(minYear, maxYear));

		year_wv.setCyclic(true);

		String title = "年";
		year_wv.setLabel(title);

		// Wheel index is year - minYear; 1990 sits at index 90.
		year_wv.setCurrentItem(year - minYear);

		WheelView month_wv = (WheelView) dialogView.findViewById(R.id.month);

		month_wv.setAdapter(new NumericWheelAdapter(1, 12));

		month_wv.setCyclic(true);

		title = "月";

		month_wv.setLabel(title);

		// month is zero-based, so it is already the index on the 1..12 wheel.
		month_wv.setCurrentItem(month);

		final WheelView day_wv = (WheelView) dialogView.findViewById(R.id.day);

		day_wv.setCyclic(true);

		// day max change

		if (relatedMonth31DayList.contains(String.valueOf((month + 1)))) {

			day_wv.setAdapter(new NumericWheelAdapter(1, 31));

		} else if (relatedMonth30DayList.contains(String.valueOf((month + 1)))) {

			day_wv.setAdapter(new NumericWheelAdapter(1, 30));

		} else {

			// February uses the Gregorian leap rule: 2000 gives 29 days, 1900 gives 28, 2024 gives
			// 29.
			if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {

				day_wv.setAdapter(new NumericWheelAdapter(1, 29));

			} else {

				day_wv.setAdapter(new NumericWheelAdapter(1, 28));

			}

		}

		title = "日";

		day_wv.setLabel(title);

		// day is one-based, hence day - 1 as the index.
		day_wv.setCurrentItem(day - 1);

		// Both listeners receive the month lists and the wheels they act on; they are attached
		// only after the initial positions are set.
		YearWheelListener yearListener = new YearWheelListener(
				this, relatedMonth31DayList, month_wv, day_wv,
				relatedMonth30DayList);

		MonthWheelListener monthListener = new MonthWheelListener(
				this, relatedMonth31DayList, day_wv, relatedMonth30DayList,
				year_wv);

		// 添加change事件

		year_wv.addChangingListener(yearListener);

		// 添加change事件

		month_wv.addChangingListener(monthListener);

		// 设置字体大小

		int textSize = CommonUtils.dpToPx(
				EditPersonalInformationActivity.this, 15.0F);
		// Converts 15 dp to pixels for this screen's density and applies the same size to all
		// three wheels.
		day_wv.textSize = textSize;
		month_wv.textSize = textSize;
		year_wv.textSize = textSize;

		TextViewPlus confirm = (TextViewPlus) dialogView
				.findViewById(R.id.btn_confirm);

		TextViewPlus cancel = (TextViewPlus) dialogView
				.findViewById(R.id.btn_cancel);

		// The confirm listener gets all three wheels to read the chosen date from.
		confirm.setOnClickListener(new DatePickConfirmListener(this, year_wv,
				month_wv, day_wv));
		cancel.setOnClickListener(new DatePickCancelListener(this));

		dialog.setContentView(dialogView);
		dialog.show();

	}

	// set year_wv 默认值当前值
	private void showDatePickerWithToday() {
		// Calendar.MONTH is already zero-based and DATE is the day of month, matching
		// showDatePicker's parameters.
		Calendar todaycalendar = Calendar.getInstance();
		showDatePicker(todaycalendar.get(Calendar.YEAR),
				todaycalendar.get(Calendar.MONTH),
				todaycalendar.get(Calendar.DATE));

	}
}
