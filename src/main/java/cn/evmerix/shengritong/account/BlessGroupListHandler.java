/*
 * Handles one page of the blessing list requested by AccountCenterActivity. A non-empty page,
 * parsed through BlessGroupListType, is appended to the activity's blessings and the adapter is
 * redrawn. An empty page sets hasMore to false.
 */
package cn.evmerix.shengritong.account;

import android.content.Context;

import java.util.List;

import org.json.JSONObject;

import cn.evmerix.shengritong.bean.BlessGroupBean;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.DialogUtils;
import cn.evmerix.shengritong.util.ToastUtil;

class BlessGroupListHandler extends ApiJsonHandler {

	final AccountCenterActivity activity;

	public BlessGroupListHandler(AccountCenterActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onServerOk(int error, String message, String data) {
		super.onServerOk(error, message, data);
		List<BlessGroupBean> list = activity.gson.fromJson(data,
				new BlessGroupListType().getType());
		if (list.size() > 0) {
			activity.blessings.addAll(list);
			activity.adapter.notifyDataSetChanged();
		} else {
			activity.hasMore = false;
		}
	}

	@Override
	public void onServerError(int error, String message, String data) {
		super.onServerError(error, message, data);
		ToastUtil.show(message, activity.context);
	}

	/**
	 * A transport failure gets a fixed network-error toast, while a server-reported error shows
	 * the server's own message.
	 */
	@Override
	public void onFailure(int statusCode, Throwable throwable, JSONObject response) {
		ToastUtil.show("加载失败,请检查网络!", activity.context);
		super.onFailure(statusCode, throwable, response);
	}

	/**
	 * The progress dialog and the pull indicator are closed here, so neither the success handler
	 * nor the error handlers close them.
	 */
	@Override
	public void onFinish() {
		DialogUtils.dismissProgress();
		activity.listView.onRefreshComplete();
		super.onFinish();
	}

}
