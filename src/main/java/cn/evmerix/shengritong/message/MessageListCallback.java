/*
 * Handles the first page of messages for MessageListActivity. While the request runs it shows the
 * progress bar and hides the add button, and it restores both in onFinish. On success it replaces
 * messages and the adapter. A full page installs MessageListScrollListener so later pages can be
 * fetched; a short page clears hasMore.
 */
package cn.evmerix.shengritong.message;

import android.content.Context;
import android.view.View;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.adapter.MessageAdapter;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.ToastUtil;

class MessageListCallback extends ApiJsonHandler {
	final MessageListActivity activity;

	public MessageListCallback(MessageListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onServerOk(int code, String msg, String content) {
		super.onServerOk(code, msg, content);
		// 解析json
		activity.messages = activity.gson.fromJson(content,
				new MessageListTypeToken(this).getType());
		// 检测是否已经加载全部
		if (activity.messages.size() < activity.pageSize) {
			activity.hasMore = false;
		} else {
			activity.listView.setOnScrollListener(new MessageListScrollListener(activity));
		}
		activity.adapter = new MessageAdapter(
				activity.context, R.layout.rounded_item_late,
				activity.messages);
		activity.listView.setAdapter(activity.adapter);
	}

	@Override
	public void onServerError(int code, String msg, String content) {
		super.onServerError(code, msg, content);
		ToastUtil.show(msg, activity.context);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.progressBar.setVisibility(View.INVISIBLE);
		// The add button comes back here in onFinish, after success or failure alike, so it stays
		// hidden only while a request runs.
		activity.addButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.addButton.setVisibility(View.GONE);
	}

}
