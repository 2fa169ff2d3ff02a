/*
 * Pull-to-refresh callbacks for AccountCenterActivity's list, which read and write that activity's
 * query and adapter fields directly.
 */
package cn.evmerix.shengritong.account;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AccountCenterRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final AccountCenterActivity activity;

	AccountCenterRefreshListener(AccountCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pulling down resets the search to empty before a full reload.
		activity.query = "";
		activity.loadComments(activity.query);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// With no adapter yet there is nothing to append to, so this does a first load instead of
		// paging.
		if(activity.adapter == null) {
			activity.loadComments(activity.query);
		} else {
			activity.loadMoreComments(activity.query);
		}
		
	}
}
