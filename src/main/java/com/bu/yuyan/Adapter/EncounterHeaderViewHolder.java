/*
 * Caches the views of the encounter list's header row: the user's avatar, name, description, sex
 * and age, follow button, chat link and level badge.
 */
package com.bu.yuyan.Adapter;

import com.bu.yuyan.Common.RoundedImageView;
import com.bu.yuyan.Common.SexAndAgeView;
import com.bu.yuyan.Common.TSConcernButton;
import com.bu.yuyan.Common.UserLevelView;
import com.bu.yuyan.STCUtilities.TextViewPlus;

class EncounterHeaderViewHolder {

	RoundedImageView avatarView;
	TextViewPlus nameView;
	TextViewPlus descriptionView;
	SexAndAgeView sexAgeView;
	TSConcernButton concernButton;
	TextViewPlus extraView;
	UserLevelView levelView;
	
	final EncounterListAdapter adapter;
	
	EncounterHeaderViewHolder(EncounterListAdapter adapter) {
		this.adapter = adapter;
	}
}
