/*
 * Handles a first-page reply: it replaces the fragment's list and adapter with the parsed page and
 * attaches the header once. It then hides the start and loading views and, if no nickname is
 * cached, fetches the profile so AccountInfoCallback can ask for one. onFinish closes the loading
 * dialog and ends the pull refresh; the fragment shows that dialog before each first-page load.
 */
package cn.evmerix.shengritong.blessgroup;

import android.content.Context;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.adapter.BlessGroupAdapter;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.util.DialogUtils;
import cn.evmerix.shengritong.util.PrefsUtils;
import cn.evmerix.shengritong.util.ToastUtil;

import org.json.JSONObject;

class LoadBlessListCallback extends ApiJsonHandler {
	
	final BlessCommentFragment fragment;
	
	public LoadBlessListCallback(BlessCommentFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}
	
	@Override
	public void onServerOk(int statusCode, String errMsg, String result) {
		super.onServerOk(statusCode, errMsg, result);
		fragment.blessList = fragment.gson.fromJson(result, new BlessListTypeToken(this).getType());
		// A fresh adapter on every first page makes a refresh or filter switch replace the list
		// instead of adding to it.
		fragment.commentAdapter = new BlessGroupAdapter(fragment.blessList, fragment.context);
		fragment.pullListView.setAdapter(fragment.commentAdapter);
		// Fewer than two header views counts as the header not yet added, which keeps repeated
		// loads from adding headerView again.
		if (fragment.pullListView.getRefreshableView().getHeaderViewsCount() < 2) {
			fragment.pullListView.getRefreshableView().addHeaderView(fragment.headerView);
		}
		
		fragment.mainFinder.id(R.id.startImageView).gone();
		fragment.mainFinder.id(R.id.loadingView).gone();
		// An empty cached nickname triggers the profile fetch; onActivityResult caches the name
		// after the dialog succeeds, and that stops later fetches.
		if (PrefsUtils.getString("nickname").length() == 0) {
			ApiService.getAccountProfile(AccountUtils.getActiveToken(), new AccountInfoCallback(fragment, fragment.context));
		}
	}
	
	@Override
	public void onServerError(int statusCode, String errMsg, String jsonResult) {
		super.onServerError(statusCode, errMsg, jsonResult);
		ToastUtil.show(errMsg, fragment.context);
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
