/*
 * Holds the views of one user row for a UserListAdapter: avatar, name, description and info texts,
 * sex and age, concern button and level badge.
 */
package com.bu.yuyan.Adapter;

import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.SexAndAgeView;
import com.bu.yuyan.Common.TSConcernButton;
import com.bu.yuyan.Common.UserLevelView;
import com.bu.yuyan.STCUtilities.TextViewPlus;

class UserViewHolder{
    final UserListAdapter owner;
    UserViewHolder(UserListAdapter o){
        owner = o;
    }
    RoundedImageView avatar;
    TextViewPlus nameText;
    TextViewPlus descText;
    TextViewPlus infoText;
    SexAndAgeView sexAge;
    TSConcernButton concernButton;
    UserLevelView levelView;
}
