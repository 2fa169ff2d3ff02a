/*
 * Loads the first page of saved messages for MessageCollectActivity. The progress bar is shown
 * while the request runs. On success the list is parsed into the activity's messages, the code
 * decides whether more pages may follow, and a new CollectedMessageAdapter is installed whose
 * removal events RemoveAnimator animates. Later pages go through CollectLoadMoreCallback, which
 * relies on the messages and adapter set here.
 */
package cn.evmerix.shengritong.message;

import android.content.Context;
import android.view.View;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.adapter.CollectedMessageAdapter;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.ToastUtil;

class CollectCallback extends ApiJsonHandler {
	final MessageCollectActivity activity;

	public CollectCallback(MessageCollectActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onServerOk(int code, String msg, String content) {
		super.onServerOk(code, msg, content);
		activity.messages = activity.gson.fromJson(content,
				new CollectTypeToken(this).getType());
		// 检测是否已经加载全部
		if (activity.messages.size() < activity.pageSize) {
			activity.hasMore = false;
		} else {
			activity.hasMore = true;
			activity.listView.setOnScrollListener(new CollectScrollListener(activity));
		}
		activity.adapter = new CollectedMessageAdapter(
				activity.context, activity.messages,R.layout.rounded_item_late);
		// RemoveAnimator keeps this callback and reaches the activity through it when a row is
		// removed.
		activity.adapter.setListener(new RemoveAnimator(this));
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
	}

	@Override
	public void onStart() {
		super.onStart();
		activity.progressBar.setVisibility(View.VISIBLE);
	}

}
