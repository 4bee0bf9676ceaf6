/*
 * runs a one-to-one chat with the user passed in the userData extra. It loads the newest 20
 * messages through ChatList, groups them by time into an expandable list, and sends new text or
 * voice messages through SendChatTask. The screen is set up only when that extra is present, and
 * onDestroy repeats the same check so it never unregisters or stops what was not created. ChatList
 * results come in through onChatsUpdated and onMoreChatsLoaded; both rebuild dateKeys and
 * messageGroups from the chat list and hand them to ChatHistoryAdapter. After a send succeeds,
 * onChatSent asks for the newest 20 again, so the sent message appears through the same path.
 */
package com.bu.yuyan.Activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.bu.yuyan.Adapter.ChatHistoryAdapter;
import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.DataModule.Data.ChatList;
import com.bu.yuyan.DataModule.Data.ChatListListener;
import com.bu.yuyan.DataModule.Data.ChatListener;
import com.bu.yuyan.DataModule.Data.PlaceData;
import com.bu.yuyan.DataModule.Data.SendChatTask;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.InputBar.InputBarListener;
import com.bu.yuyan.InputBar.TSInputBar;
import com.bu.yuyan.InputBar.TSInputBarType;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.TextViewPlus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class TSPrivateChatMessageListActivity extends BUBaseFragmentAcitvity implements ChatListener, ChatListListener, InputBarListener {
    PullToRefreshExpandableListView pullList;
    ExpandableListView expandableList;
    RelativeLayout loadingView;

    /**
     * group keys in display order; after each rebuild they are reversed, so the group that
     * addMessageGroup added last comes first.
     */
    ArrayList dateKeys;
    /**
     * maps each key in dateKeys to its list of messages; both are rebuilt together and always
     * passed to the adapter as a pair.
     */
    HashMap messageGroups;
    ChatHistoryAdapter messageAdapter;
    ChatList messageSource;
    SendChatTask messageSender;

    TSDBUserData otherUser;
    TSInputBar inputBar;
    TextViewPlus titleView;
    /**
     * registered on the application context in onCreate, so it must be unregistered from that same
     * context.
     */
    BroadcastReceiver chatReceiver = new PrivateChatReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_private_chat_message_list);

        // without this extra otherUser stays null, and then the list, the receiver and the chat
        // source below are never created.
        if (null != getIntent() && null != getIntent().getSerializableExtra("userData"))
            otherUser = (TSDBUserData) getIntent().getSerializableExtra("userData");

        inputBar = (TSInputBar) findViewById(R.id.input_bar);
        inputBar.setM_pDelegate(this);
        inputBar.setM_pFileName("chat");
        inputBar.setM_pActivity(this);
        inputBar.setM_strRecordBarHintText("按住开始录音");
        inputBar.setM_strTextEditHintText("");
        inputBar.reset();

        titleView = (TextViewPlus) findViewById(R.id.share_back_title);
        titleView.setFocusable(false);
        if (null != otherUser)
            titleView.setText(otherUser.getName());

        if (null != otherUser) {
            Log.i("---","Still alive!");
            dateKeys = new ArrayList();
            messageGroups = new HashMap();
            messageSource = new ChatList();
            messageSource.setListener(this);
            messageSource.setUserId(otherUser.getUserId());
            messageSource.setMyId(UserManager.getInstance().getUserData().getUserId());
            loadNewChat();

            messageAdapter = new ChatHistoryAdapter(this, otherUser);

            pullList = (PullToRefreshExpandableListView) findViewById(R.id.messages_list);
            expandableList = pullList.getRefreshableView();
            // adds 30 pixels of space above the first group.
            expandableList.setPadding(0, 30, 0, 0);
            expandableList.setAdapter(messageAdapter);
            expandableList.setGroupIndicator(null);
            expandableList.setDivider(null);
            expandableList.setOnGroupClickListener(new PrivateChatGroupClickListener(this));
            // expands each group present at this point; groups from later results are expanded in
            // onChatsUpdated and onMoreChatsLoaded.
            int i = 0;
            for (int j = expandableList.getCount(); i < j; i++)
                expandableList.expandGroup(i);

            TextViewPlus backBtn = (TextViewPlus) findViewById(R.id.btn_back);
            backBtn.setOnClickListener(new PrivateChatBackClickListener(this));

            // only the pull from the top is enabled, and PrivateChatRefreshListener handles it.
            pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            pullList.setOnRefreshListener(new PrivateChatRefreshListener(this));

            loadingView = (RelativeLayout) findViewById(R.id.loading_view);
            loadingView.setVisibility(View.GONE);

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.bu.yuyan.stopother");
            filter.addAction("RecievePrivateChat");
            MyApplication.getInstance().registerReceiver(chatReceiver, filter);
        }
    }

    protected void onDestroy()
    {
        if (null != otherUser) {
            MyApplication.getInstance().unregisterReceiver(chatReceiver);
            // stops any audio the adapter is playing, so it does not outlive the screen.
            messageAdapter.stopAudio();
        }
        super.onDestroy();
    }

    public void loadNewChat() {
        // asks for a page of 20 messages; the result comes back through the ChatListListener
        // callbacks.
        messageSource.requestChats(20);
        Log.i("---", "RequestNewChat");
    }

    public void loadMoreChat() {
        messageSource.requestMoreChats(20);
        Log.i("---", "RequestMoreChat");
    }

    public void onChatsUpdated(ChatList source) {
        // the list held by ChatList is regrouped from scratch on every update.
        ArrayList arrTempDatas = source.getChats();
        Log.i("---", "arrTempDatas 1= " + arrTempDatas.size());
        try {
            // never thrown; keeps the checked catch below valid
            if (false) {
                throw new ParseException(null,0);
            }
            buildMessageGroups(arrTempDatas);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // buildMessageGroups adds keys in the order it meets the groups, and reversing flips that
        // order for display.
        Collections.reverse(dateKeys);
        Log.i("---", "arrTempDatas 2= " + arrTempDatas.size());
        messageAdapter.setData(messageGroups, dateKeys);
        Log.i("---", "arrTempDatas 3= " + arrTempDatas.size() * 2);
        // posted to the view's queue, so it runs after this callback returns and after the new
        // adapter data has been applied.
        expandableList.post(new PrivateChatScrollRunnable(this, arrTempDatas));

        int i = 0;
        for (int n = messageAdapter.getGroupCount(); i < n; i++) {
            expandableList.expandGroup(i);
        }

        Log.i("---", "arrTempDatas 4= " + arrTempDatas.size() * 2);
        // closes the pull indicator whether this update came from a pull or from a send.
        pullList.onRefreshComplete();
    }
    public void onMoreChatsLoaded(ChatList source) {
        // the older page was appended to the source's list; the groups are rebuilt from it and
        // the list stays where it is, so the older messages show above
        buildMessageGroups(source.getChats());
        // reversed to the same display order that onChatsUpdated uses.
        Collections.reverse(dateKeys);
        messageAdapter.setData(messageGroups, dateKeys);
        // every group is expanded again because the adapter's groups were just replaced.
        for (int i = 0; i < messageAdapter.getGroupCount(); i++)
            expandableList.expandGroup(i);
        pullList.onRefreshComplete();
    }

    /**
     * example with times 10:05:30, 10:05:00 and 10:03:00: the first pair differs by 30000 ms,
     * 30000/6000 = 5, which is below 10, so both share a group. The next pair differs by 120000
     * ms, giving 20, so that group closes and 10:03:00 forms the last group alone. diff is message
     * i minus message i+1, so a later message at i+1 gives a negative diff, which also groups.
     */
    public void buildMessageGroups(ArrayList messages) {
        messageGroups.clear();
        dateKeys.clear();
        // a single message goes straight into one group, because the pair loop would make zero
        // passes; an empty list makes no groups at all.
        if (messages.size() == 1) {
            addMessageGroup(messages);
        } else {
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            ArrayList group = new ArrayList();

            // each pass compares message i with i+1, so size-1 passes cover every pair; the pass
            // on the last pair also adds the final group, which is why group is nulled only there.
            for (int i = 0; i < messages.size() - 1; i++) {
                PlaceData message1 = (PlaceData)messages.get(i);
                // a new run starts with message i only when group is empty; otherwise message i
                // was already added as the previous pass's message2.
                if (0 == group.size())
                    group.add(message1);
                PlaceData message2 = (PlaceData)messages.get(i + 1);


                Date date1 =   message1.getTime();
                Date date2 = message2.getTime();

                long diff = date1.getTime() -date2.getTime();
                Log.i("---","diff = " + diff+"+++"+ diff/60000.0F);
                // consecutive messages less than a minute apart share a group
                if (diff/6000.0F < 10.0F){
                    group.add(message2);
                    if(i + 1 ==messages.size()-1){
                        addMessageGroup(group);
                        group = null;
                    }
                }

                else {
                    addMessageGroup(group);
                    group = new ArrayList();
                    if(i + 1 ==messages.size()-1){
                        group.add(message2);
                        addMessageGroup(group);
                        group = null;
                    }
                }
            }
        }
        Log.i("---","m_dicMessages = " + messageGroups);
    }


    /**
     * reverses the group in place, then keys it by the formatted time of its new first element, so
     * [10:05:30, 10:05:00] is keyed by 10:05:00. Two groups whose keys format the same share one
     * map entry, with the later replacing the earlier, while dateKeys lists that key twice.
     */
    public void addMessageGroup(ArrayList group) {
        Collections.reverse(group);
        String str = JsonMapper.formatDateTime(((PlaceData) group.get(0)).getTime());
        messageGroups.put(str, group);
        dateKeys.add(str);
    }

    public void onModeChanged(TSInputBarType inputType, String inputString) {
        Log.i("---", "SubmitThisMessage");
        if (null == otherUser)
            return;

        PlaceData newData = new PlaceData();
        newData.setUserId(UserManager.getInstance().getUserData().getUserId());
        newData.setReceiveUserId(otherUser.getUserId());

        if (inputType == TSInputBarType.eRecord) {
            Log.i("---", "SubmitThisMessageeRecord"+inputString);
            // type 1 marks a voice message, and the recording path is stored through setNickname.
            newData.setType(1);
            newData.setNickname(inputString);
            // the recording is opened only to read its length and then released; 2300 ms becomes
            // ceil(2.3) = 3 seconds for the duration.
            MediaPlayer player = MediaPlayer.create(this, Uri.parse(inputString));
            int duration = player.getDuration();
            player.release();
            int time= (int)Math.ceil(duration/1000.0f);
            newData.setDuration(time);
        }
        if (inputType == TSInputBarType.eText) {
            // type 0 marks a text message, with the typed text as its content.
            newData.setType(0);
            newData.setContent(inputString);
        }

        // a new SendChatTask is made for each message, and this activity hears back through
        // onChatSent or onChatFailed.
        messageSender = new SendChatTask(newData);
        messageSender.setListener(this);
        messageSender.sendChat();
    }

    public void onBarReady(TSInputBar bar) {
    }

    public void onBarClosed(TSInputBar view) {
    }

    public void onChatSent(SendChatTask source) {
        // reloads the newest 20 so the sent message shows up, then clears the bar for the next
        // input.
        messageSource.requestChats(20);
        inputBar.reset();
    }

    public void onChatFailed(SendChatTask source) {
        // only the pull indicator is closed; the input bar is not reset on failure.
        pullList.onRefreshComplete();
    }
}
