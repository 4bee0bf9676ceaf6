/*
 * Holds one chat message: sender and receiver ids, text content, voice length and listened flag,
 * time, type, the position it was sent from, and local paths to voice or image files. The position
 * is kept as two doubles and turned into an Android Location on demand. GetDistance compares that
 * Location with the device location held by TSLocationMgr. The Get...String helpers format time,
 * distance and voice length for display.
 */
package com.bu.yuyan.DataModule.Data;

import android.content.Context;
import android.location.Location;

import com.bu.yuyan.DataModule.Common.TSDataUtility;
import com.bu.yuyan.DataModule.DataMgr.TSLocationMgr;

import java.util.Date;

public class TSDBChatData {
    int                 m_iChatId;
    int                 m_iUserId;
    int                 m_iReceiveUserId;

    String              m_strContent;
    int                 m_iVoiceDuration;
    boolean             m_bVoiceListened;
    Date                m_pTime;
    int                 m_iType;

    /**
     * Latitude and longitude in degrees, stored raw so that no Location object is held. Both start
     * at 0.
     */
    double              m_dLatitude;
    double              m_dLongitude;

    String              m_strLocalVoicePath;
    String              m_strLocalImagePath;

    public TSDBChatData(){
        m_iChatId = 0;
        m_iUserId = 0;
        m_iReceiveUserId = 0;
        m_strContent = null;
        m_iVoiceDuration = 0;
        m_bVoiceListened = false;
        m_pTime = null;
        m_iType = 0;
        m_dLatitude = 0;
        m_dLongitude = 0;
        m_strLocalVoicePath = null;
        m_strLocalImagePath = null;
    }

    public int getM_iChatId() {
        return m_iChatId;
    }

    public void setM_iChatId(int m_iChatId) {
        this.m_iChatId = m_iChatId;
    }

    public int getM_iUserId() {
        return m_iUserId;
    }

    public void setM_iUserId(int m_iUserId) {
        this.m_iUserId = m_iUserId;
    }

    public int getM_iReceiveUserId() {
        return m_iReceiveUserId;
    }

    public void setM_iReceiveUserId(int m_iReceiveUserId) {
        this.m_iReceiveUserId = m_iReceiveUserId;
    }

    public String getM_strContent() {
        return m_strContent;
    }

    public void setM_strContent(String m_strContent) {
        this.m_strContent = m_strContent;
    }

    public int getM_iVoiceDuration() {
        return m_iVoiceDuration;
    }

    public void setM_iVoiceDuration(int m_iVoiceDuration) {
        this.m_iVoiceDuration = m_iVoiceDuration;
    }

    public boolean isM_bVoiceListened() {
        return m_bVoiceListened;
    }

    public void setM_bVoiceListened(boolean m_bVoiceListened) {
        this.m_bVoiceListened = m_bVoiceListened;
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

    /**
     * Builds a fresh Location with an empty provider name on every call, so editing the returned
     * object never changes this message.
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

    /**
     * Copies only latitude and longitude out of the given Location; other data such as accuracy or
     * time is dropped.
     */
    public void setM_location(Location m_location) {
        m_dLatitude = m_location.getLatitude();
        m_dLongitude = m_location.getLongitude();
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

    public String GetTimeString(){
        String  strTime = TSDataUtility.GetTimeString(m_pTime);
        return strTime;
    }

    public String GetDistanceString(Context context){
        // GetDistance gives meters, so dividing by 1000.0f yields kilometers, placed between the
        // prefix and suffix text. For 1500 meters the number part is 1.5, and longer fractions are
        // not rounded.
        String strDistance = "距我" + GetDistance(context) / 1000.0f + "公里";
        return  strDistance;
    }

    public String GetTalkDurationString(){
        // Appends a double-quote sign to the seconds, so a duration of 12 gives 12 followed by
        // that sign.
        return m_iVoiceDuration + "\"";
    }

    /**
     * The context argument is not read. The distance in meters comes from Location.distanceTo
     * between the manager's current location and this message's stored position.
     */
    public float GetDistance(Context context){
        Location pMyLocation = TSLocationMgr.getInstance().getM_pLocation();
        return pMyLocation.distanceTo(getM_location());
    }

    public float GetTalkDuration(){
        return m_iVoiceDuration;
    }
}
