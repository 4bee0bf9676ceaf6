/*
 * Sends the network calls for the single wall held in the wall field: create, edit, delete and
 * load it, fetch its author, page its messages and users, and clear new-message counters. Each
 * call builds a BURequest with a distinct tag, registers this loader as the request's listener and
 * stores the request in the inherited requests collection. onRequestSuccess and onRequestFailure
 * then dispatch on that tag to a handler and a WallListener callback. Create, edit and load
 * replace wall with the object returned by RefreshDataManager.mergeWall, so getWall may return a
 * different instance afterwards. Messages are kept in wall.imageList and users in
 * wall.commentList, and each of these lists is locked on itself.
 */
package com.bu.yuyan.DataModule.Data;

import android.util.Log;

import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.RequestGroup;
import com.bu.yuyan.DataModule.Request.RequestListener;
import com.bu.yuyan.DataModule.json.JsonMapper;
import com.bu.yuyan.DataModule.session.RefreshDataManager;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.appinfo.AppConfig;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallLoader extends RequestGroup  implements RequestListener {

    /**
     * Every request method reads this field, so it must be set first. If it is null, createWall,
     * editWall and loadWall only print the exception, while the other methods throw it to the
     * caller.
     */
    TSDBWallData wall = null;
    WallListener listener = null;

    public TSDBWallData getWall(){
        return wall;
    }
    public void setWall(TSDBWallData val){
        wall = val;
    }

    public void setListener(WallListener val){
        listener = val;
    }

    /**
     * Everything from building the request to sending it sits in the try, so an exception, such as
     * one from a null location, is only printed and no WallListener callback follows.
     */
    public void createWall(){
        try {
            String url = AppConfig.getApiUrl() + "/say/message/createwall/";
            BURequest request = new BURequest(url, "CreateWall", false);
            request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
            request.addParam("" + wall.getOwnerId(), "user_id");
            // The "" + concatenation turns a null title into the text "null", whereas a null
            // content is left out entirely.
            request.addParam("" + wall.getTitle(), "name");
            if (wall.getContent() != null)
                request.addParam("" + wall.getContent(), "info");
            request.addParam("" + wall.getLocation().getLongitude(), "longitude");
            request.addParam("" + wall.getLocation().getLatitude(), "latitude");
            // The wall's score is sent as the radius parameter.
            request.addParam("" + wall.getScore(), "radius");
            // A file is attached only for a local path that is non-null and non-empty.
            if (wall.getLocalImagePath() != null && !wall.getLocalImagePath().equals(""))
                request.addFile(new File(wall.getLocalImagePath()), "image");
            request.setListener(this);
            request.setSilent(false);
            request.send();
            requests.add(request);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void deleteWall(){
        String url = AppConfig.getApiUrl()+ "/say/wall/deletewall/";
        BURequest request = new BURequest(url, "DeleteWall", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("" + wall.getId(), "wall_id");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }

    /**
     * Sends the same name, info, radius and image fields as createWall, but keyed by wall_id and
     * without the owner or the location.
     */
    public void editWall(){
        try {
            String url = AppConfig.getApiUrl() + "/say/message/editwall/";
            BURequest request = new BURequest(url, "EditWall", false);
            request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
            request.addParam("" + wall.getId(), "wall_id");
            request.addParam("" + wall.getTitle(), "name");
            if (wall.getContent() != null)
                request.addParam("" + wall.getContent(), "info");
            request.addParam("" + wall.getScore(), "radius");
            if (wall.getLocalImagePath() != null && !wall.getLocalImagePath().equals(""))
                request.addFile(new File(wall.getLocalImagePath()), "image");
            request.setListener(this);
            request.setSilent(false);
            request.send();
            requests.add(request);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The reply is handled by handleGet, which fills and merges it in the same way as
     * handleCreate.
     */
    public void loadWall(){
        try {
            String url = AppConfig.getApiUrl() + "/say/message/getwall/";
            BURequest request = new BURequest(url, "GetWall", false);
            request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
            request.addParam("" + wall.getId(), "wall_id");
            request.setListener(this);
            request.setSilent(false);
            request.send();
            requests.add(request);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The owner is looked up by id, and handleAuthor stores the result on the wall.
     */
    public void loadAuthor(){
        String url = AppConfig.getApiUrl()+ "/say/user/getuserinfobyid/";
        BURequest request = new BURequest(url, "GetAuthor", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("" + wall.getOwnerId(), "user_id");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }

    public void requestMessages(int count){
        String url = AppConfig.getApiUrl()+ "/say/message/getwallmessages/";
        BURequest request = new BURequest(url, "UpdateWallMessages", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("" + wall.getId(), "wall_id");
        // start_id 0 asks for the newest page; handleMessages keeps only entries newer than the
        // current first one.
        request.addParam("0", "start_id");
        request.addParam("" + count, "count");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }

    public void requestMoreMessages(int count){
        // Messages are kept in wall.imageList; with none stored there is no id to page from, so
        // the first page is loaded instead.
        synchronized(wall.imageList) {
            if(wall.imageList.size() == 0){
                requestMessages(count);
                return;
            }
        }

        String url = AppConfig.getApiUrl()+ "/say/message/getwallmessages/";
        BURequest request = new BURequest(url, "RequestMoreWallMessages", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("" + wall.getId(), "wall_id");
        request.addParam("" + count, "count");
        TSDBMessageData message = null;
        synchronized(wall.imageList) {
            // The last stored message is the oldest loaded, and its id is the start_id of the next
            // page.
            message = (TSDBMessageData)wall.imageList.get(wall.imageList.size()-1);
        }
        request.addParam("" + message.getId(), "start_id");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }

    public void clearNewMessageCount(){
        // The local fav index is reset before sending and stays reset if the request fails; no
        // handler reads the reply for this tag.
        if(wall instanceof TSDBFavWallData){
            ((TSDBFavWallData)wall).setFavIndex(0);
        }

        String url = AppConfig.getApiUrl()+ "/say/wall/clearmywallnewmessagecount/";
        BURequest request = new BURequest(url, "ClearMyWallNewMessageCount", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("" + wall.getId(), "wall_id");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }



    /**
     * Same local reset as clearNewMessageCount, sent to the fav-wall endpoint under its own tag.
     */
    public void clearFavNewMessageCount(){
        if(wall instanceof TSDBFavWallData){
            ((TSDBFavWallData)wall).setFavIndex(0);
        }

        String url = AppConfig.getApiUrl()+ "/say/wall/clearmyfavwallnewmessagecount/";
        BURequest request = new BURequest(url, "ClearMyFavWallNewMessageCount", false);
        request.addParam(UserManager.getInstance().getLoginToken(), "login_token");
        request.addParam("" + wall.getId(), "wall_id");
        request.setListener(this);
        request.setSilent(true);
        request.send();
        requests.add(request);
    }


    @Override
    public void onRequestStart(BURequest request) {

    }

    @Override
    public void onRequestSuccess(BURequest request) {
        // Each branch matches a tag given to a BURequest constructor above; a tag with no branch,
        // such as either clear-count tag, only has its listener cleared.
        if (request.getTag().equals("CreateWall")) {
            handleCreate(request);
        }
        else if(request.getTag().equals("DeleteWall")){
            handleDelete(request);
        }
        else if (request.getTag().equals("EditWall")) {
            handleEdit(request);
        }
        else if(request.getTag().equals("GetWall")){
            handleGet(request);
        }
        else if(request.getTag().equals("GetAuthor")){
            handleAuthor(request);
        }
        else if(request.getTag().equals("UpdateWallMessages")){
            handleMessages(request);
        }
        else if(request.getTag().equals("RequestMoreWallMessages")){
            handleMoreMessages(request);
        }
        else if(request.getTag().equals("UpdateWallUsers")){
            handleUsers(request);
        }
        else if(request.getTag().equals("RequestMoreWallUsers")){
            handleMoreUsers(request);
        }
        request.setListener(null);
    }

    @Override
    public void onRequestFailure(BURequest request) {
        // Wall operations are checked here and list loads in the separate chain below; since the
        // tags differ, at most one callback fires per failure.
        if (request.getTag().equals("CreateWall")) {
            if(listener != null) listener.onWallCreateFailed(this);
        }
        else if(request.getTag().equals("DeleteWall")){
            if(listener != null) listener.onWallDeleteFailed(this);
        }
        else if(request.getTag().equals("EditWall")){
            if(listener != null) listener.onWallEditFailed(this);
        }
        else if(request.getTag().equals("GetWall")){
            if(listener != null) listener.onWallLoadFailed(this);
        }

        // This if starts a new chain, so it is evaluated even when a wall tag matched above.
        if(request.getTag().equals("GetAuthor")){
            if(listener != null) listener.onAuthorLoadFailed(this);
        }
        else if(request.getTag().equals("UpdateWallMessages")){
            if(listener != null) listener.onMessagesUpdateFailed(this);
        }
        else if(request.getTag().equals("RequestMoreWallMessages")){
            if(listener != null) listener.onMoreMessagesFailed(this);
        }
        else if(request.getTag().equals("UpdateWallUsers")){
            if(listener != null) listener.onUsersUpdateFailed(this);
        }
        else if(request.getTag().equals("RequestMoreWallUsers")){
            if(listener != null) listener.onMoreUsersFailed(this);
        }
        request.setListener(null);
    }

    /**
     * Only JSONException is caught here, so any other exception from the merge or the listener
     * leaves onRequestSuccess before the request's listener is cleared.
     */
    private void handleCreate(BURequest request){
        try {

            JSONObject pJsonObject = request.getResponse().getJSONObject("wall");
            Log.e("----", "pJsonObject="+pJsonObject);
            // The reply is written into the current wall object first. The field is then replaced
            // by whatever mergeWall returns, and that object is what the listener sees through
            // getWall.
            JsonMapper.fillWall(wall, pJsonObject);

            wall = RefreshDataManager.getInstance().mergeWall(wall);

            if(listener != null) listener.onWallCreated(this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleDelete(BURequest request) {
        // The reply body is not read; any success counts as a deletion, and wall is left
        // untouched.
        if(listener != null) listener.onWallDeleted(this);
    }

    private void handleEdit(BURequest request){
        try {
            JSONObject pJsonObject = request.getResponse().getJSONObject("wall");
            // Same fill-then-merge order as handleCreate, but here exceptions of any type are
            // caught.
            JsonMapper.fillWall(wall, pJsonObject);

            wall = RefreshDataManager.getInstance().mergeWall(wall);

            if(listener != null) listener.onWallEdited(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleGet(BURequest request){
        try {
            JSONObject pJsonObject = request.getResponse().getJSONObject("wall");
            JsonMapper.fillWall(wall, pJsonObject);

            wall = RefreshDataManager.getInstance().mergeWall(wall);

            // The listener is called only after the merged wall is stored, so getWall already
            // returns it.
            if(listener != null) listener.onWallLoaded(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleAuthor(BURequest request){
        try {
            JSONObject pAuthor = request.getResponse().getJSONObject("user");

            // A fresh user object is filled from the "user" JSON and then swapped for the object
            // that mergeUser returns.
            wall.setUser(new TSDBUserData());
            JsonMapper.fillUser(wall.getUser(), pAuthor);
            wall.setUser(RefreshDataManager.getInstance().mergeUser(wall.getUser()));

            if(listener != null) listener.onAuthorLoaded(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleMessages(BURequest request){
        try {
            synchronized (wall.imageList) {
                // A reply without a "messages" array throws here; the catch prints it and no
                // callback fires, not even onMessagesUpdateFailed.
                JSONArray pJsonMessages = request.getResponse().getJSONArray("messages");

                ArrayList messages = new ArrayList();

                int added = 0;
                int num = pJsonMessages.length();
                for(int i = 0; i < num; i++){
                    JSONObject pMessage = pJsonMessages.getJSONObject(i);
                    TSDBMessageData message = new TSDBMessageData();
                    JsonMapper.fillMessage(message, pMessage);

                    // Scanning stops at the first message whose id equals that of the current
                    // first entry; with first id 50 and a reply of 53, 52, 50, 49, two messages
                    // are kept.
                    if(wall.imageList.size() > 0){
                        TSDBMessageData oldMessage = (TSDBMessageData)wall.imageList.get(0);
                        if(message.getId() == oldMessage.getId()){
                            break;
                        }
                    }

                    messages.add(message);
                    added++;
                }

                // If nothing matched, the stored messages are replaced; an empty reply (0 of 0)
                // also clears them.
                if(added == pJsonMessages.length()){
                    //if everything is new clear the current messances list
                    wall.imageList.clear();
                }
                // The new messages are merged by JsonMapper.prependReversed while imageList is
                // still locked.
                JsonMapper.prependReversed(messages, wall.imageList);
            }
            if(listener != null) listener.onMessagesUpdated(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleMoreMessages(BURequest request){
        try {
            synchronized (wall.imageList) {
                JSONArray pJsonMessages = request.getResponse().getJSONArray("messages");

                int num = pJsonMessages.length();
                for(int i = 0; i < num; i++){
                    JSONObject pMessance = pJsonMessages.getJSONObject(i);
                    TSDBMessageData message = new TSDBMessageData();
                    JsonMapper.fillMessage(message, pMessance);
                    // Older messages are appended in reply order, with no id check.
                    wall.imageList.add(message);
                }
                // Unlike in handleMessages, this callback runs while imageList is still locked.
                if(listener != null) listener.onMoreMessagesLoaded(this);
            }
            request.setListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleUsers(BURequest request){
        try {
            synchronized (wall.commentList) {
                // Users come from the "authors" array and are kept in wall.commentList.
                JSONArray pJsonUsers = request.getResponse().getJSONArray("authors");

                ArrayList users = new ArrayList();

                int added = 0;
                int num = pJsonUsers.length();
                for (int i = 0; i < num; i++) {
                    JSONObject pUser = pJsonUsers.getJSONObject(i);

                    TSDBUserData user = new TSDBUserData();
                    JsonMapper.fillUser(user, pUser);
                    // Each user is passed through mergeUser before the comparison, so commentList
                    // holds the merged instances.
                    user = RefreshDataManager.getInstance().mergeUser(user);

                    if(wall.commentList.size() > 0){
                        TSDBUserData oldUser = (TSDBUserData)wall.commentList.get(0);
                        // The refresh stops at the first user whose id equals that of the current
                        // first entry, so only the users ahead of it are added.
                        if (user.getUserId() == oldUser.getUserId())
                            break;
                    }

                    users.add(user);
                    added++;
                }

                // With no match the stored users are replaced; an empty reply (0 of 0) also clears
                // them.
                if (added == pJsonUsers.length()) {
                    //if everything is new clear the current user list
                    wall.commentList.clear();
                }

                JsonMapper.prependReversed(users, wall.commentList);
            }

            if(listener != null) listener.onUsersUpdated(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleMoreUsers(BURequest request){
        try {
            synchronized (wall.commentList) {
                JSONArray pJsonUsers = request.getResponse().getJSONArray("authors");

                int num = pJsonUsers.length();
                for(int i = 0; i < num; i++){
                    JSONObject pUser = pJsonUsers.getJSONObject(i);

                    TSDBUserData user = new TSDBUserData();
                    JsonMapper.fillUser(user, pUser);
                    user = RefreshDataManager.getInstance().mergeUser(user);

                    // Older users are appended in reply order, with no id check.
                    wall.commentList.add(user);
                }
                // As in handleMoreMessages, the callback runs inside the lock.
                if(listener != null) listener.onMoreUsersLoaded(this);
            }
            request.setListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
