/*
 * Holder for a label's type, name and level, with setters only; the fields start at 0 or null.
 */
package com.bu.yuyan.DataModule.Data;

public class LabelInfo
{
    public void setType(int type)
    {
        this.type = type;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    int type = 0;
    String name = null;
    int level = 0;
}
