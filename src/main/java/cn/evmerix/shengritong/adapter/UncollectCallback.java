/*
 * Handles the collectMessage response for one row of CollectedMessageAdapter. It reads has_collect
 * from the JSON payload and, when the server reports it other than 1, records the row's message id
 * on the adapter, sets collected and calls the listener.
 */
package cn.evmerix.shengritong.adapter;

import android.content.Context;

import cn.evmerix.shengritong.network.ApiJsonHandler;

import org.json.JSONObject;

class UncollectCallback extends ApiJsonHandler {
	final CollectedMessageAdapter adapter;
	private int position;

	public UncollectCallback(CollectedMessageAdapter adapterCollect,Context context, int position,
			String loadingMsg) {
		// The loading message goes to ApiJsonHandler, which shows it while the request runs.
		super(context, loadingMsg);
		this.adapter=adapterCollect;
		this.position = position;
	}

	@Override
	public void onServerOk(int code, String message, String data) {
		super.onServerOk(code, message, data);
		// A missing key or unparsable data leaves the ids, the flag and the listener untouched.
		try {
			JSONObject object = new JSONObject(data);
			if (object.has("has_collect")) {
				// The id is added and the listener notified only when the server reports
				// has_collect other than 1.
				if (object.getInt("has_collect") != 1) { // 未收藏
					// Ids are appended without a duplicate check, so repeated successes add the
					// same id twice.
					adapter.collectedIds.add(adapter.getItem(position).getMessage_id());
					adapter.collected = true;
					if (adapter.listener != null) {
						// The listener is optional, and the id and flag are recorded even when
						// none is set.
						adapter.listener.onCollected(position);
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
