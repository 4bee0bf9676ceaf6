/*
 * Shows a list of users, each row with avatar, name, sex and age, level and a follow button. The
 * displayed list is items. setItems, setSecondItems and setThirdItems each store their argument
 * and replace the contents of items with it, so only the users from the most recent call are
 * shown. Rows are built through a UserViewHolder kept in the view tag, and tapping a row hands its
 * position to UserInfoClickListener.
 */
package com.bu.yuyan.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.SexAndAgeView;
import com.bu.yuyan.Common.TSConcernButton;
import com.bu.yuyan.Common.UserLevelView;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;

public class UserListAdapter extends BaseAdapter {
	
	/**
	 * The list that is actually shown: its own ArrayList, filled by copying from whichever source
	 * list was set last.
	 */
	ArrayList items;
	private ArrayList firstList;
	private ArrayList secondList;
	private ArrayList thirdList;
	private ImageLoader imageLoader;
	Context context;
	
	public UserListAdapter(Context paramContext) {
		context = paramContext;
		this.imageLoader = new ImageLoader(context);
		this.items = new ArrayList();
	}

	/**
	 * The lock covers only the field assignment, and the copy into items runs after it. A null
	 * argument makes addAll throw. Nothing here calls notifyDataSetChanged, so the caller must
	 * refresh the view.
	 */
	public void setItems(ArrayList arrayList) {
		synchronized (this) {
			firstList = arrayList;
		}
		items.clear();
		items.addAll(firstList);
	}

	public void setSecondItems(ArrayList arrayList) {
		synchronized (this) {
			secondList = arrayList;
		}
		items.clear();
		items.addAll(secondList);
	}

	public void setThirdItems(ArrayList arrayList) {
		synchronized (this) {
			thirdList = arrayList;
		}
		items.clear();
		items.addAll(thirdList);
	}

	public int getCount() {
		int i;
		if (this.items == null)
			i = 0;
		else
			i = this.items.size();
		return i;
	}

	public Object getItem(int paramInt) {
		return this.items.get(paramInt);
	}

	/**
	 * The row position doubles as its id.
	 */
	public long getItemId(int paramInt) {
		return paramInt;
	}

	/**
	 * Builds or reuses a row. A null convertView inflates the base user layout and stores a new
	 * holder in its tag; otherwise the holder comes from the recycled view's tag.
	 */
	public View getView(final int aroundPosition, View paramView, ViewGroup paramViewGroup) {
		String sex = null;
		int age = 0;
		UserViewHolder localUserViewHolder;
		View localView;
		if (paramView == null) {
			localUserViewHolder = new UserViewHolder(this);
			localView = LayoutInflater.from(this.context).inflate(
					R.layout.adapter_base_user_info, null, false);
			localUserViewHolder.avatar = ((RoundedImageView) localView
					.findViewById(R.id.contact_icon_view));
			localUserViewHolder.avatar
					.setScaleType(ImageView.ScaleType.CENTER_CROP);
			localUserViewHolder.nameText = ((TextViewPlus) localView
					.findViewById(R.id.username_view));
			localUserViewHolder.infoText = ((TextViewPlus) localView
					.findViewById(R.id.extrainfo_view));
			localUserViewHolder.descText = ((TextViewPlus) localView
					.findViewById(R.id.experttype_view));
			localUserViewHolder.concernButton = ((TSConcernButton) localView
					.findViewById(R.id.button));
			localUserViewHolder.sexAge = ((SexAndAgeView) localView
					.findViewById(R.id.sex_age_view));
			localUserViewHolder.levelView = ((UserLevelView) localView
					.findViewById(R.id.level_textview));
			localView.setTag(localUserViewHolder);
		} else {
			localView = paramView;
			localUserViewHolder = (UserViewHolder) paramView.getTag();
		}
		TSDBUserData localUserData = (TSDBUserData) this.items
				.get(aroundPosition);
		// Concatenating with "" shows the text "null" when the name is null, instead of passing
		// null to setText.
		localUserViewHolder.nameText.setText(
				"" + localUserData.getName());
		// A null or empty photo URL shows the placeholder colour; otherwise the thumbnail URL is
		// loaded into the avatar.
		if ((localUserData.getPhotoUrl() != null) && (!localUserData.getPhotoUrl().equals("")))
			imageLoader.displayImage(JsonMapper.toThumbnailUrl(localUserData.getPhotoUrl()),
					localUserViewHolder.avatar);
		else
			localUserViewHolder.avatar.setImageResource(R.color.avatar_placeholder);
		// The introduction is set but its line stays hidden, and the description line is cleared
		// on every bind so recycled rows show no stale text.
		localUserViewHolder.infoText.setText(localUserData.getIntroduction());
		localUserViewHolder.infoText.setVisibility(View.GONE);
		localUserViewHolder.descText.setText("");
		sex = localUserData.getGender();
		age = JsonMapper.getAge(localUserData.getBirthday());
		localUserViewHolder.sexAge.setSexAndAge(sex, age);
		localUserViewHolder.concernButton.updateState(
				localUserData, R.color.concern_text_normal,
				R.color.concern_text_active, R.drawable.yellow_concern_button_bg,
				R.drawable.light_gray_button_bg);
		/*关系不为1且等级大于0时才显示等级和关注按钮*/
		if( (localUserData.getUserId() == 1 || localUserData.getLevel() <= 0)) {
			// INVISIBLE keeps the space in the row layout. For example, user id 1, or any user at
			// level 0, shows neither the level nor the follow button.
			localUserViewHolder.levelView.setVisibility(View.INVISIBLE);
			localUserViewHolder.concernButton.setVisibility(View.INVISIBLE);
		}else {
			localUserViewHolder.levelView.setVisibility(View.VISIBLE);
			localUserViewHolder.levelView.setLevel(localUserData.getLevel());
			localUserViewHolder.concernButton.setVisibility(View.VISIBLE);
		}
		// A new listener is attached on every bind, so a recycled row opens the user at its
		// current position.
		localView.setOnClickListener(new UserInfoClickListener(this, aroundPosition));
		return localView;
	}
}
