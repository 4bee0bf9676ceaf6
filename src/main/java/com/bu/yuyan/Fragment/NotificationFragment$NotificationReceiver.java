package com.bu.yuyan.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.R;

import java.util.ArrayList;

/**
 * Writes straight into the fragment's views, so it relies on the fragment having run onCreateView,
 * where it is registered.
 */
public class NotificationFragment$NotificationReceiver extends BroadcastReceiver
{
	
	final NotificationFragment fragment;

    public NotificationFragment$NotificationReceiver(NotificationFragment notificationfragment)
    {
        super();
        fragment = notificationfragment;
        
    }

    // Intent actions are interned, so comparing them by identity works
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(intent.getAction() == "Notif_Login_Status_Changed")
        {			
            if(UserManager.getInstance().isLoggedIn())
            {				
                fragment.emptyLoginView.setVisibility(View.GONE);
                // On login both lists are emptied before refetching, so the previous account's
                // items do not linger. Both prompts return to status 800.
                fragment.messageAdapter.setItems(new ArrayList());
                fragment.messageAdapter.notifyDataSetChanged();
                fragment.chatAdapter.setItems(new ArrayList());
                fragment.chatAdapter.notifyDataSetChanged();
                UserManager.getInstance().fetchNotifications(20);
                fragment.notificationData.requestAllChatUsers();
                fragment.messagePrompt.setVisibility(View.VISIBLE);
                fragment.messagePrompt.setStatus(800);
                fragment.chatPrompt.setVisibility(View.VISIBLE);
                fragment.chatPrompt.setStatus(800);
            } else
            {
                fragment.emptyLoginView.setVisibility(View.VISIBLE);
                // On logout both tab labels go back to the bare titles.
                fragment.updateChatTab(0);
                fragment.updateMessageTab(0);
            }
        } else
        if(intent.getAction() == "Notif_Get_MyNewStatus_Succeeded")
        {      	
        	// j is the new notification count and k the new chat count. Each list is refetched
        	// only when its count is positive.
        	int j = UserManager.getInstance().getUserData().getNewNotificationCount();           
        	int k = UserManager.getInstance().getUserData().getNewChatCount();           
            fragment.updateMessageTab(j);
            fragment.updateChatTab(k);           
            if(j > 0)
                UserManager.getInstance().fetchNotifications(20);
            if(k > 0)
                fragment.notificationData.requestAllChatUsers();
        } else
        if(intent.getAction() == "Notif_New_Notifs_Failed" || intent.getAction() == "Notif_More_Notifs_Failed")
        {
            // A failure keeps existing items. Status 802 shows only when no notifications are
            // held.
            fragment.messageList.onRefreshComplete();          
        	if(UserManager.getInstance().getNotifications().size() == 0){
               fragment.messagePrompt.setStatus(802);
        	}
        } 
        else
        {
            // Any other action lands here, including the new and more notifications succeeded
            // actions. The adapter gets UserManager's whole notification list.
            fragment.messageList.onRefreshComplete();
            ArrayList arraylist = UserManager.getInstance().getNotifications();
            if(arraylist.size() == 0)
            {
                fragment.messagePrompt.setVisibility(View.VISIBLE);
                fragment.messagePrompt.setPrompt(R.drawable.loading_empty, "\u8D34\u4E2A\u8D34\u513F\u6216\u8005\u8BC4\u8BBA\n\u4E92\u52A8\u6D88\u606F\u5C31\u4F1A\u6765\u4E86");
                fragment.messagePrompt.setStatus(801);
            } else
            {
                fragment.messagePrompt.setVisibility(View.GONE);
            }            
            fragment.messageAdapter.setItems(arraylist);
            fragment.messageAdapter.notifyDataSetChanged();
        }
        
        
    }
}
