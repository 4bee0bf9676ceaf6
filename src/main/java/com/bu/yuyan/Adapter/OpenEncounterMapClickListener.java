/*
 * Opens TSEncounterMapActivity for one encounter, passing the encounter's message as "Message" and
 * the adapter's entire item list as "Encounters".
 */
package com.bu.yuyan.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bu.yuyan.Activity.TSEncounterMapActivity;
import com.bu.yuyan.DataModule.Data.TSDBEncounterData;

class OpenEncounterMapClickListener implements View.OnClickListener {

	final EncounterListAdapter adapter;
	final TSDBEncounterData data;
	
	OpenEncounterMapClickListener(EncounterListAdapter adapter, TSDBEncounterData data) {
		this.adapter = adapter;
		this.data = data;
	}
	
	@Override
	public void onClick(View view) {
		
		// When the message content is null or empty, the click does nothing.
		if (data.getEncounterMessage().getContent() != null
				&& !data.getEncounterMessage().getContent().equals("")) {
			// 跳转到地图
			Intent intent = new Intent(adapter.context, TSEncounterMapActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("Message", data.getEncounterMessage());
			// The list is read at click time, so it is whichever list setItems last assigned.
			bundle.putSerializable("Encounters", adapter.items);
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
		}
	}
}
