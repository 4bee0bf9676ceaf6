/*
 * Feeds a ListView for one message's detail screen. Row 0 is a header built from the message, and
 * the other rows are either the comments or a single placeholder row chosen by mode. Header and
 * row buttons use small listener classes that read this adapter's package-private fields:
 * activity, message, messageModel, headerHolder, handler and the playing flags. Voice playback
 * runs as a chain: a tap queues a download, the registered DownloadFinishedReceiver loads the file
 * into the media player with this adapter's handler, and handleMessage reacts to the player's
 * messages. The constructor registers that receiver, so release has to be called when the screen
 * is done.
 */
package com.bu.yuyan.Adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.bu.yuyan.Common.BUMediaPlayerMgr;
import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.TSAudioBubble;
import com.bu.yuyan.Common.UserLevelView;
import com.bu.yuyan.DataModule.Data.Comment;
import com.bu.yuyan.DataModule.Data.MessageListener;
import com.bu.yuyan.DataModule.Data.MessageTask;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.CommonUtils;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;
import com.bu.yuyan.popup.DataCallback;

import java.util.ArrayList;

/**
 * Serves as its own Handler.Callback for media player messages and as the MessageListener of
 * messageModel. Among the listener callbacks, only onLikeStatusLoaded has a body.
 */
public class CommentAdapter extends BaseAdapter implements android.os.Handler.Callback, MessageListener {
    private static final int CommentMode = 800;
    private static final int NoCommentMode = 801;
    private static final int NetworkErrorMode = 802;
    /**
     * mode starts at 0, which matches none of the three constants. setMode must be given one of
     * them before an empty comment list is shown, because only they select a placeholder layout.
     */
    private int mode; // 800 loading, 801 no comments, 802 load failed

    /**
     * Untyped list; getView casts each element to Comment.
     */
    private ArrayList comments;
    Activity activity;

    /**
     * Height of the header view, taken each time the header is bound after it has been laid out.
     */
    private int listHeight = 0;
    private ImageLoader imageLoader;

    /**
     * Points at the header's like button so onLikeStatusLoaded can update it; it is null until the
     * header has been bound once.
     */
    private ImageView likeIcon;

    private final int notifyCode = 2001;
    /**
     * Holder of the header that was bound most recently. Listeners, the geocode callback and the
     * handler write into its views.
     */
    public HeaderViewHolder headerHolder;
    /**
     * Built with this adapter as its callback and passed to the media player by
     * DownloadFinishedReceiver, so player messages arrive in handleMessage.
     */
    Handler handler;

    DataCallback listener;

    Boolean playing = false;
    BroadcastReceiver downloadReceiver = new DownloadFinishedReceiver(this);
    /**
     * True until the first play tap, which starts the voice download instead of playback.
     */
    boolean pendingDownload = true;
    /**
     * URLs handed to the file downloader; in the code shown, only the message's voice URL is
     * added.
     */
    ArrayList pendingFiles;

    public CommentAdapter(Activity activity, TSDBMessageData message) {
        super();
        this.mode = 0;
        this.activity = activity;

        handler = new Handler(this);

        pendingFiles = new ArrayList();
        this.comments = new ArrayList();
        imageLoader = new ImageLoader(this.activity);

        this.message = message;
        messageModel = new MessageTask(this.message);
        messageModel.setListener(this);
        // An index of -1 triggers a like-status fetch. onLikeStatusLoaded then shows the heart if
        // the index is 1.
        if (this.message.getIndex() == -1) {
            messageModel.fetchLikeStatus();
        }

        // Catches download-completion broadcasts for the voice clip. release is the only place
        // that unregisters it.
        IntentFilter downloadFileFilter = new IntentFilter("File_Download_Finished");
        this.activity.registerReceiver(downloadReceiver, downloadFileFilter);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

    /**
     * Replaces the contents but keeps the adapter's own list object. setComments does not call
     * notifyDataSetChanged, so the caller must call it to redraw.
     */
    public void setComments(ArrayList comments) {
        this.comments.clear();
        synchronized(this) {
            this.comments.addAll(comments);
        }
    }

	/**
	 * For example, 0 comments give 2 rows (header and placeholder), and 3 comments give 4 rows.
	 */
	@Override
	public int getCount() {
        // header row plus the comments, or header plus a placeholder row when there are none
        return this.comments.size() == 0 ? 2 : this.comments.size() + 1;
	}

	/**
	 * Position 0 is the header and has no item; position n maps to comment index n - 1, so
	 * position 2 returns comments.get(1).
	 */
	@Override
	public Object getItem(int position) {
        return (position == 0) ? null : this.comments.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    /**
     * Builds one of three row kinds: the header for position 0, a placeholder for position 1 when
     * there are no comments and mode selects one, or a comment row. Header and comment rows reuse
     * convertView only when its tag holds the matching holder class. Placeholder rows are always
     * inflated fresh.
     */
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0)
        {
            // Reuse depends on the tag's class, because the list recycles header, placeholder and
            // comment views through the same convertView parameter.
            if (convertView != null && convertView.getTag() != null && convertView.getTag().getClass() == HeaderViewHolder.class) {
                headerHolder = (HeaderViewHolder)convertView.getTag();
            }
            else {
                headerHolder = new HeaderViewHolder(this);

                LayoutInflater inflater = LayoutInflater.from(this.activity);
                // Inflated with no parent, so layout params on the layout's root element are not
                // applied.
                convertView = inflater.inflate(R.layout.message_detail_header, null, false);
                headerHolder.avatar = (RoundedImageView)convertView.findViewById(R.id.iv_user_avatar);
                headerHolder.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);

                headerHolder.playButton = (ImageView)convertView.findViewById(R.id.play_button);
                headerHolder.coverImage = (RoundedImageView)convertView.findViewById(R.id.iv_user_avatar2);
                headerHolder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                headerHolder.levelView = (UserLevelView)convertView.findViewById(R.id.tv_user_level);
                headerHolder.nicknameText = (TextViewPlus)convertView.findViewById(R.id.tv_nickname);
                headerHolder.timeText = (TextViewPlus)convertView.findViewById(R.id.tv_time);
                headerHolder.addressText = (TextViewPlus)convertView.findViewById(R.id.tv_address);
                headerHolder.tagText = (TextViewPlus)convertView.findViewById(R.id.tv_tag);
                headerHolder.browseCountText = (TextViewPlus)convertView.findViewById(R.id.tv_browser_count);
                headerHolder.commentCountText = (TextViewPlus)convertView.findViewById(R.id.tv_comment_count);

                headerHolder.likeButton = (ImageView)convertView.findViewById(R.id.cb_like);
                headerHolder.vipIcon = (ImageView)convertView.findViewById(R.id.ic_vip);
                headerHolder.likeCountText = (TextViewPlus)convertView.findViewById(R.id.tv_like_count);
                headerHolder.menuButton = (ImageView)convertView.findViewById(R.id.iv_more_action);

                headerHolder.contentText = (TextViewPlus)convertView.findViewById(R.id.tv_content);
                headerHolder.locationRow = (RelativeLayout)convertView.findViewById(R.id.row_location);

                convertView.setTag(headerHolder);
            }

            // Binding data to headerHolder
            likeIcon = headerHolder.likeButton;

            // Only messages with a non-empty image URL get the large picture, a visible location
            // row and a play button listener.
            if (message.getImageUrl() != null && !message.getImageUrl().equals("")) {
                // If getBitmap returns null for the URL as given, it is called again with
                // JsonMapper.toFullUrl of that URL.
                if (this.imageLoader.getBitmap(message.getImageUrl()) == null) {
                    this.imageLoader.getBitmap(JsonMapper.toFullUrl(message.getImageUrl()));
                }
                // The location row is hidden only when the voice URL is non-null and empty; a null
                // voice URL keeps it visible.
                if (message.getVoiceUrl() != null && message.getVoiceUrl().equals("")) {
                    headerHolder.locationRow.setVisibility(View.GONE);
                }
                else {
                    headerHolder.locationRow.setVisibility(View.VISIBLE);
                }
                android.view.ViewGroup.LayoutParams ivp = headerHolder.avatar.getLayoutParams();
                // Makes the picture square at the stored screen width; if no width is stored, the
                // default of 0 is used.
                int screenWidth = CommonUtils.getInt("width", 0);
                ivp.height = ivp.width = screenWidth;
                headerHolder.avatar.setLayoutParams(ivp);
                this.imageLoader.displayImage(message.getImageUrl(), headerHolder.avatar);

                // A new listener is created on each bind. The click state lives in the adapter,
                // not in the listener.
                headerHolder.playButton.setOnClickListener(new AudioPlayClickListener(this));
            }
            else {
                headerHolder.avatar.setVisibility(View.GONE);
                headerHolder.locationRow.setVisibility(View.GONE);
            }

            // The height is 0 before the first layout pass, so listHeight keeps its previous value
            // until then.
            if (convertView.getHeight() > 0)
                this.listHeight = convertView.getHeight();

            headerHolder.levelView.setLevel(message.getUser().getLevel());
            // The level badge is hidden for user id 1 and for level 0. INVISIBLE keeps the space
            // it takes in the layout.
            if (message.getUser().getUserId() == 1 || message.getUser().getLevel() == 0)
                headerHolder.levelView.setVisibility(View.INVISIBLE);
            else
                headerHolder.levelView.setVisibility(View.VISIBLE);

            this.imageLoader.displayImage(JsonMapper.toFullUrl(message.getUser().getPhotoUrl()), headerHolder.coverImage);

            headerHolder.contentText.setText(message.getContent());
            if (message.getContent() != null && !message.getContent().equals("")) {
                headerHolder.contentText.setVisibility(View.VISIBLE);
                headerHolder.contentText.setText(message.getContent());
            }
            else {
                headerHolder.contentText.setVisibility(View.GONE);
            }

            headerHolder.nicknameText.setText(message.getUser().getName());

            headerHolder.timeText.setText(message.getTimeText());

            // Each header bind starts a new asynchronous reverse-geocode lookup. RegeocodeListener
            // writes the result into whichever headerHolder is current when the lookup returns.
            GeocodeSearch tGeocodeSearch = new GeocodeSearch(this.activity);
            tGeocodeSearch.setOnGeocodeSearchListener(new RegeocodeListener(this));
            RegeocodeQuery tQuery = new RegeocodeQuery(new LatLonPoint(message.getLocation().getLatitude(), message.getLocation().getLongitude()), 0.0f, "gps");
            tGeocodeSearch.getFromLocationAsyn(tQuery);

            // A null or empty tag falls back to the fixed default tag text.
            String tag = message.getTag();
            if (tag != null && !tag.equals(""))
            {
                headerHolder.tagText.setText("#" + tag);
            }
            else
                headerHolder.tagText.setText("#随便说说");
            // Tapping the tag opens the wall detail for the message's wall id.
            headerHolder.tagText.setOnClickListener(new WallDetailClickListener(this));
            headerHolder.tagText.setClickable(true);
            headerHolder.browseCountText.setText("浏览次数" + message.getReceiveCount());
            headerHolder.commentCountText.setText("" + message.getCommentTotal() + "条评论/留言");

            headerHolder.likeCountText.setText(message.getFavCount() + "");
            // Only index 1 sets the liked heart here. For any other value, the background stays as
            // the layout or an earlier update left it.
            if (message.getIndex() == 1)
                headerHolder.likeButton.setBackgroundResource(R.drawable.heart_like);

            headerHolder.likeButton.setOnClickListener(new LikeClickListener(this));
            headerHolder.menuButton.setOnClickListener(new MapClickListener(this));
            headerHolder.coverImage.setOnClickListener(new MessageAuthorClickListener(this));
        }
        else if (this.comments.size() == 0 && position == 1 && mode == CommentMode) {
            // Mode 800 shows the no-comment image and a spinning loading icon. The sub text is set
            // visible and then invisible, so it ends up INVISIBLE.
            PlaceholderViewHolder phHolder = new PlaceholderViewHolder(this);
            LayoutInflater inflater2 = LayoutInflater.from(this.activity);
            convertView = inflater2.inflate(R.layout.placeholder, null, false);
            phHolder.loadingIcon = (ImageView)convertView.findViewById(R.id.loadingIcon);
            phHolder.imageView = (ImageView)convertView.findViewById(R.id.imageView);
            phHolder.subText = (TextViewPlus)convertView.findViewById(R.id.subText);
            phHolder.subText.setVisibility(View.VISIBLE);
            phHolder.imageView.setImageResource(R.drawable.no_comment);
            phHolder.subText.setVisibility(View.INVISIBLE);
            // Turns around the icon's centre (0.5 of its own width and height), one full turn
            // every 3000 ms at constant speed, repeating without end.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(3000);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            phHolder.loadingIcon.startAnimation(rotateAnimation);
        }
        else if (this.comments.size() == 0 && position == 1 && mode == NoCommentMode) {
            // Mode 801 hides the image and the loading icon, leaving only the hint text that
            // invites the first comment.
            PlaceholderViewHolder phHolder = new PlaceholderViewHolder(this);
            LayoutInflater inflater2 = LayoutInflater.from(this.activity);
            convertView = inflater2.inflate(R.layout.placeholder, null, false);
            phHolder.loadingIcon = (ImageView)convertView.findViewById(R.id.loadingIcon);
            phHolder.imageView = (ImageView)convertView.findViewById(R.id.imageView);
            phHolder.hintText = (TextViewPlus)convertView.findViewById(R.id.hintText);
            phHolder.subText = (TextViewPlus)convertView.findViewById(R.id.subText);

            phHolder.imageView.setImageResource(R.drawable.nodata);
            phHolder.imageView.setVisibility(View.GONE);
            phHolder.loadingIcon.setVisibility(View.GONE);
            phHolder.hintText.setText("来抢第一条评论吧");
            phHolder.subText.setVisibility(View.INVISIBLE);
        }
        else if (this.comments.size() == 0 && position == 1 && mode == NetworkErrorMode) {
            // Mode 802 shows the network-error image with a load-failure hint. The loading icon is
            // hidden but still takes space.
            PlaceholderViewHolder phHolder = new PlaceholderViewHolder(this);
            LayoutInflater inflater2 = LayoutInflater.from(this.activity);
            convertView = inflater2.inflate(R.layout.placeholder, null, false);
            phHolder.loadingIcon = (ImageView)convertView.findViewById(R.id.loadingIcon);
            phHolder.imageView = (ImageView)convertView.findViewById(R.id.imageView);
            phHolder.hintText = (TextViewPlus)convertView.findViewById(R.id.hintText);
            phHolder.subText = (TextViewPlus)convertView.findViewById(R.id.subText);
            phHolder.imageView.setImageResource(R.drawable.neterr);
            phHolder.loadingIcon.setVisibility(View.INVISIBLE);
            phHolder.hintText.setText("啊哦，加载失败~");
            phHolder.subText.setVisibility(View.INVISIBLE);
        }
        else{
		    // Define holder to store controls, when the row was initialized
            // Require by efficient ListView implementation: avoid call findViewById if not needed
            CommentViewHolder holder;

		    // View has not been initialized
		    if(convertView == null || convertView.getTag() == null || convertView.getTag().getClass() != CommentViewHolder.class) 
            {
                // The audio bubble type is set once, when the row is inflated; the fields for each
                // comment are set on every bind below.
                holder = new CommentViewHolder(this);
				LayoutInflater inflater2 = LayoutInflater.from(this.activity);
				convertView = inflater2.inflate(R.layout.comment_list_item, null, false);
                holder.avatar = (RoundedImageView) convertView.findViewById(R.id.iv_avatar);
                holder.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.nicknameText = (TextViewPlus) convertView.findViewById(R.id.tv_commenter_name);
                holder.replyText = (TextViewPlus) convertView.findViewById(R.id.tv_reply);
                holder.contentText = (TextViewPlus)convertView.findViewById(R.id.tv_comment_content);
				holder.actionButton = (ImageView)convertView.findViewById(R.id.cb_reply);
                holder.audioBubble = (TSAudioBubble)convertView.findViewById(R.id.comment_play_button);
                holder.audioBubble.setM_nAudioType(BUMediaPlayerMgr.AudioType.eComment);
				 // store the holder with the view. 
				convertView.setTag(holder);
			}
		    // View is initialized already, get the holder instance
		    else {
                holder = (CommentViewHolder) convertView.getTag();
			}

            // position - 1, because row 0 is the header.
            Comment comment = (Comment)this.comments.get(position - 1);

            this.imageLoader.displayImage(JsonMapper.toFullUrl(comment.getUser().getPhotoUrl()), holder.avatar);

            holder.nicknameText.setText(comment.getUser().getName());
            // The content view shows the comment's date text; the comment's own words go into
            // replyText below.
            holder.contentText.setText(comment.getDateText());

            holder.avatar.setOnClickListener(new AvatarClickListener(this, comment));
            holder.audioBubble.setM_iDuration(comment.getDuration());
            holder.audioBubble.setM_iCommentId(comment.getCommentId());
            holder.audioBubble.resumeAnimation();

		    // Handle buttons and add onClickListeners
            holder.actionButton.setOnClickListener(new ReplyClickListener(this, comment));

            if (position == 0) {
                if (convertView.getY() > this.listHeight) {
                    this.listHeight = (int)convertView.getY() - 1;
                }
            }

            // Cleared first because the view may be recycled from another comment. When
            // getLocalVoicePath is non-null, it is used to build the reply prefix.
            holder.replyText.setText("");
            if (comment.getLocalVoicePath() != null) {
                holder.replyText.setText("回复" + comment.getLocalVoicePath() + ": ");
            }
            holder.replyText.setVisibility(View.VISIBLE);

            // Text comment: append the text to the reply line, otherwise show the audio bubble
            if (comment.getType() == 0) {
                // Appends to the prefix set above, so a reply shows its prefix followed by the
                // comment text. Any type other than 0 takes the audio branch.
                holder.replyText.setText(holder.replyText.getText().toString() + comment.getCommentText());
                holder.audioBubble.setVisibility(View.GONE);
            }
            else {
                holder.audioBubble.setVisibility(View.VISIBLE);
                holder.audioBubble.setM_strFileURL(comment.getVoiceUrl());
            }

            // The copy listener reads replyText at tap time, so it copies whatever the recycled
            // row shows at that moment.
            holder.replyText.setOnClickListener(new CopyTextClickListener(this, holder));
		}

		return convertView;
	}

    /**
     * Call this once when the screen is done. A second call makes unregisterReceiver throw
     * IllegalArgumentException, because the receiver is no longer registered.
     */
    public void release() {
        this.activity.unregisterReceiver(downloadReceiver);
    }

    /**
     * Created in the constructor around message. Its like-status and receive-count calls report
     * back to this adapter as MessageListener.
     */
    MessageTask messageModel;
    TSDBMessageData message;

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
        // likeIcon is null if the header has not been bound yet, so a result that arrives earlier
        // changes nothing on screen.
        if (message.getIndex() == 1 && likeIcon != null)
            likeIcon.setBackgroundResource(R.drawable.heart_like);
    }

    @Override
    public void onLikeMarkRemoved(MessageTask task) {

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

    // Messages sent by the media player through the handler
    @Override
    public boolean handleMessage(Message msg) {
        // Only 100, 102 and 103 are handled. Returning false lets the Handler's own handleMessage
        // run as well.
        switch (msg.what) {
            case 100:
                // Case 100 starts playback and increases the message's receive count through
                // messageModel.
                BUMediaPlayerMgr.getInstance().start();

                messageModel.increaseReceiveCount();

                int commentId = msg.arg1;
                break;

            case 103:
                // keep polling while the player is running
                if (BUMediaPlayerMgr.getInstance().isPlaying())
                {
                    // Posts 103 again after 100 ms, so polling stops by itself once isPlaying
                    // returns false.
                    Message msg2 = this.handler.obtainMessage(103);
                    this.handler.sendMessageDelayed(msg2, 100);
                }
                int currentDuration;

                // Progress as a whole percent: 3000 ms played of 12000 ms gives 3000 * 100 / 12000
                // = 25.
                currentDuration = BUMediaPlayerMgr.getInstance().getCurrentPosition() * 100 / BUMediaPlayerMgr.getInstance().getDuration();

                break;

            case 102:
                // Case 102 restores the play icon, so the next tap goes through
                // AudioPlayClickListener's play branch.
                this.playing = false;
                this.headerHolder.playButton.setImageResource(R.drawable.playcomment);
                break;

        }
        return false;
    }
}
