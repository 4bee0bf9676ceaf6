/*
 * Shows details of one wall passed in the launching intent under WallData: the owner's avatar,
 * name and level, and the wall's description. Parts missing from the wall's user are skipped, and
 * an empty description is replaced by a fixed welcome text. Tapping the avatar opens the owner's
 * profile with that user attached, and tapping back closes the screen.
 */
package com.bu.yuyan.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.UserLevelView;
import com.bu.yuyan.DataModule.Data.TSDBWallData;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

public class WallDetailInfoActivity extends BUBaseFragmentAcitvity implements
		View.OnClickListener {

	private TextViewPlus backView;
	private RoundedImageView avatarView;
	private TextViewPlus nameView;
	private TextViewPlus descView;

	private TSDBWallData wallData;

	private ImageLoader imageLoader;
	private UserLevelView levelView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_walldetailinfo);

		// The wall comes from the intent extras and is read below without a null check, so the
		// launcher has to supply it.
		if (getIntent() != null) {
			wallData = (TSDBWallData) getIntent().getExtras().getSerializable(
					"WallData");
		}

		backView = (TextViewPlus) findViewById(R.id.back_view);
		avatarView = (RoundedImageView) findViewById(R.id.user_avatar);
		nameView = (TextViewPlus) findViewById(R.id.user_name_text);
		descView = (TextViewPlus) findViewById(R.id.description_view);

		imageLoader = new ImageLoader(this);

		if (wallData.getUser() != null) {
			if (wallData.getUser().getPhotoUrl() != null) {
				// The avatar loads from a thumbnail URL derived from the user's photo URL.
				imageLoader.displayImage(
						JsonMapper.toThumbnailUrl(wallData.getUser()
								.getPhotoUrl()), avatarView);
			}

		}

		levelView = (UserLevelView) findViewById(R.id.user_level);
		if (wallData.getUser() != null) {
			nameView.setText(wallData.getUser().getName());
		}
		if (wallData.getContent() == null
				|| wallData.getContent().equals("")) {
			descView.setText("欢迎大家访问这个专栏。这个专栏上的贴儿都是这附近的人发的，因为只有这里附近的人才能在这里发哦。你看看，我们这里都有什么新鲜事儿啊");

		} else {
			descView.setText(wallData.getContent());
		}
		if (wallData.getUser() != null)
			levelView.setLevel(wallData.getUser().getLevel());

		backView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings menu item is consumed here with no action; other items go to the base
		// class.
		return id == R.id.action_settings ? true : super
				.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Avatar taps pass the wall's user under userData to the profile screen.
		if (id == R.id.user_avatar) {
			Intent intent = new Intent(this, BaseUserInfoActivity.class);
			intent.putExtra("userData", wallData.getUser());
			startActivity(intent);
		}
		if (id == R.id.back_view) {
			finish();
		}
	}
}
