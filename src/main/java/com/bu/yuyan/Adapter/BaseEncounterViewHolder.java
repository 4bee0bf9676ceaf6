/*
 * Holds the views of one encounter row, so EncounterAdapter can rebind a recycled row without
 * finding them again. Subclasses add the row's extra views.
 */
package com.bu.yuyan.Adapter;

import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.SexAndAgeView;
import com.bu.yuyan.Common.UserLevelView;
import com.bu.yuyan.STCUtilities.TextViewPlus;

class BaseEncounterViewHolder{
    final EncounterAdapter owner;
    BaseEncounterViewHolder(EncounterAdapter o){
        owner = o;
    }
    RoundedImageView avatar;
    TextViewPlus nicknameText;
    TextViewPlus distanceText;
    TextViewPlus statusText;
    SexAndAgeView sexAge;
    UserLevelView levelView;
}
