/*
 * Binds message rows to views and coordinates voice playback across rows through state shared with
 * its helper classes. getView keeps one MessageListViewHolder per inflated view and attaches fresh
 * click listeners on every bind. PlayClickListener records currentMessage and progressHandler and
 * queues the voice URL; FinishedDownloadReceiver, while registered, matches each finished URL
 * against currentMessage and loads the file with that handler, whose holder then updates
 * lastPosition and pendingPlay.
 */
package com.bu.yuyan.Adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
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
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;

import java.util.ArrayList;

/**
 * Adapter for messages. Each row's MessageListViewHolder handles its like status, clicks and playback
 * progress. Audio is downloaded first and played when the "File_Download_Finished" broadcast names
 * its URL.
 */
public class MessageListAdapter extends BaseAdapter {
	/**
	 * True while a play request is active for the current message; PlayClickListener sets it on
	 * play and clears it on pause, and the holder clears it on callback 102.
	 */
	Boolean pendingPlay = false;
	Context context;
	private ArrayList items;
	private boolean showDetailLinks;
	private ImageLoader imageLoader;

	BroadcastReceiver downloadReceiver;
	private IntentFilter filter;
	/**
	 * URLs appended by PlayClickListener on each play of a different message; the whole list is
	 * handed to the downloader each time.
	 */
	ArrayList downloadQueue;
	/**
	 * Last arg2 received by a holder's callback, copied into each repeated progress message when
	 * non-zero.
	 */
	int lastPosition;
	/**
	 * Message whose download the receiver waits for; set together with progressHandler by
	 * PlayClickListener and read by FinishedDownloadReceiver.
	 */
	TSDBMessageData currentMessage;
	/**
	 * Needed by the detail listeners to start MessageDetailActivity for a result; set it through
	 * setActivity before rows can be tapped.
	 */
	Activity activity;
	Handler progressHandler;

	public MessageListAdapter(Context context) {
		showDetailLinks = false;
		// The receiver exists from construction but gets no broadcasts until registerReceiver is
		// called.
		downloadReceiver = new FinishedDownloadReceiver(this);
		this.context = context;
		imageLoader = new ImageLoader(this.context);
		downloadQueue = new ArrayList();
		filter = new IntentFilter("File_Download_Finished");
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setItems(ArrayList items) {
		synchronized (this) {
			this.items = items;
		}
	}

	public void setShowDetailLinks(boolean showDetailLinks) {
		this.showDetailLinks = showDetailLinks;
	}

	@Override
	public int getCount() {
		return (items == null ? 0 : items.size());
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
		MessageListViewHolder holder;
		// A recycled row keeps its holder in the view tag, so view lookups happen once per
		// inflated view.
		if (convertView == null) {
			holder = new MessageListViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ts_message_item, null, false);
			holder.avatarImage = (RoundedImageView) convertView
					.findViewById(R.id.message_avatar);
			holder.avatarImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.subtitleText = (TextViewPlus) convertView
					.findViewById(R.id.message_subtitle);
			holder.timeText = (TextViewPlus) convertView
					.findViewById(R.id.message_title);
			holder.likeCountText = (TextViewPlus) convertView
					.findViewById(R.id.message_like_count);
			holder.playButton = (ImageView) convertView
					.findViewById(R.id.message_playbutton);
			holder.likeIcon = (ImageView) convertView
					.findViewById(R.id.message_like_image);
			holder.tagText = (TextViewPlus) convertView
					.findViewById(R.id.message_tag);
			convertView.setTag(holder);
		} else
			holder = (MessageListViewHolder) convertView.getTag();
		Log.e("---", "UserAdapterGetView");

		TSDBMessageData message = (TSDBMessageData) items.get(position);
		holder.message = message;
		message.getDuration();
		// The avatar is shown only when there is an image URL, which JsonMapper makes full before
		// loading.
		if (message.getImageUrl() != null && !message.getImageUrl().equals("")) {
			holder.avatarImage.setVisibility(View.VISIBLE);
			imageLoader.displayImage(JsonMapper.toFullUrl(message
					.getImageUrl()), holder.avatarImage);
		} else
			holder.avatarImage.setVisibility(View.GONE);
		String time = JsonMapper.timeAgo(message.getDate());
		holder.timeText.setText(time);
		holder.likeCountText.setText("" + message.getFavCount());
		// The task is created once per holder and retargeted on reuse, so its listener stays this
		// holder; an index of -1 below makes it fetch the like status, which arrives in the
		// holder's onLikeStatusLoaded.
		if (holder.playbackTask == null) {
			holder.playbackTask = new MessageTask(holder.message);
			holder.playbackTask.setListener(holder);
		} else {
			holder.playbackTask.setMessage(holder.message);
		}

		// -1 means the like status has not been loaded yet
		if (message.getIndex() == -1)
			holder.playbackTask.fetchLikeStatus();
		else if (message.getIndex() == 1)
			holder.likeIcon.setBackgroundResource(R.drawable.ts_like_btn);
		else
			holder.likeIcon.setBackgroundResource(R.drawable.ts_like_pressed_btn);

		// A non-empty tag shows as "#" plus the tag; otherwise "#" plus a fixed default label.
		String tag = holder.message.getTag();
		if (tag != null && !tag.equals(""))
			holder.tagText.setText((new StringBuilder())
					.append("#").append(tag).toString());
		else
			holder.tagText.setText((new StringBuilder())
					.append("#")
					.append("\u968f\u4fbf\u8bf4\u8bf4").toString());
		// With detail links off the tag is hidden but keeps its space; with them on, tapping it
		// opens the message's wall.
		if (showDetailLinks) {
			holder.tagText
					.setOnClickListener(new MessageListWallClickListener(this,
							message));
			holder.tagText.setClickable(true);
		} else {
			holder.tagText.setVisibility(View.INVISIBLE);
		}

		String mp3Path = message.getVoiceUrl();
		if (mp3Path != null && !mp3Path.equals("")) {
			holder.playButton.setVisibility(View.VISIBLE);
		} else {
			holder.playButton.setVisibility(View.GONE);
		}

		if (message.getContent() == null || message.getContent().equals("")) {
			holder.subtitleText.setVisibility(View.GONE);
		} else {
			holder.subtitleText.setVisibility(View.VISIBLE);
			holder.subtitleText.setText(message.getContent());
		}

		// Listeners are rebuilt on every bind so a recycled view acts on the message at this
		// position; the avatar and the whole row both open the detail screen.
		holder.avatarImage.setOnClickListener(new OpenMessageDetailListener(
				this, message));
		holder.likeIcon.setOnClickListener(new MessageListLikeClickListener(this, message,
				holder));
		holder.playButton.setOnClickListener(new PlayClickListener(this,
				message, holder));
		convertView.setOnClickListener(new ItemClickListener(this, message));
		return convertView;
	}

	/**
	 * Starts routing File_Download_Finished broadcasts to FinishedDownloadReceiver; a downloaded
	 * file is loaded only while registered.
	 */
	public void registerReceiver() {
		context.registerReceiver(downloadReceiver, filter);
	}

	/**
	 * Pairs with registerReceiver; Android throws IllegalArgumentException if the receiver is not
	 * currently registered.
	 */
	public void unregisterReceiver() {
		context.unregisterReceiver(downloadReceiver);
	}
}
