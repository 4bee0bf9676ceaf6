/*
 * Holds one comment on a message and can post it to the server itself. Besides the comment's ids,
 * type, text, voice and image links and position, it keeps the local file paths used for upload,
 * the author's user data and the nickname of the user being replied to. RequestToPostComment sends
 * a request tagged "PostComment". The shared callbacks route that tag to the reply parser, which
 * stores the new comment id and voice link and notifies the optional delegate; any other tag goes
 * to the voice-download handler. Distance and time helpers format the comment for display.
 */
package com.bu.yuyan.DataModule.Data;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.bu.yuyan.appinfo.AppConfig;
import com.bu.yuyan.DataModule.Common.TSDataUtility;
import com.bu.yuyan.DataModule.DataMgr.TSLocationMgr;
import com.bu.yuyan.DataModule.session.UserManager;
import com.bu.yuyan.DataModule.Request.BURequest;
import com.bu.yuyan.DataModule.Request.RequestListener;
import com.bu.yuyan.DataModule.Request.TSBaseRequests;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class TSDBCommentData extends TSBaseRequests implements RequestListener{
    int                 m_iCommentID;
    int                 m_iMessageID;
    int                 m_iUserId;
    String              m_strVoiceURL;
    int                 m_iVoiceDuration;
    String              m_strImageURL;
    String              m_strText;
    /**
     * Position in degrees as raw doubles. RequestToPostComment sends these fields directly rather
     * than going through getM_location.
     */
    double              m_dLatitude;
    double              m_dLongitude;
    Date                m_pTime;
    int                 m_iType;

    /**
     * Id of the user this comment replies to, sent as touser_id. It stays 0 unless set.
     */
    int                 m_iToUserId;
    /**
     * The local paths are read only when posting: the voice path for type 1, and the image path
     * for any type other than 0 or 1.
     */
    String              m_strLocalVoicePath;
    String              m_strLocalImagePath;

    TSDBUserData        m_pAuthorData;
    String              m_strToUserNickname;

    TSDBCommentDataDelegate m_pDelegate;

    public TSDBCommentData(){
        m_iCommentID = 0;
        m_iMessageID = 0;
        m_iUserId = 0;
        m_strVoiceURL = null;
        m_iVoiceDuration = 0;
        m_strImageURL = null;
        m_strText = null;
        m_dLatitude = 0;
        m_dLongitude = 0;
        m_pTime = null;
        m_iType = 0;
        m_iToUserId = 0;
        m_strLocalVoicePath = null;
        m_strLocalImagePath = null;

        m_pAuthorData = null;
        m_strToUserNickname = null;

        m_pDelegate = null;
    }

    public int getM_iCommentID() {
        return m_iCommentID;
    }

    public void setM_iCommentID(int m_iCommentID) {
        this.m_iCommentID = m_iCommentID;
    }

    public int getM_iMessageID() {
        return m_iMessageID;
    }

    public void setM_iMessageID(int m_iMessageID) {
        this.m_iMessageID = m_iMessageID;
    }

    public int getM_iUserId() {
        return m_iUserId;
    }

    public void setM_iUserId(int m_iUserId) {
        this.m_iUserId = m_iUserId;
    }

    public String getM_strVoiceURL() {
        return m_strVoiceURL;
    }

    public void setM_strVoiceURL(String m_strVoiceURL) {
        this.m_strVoiceURL = m_strVoiceURL;
    }

    public int getM_iVoiceDuration() {
        return m_iVoiceDuration;
    }

    public void setM_iVoiceDuration(int m_iVoiceDuration) {
        this.m_iVoiceDuration = m_iVoiceDuration;
    }

    public String getM_strImageURL() {
        return m_strImageURL;
    }

    public void setM_strImageURL(String m_strImageURL) {
        this.m_strImageURL = m_strImageURL;
    }

    public String getM_strText() {
        return m_strText;
    }

    public void setM_strText(String m_strText) {
        this.m_strText = m_strText;
    }

    /**
     * Each call builds a new Location with an empty provider, so changes to the returned object do
     * not reach these fields.
     */
    public Location getM_location() {
        Location pLocation = new Location("");
        pLocation.setLatitude(m_dLatitude);
        pLocation.setLongitude(m_dLongitude);

        return pLocation;
    }

    public void setM_location(double latitude, double longitude) {
        m_dLatitude = latitude;
        m_dLongitude = longitude;
    }

    public void setM_location(Location m_location) {
        m_dLatitude = m_location.getLatitude();
        m_dLongitude = m_location.getLongitude();
    }

    public Date getM_pTime() {
        return m_pTime;
    }

    public void setM_pTime(Date m_pTime) {
        this.m_pTime = m_pTime;
    }

    public int getM_iType() {
        return m_iType;
    }

    public void setM_iType(int m_iType) {
        this.m_iType = m_iType;
    }

    public int getM_iToUserId() {
        return m_iToUserId;
    }

    public void setM_iToUserId(int m_iToUserId) {
        this.m_iToUserId = m_iToUserId;
    }

    public String getM_strLocalVoicePath() {
        return m_strLocalVoicePath;
    }

    public void setM_strLocalVoicePath(String m_strLocalVoicePath) {
        this.m_strLocalVoicePath = m_strLocalVoicePath;
    }

    public String getM_strLocalImagePath() {
        return m_strLocalImagePath;
    }

    public void setM_strLocalImagePath(String m_strLocalImagePath) {
        this.m_strLocalImagePath = m_strLocalImagePath;
    }

    public TSDBUserData getM_pAuthorData() {
        return m_pAuthorData;
    }

    public void setM_pAuthorData(TSDBUserData m_pAuthorData) {
        this.m_pAuthorData = m_pAuthorData;
    }

    public String getM_strToUserNickname() {
        return m_strToUserNickname;
    }

    public void setM_strToUserNickname(String m_strToUserNickname) {
        this.m_strToUserNickname = m_strToUserNickname;
    }

    public TSDBCommentDataDelegate getM_pDelegate() {
        return m_pDelegate;
    }

    public void setM_pDelegate(TSDBCommentDataDelegate m_pDelegate) {
        this.m_pDelegate = m_pDelegate;
    }

    /**
     * The context argument is unused. The result in meters is Location.distanceTo from
     * TSLocationMgr's current location to this comment's position.
     */
    public float GetDistance(Context context){
        Location pMyLocation = TSLocationMgr.getInstance().getM_pLocation();
        return pMyLocation.distanceTo(getM_location());
    }

    public String GetTimeString(){
        String  strTime = TSDataUtility.GetTimeString(m_pTime);
        return strTime;
    }

    public String GetDistanceString(Context context){
        float fDistance = GetDistance(context);
        // Meters become kilometers rounded to two places. For example, 1234 meters gives 1.234,
        // getNumber makes it 1.23, and the text is 1.23km. 0 meters yields 0.0km because a float
        // always prints a decimal part.
        return(getNumber(fDistance/1000)+"km");
    }
    public static float getNumber(float number){
        // Locale.US fixes the decimal separator as a dot, so Float.valueOf can parse the formatted
        // text whatever the default locale is. The pattern keeps at most two decimals, using
        // DecimalFormat's default half-even rounding.
        DecimalFormat df =   new   DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));

        float   f   =   Float.valueOf(df.format(number));
        return(f);
    }


    public String GetTalkDurationString(){
        return m_iVoiceDuration + "\"";
    }

    /**
     * Any exception here is reported through RequestToPostCommentFailed. Unlike chat,
     * this request is added to m_arrRequests before it starts.
     */
    public void RequestToPostComment(){
        try {
            String strSubmitUrl = AppConfig.getApiUrl() + "/say/message/postcomment/";
            // The tag "PostComment" must match the checks in onRequestSuccess and
            // onRequestFailure.
            BURequest pRequest = new BURequest(strSubmitUrl, "PostComment", false );
            pRequest.addParam(UserManager.getInstance().getLoginToken(), "login_token");
            pRequest.addParam("" + m_dLongitude, "longitude");
            pRequest.addParam("" + m_dLatitude, "latitude");
            pRequest.addParam("" + m_iMessageID, "message_id");
            pRequest.addParam("" + m_iVoiceDuration, "duration");
            pRequest.addParam("" + m_iType, "type");
            pRequest.addParam("" + m_iToUserId, "touser_id");
            // The type picks both the payload and its field name: 0 sends the text, 1 uploads the
            // voice file as voice, and any other value uploads the image file as image.
            if(m_iType == 0){
                pRequest.addParam(m_strText, "text");
            }
            else if(m_iType == 1){
                pRequest.addAttachment(new File(m_strLocalVoicePath), "voice");
            }
            else{
                pRequest.addFile(new File(m_strLocalImagePath), "image");
            }
            pRequest.setSilent(true);
            pRequest.setListener(this);
            // The request is recorded before send, so it stays in m_arrRequests even if send
            // throws.
            m_arrRequests.add(pRequest);
            pRequest.send();

        }catch(Exception e) {
            if (m_pDelegate != null){
                m_pDelegate.RequestToPostCommentFailed(this);
            }
        }
    }

    public void RequestToDownloadVoice(){
        // The stored voice link is appended to the API base. No delegate is called for this
        // download, and the request is not added to m_arrRequests.
        String strSubmitUrl = AppConfig.getApiUrl() + m_strVoiceURL;
        BURequest pRequest = new BURequest(strSubmitUrl, "DownloadVoice", false );
        pRequest.setListener(this);
        pRequest.setSilent(true);
        pRequest.send();
    }

    public void onRequestStart(BURequest argRequest){
    }

    public void onRequestSuccess(BURequest argRequest){
        if (argRequest.getTag().equals("PostComment")){
            RequestToPostCommentFinished(argRequest);
        }
        else{
            // Every success whose tag is not PostComment, including DownloadVoice, goes to the
            // download handler.
            RequestToDownloadVoiceFinished(argRequest);
        }

        argRequest.setListener(null);
    }

    /**
     * Only a PostComment failure reaches the delegate; a failed download just has its listener
     * cleared.
     */
    public void onRequestFailure(BURequest argRequest){
        if(argRequest.getTag().equals("PostComment")){
            if (m_pDelegate != null){
                m_pDelegate.RequestToPostCommentFailed(this);
            }
        }

        argRequest.setListener(null);
    }

    private void RequestToPostCommentFinished(BURequest argRequest){
        try {
            JSONObject pObject = argRequest.getResponse().getJSONObject("comment");
            // Both comment_id and voice_url must be present; a missing key throws and is caught
            // below.
            m_iCommentID = pObject.getInt("comment_id");

            m_strVoiceURL = pObject.getString("voice_url");
            // A non-empty voice_url becomes a full address by prefixing the API base; an empty one
            // stays empty.
            if(m_strVoiceURL.length() != 0) {
                String strVoiceURL = AppConfig.getApiUrl() + m_strVoiceURL;
                m_strVoiceURL = strVoiceURL;
            }

            if (m_pDelegate != null){
                m_pDelegate.RequestToPostCommentSucceeded(this);
            }

        }catch(Exception e){
            // Parse errors are only logged here, so in that case the delegate receives neither
            // callback.
            Log.i("---", "" + e.getLocalizedMessage());
        }
    }

    private void RequestToDownloadVoiceFinished(BURequest argRequest){

    }
}
