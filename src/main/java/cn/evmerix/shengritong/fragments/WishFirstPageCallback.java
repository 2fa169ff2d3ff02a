/*
 * Handles the response for the first page of the wish list, used both on first load and on
 * pull-down refresh. On success it replaces the fragment's wishes list and builds a new
 * WishAdapter for the list view. It shows the progress bar when the request starts, then hides it
 * and ends the pull-to-refresh animation in onFinish.
 */
package cn.evmerix.shengritong.fragments;

import android.content.Context;
import android.view.View;

import cn.evmerix.shengritong.adapter.WishAdapter;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.ToastUtil;

class WishFirstPageCallback extends ApiJsonHandler {
	final WishListFragment fragment;

	public WishFirstPageCallback(WishListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onServerOk(int next, String msg, String data) {
		super.onServerOk(next, msg, data);
		// The TypeToken subclass carries List<WishBean> so Gson parses the JSON array into a list
		// of that element type.
		fragment.wishes = fragment.gson.fromJson(data,
				new WishFirstPageTypeToken(this).getType());
		// A page shorter than pageSize, e.g. 13 of 20, means there is nothing more; a full one
		// allows loading more again after a refresh.
		fragment.hasMore = fragment.wishes.size() >= fragment.pageSize;
		// A new adapter is made on every first-page load, so a refresh fully replaces what was
		// shown before.
		fragment.adapter = new WishAdapter(fragment.wishes, fragment.context);
		fragment.refreshList.setAdapter(fragment.adapter);
	}

	@Override
	public void onServerError(int next, String msg, String data) {
		super.onServerError(next, msg, data);
		ToastUtil.show(msg, fragment.context);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// onRefreshComplete stops the pull-to-refresh indicator, which otherwise stays visible
		// after a gesture.
		fragment.progressBar.setVisibility(View.INVISIBLE);
		fragment.refreshList.onRefreshComplete();
	}

	@Override
	public void onStart() {
		super.onStart();
		fragment.progressBar.setVisibility(View.VISIBLE);
	}
}
