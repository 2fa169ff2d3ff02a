/*
 * Handles a further page of BlessCommentFragment's list, parsed through CommentMoreType. A
 * non-empty page is appended to the fragment's blessList and shown. An empty page only clears
 * isFirstLoad.
 */
package cn.evmerix.shengritong.account;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

import cn.evmerix.shengritong.bean.BlessGroupBean;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.DialogUtils;
import cn.evmerix.shengritong.util.ToastUtil;

class CommentMoreHandler extends ApiJsonHandler {

	final BlessCommentFragment fragment;

	public CommentMoreHandler(BlessCommentFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onServerOk(int error, String message, String data) {
		super.onServerOk(error, message, data);
		List<BlessGroupBean> list = fragment.gson.fromJson(data,
				new CommentMoreType().getType());
		if (list.size() > 0) {
			fragment.blessList.addAll(list);
			fragment.adapter.notifyDataSetChanged();
		} else {
			fragment.isFirstLoad = false;
		}
	}

	@Override
	public void onServerError(int error, String message, String data) {
		super.onServerError(error, message, data);
		ToastUtil.show(message, fragment.context);
	}

	/**
	 * A transport failure gets a fixed network-error toast, while a server error shows the
	 * server's message.
	 */
	@Override
	public void onFailure(int statusCode, Throwable throwable, JSONObject response) {
		ToastUtil.show("加载失败,请检查网络!", fragment.context);
		super.onFailure(statusCode, throwable, response);
	}

	/**
	 * Closes the loading dialog and ends the pull-up indicator, so the footer stops showing its
	 * loading state.
	 */
	@Override
	public void onFinish() {
		DialogUtils.dismissProgress();
		fragment.commentList.onRefreshComplete();
		super.onFinish();
	}

}
