/*
 * Applies the server's reply to a collect toggle on one message row, then redraws the list.
 */
package cn.evmerix.shengritong.adapter;

import android.content.Context;

import cn.evmerix.shengritong.network.ApiJsonHandler;

import org.json.JSONObject;

class CollectCallback extends ApiJsonHandler {
	private int position;
	final MessageAdapter adapter;

	public CollectCallback(MessageAdapter messageAdapter, Context context, int position, String msg) {
		super(context, msg);
		this.adapter = messageAdapter;

		this.position = position;
	}

	@Override
	public void onServerOk(int statusCode, String errorMsg, String content) {
		super.onServerOk(statusCode, errorMsg, content);

		// Unparsable content is ignored, so the row keeps its old count and flag.
		try {
			JSONObject obj = new JSONObject(content);
			if (obj.has("has_collect")) {
				int has_collect = obj.getInt("has_collect");
				// A reply of 1 means the item is now collected, so hot rises by one (7 becomes 8);
				// any other value lowers it by one (7 becomes 6).
				if (has_collect == 1) {
					this.adapter.getItem(position).setHot(
							this.adapter.getItem(position).getHot() + 1);
				} else {
					this.adapter.getItem(position).setHot(
							this.adapter.getItem(position).getHot() - 1);
				}
				this.adapter.getItem(position).setHas_collect(has_collect);
				this.adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
		}
	}
}
