/*
 * Routes the wish list's pull gestures: pulling down reloads from offset 0, pulling up appends the
 * next page.
 */
package cn.evmerix.shengritong.fragments;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final WishListFragment fragment;
	RefreshListener(WishListFragment fragment) {
		this.fragment = fragment;
	}
	// 下拉刷新：重新加载第一页
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.loadFirstPage();
	}

	// 上拉：已有数据时加载更多，否则加载第一页
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// adapter is assigned together with wishes when the first page succeeds, so while it is
		// null there is no list whose size loadNextPage could use as its offset.
		if (fragment.adapter != null) {
			fragment.loadNextPage();
		} else {
			fragment.loadFirstPage();
		}
	}
}
