package com.bu.yuyan.Common;

import com.bu.yuyan.DataModule.Data.TSDBMessageData;

/**
 * The progress control plays or pauses like the audio icon.
 */
class AudioProgressClickListener extends AudioIconClickListener {

	AudioProgressClickListener(BaseUserInfoItemView itemView, TSDBMessageData message) {
		super(itemView, message);
	}
}
