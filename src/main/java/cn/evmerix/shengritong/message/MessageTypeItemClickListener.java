/*
 * Opens MessageListActivity for the tapped message type, passing its type id and, when the
 * activity has one, the phone number.
 */
package cn.evmerix.shengritong.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class MessageTypeItemClickListener implements OnItemClickListener {
	MessageTypeActivity activity;

	MessageTypeItemClickListener(MessageTypeActivity act) {
		this.activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, MessageListActivity.class);
		// The click position indexes activity.types directly, so the list must show that list in
		// the same order.
		intent.putExtra("extra_message_type_id", activity.types.get(position).getTypeid());
		if (activity.phone != null) {
			intent.putExtra("extra_moble", activity.phone);
		}
		activity.startActivity(intent);
	}
}
