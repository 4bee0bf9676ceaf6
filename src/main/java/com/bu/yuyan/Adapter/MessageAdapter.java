/*
 * Binds wall messages to list rows and coordinates the actions on each row: liking, voice
 * playback, selection in editing mode and opening related screens. The constructor registers a
 * MessageDownloadFinishedReceiver for the "File_Download_Finished" broadcast, so unregister must
 * be called when the adapter is finished. getView reuses each row's MessageProgressHandler holder
 * and points it at the current message. It then rebinds text, images, like state, play button and
 * selection state, and attaches new click listeners. The listeners and the receiver share playback
 * state (playingMessage, playHandler, isPlaying) and the selection list through package-visible
 * fields.
 */
package com.bu.yuyan.Adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.DataModule.Data.MessageTask;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter{

    Context context;
    private ArrayList messages;
    Handler playHandler;
    /**
     * Message whose voice clip was last requested. The receiver plays a finished download only
     * when its URL equals this message's voice URL, and ignores every download while this is null.
     */
    TSDBMessageData playingMessage;
    /**
     * One flag for the whole list, not one per row. PlayVoiceClickListener sets it true on play
     * and false on pause.
     */
    Boolean isPlaying = false;
    /**
     * Messages ticked in editing mode. ToggleSelectClickListener adds and removes entries, and
     * getView reads the list to restore the tick on a rebound row.
     */
    ArrayList selectedMessages;
    /**
     * Every voice URL requested so far. PlayVoiceClickListener appends to it and hands the whole
     * list to the downloader.
     */
    ArrayList downloadUrls;
    int selectedIndex;
    /**
     * When true, rows show the select control and their selection mark; otherwise both are hidden.
     */
    boolean isEditing = false;
    private ImageLoader imageLoader;
    BroadcastReceiver downloadReceiver = new MessageDownloadFinishedReceiver(this);
    private IntentFilter filter;

    public MessageAdapter(Context c){
        context = c;
        imageLoader= new ImageLoader(c);
        selectedMessages = new ArrayList<TSDBMessageData>();
        downloadUrls = new ArrayList();
        // Carries the download-finished broadcast that makes MessageDownloadFinishedReceiver load the
        // clip for playingMessage.
        filter = new IntentFilter("File_Download_Finished");
        // From Android 13 (API 33), a receiver registered at runtime must state whether it is
        // exported. Not exported limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            context.registerReceiver(downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            context.registerReceiver(downloadReceiver, filter);

    }

    /**
     * Pairs with the registration in the constructor. Android throws IllegalArgumentException when
     * asked to unregister a receiver that is no longer registered.
     */
    public void unregister(){
        context.unregisterReceiver(downloadReceiver);
    }

    public void setMessages(ArrayList a){
        synchronized (this){
            messages = a;
        }
    }

    @Override
    public int getCount() {
        return messages == null?0: messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, and hasStableIds keeps BaseAdapter's false, so an id does not follow
        // a message when the list changes.
        return (long)i;
    }

    @Override
    public View getView(int i, View rowView, ViewGroup viewGroup) {
        MessageProgressHandler holder;
        // Recycle existing view if passed as parameter
        Log.e("----", "Refresh = false");
        if (rowView == null) {
            holder = new MessageProgressHandler(this);
            rowView = LayoutInflater.from(context).inflate(R.layout.tsrow_message, null, false);
            // configure view holder
            holder.messageImage = (RoundedImageView) rowView.findViewById(R.id.picture_imageview);
            holder.tagText = (TextViewPlus) rowView.findViewById(R.id.category_textview);

            holder.contentText = (TextViewPlus) rowView.findViewById(R.id.info_textview);
            holder.messageImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.coverImage = (RoundedImageView) rowView.findViewById(R.id.cover_image);
            holder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.timeText = (TextViewPlus) rowView.findViewById(R.id.title);
            holder.authorText = (TextViewPlus) rowView.findViewById(R.id.author);
            holder.likeCountText = (TextViewPlus) rowView.findViewById(R.id.role);
            holder.playButton = (ImageView) rowView.findViewById(R.id.play_button);
            holder.likeIcon = (ImageView) rowView.findViewById(R.id.like_icon);
            holder.stateIcon = (ImageView) rowView.findViewById(R.id.state_icon);
            holder.spinnerIcon = (ImageView) rowView.findViewById(R.id.spinner_icon);
            rowView.setTag(holder);
        }
        else{
            holder = (MessageProgressHandler) rowView.getTag();
        }

        TSDBMessageData msg = (TSDBMessageData)messages.get(i);
        // The holder keeps the message, so the selection listener and the like task act on the
        // row's current message.
        holder.message = msg;
        TSDBUserData user = msg.getUser();
        holder.authorText.setText(user.getName());
        String timeAgo = JsonMapper.timeAgo(msg.getDate());
        holder.timeText.setText(timeAgo);
        // Null or empty content hides the text view, so it takes no space.
        if( msg.getContent() != null && !msg.getContent().equals("")) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(msg.getContent());
        }
        else{
            holder.contentText.setVisibility(View.GONE);
        }

        String tag = msg.getTag();
        // A missing tag falls back to the default tag text; either way, tapping the tag opens this
        // message's wall.
        if( tag != null && !tag.equals(""))
            holder.tagText.setText("#"+tag);
        else
            holder.tagText.setText("#随便说说");

        holder.tagText.setOnClickListener(new OpenWallDetailClickListener(this, msg));
        holder.likeCountText.setText("" + msg.getFavCount() );
        // The author's avatar goes into coverImage, while messageImage shows the message's own
        // image or is hidden.
        imageLoader.displayImage(JsonMapper.toThumbnailUrl(user.getPhotoUrl()), holder.coverImage);
        if( msg.getImageUrl() == null || msg.getImageUrl().equals(""))
            holder.messageImage.setVisibility(View.GONE);
        else {
            holder.messageImage.setVisibility(View.VISIBLE);
            imageLoader.displayImage(msg.getImageUrl(),holder.messageImage);
        }
        //set like icon
        // Every bind gives the row a task for its current message, which the like button posts
        // through.
        holder.playbackTask = new MessageTask(holder.message);
        holder.playbackTask.setListener(holder);
        if( msg.getIndex() == -1){
            // has not fetched yet
            // A fetch starts only while the status is -1, so each bind of a still-unfetched
            // message starts a new one.
            holder.playbackTask.fetchLikeStatus();
        }
        else if( msg.getIndex() == 1){
            // has been liked
            holder.likeIcon.setBackgroundResource(R.drawable.wall_icon_like_clicked);
        }
        else{
            // has not been liked
            holder.likeIcon.setBackgroundResource(R.drawable.wall_icon_like);
        }
        //set play button
        if( msg.getVoiceUrl() == null || msg.getVoiceUrl().equals(""))
            holder.playButton.setVisibility(View.GONE);
        else
            holder.playButton.setVisibility(View.VISIBLE);

        Log.e("----", "Refresh = false");
        // Outside editing, the select control and its mark are both hidden. In editing, the
        // control shows and the mark follows selectedMessages, so a recycled row shows its own
        // message's choice.
        if( !isEditing ){
            Log.e("----", "m_bEditingWallMessage = false");
            holder.spinnerIcon.setVisibility(View.INVISIBLE);
            holder.stateIcon.setVisibility(View.INVISIBLE);
        }
        else{
            Log.e("----", "m_bEditingWallMessage = true");
            holder.stateIcon.setVisibility(View.VISIBLE);
            // Here playing means selected; it is the same flag ToggleSelectClickListener flips.
            holder.playing = selectedMessages.contains(msg);
            if( holder.playing )
                holder.spinnerIcon.setVisibility(View.VISIBLE);
            else
                holder.spinnerIcon.setVisibility(View.INVISIBLE);
        }

        // Listeners are replaced on each bind, so every click acts on the message this row shows
        // now.
        holder.stateIcon.setOnClickListener( new ToggleSelectClickListener(this, holder) );
        holder.coverImage.setOnClickListener(new OpenUserInfoFromMessageClickListener(this,msg));
        holder.messageImage.setOnClickListener(new OpenMessageFromImageClickListener(this, msg));
        holder.likeIcon.setOnClickListener(new MessageLikeClickListener(this, msg, holder));
        // The play listener gets the holder so it can swap the button image and pass the holder's
        // handler on to playback.
        holder.playButton.setOnClickListener(new PlayVoiceClickListener(this, msg, holder));
        rowView.setOnClickListener(new OpenMessageFromRowClickListener(this, msg));
        return rowView;
    }
}
