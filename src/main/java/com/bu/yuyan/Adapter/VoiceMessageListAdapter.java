/*
 * Binds a list of voice messages to rows that show a picture, author avatar, play button, like
 * state, tag and counts. setMessages keeps the caller's list itself, and getView reads items from
 * it by position. Each row's VoiceMessageViewHolder is recycled through the view tag. Every bind
 * replaces the row's click listeners, and detaches the previous MessageTask before creating one
 * for the current message. The editable and tagClickable flags, set before the list is drawn,
 * decide whether the move icon and the tag link are active.
 */
package com.bu.yuyan.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bu.yuyan.R;
import com.bu.yuyan.Common.BUMediaPlayerMgr;
import com.bu.yuyan.Common.PlayBtnView;
import com.bu.yuyan.Common.RoundProgressBar;
import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.DataModule.Data.MessageTask;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.Data.TSDBUserData;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;

public class VoiceMessageListAdapter extends BaseAdapter{
    Context context;
    /**
     * Held by reference, not copied; it is null until setMessages is called, and getCount then
     * reports 0.
     */
    ArrayList messages;
    private ImageLoader imageLoader;
    int spareCount;
    /**
     * When true, each bound row shows the play icon wired to MessageMoveClickListener.
     */
    private boolean editable = false;
    /**
     * When true, the tag text opens its wall through TagClickListener; otherwise the tag view is
     * shrunk to 1 px high.
     */
    private boolean tagClickable = false;

    public VoiceMessageListAdapter(Context context) {
        this.context = context;
        imageLoader = new ImageLoader(this.context);
    }

    /**
     * Keeps the caller's list itself, so the caller's later changes show after the next
     * notifyDataSetChanged, which the caller must trigger.
     */
    public void setMessages(ArrayList messages) {
        synchronized (this) {
            this.messages = messages;
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setTagClickable(boolean tagClickable) {
        this.tagClickable = tagClickable;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the live list the adapter reads from, not a copy.
     */
    public ArrayList getMessages() {
        return messages;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoiceMessageViewHolder holder;

        // Subviews are looked up once per new row and kept in the holder, so later binds of a
        // recycled row skip findViewById.
        if (convertView == null) {
            holder = new VoiceMessageViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_voice_message_item2, null, false);
            holder.avatarView = (RoundedImageView) convertView.findViewById(R.id.my_icon);
            holder.secondAvatarView = (RoundedImageView) convertView.findViewById(R.id.iv_search_avatar);
            holder.nameView = (TextViewPlus) convertView.findViewById(R.id.name);
            holder.playButton = (PlayBtnView) convertView.findViewById(R.id.btn_play);
            holder.replyView = (TextViewPlus) convertView.findViewById(R.id.reply);
            holder.distanceView = (TextViewPlus) convertView.findViewById(R.id.duration);
            holder.mediaLayout = (RelativeLayout) convertView.findViewById(R.id.message_item_top);
            holder.titleView = (TextViewPlus) convertView.findViewById(R.id.distance_textView);
            holder.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.secondAvatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            holder.progressBar = (RoundProgressBar) convertView.findViewById(R.id.progress_bar);
            holder.bottomLayout = (RelativeLayout) convertView.findViewById(R.id.bottom_layout);
            holder.timeView = (TextViewPlus) convertView.findViewById(R.id.time);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.content_layout);
            holder.likeCountView = (TextViewPlus) convertView.findViewById(R.id.like_textView);
            holder.likeIconView = (ImageView) convertView.findViewById(R.id.like_icon);
            holder.playIconView = (ImageView) convertView.findViewById(R.id.play_icon);
            holder.durationView = (TextViewPlus) convertView.findViewById(R.id.recording_time);
            // The holder itself handles this Handler's messages; the same Handler is handed to the
            // play button on each bind.
            holder.progressHandler = new Handler(holder);

            convertView.setTag(holder);
        } else {
            holder = (VoiceMessageViewHolder) convertView.getTag();
        }

        // The cast requires every list item to be a TSDBMessageData.
        TSDBMessageData message = (TSDBMessageData) messages.get(position);
        TSDBUserData user = message.getUser();
        holder.messageData = message;
        // The listener keeps the holder rather than the message, so it reads whichever message the
        // row shows at tap time.
        holder.mediaLayout.setOnClickListener(new VoiceMessageMapClickListener(this, holder));

        // The picture and its progress ring show only when the image URL is non-empty; both are
        // hidden otherwise, so a recycled row does not keep them.
        if (message.getImageUrl() != null && !message.getImageUrl().equals("")) {
            holder.avatarView.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            imageLoader.displayImage(message.getImageUrl(), holder.avatarView);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.avatarView.setVisibility(View.GONE);
        }

        holder.playButton.setData(message, holder.progressHandler);
        holder.bottomLayout.setOnClickListener(new OpenVoiceMessageDetailClickListener(this, holder));
        holder.contentLayout.setOnClickListener(new LoginGuardClickListener(this, holder));
        // Detaches this holder from the task of the message the row showed before and cancels that
        // task, before a task for the current message replaces it.
        if (holder.dataHolder != null) {
            holder.dataHolder.setListener(null);
            holder.dataHolder.cancelAll();
            holder.dataHolder = null;
        }

        holder.dataHolder = new MessageTask(holder.messageData);
        holder.dataHolder.setListener(holder);

        // An index of -1 triggers fetchLikeStatus, 1 shows the liked icon, and any other value
        // shows the plain like icon.
        if (holder.messageData.getIndex() == -1) {
            holder.dataHolder.fetchLikeStatus();
        } else if (holder.messageData.getIndex() == 1) {
            holder.likeIconView.setImageResource(R.drawable.liked);
        } else {
            holder.likeIconView.setImageResource(R.drawable.like);
        }

        if (message.getVoiceUrl() != null && !message.getVoiceUrl().equals("")) {
            holder.playButton.setVisibility(View.VISIBLE);
        } else {
            holder.playButton.setVisibility(View.GONE);
        }

        if (message.getText() != null && !message.getText().equals("")) {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(message.getText());
        } else {
            holder.nameView.setVisibility(View.GONE);
        }

        // Counts are concatenated into text because an int passed to setText is read as a resource
        // id; timeView receives the comment total.
        holder.likeCountView.setText("" + holder.messageData.getFavCount());
        holder.timeView.setText("" + holder.messageData.getCommentTotal());

        // Only rows whose message id differs from the player's current audio id are reset to not
        // playing, so the row being played keeps its state.
        if (BUMediaPlayerMgr.getInstance().getAudioId() != message.getId()) {
            holder.playButton.setPlaying(false);
        }
        // With no user, the author, tag, time and content texts and the avatar, tag, row tap and
        // edit listeners below are cleared.
        if (user != null) {
            holder.replyView.setText(user.getName());
            String tag = holder.messageData.getTag();

            // A null or empty tag falls back to a fixed default tag text.
            if (tag != null && !tag.equals("")) {
                holder.durationView.setText("#"+tag);
            } else {
                holder.durationView.setText("#\u968f\u4fbf\u8bf4\u8bf4");
            }

            if (tagClickable) {
                holder.durationView.setOnClickListener(new TagClickListener(this, message));
                holder.durationView.setClickable(true);
            } else {
                // Rather than being hidden, the tag view is kept full width and cut to 1 px high.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.durationView.getLayoutParams();
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.height = 1;
                holder.durationView.setLayoutParams(params);
            }

            String timeAgo = JsonMapper.timeAgo(message.getDate());
            holder.distanceView.setText(timeAgo);
            holder.titleView.setText(message.getContent());

            // The author photo is loaded from the thumbnail URL that JsonMapper derives from the
            // user's photo URL.
            imageLoader.displayImage(JsonMapper.toThumbnailUrl(user.getPhotoUrl()), holder.secondAvatarView);

            holder.secondAvatarView.setOnClickListener(new AuthorClickListener(this, message));
            // A tap on the rest of the row opens the message detail.
            convertView.setOnClickListener(new MessageDetailClickListener(this, message));

            if (editable) {
                holder.playIconView.setVisibility(View.VISIBLE);
                holder.playIconView.setOnClickListener(new MessageMoveClickListener(this, message));
            } else {
                holder.playIconView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.replyView.setText("");
            holder.durationView.setText("");
            holder.durationView.setOnClickListener(null);
            holder.distanceView.setText("");
            holder.titleView.setText("");
            holder.secondAvatarView.setOnClickListener(null);
            convertView.setOnClickListener(null);
            holder.playIconView.setOnClickListener(null);
            holder.playIconView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
