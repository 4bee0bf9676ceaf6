/*
 * Shows one voice message and its comments in a list: position 0 is a header cell with the
 * message's picture, author, counters and like, play, map and profile controls, and each later
 * position shows one comment. The constructor registers a receiver for download-finished
 * broadcasts and, when the message index is -1, asks for the like status. Pressing play asks the
 * shared downloader for the voice file; the receiver then builds a MediaPlayer from the downloaded
 * path, and a handler loop advances the header's round progress bar every 100 ms while it plays.
 * The header holder sits in a field that the receiver, the handler and the click listeners all
 * read. The owner must call removeReceiver to undo the registration.
 */
package com.bu.yuyan.Adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bu.yuyan.Activity.BaseUserInfoActivity;
import com.bu.yuyan.Activity.GaoDeMapActivity;
import com.bu.yuyan.Common.BUMediaPlayerMgr;
import com.bu.yuyan.Common.RoundProgressBar;
import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.SexAndAgeView;
import com.bu.yuyan.Common.TSAudioBubble;
import com.bu.yuyan.Common.TSConcernButton;
import com.bu.yuyan.Common.TSFileDownloader;
import com.bu.yuyan.Common.TSHeadPortraitPopupWindow;
import com.bu.yuyan.DataModule.Common.TSDataUtility;
import com.bu.yuyan.DataModule.Data.TSDBCategoryData;
import com.bu.yuyan.DataModule.Data.TSDBCommentData;
import com.bu.yuyan.DataModule.Data.TSDBMessageData;
import com.bu.yuyan.DataModule.Data.TSDBMessageRequests;
import com.bu.yuyan.DataModule.Data.TSDBMessageRequestsDelegate;
import com.bu.yuyan.DataModule.DataMgr.TSFilterMgr;
import com.bu.yuyan.DataModule.DataMgr.TSLocationMgr;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.DataModule.DataMgr.TSRecommendDataMgr;
import com.bu.yuyan.MessageDetail.TSMessageCommentDelegate;
import com.bu.yuyan.R;
import com.bu.yuyan.STCUtilities.ImageLoader;
import com.bu.yuyan.STCUtilities.TextViewPlus;
import com.bu.yuyan.STCUtilities.U;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as the list adapter, as the delegate for callbacks from the message requests object, and as
 * the callback for m_pHandler; of the delegate methods, only the like-status success callback does
 * any work.
 */
public class TSMessageDetailListAdapter extends BaseAdapter implements TSDBMessageRequestsDelegate, Handler.Callback
{
    /**
     * The activity inflates the cells, registers and unregisters the receiver, sends the login
     * broadcast and starts the map and profile screens.
     */
    private Activity                     mContext;
    /**
     * Last non-zero measured height of the header cell, used as the height of the blurred
     * background; it stays 0 until the header has been laid out once.
     */
    private int                          m_iInfoCellHeight = 0;
    /**
     * Comments owned by the adapter; list position p shows element p - 1 because position 0 is the
     * header.
     */
    private ArrayList<TSDBCommentData>   m_arrCommentDatas;
    private ImageLoader                  m_pImageLoader;
    /**
     * Handler that routes its messages to this adapter's handleMessage(Message) callback.
     */
    private Handler                      m_pHandler;
    private TSDBMessageData              m_pMessageData;
    /**
     * Request object bound to the shown message; its results come back through the delegate
     * methods below.
     */
    private TSDBMessageRequests          m_pRequests;
    /**
     * Records that the user wants playback, not that audio is playing: it is set before the
     * download finishes, so the receiver knows to start the player once it is prepared.
     */
    private Boolean                      m_bPlaying = false;
    private TSAudioBubble                m_AudioBubble;
    /**
     * Kept in a field so the popup opened from the picture stays referenced after the click
     * handler returns.
     */
    private TSHeadPortraitPopupWindow    m_ppopupWindow;
    
    /**
     * Receives reply requests from comment cells; may be null, in which case the reply button does
     * nothing.
     */
    private TSMessageCommentDelegate     m_pDelegate;

    /**
     * Reacts to the "File_Download_Finished" broadcast sent for any download, so it first compares
     * the URL with this message's voice URL.
     */
    BroadcastReceiver mDownloadFinishedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive (Context context, Intent intent)
        {
            String strFileURL = intent.getExtras().getString("FileURL");
            Log.i("---", "DownloadFinishedReceiver" + strFileURL);

            // Downloads of other files are ignored here.
            if(strFileURL.equals(m_pMessageData.getVoiceUrl()))
            {
                String strFilePath = intent.getExtras().getString("FilePath");
                Log.i("---", "DownloadFinishedReceiver" + strFileURL +"---"+strFilePath);

                try
                {
                    // A player left from an earlier download is released first, so only one player
                    // holds the audio at a time.
                    if (m_pMediaPlayer != null)
                    {
                        m_pMediaPlayer.release();
                    }
                    m_pMediaPlayer = new MediaPlayer();
                    m_pMediaPlayer.setOnPreparedListener(mPreparedListener);
                    m_pMediaPlayer.setDataSource(strFilePath);
                    // prepare() runs synchronously, so the player can be started right after this
                    // block; an unreadable file ends in the IOException catch and playback does
                    // not start.
                    m_pMediaPlayer.prepare();
                    // On completion, the header goes back to the play icon, the progress animation
                    // stops, and the player is released and set to null, so the next play press
                    // downloads and prepares again.
                    m_pMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                    {

                        @Override
                        public void onCompletion (MediaPlayer mp)
                        {
                            firstItemHolder.tvPlay.setBackgroundResource(R.drawable.play_white);
                            Log.i("---", "100mp.getCurrentPosition()=" + m_pMediaPlayer.getCurrentPosition()+"===="+m_pMediaPlayer.getDuration());
                            m_bPlaying = false;
                            firstItemHolder.tvProgressBar.startCartoomWithCurState(false);
                            mp.release();
                            m_pMediaPlayer = null;
                        }
                    });
                    // Starts only if the user still wants playback; a pause pressed during the
                    // download leaves the prepared player idle.
                    if(m_bPlaying && !m_pMediaPlayer.isPlaying())
                    {
                        m_pMediaPlayer.start();
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Null until a download finishes and again after playback completes; the play button checks it
     * to decide between downloading and resuming.
     */
    public MediaPlayer         m_pMediaPlayer;
    /**
     * Header like button saved by getView so the like-status callback can mark it even though it
     * has no holder.
     */
    private ImageView          m_ptvLike;
    /**
     * Message code for one progress-bar tick in mHandler.
     */
    final int SHOW_PROGRESS = 2001;
    /**
     * When the player is prepared, this starts the progress loop by sending the first tick.
     */
    MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener()
    {
        public void onPrepared (MediaPlayer mp)
        {

            //当外部的资源准备完毕后，发送消息
            mHandler.sendEmptyMessage(SHOW_PROGRESS);

        }
    };
    /**
     * Created with the default constructor, so it runs on the looper of the thread that builds the
     * adapter.
     */
    final Handler mHandler = new Handler()
    {//处理媒体播放器

        public void handleMessage (Message msg)
        {
            switch (msg.what)
            {

                case SHOW_PROGRESS:

                    // The loop stops as soon as the player is gone or paused; resuming from the
                    // play button sends a fresh tick.
                    if (m_pMediaPlayer != null && m_pMediaPlayer.isPlaying())
                    {

                        // The bar counts 100 ms steps: a duration of 3 gives 3 * 1000 / 100 = 30
                        // steps, and 3000 % 100 = 0 adds no extra step.
                        int iMax = m_pMessageData.getDuration() * 1000 / 100;
                        if(m_pMessageData.getDuration() * 1000 % 100 > 30)
                            iMax++;
                        firstItemHolder.tvProgressBar.setMax(iMax);
                        // Each tick adds one step to whatever the bar already shows, so a pause
                        // and resume continues from the same point; a new download resets it to 0.
                        int iProgress = firstItemHolder.tvProgressBar.getProgress() + 1;
                        firstItemHolder.tvProgressBar.setProgress(iProgress);
                        Log.i("---", "mp.getCurrentPosition()=" + m_pMessageData.getDuration()+"----"+m_pMediaPlayer.getCurrentPosition()+"===="+m_pMediaPlayer.getDuration());

                        //调用函数本身，等待下次执行

                        sendMessageDelayed(obtainMessage(SHOW_PROGRESS), 100);
                    }

                    break;

                default:

                    break;

            }

        }

    };

    /**
     * Keeps the message, binds a request object to it with this adapter as delegate, and registers
     * the download receiver, which stays registered until removeReceiver is called.
     */
    public TSMessageDetailListAdapter(Activity context, TSDBMessageData messageData)
    {
        mContext = context;
        m_pHandler = new Handler(this);
        m_arrCommentDatas = new ArrayList<TSDBCommentData>();
        m_pImageLoader = new ImageLoader(mContext);
        m_pMessageData = messageData;
        m_pRequests = new TSDBMessageRequests(m_pMessageData);
        m_pRequests.setM_pDelegate(this);
        // An index of -1 triggers a server check of the like status; the answer arrives in
        // RequestToCheckLikeStatusSucceeded.
        if(m_pMessageData.getIndex() == -1)
        {
            m_pRequests.RequestToCheckLikeStatus();
        }

        // 实例化过滤器并设置要过滤的广播
        IntentFilter pIntent = new IntentFilter("File_Download_Finished");
        // Registration is tied to the activity; the owner must call removeReceiver before that
        // activity goes away.
        mContext.registerReceiver(mDownloadFinishedReceiver, pIntent);

    }

    public TSMessageCommentDelegate getM_pDelegate ()
    {
        return m_pDelegate;
    }

    public void setM_pDelegate (TSMessageCommentDelegate m_pDelegate)
    {
        this.m_pDelegate = m_pDelegate;
    }

    /**
     * Replaces the comment list with the given elements; the elements are copied into the
     * adapter's own list, so later changes to the argument list do not reach it.
     */
    public void setM_arrCommentDatas (ArrayList<TSDBCommentData> argCommentDatas)
    {
        m_arrCommentDatas.clear();
        synchronized (this)
        {
            m_arrCommentDatas.addAll(argCommentDatas);
        }
    }

    /**
     * One extra row for the header, so an empty comment list still gives a count of 1.
     */
    @Override
    public int getCount ()
    {
        return m_arrCommentDatas.size() + 1;
    }

    /**
     * Position 0 has no data item and returns null; other positions map to comment position - 1.
     */
    @Override
    public Object getItem (int position)
    {
        return position == 0 ? null : m_arrCommentDatas.get(position - 1);
    }

    @Override
    public long getItemId (int position)
    {
        return position;
    }
    /**
     * Always points to the holder from the most recent header bind; the receiver, the progress
     * handler and the listeners update the header through it.
     */
    public FirstItemHolder firstItemHolder;
    /**
     * Binds the header at position 0 and a comment cell elsewhere, reusing a recycled view only
     * when its tag is the matching holder class.
     */
    @Override
    public View getView (final int position, View convertView, ViewGroup parent)
    {
        if (position == 0)
        {
            // The check on the tag's class keeps a recycled comment cell from being cast to the
            // header holder, and the same check in the comment branch covers the reverse case.
            if (convertView == null || convertView.getTag().getClass() != FirstItemHolder.class)
            {
                firstItemHolder = new FirstItemHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_message_detail_info_cell, null, false);
                firstItemHolder.pictureBg = (ImageView)convertView.findViewById(R.id.picture_bg);
                firstItemHolder.pictureBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                firstItemHolder.ivPicture = (RoundedImageView)convertView.findViewById(R.id.picture_imageview);
                firstItemHolder.ivPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                firstItemHolder.ivHeadPortrait = (RoundedImageView)convertView.findViewById(R.id.head_portrait_imageview);
                firstItemHolder.ivHeadPortrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
                firstItemHolder.vSexAndAge = (SexAndAgeView)convertView.findViewById(R.id.sex_age_layout);
                firstItemHolder.tvExpertType = (TextViewPlus)convertView.findViewById(R.id.experttype_view);
                firstItemHolder.tvName = (TextViewPlus)convertView.findViewById(R.id.name_textview);
                firstItemHolder.tvTime = (TextViewPlus)convertView.findViewById(R.id.time_textView);
                firstItemHolder.tvDistance = (TextViewPlus)convertView.findViewById(R.id.distance_textView);
                firstItemHolder.tvCategory = (TextViewPlus)convertView.findViewById(R.id.category_textView);
                firstItemHolder.tvListen = (TextViewPlus)convertView.findViewById(R.id.listen_in_num_textview);
                firstItemHolder.tvComment = (TextViewPlus)convertView.findViewById(R.id.comment_num_textview);
                firstItemHolder.tvDescription = (TextViewPlus)convertView.findViewById(R.id.mark_textview);
                firstItemHolder.tvPlay = (ImageView)convertView.findViewById(R.id.play_button);
                firstItemHolder.tvLike = (ImageView)convertView.findViewById(R.id.like_button);
                firstItemHolder.tvLocation = (ImageView)convertView.findViewById(R.id.location_button);
                firstItemHolder.tvFollow = (TSConcernButton)convertView.findViewById(R.id.concern_button);
                firstItemHolder.tvLikeNum = (TextViewPlus)convertView.findViewById(R.id.like_num_textview);
                firstItemHolder.tvDuration = (TextViewPlus)convertView.findViewById(R.id.play_time_textview);
                firstItemHolder.tvProgressBar = (RoundProgressBar)convertView.findViewById(R.id.progress_circle);
                convertView.setTag(firstItemHolder);
            }
            else
            {
                firstItemHolder = (FirstItemHolder)convertView.getTag();
            }
            // Saved each bind so a late like-status answer marks the header that is currently
            // shown.
            m_ptvLike = firstItemHolder.tvLike;
            // Takes the picture from the loader's cache; the blurred copy fills the header
            // background, and the click popup shows the same bitmap.
            final Bitmap bitmap = m_pImageLoader.getBitmap(m_pMessageData.getImageUrl());
            firstItemHolder.pictureBg.setImageDrawable(U.BoxBlurFilter(bitmap));
            // A freshly inflated view has height 0 before layout, so the stored height is only
            // updated once the cell has been measured.
            if(convertView.getHeight()>0){
                m_iInfoCellHeight = convertView.getHeight();
            }
            RelativeLayout.LayoutParams pLayoutParams =  (RelativeLayout.LayoutParams) firstItemHolder.pictureBg.getLayoutParams();
            pLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            // Until the first measured height exists this is 0, so the blurred background stays
            // collapsed on the first bind.
            pLayoutParams.height = m_iInfoCellHeight;
            Log.i("---", "pLayoutParams.height="+pLayoutParams.height);
            firstItemHolder.pictureBg.setLayoutParams(pLayoutParams);
            m_pImageLoader.displayImage(m_pMessageData.getImageUrl(), firstItemHolder.ivPicture);
            m_pImageLoader.displayImage(m_pMessageData.getUser().getPhotoUrl(), firstItemHolder.ivHeadPortrait);
            // Age is derived from the author's birthday before it reaches the sex-and-age view.
            firstItemHolder.vSexAndAge.setSexAndAge(m_pMessageData.getUser().getGender(), TSDataUtility.GetAgeFromBirthday(m_pMessageData.getUser().getBirthday()));
            // An expert type of 0 means no badge; any other value is looked up and shown with a
            // "V" prefix.
            if(m_pMessageData.getUser().getExpertType() != 0){
                firstItemHolder.tvExpertType.setText("V" + TSRecommendDataMgr.getInstance().GetExpertTypeById(m_pMessageData.getUser().getExpertType()));
            }else{
                firstItemHolder.tvExpertType.setText("");
            }
            firstItemHolder.tvName.setText(m_pMessageData.getUser().getName());
            firstItemHolder.tvTime.setText(m_pMessageData.getTimeText());
            firstItemHolder.tvDistance.setText(m_pMessageData.getDistanceText());
            TSDBCategoryData pCategoryData = TSFilterMgr.getInstance().GetCategoriesDataByID(m_pMessageData.getCategoryId());
            // When no category matches the id, the text is left unchanged.
            if(pCategoryData != null) firstItemHolder.tvCategory.setText("#"+pCategoryData.getM_strName());
            firstItemHolder.tvListen.setText(""+m_pMessageData.getReceiveCount());
            firstItemHolder.tvComment.setText(""+m_pMessageData.getCommentTotal());
            firstItemHolder.tvDescription.setText(m_pMessageData.getUser().getIntroduction());
            firstItemHolder.tvFollow.updateState(m_pMessageData.getUser(), R.color.white, R.color.white, R.drawable.selectable_button, R.drawable.selectable_button);
            firstItemHolder.tvLikeNum.setText(""+m_pMessageData.getFavCount());
            firstItemHolder.tvDuration.setText(""+m_pMessageData.getDuration());
            // Tapping the picture opens a popup with the cached bitmap, anchored to the head
            // portrait at the bottom center.
            firstItemHolder.ivPicture.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick (View v)
                {
                    m_ppopupWindow = new TSHeadPortraitPopupWindow(mContext,bitmap);
                    //显示窗口
                    m_ppopupWindow.showAtLocation(firstItemHolder.ivHeadPortrait,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0, 0);
                }
            });
            // An index of 1 shows the liked drawable; the click handler below also treats 1 as
            // already liked.
            if(m_pMessageData.getIndex()==1){
                firstItemHolder.tvLike.setBackgroundResource(R.drawable.liked);
            }
            // A logged-out user triggers a "Need_Login" broadcast instead of a like.
            firstItemHolder.tvLike.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick (View v)
                {

                    if (UserManager.getInstance().isLoggedIn())
                    {
                        // Besides posting the like, the count is raised by one locally so the
                        // number updates before the server answers.
                        if(m_pMessageData.getIndex()!=1)
                        {
                            m_pRequests.RequestToPostLike();
                            firstItemHolder.tvLike.setBackgroundResource(R.drawable.liked);
                            m_pMessageData.setFavCount(m_pMessageData.getFavCount()+1);
                            firstItemHolder.tvLikeNum.setText(Integer.valueOf(m_pMessageData.getFavCount()).toString());
                        }
                    }
                    else
                    {
                        Intent intent = new Intent("Need_Login");
                        mContext.sendBroadcast(intent);
                    }
                }

            });

            // Toggles between pause and play; the icon is switched in both cases, whatever the
            // player's state.
            firstItemHolder.tvPlay.setOnClickListener(new View.OnClickListener()
            {

                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onClick (View v)
                {
                    // Pausing keeps the player, so the next press resumes it rather than
                    // downloading again.
                    if(m_bPlaying)
                    {
                        if(m_pMediaPlayer != null && m_pMediaPlayer.isPlaying()){
                            m_pMediaPlayer.pause();
                        }
                        m_bPlaying = false;
                        firstItemHolder.tvPlay.setBackgroundResource(R.drawable.play_white);
                    }
                    else
                    {
                        m_bPlaying = true;

                        // With no player yet, the bar is reset and the voice file is requested;
                        // playback starts later in the download receiver.
                        if (m_pMediaPlayer == null)
                        {
                            firstItemHolder.tvProgressBar.setProgress(0);
                            ArrayList<String> arrDownloadList = new ArrayList<String>();
                            arrDownloadList.add(m_pMessageData.getVoiceUrl());
                            TSFileDownloader.getInstance().downloadFiles(arrDownloadList);
                        }
                        else
                        {
                            // An existing player that is paused is resumed, and a new tick
                            // restarts the progress loop.
                            if (!m_pMediaPlayer.isPlaying())
                            {
                                m_pMediaPlayer.start();
                                mHandler.sendEmptyMessage(SHOW_PROGRESS);
                            }
                        }
                        
                        firstItemHolder.tvPlay.setBackgroundResource(R.drawable.pause_white);
                    }
                }

            });

            // Opens the map screen at the message location after it is passed through the location
            // manager's shift, along with the author's gender.
            firstItemHolder.tvLocation.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick (View v)
                {
                    Intent intent = new Intent(mContext, GaoDeMapActivity.class);
                    Location pShiftedLocation = TSLocationMgr.getInstance().GetShiftedLocation(m_pMessageData.getLocation());
                    intent.putExtra("Latitude", pShiftedLocation.getLatitude());
                    intent.putExtra("Longitude", pShiftedLocation.getLongitude());
                    intent.putExtra("Sex", m_pMessageData.getUser().getGender());
                    
                    mContext.startActivity(intent);
                    }
                });

            // Opens the author's profile, passing the user object and the cached portrait bitmap.
            firstItemHolder.ivHeadPortrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BaseUserInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userData", m_pMessageData.getUser());
                    bundle.putParcelable("photo", m_pImageLoader.getBitmap(m_pMessageData.getUser().getPhotoUrl()));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

        }
        else
        {
            // Comment cell: final so the click listeners below can use the holder.
            final Holder holder;
            if (convertView == null || convertView.getTag().getClass() != Holder.class)
            {
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_message_detail_comment_cell, null, false);
                holder.m_pIconView = (RoundedImageView)convertView.findViewById(R.id.icon_view);
                holder.m_pIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.m_pUserNameView = (TextViewPlus)convertView.findViewById(R.id.username_view);
                holder.m_pContentView = (TextViewPlus)convertView.findViewById(R.id.content_view);
                holder.m_pDateView = (TextViewPlus)convertView.findViewById(R.id.date_view);
                holder.m_pReplyButton = (ImageView)convertView.findViewById(R.id.reply_button);
                holder.m_pAuidoBubble = (TSAudioBubble)convertView.findViewById(R.id.voice_bubble);
                convertView.setTag(holder);
            }
            else
            {
                holder = (Holder)convertView.getTag();
            }

            // Position 1 is the first comment because of the header offset.
            final TSDBCommentData pData = m_arrCommentDatas.get(position - 1);
            m_pImageLoader.displayImage(pData.getM_pAuthorData().getPhotoUrl(), holder.m_pIconView);
            holder.m_pUserNameView.setText(pData.getM_pAuthorData().getName());
            holder.m_pDateView.setText(pData.GetTimeString());
            holder.m_pIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, BaseUserInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userData", pData.getM_pAuthorData());
                    bundle.putParcelable("photo", m_pImageLoader.getBitmap(pData.getM_pAuthorData().getPhotoUrl()));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            // The voice duration is set on the bubble for every comment, even when the bubble is
            // hidden for a text comment.
            holder.m_pAuidoBubble.setM_iDuration(pData.getM_iVoiceDuration());

            // Forwards the comment to the delegate, which decides how to reply.
            holder.m_pReplyButton.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick (View v)
                {
                    if(m_pDelegate != null)
                    {
                        m_pDelegate.ReplyThisComment(pData);
                        
                    }
                }

            });
            if (position == 0 && convertView.getY() > m_iInfoCellHeight)
            {
                m_iInfoCellHeight = (int)convertView.getY() - 1;
            }
            // Cleared first because recycled holders still carry the previous comment's text.
            holder.m_pContentView.setText("");
            
            // A reply to another user starts with a fixed prefix and that user's nickname; the
            // comment body is appended after it.
            if(pData.getM_strToUserNickname() != null)
            {
                holder.m_pContentView.setText("回复" + pData.getM_strToUserNickname() + ": ");
            }
            holder.m_pContentView.setVisibility(View.VISIBLE);
            // Type 0 is a text comment: the text goes after any reply prefix and the audio bubble
            // is hidden; any other type shows the bubble with the voice URL and no body text.
            if(pData.getM_iType() == 0)
            {
                
                holder.m_pContentView.setText(holder.m_pContentView.getText().toString() + pData.getM_strText());
                holder.m_pAuidoBubble.setVisibility(View.GONE);
            }
            else
            {
                holder.m_pAuidoBubble.setVisibility(View.VISIBLE);
                holder.m_pAuidoBubble.setM_strFileURL(pData.getM_strVoiceURL());
            }
        }
        return convertView;
    }

    /**
     * Undoes the registration made in the constructor; calling it twice makes the platform throw,
     * since the receiver is no longer registered.
     */
    public void removeReceiver ()
    {
        mContext.unregisterReceiver(mDownloadFinishedReceiver);
    }

    /**
     * View references of one comment cell, stored as the view's tag.
     */
    class Holder
    {
        RoundedImageView             m_pIconView;
        TextViewPlus                 m_pUserNameView;
        TextViewPlus                 m_pContentView;
        TextViewPlus                 m_pDateView;
        ImageView                    m_pReplyButton;
        TSAudioBubble                m_pAuidoBubble;

    }
    /**
     * View references of the header cell, stored as its tag; the class also tells header views
     * apart from comment views on reuse.
     */
    class FirstItemHolder
    {
        ImageView  pictureBg;
        RoundedImageView  ivPicture;
        RoundedImageView  ivHeadPortrait;
        SexAndAgeView     vSexAndAge;
        TextViewPlus      tvExpertType;
        TextViewPlus      tvName;
        TextViewPlus      tvTime;
        TextViewPlus      tvDistance;
        TextViewPlus      tvCategory;
        TextViewPlus      tvListen;
        TextViewPlus      tvComment;
        TextViewPlus      tvDescription;
        ImageView         tvPlay;
        RoundProgressBar  tvProgressBar;
        ImageView         tvLike;
        TextViewPlus      tvLikeNum;
        ImageView         tvLocation;
        TSConcernButton   tvFollow;
        TextViewPlus      tvDuration;
    }
    /**
     * The comment, message and like request callbacks before the like-status callback have empty
     * bodies, so their results change nothing here.
     */
    @Override
    public void RequestNewCommentsSucceeded (TSDBMessageRequests argMessage)
    {
    }
    @Override
    public void RequestNewCommentsFailed (TSDBMessageRequests argMessage)
    {
    }
    @Override
    public void RequestMoreCommentsSucceeded (TSDBMessageRequests argMessage)
    {
    }
    @Override
    public void RequestMoreCommentsFailed (TSDBMessageRequests argMessage)
    {
    }
    @Override
    public void RequestToPostMessageSucceeded (TSDBMessageRequests argMessage)
    {
    }
    @Override
    public void RequestToPostMessageFailed (TSDBMessageRequests argMessage)
    {
    }
    @Override
    public void RequestToDeleteMessageSucceeded (TSDBMessageRequests argMessage)
    {
    }
    @Override
    public void RequestToDeleteMessageFailed (TSDBMessageRequests argMessage)
    {
    }
    @Override
    public void RequestToPostLikeSucceeded (TSDBMessageRequests argMessage)
    {
    }
    /**
     * A successful status check marks the header's like button; if the header has not been bound
     * yet, nothing is changed.
     */
    @Override
    public void RequestToCheckLikeStatusSucceeded (TSDBMessageRequests argMessage)
    {
        if (m_ptvLike != null)
        {
            m_ptvLike.setBackgroundResource(R.drawable.liked);
        }
    }
    @Override
    public void RequestToRemoveNewLikeMarkSucceeded (TSDBMessageRequests argMessage)
    {
    }
    @Override
    public void RequestToRemoveNewCommentMarkSucceeded (TSDBMessageRequests argMessage)
    {
    }
    @Override
    public void RequestToIncreaseReceiveCountSucceeded (TSDBMessageRequests argMessage)
    {
    }
    @Override
    public void RequestToConvertMessageSucceeded (TSDBMessageRequests argMessage)
    {
    }
    /**
     * Callback for m_pHandler: a message with code 100 starts the shared media player manager, and
     * other codes are ignored.
     */
    @Override
    public boolean handleMessage (Message msg)
    {
        switch (msg.what)
        {
            case 100:
                BUMediaPlayerMgr.getInstance().start();
                break;
            default:
                break;
        }

        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
