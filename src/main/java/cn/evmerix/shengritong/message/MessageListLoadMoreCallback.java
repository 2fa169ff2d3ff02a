/*
 * Handles the server reply for the next page of MessageListActivity and works directly on the
 * activity's fields. onStart marks a load in progress and shows the progress bar. onServerOk
 * appends the parsed page and refreshes the adapter, or clears hasMore when the page is empty.
 * onFinish clears the in-progress flag and hides the progress bar.
 */
package cn.evmerix.shengritong.message;

import android.content.Context;
import android.view.View;

import cn.evmerix.shengritong.bean.MessageListBean;
import cn.evmerix.shengritong.network.ApiJsonHandler;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MessageListLoadMoreCallback extends ApiJsonHandler {
	MessageListActivity activity;

	public MessageListLoadMoreCallback(MessageListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onServerOk(int code, String msg, String result) {
		super.onServerOk(code, msg, result);

		// The anonymous TypeToken subclass keeps the generic element type at runtime. Gson needs
		// it to build MessageListBean objects rather than generic maps.
		List<MessageListBean> tmpMessages = activity.gson.fromJson(result, new TypeToken<List<MessageListBean>>() {
		}.getType());
		// An empty page is taken as the end of the list. Clearing hasMore stops the scroll
		// listener from asking again.
		if (tmpMessages.size() > 0) {
			activity.messages.addAll(tmpMessages);
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.hasMore = false;
		}
	}

	@Override
	public void onFinish() {
		// Clearing the flag here, on success or failure, lets the next scroll start another load.
		activity.loadingMore = false;
		activity.progressBar.setVisibility(View.INVISIBLE);
		// The add button stays hidden after loading but keeps its layout space (INVISIBLE rather
		// than GONE).
		activity.addButton.setVisibility(View.INVISIBLE);

		super.onFinish();
	}

	@Override
	public void onStart() {
		// Set before the request runs, so scroll events during the load don't start a second one.
		activity.loadingMore = true;
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.addButton.setVisibility(View.GONE);

		super.onStart();
	}
}
