/*
 * Appends a further page of saved messages to the list already shown. loadingMore stays true for
 * the length of the request, so CollectScrollListener won't start a second one. An empty page ends
 * paging by clearing hasMore. A non-empty page, even a short one, leaves hasMore true, and paging
 * stops only at the next empty reply.
 */
package cn.evmerix.shengritong.message;

import android.content.Context;
import android.view.View;

import cn.evmerix.shengritong.bean.MessageListBean;
import cn.evmerix.shengritong.network.ApiJsonHandler;

import java.util.List;

class CollectLoadMoreCallback extends ApiJsonHandler {
	final MessageCollectActivity activity;

	public CollectLoadMoreCallback(MessageCollectActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onServerOk(int code, String msg, String content) {
		super.onServerOk(code, msg, content);
		List<MessageListBean> newData = activity.gson.fromJson(content,
				new LoadMoreTypeToken(this).getType());
		if (newData.size() > 0) {
			activity.messages.addAll(newData);
			activity.adapter.notifyDataSetChanged();

		} else {
			activity.hasMore = false;
		}

	}

	@Override
	public void onFinish() {
		// Cleared here for both success and failure; otherwise the scroll listener would never
		// request again.
		activity.loadingMore = false;
		activity.progressBar.setVisibility(View.INVISIBLE);
		super.onFinish();
	}

	@Override
	public void onStart() {
		activity.loadingMore = true;
		activity.progressBar.setVisibility(View.VISIBLE);
		super.onStart();
	}

}
