/*
 * Plain holder for an expert type: an id, label text and a count, each with a get/set pair and no
 * checks.
 */
package com.bu.yuyan.DataModule.Data;

public class TSDBExpertTypeData {
    int             m_iId;
    String          m_strExpertType;
    int             m_iCount;

    /**
     * A new object starts with id and count 0 and a null label.
     */
    public TSDBExpertTypeData(){
        m_iId = 0;
        m_strExpertType = null;
        m_iCount = 0;
    }

    public int getM_iId() {
        return m_iId;
    }

    public void setM_iId(int m_iId) {
        this.m_iId = m_iId;
    }

    public String getM_strExpertType() {
        return m_strExpertType;
    }

    public void setM_strExpertType(String m_strExpertType) {
        this.m_strExpertType = m_strExpertType;
    }

    public int getM_iCount() {
        return m_iCount;
    }

    public void setM_iCount(int m_iCount) {
        this.m_iCount = m_iCount;
    }
}
