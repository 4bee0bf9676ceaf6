/*
 * Feeds an ExpandableListView with four fixed groups of contacts. Group 0 holds pending requests
 * to accept, 1 holds requests already sent, 2 holds contacts that can be added and 3 holds phone
 * contacts to invite by SMS. setData supplies the four lists, and the group and child view methods
 * read them under the adapter's own lock, so a new set of lists replaces the old one in one step.
 * Two broadcast receivers are registered at construction and relabel row buttons through
 * pendingViews when an invite or add succeeds; unregisterReceivers must be called when the owner
 * goes away.
 */
package com.bu.yuyan.Adapter;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.SexAndAgeView;
import com.bu.yuyan.DataModule.Data.TSDBContactUserData;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;
import java.util.HashMap;

public class TSContactFriendAdapter extends BaseExpandableListAdapter {
	/**
	 * Group 2 rows: TSDBContactUserData items shown with their phone number and an add button.
	 */
	ArrayList addableFriends;
	Context context;
	private ImageLoader imageLoader;
	InviteSucceededReceiver inviteReceiver;
	/**
	 * Group 3 rows; each item is a HashMap read by its Name and Cellphone keys.
	 */
	ArrayList invitableFriends;
	/**
	 * Group 0 rows, shown with their remark and an accept button.
	 */
	ArrayList pendingFriends;
	/**
	 * Maps a user id string to the view that the receivers relabel; the receivers cast the stored
	 * value to TextView.
	 */
	HashMap pendingViews;
	/**
	 * Group 1 rows, shown with their remark and a disabled waiting label.
	 */
	ArrayList sentFriends;
	VerifySucceededReceiver verifyReceiver;

	/**
	 * Each receiver is registered with its own IntentFilter for a single action, on the given
	 * context, which is the same context unregisterReceivers later uses.
	 */
	public TSContactFriendAdapter(Context paramContext) {
		this.pendingViews = new HashMap();
		this.imageLoader = new ImageLoader(paramContext);
		this.inviteReceiver = new InviteSucceededReceiver(this);
		this.verifyReceiver = new VerifySucceededReceiver(this);
		this.context = paramContext;
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("Notif_Invite_Friend_Succeeded");
		this.context.registerReceiver(this.inviteReceiver, localIntentFilter);
		localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("Notif_Add_Friend_Succeeded");
		this.context.registerReceiver(this.verifyReceiver, localIntentFilter);
	}

	/**
	 * Pairs with the constructor's two registrations; Android's unregisterReceiver throws if a
	 * receiver is not registered, so this must run exactly once.
	 */
	public void unregisterReceivers() {
		this.context.unregisterReceiver(this.inviteReceiver);
		this.context.unregisterReceiver(this.verifyReceiver);
	}

	/**
	 * Children are looked up directly in getChildView, so no child object or id is exposed.
	 */
	public Object getChild(int paramInt1, int paramInt2) {
		return null;
	}

	public long getChildId(int paramInt1, int paramInt2) {
		return 0L;
	}

	/**
	 * Group 3 uses the contact-user cell with a ContactRowViewHolder, and the other groups use the
	 * friend cell with a ContactViewHolder. A recycled view is reused only when its tag holds the
	 * holder class this group needs, so a row coming from the other kind of group is inflated
	 * fresh.
	 */
	public View getChildView(int paramInt1, int paramInt2,
			boolean paramBoolean, View paramView, ViewGroup paramViewGroup) {
		synchronized (this) {
			TSDBContactUserData localContact;
			View localView;
			ContactRowViewHolder localContactRowViewHolder;
			ContactViewHolder localContactViewHolder;
			String str = "";
			if (paramInt1 == 3) {
				HashMap localHashMap = (HashMap) this.invitableFriends
						.get(paramInt2);
				if ((paramView != null) && (paramView.getTag().getClass() == ContactRowViewHolder.class)) {
					localContactRowViewHolder = (ContactRowViewHolder) paramView.getTag();
					localView = paramView;
				} else {
					ContactRowViewHolder localContactRowViewHolder2 = new ContactRowViewHolder(
							this);
					localView = LayoutInflater.from(this.context).inflate(
							R.layout.adapter_contact_user_cell, null, false);
					localContactRowViewHolder2.subtitleView = ((TextViewPlus) localView
							.findViewById(R.id.username_view));
					localContactRowViewHolder2.subtitleView.setTextSize(14.0F);
					localContactRowViewHolder2.subtitleView.setTextColor(Color.GRAY);
					localContactRowViewHolder2.subtitleView.setMaxWidth(200);
					localContactRowViewHolder2.detailView = ((TextViewPlus) localView
							.findViewById(R.id.extrainfo_view));
					localContactRowViewHolder2.detailView.setTextSize(10.0F);
					localContactRowViewHolder2.detailView.setTextColor(Color.GRAY);
					localContactRowViewHolder2.titleView = ((TextViewPlus) localView
							.findViewById(R.id.button));
					localView.setTag(localContactRowViewHolder2);
					localContactRowViewHolder = localContactRowViewHolder2;
				}
				localContactRowViewHolder.subtitleView.setText((CharSequence) localHashMap
						.get("Name"));
				localContactRowViewHolder.detailView.setText((CharSequence) localHashMap
						.get("Cellphone"));
				TextViewPlus localTextViewPlus = localContactRowViewHolder.titleView;
				localTextViewPlus.setText("邀请");
				// Each bind attaches a new ContactSmsClickListener carrying this row's contact
				// map, so a recycled button never keeps the previous contact.
				localTextViewPlus.setOnClickListener(new ContactSmsClickListener(this,
						localHashMap));
			} else {
				// Only the info line depends on the group: pending and sent rows show the remark
				// after a note label, and addable rows show the phone number.
				if (paramInt1 == 0) {
					localContact = (TSDBContactUserData) this.pendingFriends
							.get(paramInt2);
					str = "附言：" + localContact.getRemark();
				} else if (paramInt1 == 1) {
					localContact = (TSDBContactUserData) this.sentFriends
							.get(paramInt2);
					str = "附言：" + localContact.getRemark();
				} else {
					localContact = (TSDBContactUserData) this.addableFriends
							.get(paramInt2);
					str = localContact.getPhone();
				}
				if ((paramView != null) && (paramView.getTag().getClass() == ContactViewHolder.class)) {
					localContactViewHolder = (ContactViewHolder) paramView.getTag();
					localView = paramView;
				} else {
					ContactViewHolder localContactViewHolder2 = new ContactViewHolder(
							this);
					localView = LayoutInflater.from(this.context).inflate(
							R.layout.adapter_contact_friend_cell, null, false);
					localContactViewHolder2.avatarView = ((RoundedImageView) localView
							.findViewById(R.id.contact_icon_view));
					localContactViewHolder2.avatarView.setOval(false);
					localContactViewHolder2.avatarView
							.setScaleType(ImageView.ScaleType.CENTER_CROP);
					localContactViewHolder2.nameView = ((TextViewPlus) localView
							.findViewById(R.id.username_view));
					localContactViewHolder2.nameView.setTextSize(14.0F);
					localContactViewHolder2.nameView.setTextColor(Color.GRAY);
					localContactViewHolder2.nameView.setMaxWidth(200);
					localContactViewHolder2.sexAgeView = ((SexAndAgeView) localView
							.findViewById(R.id.sex_age_view));
					localContactViewHolder2.infoView = ((TextViewPlus) localView
							.findViewById(R.id.extrainfo_view));
					localContactViewHolder2.actionView = ((TextViewPlus) localView
							.findViewById(R.id.button));
					localView.setTag(localContactViewHolder2);
					localContactViewHolder = localContactViewHolder2;
				}
				// The avatar loads the thumbnail form of the photo URL, and the age is derived
				// from the birthday by JsonMapper.
				this.imageLoader.displayImage(JsonMapper.toThumbnailUrl(localContact.getPhotoUrl()),
						localContactViewHolder.avatarView);
				localContactViewHolder.nameView.setText(localContact.getName());
				localContactViewHolder.sexAgeView.setSexAndAge(localContact.getGender(),
						JsonMapper.getAge(localContact.getBirthday()));
				localContactViewHolder.infoView.setText(str);
				// Text, background, colour and enabled state are set on every bind, because the
				// same recycled view can move between groups 0, 1 and 2.
				if (paramInt1 == 0) {
					TextViewPlus localTextViewPlus2 = localContactViewHolder.actionView;
					localTextViewPlus2.setText("同意");
					localTextViewPlus2.setBackgroundResource(R.drawable.yellow_button_bg);
					localTextViewPlus2.setTextColor(this.context.getResources()
							.getColor(R.color.yellow_button_text));
					localTextViewPlus2.setEnabled(true);
					localTextViewPlus2.setClickable(true);
					localTextViewPlus2.setOnClickListener(new FriendRequestClickListener(this,
							localContact, localContactViewHolder));
				} else if (paramInt1 == 1) {
					TextViewPlus localTextViewPlus1 = localContactViewHolder.actionView;
					localTextViewPlus1.setText("等待验证");
					localTextViewPlus1.setEnabled(false);
					localTextViewPlus1
							.setBackgroundResource(R.drawable.contact_friend_gray_button_bg);
					localTextViewPlus1.setTextColor(this.context.getResources()
							.getColor(R.color.waiting_button_text));
				} else {
					TextViewPlus localTextViewPlus = localContactViewHolder.actionView;
					localTextViewPlus.setText("添加");
					localTextViewPlus.setBackgroundResource(R.drawable.yellow_button_bg);
					localTextViewPlus.setTextColor(this.context.getResources()
							.getColor(R.color.yellow_button_text));
					localTextViewPlus.setEnabled(true);
					localTextViewPlus.setClickable(true);
					localTextViewPlus.setOnClickListener(new AddFriendClickListener(this,
							localContact, localContactViewHolder));
				}
			}
			return localView;
		}
	}

	/**
	 * Any index other than 0, 1 or 2 falls through to the invitable list; all four lists must
	 * already have been set through setData, since their sizes are read directly.
	 */
	public int getChildrenCount(int paramInt) {
		synchronized (this) {
			int i;
			if (paramInt == 0)
				i = this.pendingFriends.size();
			else if (paramInt == 1)
				i = this.sentFriends.size();
			else if (paramInt == 2)
				i = this.addableFriends.size();
			else
				i = this.invitableFriends.size();
			return i;
		}
	}
	
	public Object getGroup(int paramInt) {
		return null;
	}

	/**
	 * The header text is the group's count followed by its label, so 3 pending requests give a
	 * header that starts with 3. An empty group hides its header with GONE, which means only
	 * non-empty groups appear. A recycled header is assumed to carry a SimpleViewHolder tag.
	 */
	public View getGroupView(int paramInt, boolean paramBoolean,
			View paramView, ViewGroup paramViewGroup) {
		synchronized (this) {
			View localView;
			int i = 0;
			String str = "";
			if (paramInt == 0) {
				i = this.pendingFriends.size();
				str = i + "个好友请求待验证";
			} else if (paramInt == 1) {
				i = this.sentFriends.size();
				str = i + "个已发送好友请求";
			} else if (paramInt == 2) {
				i = this.addableFriends.size();
				str = i + "个待添加好友";
			} else {
				i = this.invitableFriends.size();
				str = i + "个可邀请好友";
			}
			if (paramView == null) {
				localView = LayoutInflater.from(this.context).inflate(R.layout.adapter_group_contact_header, null, false);
				SimpleViewHolder localSimpleViewHolder2 = new SimpleViewHolder(this);
				localSimpleViewHolder2.textView = ((TextViewPlus) localView.findViewById(R.id.contact_header_view));
				localView.setTag(localSimpleViewHolder2);
			} else {
				localView = paramView;
			}
			((SimpleViewHolder) localView.getTag()).textView.setText(str);
			if (i == 0)
				localView.setVisibility(View.GONE);
			else
				localView.setVisibility(View.VISIBLE);
			return localView;
		}
	}

	/**
	 * Fixed at four, matching the group indices 0 to 3 used throughout.
	 */
	public int getGroupCount() {
		return 4;
	}

	public long getGroupId(int paramInt) {
		return 0L;
	}

	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Rows are not selectable; all interaction goes through each row's action button.
	 */
	public boolean isChildSelectable(int paramInt1, int paramInt2) {
		return false;
	}

	/**
	 * The arguments are, in order, the pending, sent, addable and invitable lists. They are stored
	 * by reference, and nothing here calls notifyDataSetChanged, so the caller must do that after
	 * swapping.
	 */
	public void setData(ArrayList paramArrayList1, ArrayList paramArrayList2,
			ArrayList paramArrayList3,
			ArrayList paramArrayList4) {
		synchronized (this) {
			this.pendingFriends = paramArrayList1;
			this.sentFriends = paramArrayList2;
			this.addableFriends = paramArrayList3;
			this.invitableFriends = paramArrayList4;
		}
	}

	/**
	 * Relabels the view stored in pendingViews under the invitee_userid extra with the
	 * waiting-for-verification text.
	 */
	public static class InviteSucceededReceiver extends
			BroadcastReceiver {
	
		final TSContactFriendAdapter adapter;

		public InviteSucceededReceiver(
				TSContactFriendAdapter paramAdapter) {
			adapter = paramAdapter;
		}

		public void onReceive(Context paramContext, Intent paramIntent) {
			String str = paramIntent.getStringExtra("invitee_userid");
			((TextView) adapter.pendingViews.get(str)).setText("等待验证");
		}
	}

	/**
	 * When an add succeeds, relabels the view stored under friend_userid as a mutual friend and
	 * shows a dialog telling the user they are now friends with that id.
	 */
	public static class VerifySucceededReceiver extends
			BroadcastReceiver {

		final TSContactFriendAdapter adapter;

		public VerifySucceededReceiver(TSContactFriendAdapter paramAdapter) {
			adapter = paramAdapter;
		}

		public void onReceive(Context paramContext, Intent paramIntent) {
			String str = paramIntent.getStringExtra("friend_userid");
			((TextView) adapter.pendingViews.get(str)).setText("互粉好友");
			new AlertDialog.Builder(this.adapter.context).setTitle("叮咚")
					.setMessage("你已经与贴号为" + str + "的贴友成为好友，开始聊聊吧。")
					.setNegativeButton("知道了", new VerifySucceededDismissListener(this)).create()
					.show();
		}
	}
}
