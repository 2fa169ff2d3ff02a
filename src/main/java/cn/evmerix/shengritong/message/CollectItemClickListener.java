/*
 * Opens the SMS app with the tapped message's text as the body. It is addressed to the activity's
 * phone when one was passed in, otherwise it has no recipient. The tapped position indexes
 * activity.messages directly, so that list must stay in the same order as the adapter's rows.
 */
package cn.evmerix.shengritong.message;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class CollectItemClickListener implements AdapterView.OnItemClickListener {
	final MessageCollectActivity activity;
	CollectItemClickListener(MessageCollectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent;
		if (activity.phone != null) {
			Uri smsToUri = Uri.parse("smsto:" + activity.phone);
			intent = new Intent(android.content.Intent.ACTION_VIEW, smsToUri);
		} else {
			Uri smsToUri = Uri.parse("smsto:");
			intent = new Intent(android.content.Intent.ACTION_VIEW, smsToUri);
		}
		intent.putExtra(
				"sms_body",
				activity.messages.get(position)
						.getContent());
		activity.startActivity(intent);
	}

}
