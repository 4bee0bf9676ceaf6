/*
 * Holder for query settings: a page index, a name, a date, a selection flag, a user, a message, a
 * wall and a count. It has no logic; each getter returns what its setter stored, and every value
 * starts at 0, null or false.
 */
package com.bu.yuyan.DataModule.Data;

import java.util.Date;

public class QueryCondition
{
    /**
     * pageIndex is the only private field; the others are package-visible, so code in this package
     * can change them without the setters.
     */
    private int pageIndex = 0;
    public int getPageIndex()
    {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex)
    {
        this.pageIndex = pageIndex;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Date getDate()
    {
        return date;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }
    String name = null;

    public TSDBUserData getUser() {
        return user;
    }

    public void setUser(TSDBUserData user) {
        this.user = user;
    }

    public TSDBMessageData getMessage() {
        return message;
    }

    public void setMessage(TSDBMessageData message) {
        this.message = message;
    }

    public TSDBWallData getWall() {
        return wall;
    }

    public void setWall(TSDBWallData wall) {
        this.wall = wall;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    Date date = null;
    boolean selected = false;
    TSDBUserData user = null;
    TSDBMessageData message = null;
    TSDBWallData wall = null;
    int count = 0;
}
