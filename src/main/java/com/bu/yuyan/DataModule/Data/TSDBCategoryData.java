/*
 * Plain holder for one category's fields: a numeric id and type, a name, a description, a web
 * link, two image links, a start time and a message count. Every field is read and written only
 * through its matching get/set pair, with no checks, so callers fill it field by field after
 * creating it.
 */
package com.bu.yuyan.DataModule.Data;

import java.util.Date;

public class TSDBCategoryData {
    int                 m_iId;
    String              m_strWebUrl;
    String              m_strName;
    String              m_strDescription;
    String              m_strImageUrl;
    String              m_strSmallImageUrl;
    /**
     * Start time as a java.util.Date. The getter returns the stored object itself, so changing
     * that object changes this record.
     */
    Date                m_pStartTime;
    int                 m_iType;
    int                 m_iMessageCount;

    /**
     * Sets every field except m_strWebUrl to zero or null. m_strWebUrl keeps Java's default of
     * null, so a new object has all references null and all numbers 0.
     */
    public TSDBCategoryData(){
        m_iId = 0;
        m_strName = null;
        m_strDescription = null;
        m_strImageUrl = null;
        m_strSmallImageUrl = null;
        m_pStartTime = null;
        m_iType = 0;
        m_iMessageCount = 0;
    }

    public int getM_iId() {
        return m_iId;
    }

    public void setM_iId(int m_iId) {
        this.m_iId = m_iId;
    }

    public String getM_strName() {
        return m_strName;
    }

    public void setM_strName(String m_strName) {
        this.m_strName = m_strName;
    }

    public String getM_strImageUrl() {
        return m_strImageUrl;
    }

    public void setM_strImageUrl(String m_strImageUrl) {
        this.m_strImageUrl = m_strImageUrl;
    }

    public int getM_iMessageCount() {
        return m_iMessageCount;
    }

    public void setM_iMessageCount(int m_iMessageCount) {
        this.m_iMessageCount = m_iMessageCount;
    }

    public String getM_strDescription() {
        return m_strDescription;
    }

    public void setM_strDescription(String m_strDescription) {
        this.m_strDescription = m_strDescription;
    }

    public String getM_strSmallImageUrl() {
        return m_strSmallImageUrl;
    }

    public void setM_strSmallImageUrl(String m_strSmallImageUrl) {
        this.m_strSmallImageUrl = m_strSmallImageUrl;
    }

    public String getM_strWebUrl() {
        return m_strWebUrl;
    }

    public void setM_strWebUrl(String m_strWebUrl) {
        this.m_strWebUrl = m_strWebUrl;
    }

    public Date getM_pStartTime() {
        return m_pStartTime;
    }

    public void setM_pStartTime(Date m_pStartTime) {
        this.m_pStartTime = m_pStartTime;
    }

    public int getM_iType() {
        return m_iType;
    }

    public void setM_iType(int m_iType) {
        this.m_iType = m_iType;
    }
}
