/*
 * Handles the response for a further page of wishes. A non-empty page is appended to the
 * fragment's list and the adapter is told the data changed. An empty page marks that there is
 * nothing more and shows a toast. loadingMore is true from onStart until onFinish, which also
 * hides the progress bar and ends the pull-up animation.
 */
package cn.evmerix.shengritong.fragments;

import android.content.Context;
import android.view.View;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.bean.WishBean;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.ToastUtil;

import java.util.List;

class WishLoadMoreCallback extends ApiJsonHandler {
	final WishListFragment fragment;

	public WishLoadMoreCallback(WishListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onServerOk(int next, String msg, String data) {
		super.onServerOk(next, msg, data);
		List<WishBean> wishes = fragment.gson.fromJson(data,
				new WishLoadMoreTypeToken(this).getType());
		// An empty result means the offset has reached the end of the user's wishes.
		if (wishes.size() > 0) {
			fragment.wishes.addAll(wishes);
			fragment.adapter.notifyDataSetChanged();
		} else {
			// The list is left unchanged, so the items already shown stay on screen.
			fragment.hasMore = false;
			ToastUtil.show(R.string.wish_list_loading_more_nodata,
					fragment.getActivity());
		}
	}

	@Override
	public void onFinish() {
		// Clears the flag and ends the pull animation so that another pull-up can start a new
		// request.
		fragment.loadingMore = false;
		fragment.progressBar.setVisibility(View.INVISIBLE);
		fragment.refreshList.onRefreshComplete();
		super.onFinish();
	}

	@Override
	public void onStart() {
		fragment.loadingMore = true;
		fragment.progressBar.setVisibility(View.VISIBLE);
		super.onStart();
	}
}
