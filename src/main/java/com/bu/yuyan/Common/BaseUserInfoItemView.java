/*
 * Item view for one message: avatar, relative time, distance, optional text and audio controls.
 * setMessageData fills the views, installs click listeners that receive this view and the message,
 * and for message index -1 starts a like-status fetch with this view as the MessageListener. As a
 * Handler.Callback it handles the 100 to 103 codes that BUMediaPlayerMgr posts, acting only while
 * the manager's audio id equals this message's id and its type is eMessage. On 100 it starts
 * playback; on 103 it re-posts 103 to itself every 100 ms for as long as the player runs.
 */
package com.bu.yuyan.Common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bu.yuyan.DataModule.Data.MessageListener;
import com.bu.yuyan.DataModule.Data.MessageTask;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

public class BaseUserInfoItemView extends FrameLayout implements Handler.Callback, MessageListener {
    private RoundedImageView avatarView;
    private TextViewPlus nameView;
    private TextViewPlus signatureView;

    TextViewPlus distanceView;

    ImageView audioProgressView;
    ImageView audioIcon;

    TSDBMessageData messageData;

    private MessageTask audioDownloader;

    Context context;
    private View rootView;
    private Handler handler;
    private int audioId;
    private double heightRatio;
    private ImageLoader imageLoader;
    Boolean playing = false;


    public BaseUserInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        imageLoader = new ImageLoader(this.context);
        // The Handler uses this view as its callback and the looper of the constructing thread, so
        // messages are handled on that thread.
        handler = new Handler(this);
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.baseuserinfo_item_view, null, false);
        addView(rootView);

        initViews();
    }


    private void initViews() {

        avatarView = (RoundedImageView) findViewById(R.id.avatar);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        signatureView = (TextViewPlus) findViewById(R.id.signature);
        nameView = (TextViewPlus) findViewById(R.id.userName);

        distanceView = (TextViewPlus) findViewById(R.id.distance);
        audioProgressView = (ImageView) findViewById(R.id.audioProgress);
        audioIcon = (ImageView) findViewById(R.id.audioIcon);

    }

    public void setMessageData(TSDBMessageData messageData) {
        this.messageData = messageData;

        setContent(messageData);
    }

    /**
     * Requests a new layout only when the value changes; onMeasure below does not read the ratio.
     */
    public void setHeightRatio(double heightRatio) {
        if (heightRatio != this.heightRatio) {
            this.heightRatio = heightRatio;
            requestLayout();
        }
    }

    public double getHeightRatio() {
        return heightRatio;
    }


    private void setContent(TSDBMessageData messageData) {
        messageData.getUser();


        String timeAgo = JsonMapper.timeAgo(messageData.getDate());

        // The name view shows the relative time from JsonMapper.timeAgo, not a user name.
        nameView.setText(timeAgo);

        // If getDistanceText returns a null reference, the concatenation shows the text null
        // instead of throwing.
        distanceView.setText(messageData.getDistanceText() + "");

        imageLoader.displayImage(messageData.getUser().getPhotoUrl(), avatarView);


        // Index -1 starts a like-status fetch, 1 shows the playing icon on the sent-style border,
        // and any other value shows the plain play icon.
        if (messageData.getIndex() == -1) {
            audioDownloader = new MessageTask(messageData);
            audioDownloader.setListener(this);
            audioDownloader.fetchLikeStatus();
        } else if (messageData.getIndex() == 1) {
            audioIcon.setImageResource(R.drawable.playing);
            audioIcon.setBackgroundResource(R.drawable.image_border_sent);
        } else {
            audioIcon.setImageResource(R.drawable.ic_play_light);
            audioIcon.setBackgroundResource(R.drawable.image_border);
        }

        // A voice URL that is null or empty hides the progress control entirely.
        if (messageData.getVoiceUrl() == null || messageData.getVoiceUrl().equals("")) {
            audioProgressView.setVisibility(View.GONE);
        } else {
            audioProgressView.setVisibility(View.VISIBLE);
        }


        if (messageData.getText() == null || messageData.getText().equals("")) {
            signatureView.setVisibility(View.GONE);
        } else {
            signatureView.setVisibility(View.VISIBLE);
            signatureView.setText(messageData.getText());
        }

        // Listeners are recreated on every call, so a reused item always points at its current
        // message.
        avatarView.setOnClickListener(new UserDataListener(this, messageData));

        audioIcon.setOnClickListener(new AudioIconClickListener(this, messageData));
        audioProgressView.setOnClickListener(new AudioProgressClickListener(this, messageData));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only react while this item's message is the one being played
        if (BUMediaPlayerMgr.getInstance().getAudioId() == messageData.getId() && BUMediaPlayerMgr.getInstance().getAudioType() == BUMediaPlayerMgr.AudioType.eMessage) {
            // arg2 is 0 when the manager's audio id was 0 at send time, because the manager fills
            // it only for non-zero ids.
            audioId = msg.arg2;
            switch (msg.what) {

                case 102: {
                    Log.i("tag", "pProgressBar444");
                    playing = false;
                    audioProgressView.setImageResource(R.drawable.play);
                }
                break;
                case 103: {
                    Log.i("tag", "pProgressBar2222");
                    if (BUMediaPlayerMgr.getInstance().isPlaying()) {

                        // Re-posting 103 every 100 ms forms a polling loop that ends once
                        // isPlaying turns false or this item stops owning the player.
                        Message msg2 = handler.obtainMessage();
                        msg2.what = 103;

                        if (audioId != 0) {
                            msg2.arg2 = audioId;
                        }

                        handler.sendMessageDelayed(msg2, 100);
                    }

                    // Percent from milliseconds: 4500 of 9000 gives 450000 / 9000 = 50.
                    int progress = BUMediaPlayerMgr.getInstance().getCurrentPosition() * 100 / BUMediaPlayerMgr.getInstance().getDuration();

                }
                break;
                case 101: {
                    Log.i("tag", "pProgressBar3333");
                }
                break;

                // 100 means the file is prepared: marks the audio as message audio, starts
                // playback and asks MessageTask to raise the message's receive count.
                case 100:
                    Log.i("tag", "pProgressBar1111");
                    BUMediaPlayerMgr.getInstance().setAudioType(BUMediaPlayerMgr.AudioType.eMessage);
                    BUMediaPlayerMgr.getInstance().start();
                    new MessageTask(messageData).increaseReceiveCount();
                    break;

                default:
                    break;
            }
        } else {
            // Any message that arrives while another item or audio type owns the player resets
            // this item's control to the play image.
            Log.i("tag", "pProgressBar0000");
            audioProgressView.setImageResource(R.drawable.play);
        }
        // Returning false lets the Handler's own handleMessage run afterwards.
        return false;
    }

    /**
     * Every MessageListener callback is empty, so the like-status fetch started in setContent
     * leaves this view unchanged.
     */
    @Override
    public void onMessageParsed(MessageTask task) {

    }

    @Override
    public void onPostMessageFailed(MessageTask task) {

    }

    @Override
    public void onMessageDeleted(MessageTask task) {

    }

    @Override
    public void onDeleteMessageFailed(MessageTask task) {

    }

    @Override
    public void onLikePosted(MessageTask task) {

    }

    @Override
    public void onLikeStatusLoaded(MessageTask task) {

    }

    @Override
    public void onLikeMarkRemoved(MessageTask task) {

    }

    @Override
    public void onCommentsLoaded(MessageTask task) {

    }

    @Override
    public void onCommentsLoadFailed(MessageTask task) {

    }

    @Override
    public void onMoreCommentsLoaded(MessageTask task) {

    }

    @Override
    public void onMoreCommentsLoadFailed(MessageTask task) {

    }

    @Override
    public void onCommentMarkRemoved(MessageTask task) {

    }

    @Override
    public void onReceiveCountIncreased(MessageTask task) {

    }

    @Override
    public void onMessageConverted(MessageTask task) {

    }

    @Override
    public void onMessageRemovedFromWall(MessageTask task) {

    }

    @Override
    public void onRemoveFromWallFailed(MessageTask task) {

    }

    /**
     * Measures exactly as FrameLayout does; heightRatio plays no part here.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
