/*
 * Connects the comment list's pull gestures to BlessCommentFragment. Pulling down resets the
 * cursor and reloads the first page. Pulling up fetches the next page, or the first page if
 * nothing has loaded yet.
 */
package cn.evmerix.shengritong.account;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BlessRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final BlessCommentFragment fragment;

	BlessRefreshListener(BlessCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.cursor = "";
		fragment.loadComments(fragment.cursor);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (fragment.adapter == null) {// 列表尚未加载时重新加载第一页
			fragment.loadComments(fragment.cursor);
		} else {
			fragment.loadMoreComments(fragment.cursor);
		}
	}

}
