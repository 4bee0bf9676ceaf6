/*
 * A comment on a message, holding its fields and able to post itself to the server. postComment
 * builds one BURequest tagged "PostComment" and registers this object as that request's listener.
 * When the request succeeds, onRequestSuccess routes it to parseCommentResponse, which copies the
 * server's comment_id and voice_url back into this object and then calls
 * CommentListener.onCommentParsed. A failed build or a failed request ends in onCommentFailed
 * instead. The location sent with the post comes only from updateLocation; before that call, both
 * coordinates go out as 0.
 */
package com.bu.yuyan.DataModule.Data;

import android.location.Location;
import android.util.Log;

import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.RequestGroup;
import com.bu.yuyan.DataModule.Request.RequestListener;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.appinfo.AppConfig;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;

public class Comment extends RequestGroup implements RequestListener
{
    public int getCommentId()
    {
        return commentId;
    }

    public void setCommentId(int commentId)
    {
        this.commentId = commentId;
    }

    public void setMessageId(int messageId)
    {
        this.messageId = messageId;
    }

    public int getAuthorId()
    {
        return authorId;
    }

    public void setAuthorId(int authorId)
    {
        this.authorId = authorId;
    }

    public String getVoiceUrl()
    {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl)
    {
        this.voiceUrl = voiceUrl;
    }

    public int getDuration()
    {
        return duration;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public String getTextContent()
    {
        return textContent;
    }

    public void setTextContent(String textContent)
    {
        this.textContent = textContent;
    }

    public String getCommentText()
    {
        return commentText;
    }

    public void setCommentText(String commentText)
    {
        this.commentText = commentText;
    }

    /**
     * Copies both coordinates out of the given Location; a null location throws here.
     */
    public void updateLocation(Location location)
    {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    public void setDate(Date date) { this.date = date; }

    public int getType() { return type;}

    public void setType(int type) { this.type = type; }

    public void setToUserId(int toUserId) { this.toUserId = toUserId; }

    public void setVoicePath(String voicePath) { this.voicePath = voicePath; }

    public TSDBUserData getUser() { return user; }

    public void setUser(TSDBUserData user) { this.user = user; }

    public String getLocalVoicePath() { return localVoicePath; }

    public void setLocalVoicePath(String localVoicePath) { this.localVoicePath = localVoicePath; }

    public void setListener(CommentListener listener) { this.listener = listener; }

    /**
     * The date is passed through as stored, so it stays null unless setDate was called.
     */
    public String getDateText()
    {
        return JsonMapper.timeAgo(date);
    }
    
    // Post this comment to the server
    public void postComment()
    {
        // Numeric fields that were never set go out as "0". A failed build is reported through
        // onCommentFailed.
        try
        {
            String url = AppConfig.getApiUrl() + "/say/message/postcomment/";
            BURequest request = new BURequest(url, "PostComment", false);
            request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
            request.addParam("" + longitude, "longitude");
            request.addParam("" + latitude, "latitude");
            request.addParam("" + messageId, "message_id");
            request.addParam("" + duration, "duration");
            request.addParam("" + type, "type");
            request.addParam("" + toUserId, "touser_id");
            // Type 0 sends commentText. Type 1 attaches the file at voicePath. Any other type
            // uploads imagePath. A null path for the chosen type throws in new File, and the post
            // is then reported as failed.
            if (type == 0)
            {
                request.addParam(commentText, "text");
            }
            else if(type == 1)
            {
                request.addAttachment(new File(voicePath), "voice");
            }
            else
            {
                request.addFile(new File(imagePath), "image");
            }
            request.setSilent(true);
            request.setListener(this);
            // The request joins the group's inherited requests list before it is sent.
            requests.add(request);
            request.send();
        }
        catch (Exception ex) { if (listener != null) listener.onCommentFailed(this); }
    }

    @Override
    public void onRequestStart(BURequest request)
    {

    }

    @Override
    public void onRequestSuccess(BURequest request)
    {
        // Replies are routed by the tag set in postComment; only "PostComment" gets parsed.
        if (request.getTag().equals("PostComment"))
        {
            parseCommentResponse(request);
        }
        else
        {
            handleOtherResponse(request);
        }
        // Detaching the listener stops this request from calling back into this comment after it
        // has been handled.
        request.setListener(null);
    }

    @Override
    public void onRequestFailure(BURequest request)
    {
        // Only the post request reports failure to the listener; other tags fail without a
        // callback.
        if (request.getTag().equals("PostComment"))
        {
            if (listener != null) listener.onCommentFailed(this);
        }
        request.setListener(null);
    }
    
    private void parseCommentResponse(BURequest request)
    {
        try
        {
            // Both comment_id and voice_url must be present, or the lookup throws and this method
            // stops before notifying anyone.
            JSONObject comment = request.getResponse().getJSONObject("comment");
            commentId = comment.getInt("comment_id");
            voiceUrl = comment.getString("voice_url");
            // The server returns a relative voice path, which is prefixed with the web URL:
            // "/v/1.amr" becomes getWebUrl() + "/v/1.amr". An empty string means there is no
            // voice, and it stays empty.
            if (voiceUrl.length() != 0)
            {
                voiceUrl = AppConfig.getWebUrl() + voiceUrl;
            }
            if (listener != null) listener.onCommentParsed(this);
        }
        catch (Exception ex)
        {
            // A parse error is only logged, so neither onCommentParsed nor onCommentFailed runs.
            Log.i("---", ex.getLocalizedMessage() + "");
        }
    }

    private void handleOtherResponse(BURequest request)
    {

    }
    
    int commentId = 0;
    int messageId = 0;
    int authorId = 0;
    String voiceUrl = null;
    int duration = 0;
    String textContent = null;
    String commentText = null;
    /**
     * These two fields change only through updateLocation.
     */
    double latitude = 0, longitude = 0;
    Date date = null;
    int type = 0;
    int toUserId = 0;
    String voicePath = null;
    String imagePath = null;
    TSDBUserData user = null;
    String localVoicePath = null;

    /**
     * May stay null; every callback site checks it first.
     */
    CommentListener listener = null;
}
