package cn.evmerix.shengritong.fragments;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements com.handmark.pulltorefresh.library.k {
	final WishListFragment fragment;
	RefreshListener(WishListFragment fragment) {
		this.fragment = fragment;
	}
	// 下拉刷新：重新加载第一页
	@Override
	public void a(PullToRefreshBase refreshView) {
		fragment.loadFirstPage();
	}

	// 上拉：已有数据时加载更多，否则加载第一页
	@Override
	public void b(PullToRefreshBase refreshView) {
		// adapter is set right after wishes in WishFirstPageCallback, so non-null means
		// wishes.size() is readable.
		if (fragment.adapter != null) {
			fragment.loadNextPage();
		} else {
			fragment.loadFirstPage();
		}
	}
}
