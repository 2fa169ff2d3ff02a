/*
 * Handles a next-page reply: a non-empty page is appended to the fragment's list and the adapter
 * is notified, while an empty page sets hasMore to false. Server errors and network failures show
 * a toast. onFinish ends the pull refresh and dismisses the loading dialog.
 */
package cn.evmerix.shengritong.blessgroup;

import android.content.Context;

import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.bean.BlessGroupBean;
import cn.evmerix.shengritong.util.DialogUtils;
import cn.evmerix.shengritong.util.ToastUtil;

import java.util.List;

import org.json.JSONObject;

class LoadMoreBlessCallback extends ApiJsonHandler {
	
	final BlessCommentFragment fragment;
	
	public LoadMoreBlessCallback(BlessCommentFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}
	
	@Override
	public void onServerOk(int statusCode, String errMsg, String result) {
		super.onServerOk(statusCode, errMsg, result);
		List<BlessGroupBean> beans = fragment.gson.fromJson(result, new LoadMoreTypeToken(this).getType());
		if (beans.size() > 0) {
			// blessList grows by the page's size, so the next loadMoreBless offset moves on by the
			// same count, e.g. from 20 to 40.
			fragment.blessList.addAll(beans);
			fragment.commentAdapter.notifyDataSetChanged();
		} else {//没有更多
			fragment.hasMore = false;
		}
	}
	
	@Override
	public void onServerError(int statusCode, String errMsg, String jsonResult) {
		ToastUtil.show(errMsg, fragment.context);
		super.onServerError(statusCode, errMsg, jsonResult);
	}
	
	@Override
	public void onFailure(int statusCode, Throwable error, JSONObject errorResponse) {
		ToastUtil.show("加载失败,请检查网络!", fragment.context);
		super.onFailure(statusCode, error, errorResponse);
	}
	
	@Override
	public void onFinish() {
		DialogUtils.dismissProgress();
		fragment.pullListView.onRefreshComplete();
		super.onFinish();
	}
}
