/*
 * Feeds a list view whose first row is a profile header for one user and whose remaining rows are
 * that user's encounters, numbered down from the user's encounter count. Header views are kept in
 * EncounterHeaderViewHolder and row views in EncounterViewHolder; the holder class stored in a
 * view's tag decides whether a recycled view fits the requested row. A row takes its place labels
 * from the encounter's cached note, or from an asynchronous reverse geocode when there is no note.
 * Clicks open chat, message detail or the encounter map through small listener classes that read
 * this adapter's context, user and items.
 */
package com.bu.yuyan.Adapter;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bu.yuyan.R;
import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.SexAndAgeView;
import com.bu.yuyan.Common.TSConcernButton;
import com.bu.yuyan.Common.UserLevelView;
import com.bu.yuyan.DataModule.Data.TSDBEncounterData;
import com.bu.yuyan.DataModule.Data.TSDBEncounterUserData;
import com.bu.yuyan.DataModule.session.GpsLocationManager;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;

public class EncounterListAdapter extends BaseAdapter {
	
	/**
	 * The user shown in the header; also supplies the encounter count used to number the rows.
	 */
	TSDBEncounterUserData userData;
	
	/**
	 * Encounter records for rows 1..n, where row p shows items[p-1]; the whole list is passed to
	 * the map screen on click.
	 */
	ArrayList items;
	Context context;

	ImageLoader imageLoader;
	
	public EncounterListAdapter(Context context, TSDBEncounterUserData userData) {
		this.userData = userData;
		items = new ArrayList();
		this.context = context;
		
		imageLoader = new ImageLoader(context);
	}
	
	/**
	 * Replaces the list reference under this adapter's monitor; nothing here triggers a refresh.
	 */
	public void setItems(ArrayList items) {
		synchronized (this) {
			this.items = items;
		}
	}

	@Override
	public int getCount() {
		// One extra row for the header: 3 encounters give a count of 4, with positions 1 to 3
		// mapping to items 0 to 2.
		return items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (position == 0) {
			EncounterHeaderViewHolder holder;
			// Both row types share one list, so a recycled view is reused only if its tag is the
			// matching holder class; otherwise a fresh layout is inflated and the passed view is
			// not used.
			if (convertView != null
					&& convertView.getTag().getClass() == EncounterHeaderViewHolder.class) {
				holder = (EncounterHeaderViewHolder) convertView.getTag();
			} else {
				holder = new EncounterHeaderViewHolder(this);

				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_encounter_list_header, null, false);
				holder.avatarView = (RoundedImageView) convertView
						.findViewById(R.id.encounter_avatar_view);
				// The header avatar is set to non-oval; row avatars keep the view's default shape.
				holder.avatarView.setOval(false);
				holder.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.nameView = (TextViewPlus) convertView
						.findViewById(R.id.encounter_name_textview);
				holder.descriptionView = (TextViewPlus) convertView
						.findViewById(R.id.encounter_description_textview);
				holder.sexAgeView = (SexAndAgeView) convertView
						.findViewById(R.id.sex_and_age_view);
				holder.sexAgeView.setLightTheme();
				holder.concernButton = (TSConcernButton) convertView
						.findViewById(R.id.concern_button);
				holder.extraView = (TextViewPlus) convertView
						.findViewById(R.id.chat_left_ts_textview);
				holder.levelView = (UserLevelView) convertView
						.findViewById(R.id.user_level_view);
				convertView.setTag(holder);
			}
			
			// 加载用户头像
			imageLoader.displayImage(JsonMapper.toThumbnailUrl(userData.getPhotoUrl()),
					holder.avatarView);
			
			holder.nameView.setText(userData.getName());
			holder.descriptionView.setText(userData.getIntroduction());
			// Age is computed from the stored birthday by JsonMapper and shown together with the
			// gender.
			int age = JsonMapper.getAge(userData.getBirthday());
			holder.sexAgeView.setSexAndAge(userData.getGender(), age);
			holder.levelView.setLevel(userData.getLevel());
			// The level badge, follow button and chat link appear only when the user id is not 1
			// and the level is not 0; INVISIBLE keeps their space in the layout.
			if (userData.getUserId() != 1 && userData.getLevel() != 0) {
				holder.levelView.setVisibility(View.VISIBLE);
				holder.concernButton.setVisibility(View.VISIBLE);
				holder.extraView.setVisibility(View.VISIBLE);
			}else {
				holder.levelView.setVisibility(View.INVISIBLE);
				holder.concernButton.setVisibility(View.INVISIBLE);
				holder.extraView.setVisibility(View.INVISIBLE);
			}
			
			// Both colour arguments and both drawable arguments are identical, so the button looks
			// the same whichever pair it applies.
			holder.concernButton.updateState(userData,
					R.color.ts_pink_green_section_color,
					R.color.ts_pink_green_section_color,
					R.drawable.green_confirm_btn,
					R.drawable.green_confirm_btn);
			
			// A new listener is created on each bind; it opens private chat with the header user.
			holder.extraView.setOnClickListener(new OpenChatClickListener(this));

		} else {
			EncounterViewHolder holder;
			if (convertView != null
					&& convertView.getTag().getClass() == EncounterViewHolder.class) {
				holder = (EncounterViewHolder) convertView.getTag();
			} else {
				holder = new EncounterViewHolder(this);

				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_encounter_list, null, false);
				holder.avatarView = (RoundedImageView) convertView
						.findViewById(R.id.encounter_by_avatar);
				holder.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.subtitleView = (TextViewPlus) convertView
						.findViewById(R.id.encounter_by_subtitle);
				holder.titleView = (TextViewPlus) convertView
						.findViewById(R.id.encounter_by_name_textview);
				holder.indexView = (TextViewPlus) convertView
						.findViewById(R.id.encounter_index_textview);
				holder.contentView = (TextViewPlus) convertView
						.findViewById(R.id.encounter_by_content_textview);
				holder.typeIcon = (ImageView) convertView.findViewById(R.id.encounter_type_imageview);
				convertView.setTag(holder);
			}

			// Shifted by one because position 0 is the header.
			TSDBEncounterData data = (TSDBEncounterData) items.get(position - 1);
			// Set before any geocode starts so the result can later check whether this row still
			// shows this item.
			holder.data = data;

			Location mGPS = data.getEncounterMessage().getLocation();
			GpsLocationManager.getInstance().lookupOffset(mGPS);
			
			// Rows count down from the user's encounter total: with 5 encounters, position 1 shows
			// 5 and position 5 shows 1. The type icon is hidden only for encounter number 1.
			int connySeq = userData.getEncounterCount() - (position - 1);

			holder.indexView.setText("第" + connySeq + "次");
			if (connySeq == 1) {
				holder.typeIcon.setVisibility(View.INVISIBLE);
			}else {
				holder.typeIcon.setVisibility(View.VISIBLE);
			}
			
			// 邂逅内容已删除，显示默认头像并提示“已删除”
			if (data.getEncounterMessage().getState() == 0) {
				holder.avatarView.setVisibility(View.VISIBLE);
				holder.avatarView.setImageResource(R.drawable.ts_default_chat_head);
				// Clears any click handler left on this recycled view by a previous item.
				holder.avatarView.setOnClickListener(null);
				holder.subtitleView.setText("");
				holder.titleView.setText("已删除");
				holder.contentView.setText("");
			} else {
				// Both a null and an empty image URL fall back to the default avatar with no click
				// action.
				if (data.getEncounterMessage().getImageUrl() == null
						|| data.getEncounterMessage().getImageUrl().equals("")) {
					// 加载默认头像
					holder.avatarView.setVisibility(View.VISIBLE);
					holder.avatarView.setImageResource(R.drawable.ts_message_avatar);
					holder.avatarView.setOnClickListener(null);
				} else {
					// 加载缩略图
					holder.avatarView.setVisibility(View.VISIBLE);
					imageLoader.displayImage(JsonMapper
							.toThumbnailUrl(data.getEncounterMessage().getImageUrl()),
							holder.avatarView);
					holder.avatarView.setOnClickListener(new OpenMessageDetailClickListener(this, data));
				}
				
				// The content line shows the encounter time, not the message text.
				holder.contentView.setText(data.getEncounterTimeText());
				
				// A note of just "\n" is what ReverseGeocodeListener stores when both place names
				// are null, so it counts as no note and a new lookup starts.
				if (data.getNote() == null || data.getNote().equals("")
						|| data.getNote().equals("\n")) {
					// Must come before loadAddress, because the geocode listener snapshots
					// holder.data when it is created and compares against it later.
					holder.data = data;
					holder.loadAddress(data.getEncounterMessage().getLocation());
				} else {
					// Limit -1 keeps a trailing empty part: "Shanghai\n" splits to ["Shanghai",
					// ""], so index 1 exists; the default split would drop it.
					String[] address = data.getNote().split("\n", -1);
					String titleText = address[0];
					String subtitleText = address[1];

					holder.titleView.setText(titleText);
					holder.subtitleView.setText(subtitleText);

				}
			}

			// A click anywhere on the row opens the map, but that listener does nothing when the
			// message content is empty.
			convertView.setOnClickListener(new OpenEncounterMapClickListener(this, data));

		}
		return convertView;
	}
}
