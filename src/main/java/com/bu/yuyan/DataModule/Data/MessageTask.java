/*
 * Runs the server calls for one message. Each public method builds a BURequest with the login
 * token and fields of the message, tags it, makes this task its listener, sends it silently and
 * adds it to the inherited requests group. Replies come back to onRequestSuccess or
 * onRequestFailure, which route them by tag to private handlers; these update the shared
 * TSDBMessageData and then call the MessageListener. The message's imageList holds the loaded
 * Comment objects, and every method that reads or changes that list locks on it. A message must be
 * set before any request method runs, because each one reads it.
 */
package com.bu.yuyan.DataModule.Data;

import android.content.Intent;
import android.location.Location;

import com.bu.yuyan.Application.MyApplication;
import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.RequestGroup;
import com.bu.yuyan.DataModule.Request.RequestListener;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.appinfo.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageTask extends RequestGroup implements RequestListener
{
    // Create a new request task associated with a message
    public MessageTask(TSDBMessageData message)
    {
        this.message = message;
    }

    public TSDBMessageData getMessage() { return message; }

    public void setMessage(TSDBMessageData message) { this.message = message; }

    /**
     * May stay null; every callback site checks for it.
     */
    public void setListener(MessageListener listener) { this.listener = listener; }

    /**
     * Always starts from start_id "0"; parseComments merges the reply into the comment list
     * already held.
     */
    public void loadComments(int count)
    {
        String url = AppConfig.getApiUrl() + "/say/message/getcomments/";
        BURequest request = new BURequest(url, "UpdateComments", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("0", "start_id");
        request.addParam("" + count, "count");
        request.addParam("" + message.getId(), "message_id");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }

    public void loadMoreComments(int count)
    {
        // With no comment loaded there is nothing to page from, so the call falls back to a fresh
        // load.
        synchronized (message.imageList)
        {
            if (message.getImageList().size() == 0)
            {
                loadComments(count);
                return;
            }
        }

        String url = AppConfig.getApiUrl() + "/say/message/getcomments/";
        BURequest request = new BURequest(url, "RequestMoreComments", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("" + count, "count");
        request.addParam("" + message.getId(), "message_id");
        Comment earliestComment = null;
        synchronized (message.imageList)
        {
            // The list's last Comment is the paging anchor: with ids [30, 29, 28] loaded, start_id
            // becomes 28.
            earliestComment = (Comment) message.getImageList().get(message.getImageList().size() - 1);
        }
        request.addParam("" + earliestComment.getCommentId(), "start_id");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }

    /**
     * Text, voice and image are each sent only when non-null, so one post can carry any mix of
     * them. An exception while building the request is reported as a failed post.
     */
    public void postMessage()
    {
        try
        {
            String url = AppConfig.getApiUrl() + "/say/message/postmessage/";
            BURequest request = new BURequest(url, "PostMessage", false);
            request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
            // getLocation must be non-null; otherwise the exception is caught below and reported
            // as onPostMessageFailed.
            request.addParam("" + message.getLocation().getLongitude(), "longitude");
            request.addParam("" + message.getLocation().getLatitude(), "latitude");
            request.addParam("" + message.getCategoryId(), "category_id");
            request.addParam("" + message.getWallId(), "wall_id");
            request.addParam("" + message.getSmileId(), "smile_id");
            request.addParam("" + message.getOriginalMessageId(), "orig_message_id");
            request.addParam("" + message.getDuration(), "duration");
            // The platform value is fixed for this client.
            request.addParam("Android", "platform");
            if (message.getContent() != null)
            {
                request.addParam("" + message.getContent(), "text");
            }
            if (message.getVoicePath() != null)
            {
                request.addAttachment(new File(message.getVoicePath()), "voice");
            }
            if (message.getImagePath() != null)
            {
                request.addFile(new File(message.getImagePath()), "image");
            }
            request.setListener(this);
            request.setSilent(true);
            request.send();
            // Unlike Comment, this class adds the request to the group only after send.
            requests.add(request);
        }
        catch (Exception ex) { if (listener != null) listener.onPostMessageFailed(this); }
    }

    public void deleteMessage()
    {
        String url = AppConfig.getApiUrl() + "/say/message/deletemessage/";
        BURequest request = new BURequest(url, "DeleteMessage", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("" + message.getId(), "message_id");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }

    public void postLike()
    {
        String url = AppConfig.getApiUrl() + "/say/message/postlike/";
        BURequest request = new BURequest(url, "PostLike", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("" + message.getId(), "message_id");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }

    public void fetchLikeStatus()
    {
        // A zero user id or a zero message id skips the call entirely: no request is sent and no
        // callback runs.
        if (UserManager.getInstance().getUserData().getUserId() != 0 && message.getId() != 0)
        {
            String url = AppConfig.getApiUrl() + "/say/message/getmessagelikestatus/";
            BURequest request = new BURequest(url, "GetMessageLikeStatus", false);
            request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
            request.addParam("" + message.getId(), "message_id");
            // The user id comes from the current UserManager session, not from the message.
            request.addParam("" + UserManager.getInstance().getUserData().getUserId(), "user_id");
            request.setListener(this);
            request.setSilent(true);
            request.send();
            requests.add(request);
        }
    }

    public void increaseReceiveCount()
    {
        // On success the local count is raised by one, not replaced by a server value.
        String url = AppConfig.getApiUrl() + "/say/message/increasemessagereceivecount/";
        BURequest request = new BURequest(url, "IncreaseReceiveCount", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("" + message.getId(), "message_id");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }

    public void removeMessageFromWall()
    {
        String url = AppConfig.getApiUrl() + "/say/message/removemessagefromwall/";
        BURequest request = new BURequest(url, "RemoveMessageFromWall", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("" + message.getId(), "message_id");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }

    /**
     * Neither dispatch method has a "ReportMessage" branch, so no listener callback follows this
     * request.
     */
    public void reportMessage(int reasonId)
    {
        String url = AppConfig.getApiUrl() + "/say/message/reportmessage/";
        BURequest request = new BURequest(url, "ReportMessage", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("" + message.getId(), "message_id");
        request.addParam("" + UserManager.getInstance().getUserData().getUserId(), "user_id");
        request.addParam("" + reasonId, "reason_id");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }

    // Parse the comments loaded from the server (JSONArray)
    private void parseComments(BURequest request)
    {
        try
        {
            // The whole parse holds the list lock, so paging reads in loadMoreComments can't see a
            // half-merged list.
            synchronized (message.imageList)
            {
                JSONArray comments = request.getResponse().getJSONArray("comments");
                ArrayList<Comment> newComments = new ArrayList<Comment>();
                int count = 0;
                for (int i = 0, len = comments.length(); i < len; ++i)
                {
                    JSONObject commentInfo = comments.getJSONObject(i);
                    Comment comment = new Comment();
                    JsonMapper.fillComment(comment, commentInfo);
                    // Parsing stops at the first reply comment whose id equals the list's first
                    // element. With ids [50, 49] held and a reply of [53, 52, 51, 50, 49], only
                    // 53, 52 and 51 are collected.
                    if (message.getImageList().size() > 0)
                    {
                        Comment earliestComment = (Comment) message.getImageList().get(0);
                        if (comment.getCommentId() == earliestComment.getCommentId())
                        {
                            break;
                        }
                    }
                    newComments.add(comment);
                    ++count;
                }
                // If no reply comment matched, the batch doesn't connect to the held list, so the
                // old list is dropped. Example: [60..56] against [50, 49] gives count 5, equal to
                // the length, and the list is cleared. An empty reply also gives 0 == 0 and
                // empties the list.
                if (count == comments.length())
                {
                    message.imageList.clear();
                }
                // Only the collected new comments are handed, with the list, to
                // JsonMapper.prependReversed.
                JsonMapper.prependReversed(newComments, message.imageList);
            }
            // The callback runs after the lock is released. If any step above throws, the trace is
            // printed and no callback runs, not even onCommentsLoadFailed.
            if (listener != null) listener.onCommentsLoaded(this);
        }
        catch (Exception ex) { ex.printStackTrace(); }
    }

    // Parse the comments loaded from the server (JSONArray)
    private void parseMoreComments(BURequest request)
    {
        try
        {
            synchronized (message.imageList)
            {
                JSONArray comments = request.getResponse().getJSONArray("comments");
                for (int i = 0, len = comments.length(); i < len; ++i)
                {
                    JSONObject commentInfo = comments.getJSONObject(i);
                    Comment comment = new Comment();
                    JsonMapper.fillComment(comment, commentInfo);
                    // Older pages are appended to the end in the order received, which keeps the
                    // last element usable as the next anchor.
                    message.imageList.add(comment);
                }
            }
            if (listener != null) listener.onMoreCommentsLoaded(this);
        }
        catch (Exception ex) { ex.printStackTrace(); }
    }

    private void parseMessage(BURequest request)
    {
        try
        {
            // The server's copy overwrites the local fields one by one. A missing key throws
            // partway through, leaving the earlier fields updated and sending no callback.
            JSONObject messageInfo = request.getResponse().getJSONObject("message");
            message.setId(messageInfo.getInt("message_id"));
            // author_id is stored through setEncounterUserId.
            message.setEncounterUserId(messageInfo.getInt("author_id"));
            message.setSmileId(messageInfo.getInt("smile_id"));
            message.setCategoryId(messageInfo.getInt("category_id"));
            message.setVoiceUrl(messageInfo.getString("voice_url"));
            // The relative voice and image paths get the web URL prefix; empty strings stay empty.
            if (message.getVoiceUrl().length() != 0)
            {
                String voiceUrl = AppConfig.getWebUrl() + message.getVoiceUrl();
                message.setVoiceUrl(voiceUrl);
            }

            message.setImageUrl(messageInfo.getString("image_url"));
            if (message.getImageUrl().length() != 0)
            {
                String imageUrl = AppConfig.getWebUrl() + message.getImageUrl();
                message.setImageUrl(imageUrl);
            }

            double longitude = messageInfo.getDouble("longitude");
            double latitude = messageInfo.getDouble("latitude");
            // A new Location carries the server's coordinates and replaces the one read when
            // posting.
            Location location = new Location("");
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            message.setLocation(location);
            if (messageInfo.has("Time"))
            {
                // "Time" is optional and given in seconds, so it is scaled to milliseconds: 1500
                // becomes new Date(1500000).
                long timestamp = messageInfo.getLong("Time");
                message.setDate(new Date(timestamp * 1000));
            }
            message.setFavCount(messageInfo.getInt("like_count"));
            message.setCommentTotal(messageInfo.getInt("comment_count"));
            message.setReceiveCount(messageInfo.getInt("receive_count"));
            message.setOriginalMessageId(messageInfo.getInt("original_message_id"));
            if (listener != null) listener.onMessageParsed(this);
        }
        catch (Exception ex) { ex.printStackTrace(); }
    }

    // Notify the listener once the message has been deleted
    private void onMessageDeleted(BURequest request)
    {
        if (listener != null) listener.onMessageDeleted(this);
    }

    private void onLikePosted(BURequest request)
    {
        try
        {
            // The like count is taken from the server reply rather than counted up locally.
            int likeCount = request.getResponse().getInt("like_count");
            message.setFavCount(likeCount);
            // index serves as the like flag here: a posted like sets it to 1, and
            // onLikeStatusParsed stores the server's likestatus in it.
            message.setIndex(1);
            if (listener != null) listener.onLikePosted(this);
        }
        catch (Exception ex) { ex.printStackTrace(); }
    }

    // Notify the listener once the like status has been retrieved
    private void onLikeStatusParsed(BURequest request)
    {
        try
        {
            int likeStatus = request.getResponse().getInt("likestatus");
            message.setIndex(likeStatus);
            if (listener != null) listener.onLikeStatusLoaded(this);
        }
        catch (Exception ex) { ex.printStackTrace(); }
    }

    // Notify the listener once the like mark has been removed
    private void onLikeMarkRemoved(BURequest request)
    {
        // Only the local mark is cleared; nothing is sent to the server.
        message.setNewLike(0);
        if (listener != null) listener.onLikeMarkRemoved(this);
    }

    // Notify the listener once the comment mark has been removed
    private void onCommentMarkRemoved(BURequest request)
    {
        message.setNewComment(0);
        if (listener != null) listener.onCommentMarkRemoved(this);
    }

    // Notify the listener once the receive count has been increased
    private void onReceiveCountIncreased(BURequest request)
    {
        // Local increment: a count of 7 becomes 8.
        message.setReceiveCount(message.getReceiveCount() + 1);
        if (listener != null) listener.onReceiveCountIncreased(this);
    }

    private void onVoiceDownloaded(BURequest request)
    {

    }

    private void onMessageConverted(BURequest request)
    {
        if (listener != null) listener.onMessageConverted(this);
    }

    private void onWallRemoveSucceeded(BURequest request)
    {
        // The listener is told first; then the app-wide broadcast lets receivers registered for
        // this action, outside this task, learn of the removal.
        if (listener != null) listener.onMessageRemovedFromWall(this);
        Intent intent = new Intent("Notif_Remove_Message_From_Wall_Succeeded");
        MyApplication.getInstance().sendBroadcast(intent);
    }
    @Override
    public void onRequestStart(BURequest request)
    {

    }

    @Override
    public void onRequestSuccess(BURequest request)
    {
        // Each reply is routed by the tag given when its request was built; the first matching
        // branch handles it.
        if (request.getTag().equals("UpdateComments"))
        {
            parseComments(request);
        }
        else if (request.getTag().equals("RequestMoreComments"))
        {
            parseMoreComments(request);
        }
        else
        if (request.getTag().equals("PostMessage"))
        {
            parseMessage(request);
        }
        else
        if (request.getTag().equals("DeleteMessage"))
        {
            onMessageDeleted(request);
        }
        else
        if (request.getTag().equals("PostLike"))
        {
            onLikePosted(request);
        }
        else
        if (request.getTag().equals("GetMessageLikeStatus"))
        {
            onLikeStatusParsed(request);
        }
        else
        if (request.getTag().equals("RemoveNewLikeMark"))
        {
            onLikeMarkRemoved(request);
        }
        else
        if (request.getTag().equals("RemoveNewCommentMark"))
        {
            onCommentMarkRemoved(request);
        }
        else
        if (request.getTag().equals("IncreaseReceiveCount"))
        {
            onReceiveCountIncreased(request);
        }
        else
        if (request.getTag().equals("DownloadVoice"))
        {
            onVoiceDownloaded(request);
        }
        else
        if (request.getTag().equals("ConvertMessage"))
        {
            onMessageConverted(request);
        }
        else
        if (request.getTag().equals("RemoveMessageFromWall"))
        {
            onWallRemoveSucceeded(request);
        }
        // Tags not matched by any branch are ignored. A new request type needs its own branch.


        request.setListener(null);
    }

    @Override
    public void onRequestFailure(BURequest request)
    {
        // "PostMessage" is tested on its own, and the other tags form one chain; since tags
        // differ, at most one failure callback fires. Failures of likes, like status, receive
        // count and reports produce no callback.
        if (request.getTag().equals("PostMessage"))
        {
            if (listener != null) listener.onPostMessageFailed(this);
        }
        if (request.getTag().equals("DeleteMessage"))
        {
            if (listener != null) listener.onDeleteMessageFailed(this);
        }
        else if (request.getTag().equals("UpdateComments"))
        {
            if (listener != null) listener.onCommentsLoadFailed(this);
        }
        else if (request.getTag().equals("RequestMoreComments"))
        {
            if (listener != null) listener.onMoreCommentsLoadFailed(this);
        }
        else if (request.getTag().equals("RemoveMessageFromWall"))
        {
            if (listener != null) listener.onRemoveFromWallFailed(this);
        }
        request.setListener(null);
    }

    /**
     * Shared with the listener, which reads results from it through getMessage().
     */
    TSDBMessageData message = null;
    MessageListener listener = null;
}
