/*
 * Plain holder for one notification: its id, type string, time, new flag, related user and
 * message, and an encounter count, with no logic beyond getters and setters.
 */
package com.bu.yuyan.DataModule.Data;

import java.util.Date;

public class TSDBNotificationData {
	
	/**
	 * Only this field is private; the rest are package-private, so classes in this package can
	 * read and set them without the accessors. Fields start as 0, null or false until set.
	 */
	private int		m_iNotifId	=	0;
	String			m_strType	=	null;
	Date			m_pTime		=	null;
	boolean			m_bNew		=	false;
	TSDBUserData	m_pUser		=	null;
	TSDBMessageData	m_pMessage	=	null;
	int	m_iEncounterCount	=	0;
	
	public int getM_iNotifId() {
		return m_iNotifId;
	}
	public void setM_iNotifId(int m_iNotifId) {
		this.m_iNotifId = m_iNotifId;
	}
	public String getM_strType() {
		return m_strType;
	}
	public void setM_strType(String m_strType) {
		this.m_strType = m_strType;
	}
	public Date getM_pTime() {
		return m_pTime;
	}
	public void setM_pTime(Date m_pTime) {
		this.m_pTime = m_pTime;
	}
	public boolean isM_bNew() {
		return m_bNew;
	}
	public void setM_bNew(boolean m_bNew) {
		this.m_bNew = m_bNew;
	}
	public TSDBUserData getM_pUser() {
		return m_pUser;
	}
	public void setM_pUser(TSDBUserData m_pUser) {
		this.m_pUser = m_pUser;
	}
	public TSDBMessageData getM_pMessage() {
		return m_pMessage;
	}
	public void setM_pMessage(TSDBMessageData m_pMessage) {
		this.m_pMessage = m_pMessage;
	}
	public int getM_iEncounterCount() {
		return m_iEncounterCount;
	}
	public void setM_iEncounterCount(int m_iEncounterCount) {
		this.m_iEncounterCount = m_iEncounterCount;
	}
}
