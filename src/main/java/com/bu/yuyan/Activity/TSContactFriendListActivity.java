/*
 * Shows friend groups built from the user's contacts in an expandable list, backed by data held in
 * UserManager. onCreate starts contact matching if contacts aren't loaded yet, registers a
 * ContactsChangedReceiver and requests inviter, invitee and cellphone users. It then fills the
 * adapter from whatever UserManager holds at that moment. Each matching broadcast makes the
 * receiver reload all four lists into the adapter, so the screen fills in as the fetches finish.
 * onDestroy releases both the adapter's own receivers and this one.
 */
package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import com.bu.yuyan.R;
import com.bu.yuyan.Adapter.TSContactFriendAdapter;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.STCUtilities.TextViewPlus;

public class TSContactFriendListActivity extends BUBaseFragmentAcitvity{

	ExpandableListView contactList;
	TSContactFriendAdapter adapter;
	
	ContactsChangedReceiver changeReceiver;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter registers receivers of its own, which must be released along with this
		// activity's receiver.
		adapter.unregisterReceivers();
		unregisterReceiver(changeReceiver);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_friend_activity);
		TextViewPlus back = (TextViewPlus) this.findViewById(R.id.fhbtn);
		back.setOnClickListener(new TSContactFriendBackClickListener(this));
		
		if (!UserManager.getInstance().isContactsLoaded()){
			UserManager.getInstance().matchPhoneContacts();
		}
		
		changeReceiver = new ContactsChangedReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("Notif_Get_VerifyUser_Succeeded");
        filter.addAction("Notif_Get_InvitingUser_Succeeded");
        filter.addAction("Notif_Get_UninvitedUser_Succeeded");
        filter.addAction("Notif_Add_Contact_Friend");
        // Registering before the fetch calls means completion broadcasts sent by those calls find
        // the receiver already in place.
        registerReceiver(changeReceiver, filter);
		
		UserManager.getInstance().fetchInviterUsers();
		UserManager.getInstance().fetchInviteeUsers();
		UserManager.getInstance().fetchCellphoneUsers();
		
		contactList = (ExpandableListView) findViewById(R.id.contact_list);
		adapter = new TSContactFriendAdapter(this);
		adapter.setData(UserManager.getInstance().getInviterUsers() , UserManager.getInstance().getInviteeUsers(),
				UserManager.getInstance().getCellphoneUsers(), UserManager.getInstance().getUnmatchedContacts());
		contactList.setAdapter(adapter);
		contactList.setGroupIndicator(null);
		contactList.setOnGroupClickListener(new ContactFriendListGroupClickListener(this));
		// The count is taken before any group is expanded, and the loop opens each position up to
		// that count so the groups start expanded.
		int count = contactList.getCount();
		for (int i = 0; i < count; i++) {
			contactList.expandGroup(i);
		}
		UserManager.getInstance().removeNewNotifStatusOfInvite();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.remember_me, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed with no further action; other items fall through to the
		// superclass.
		if (id == R.id.menu_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * A static nested class that holds the activity explicitly. Any of the four registered actions
	 * triggers a full reload of the four lists and a redraw, without reading the intent.
	 */
	public static class ContactsChangedReceiver extends BroadcastReceiver{

		final TSContactFriendListActivity activity;
	    public ContactsChangedReceiver(
	            TSContactFriendListActivity activity) {
	        this.activity = activity;
	    }
    
		@Override
		public void onReceive(Context context, Intent intent) {
			activity.adapter.setData(UserManager.getInstance().getInviterUsers() , UserManager.getInstance().getInviteeUsers(),
					UserManager.getInstance().getCellphoneUsers(), UserManager.getInstance().getUnmatchedContacts());
			activity.adapter.notifyDataSetChanged();
		}
	
	}
}
