/*
 * Routes MyCommentsFragment's pull gestures. Pull-down always reloads the first page. Pull-up
 * loads the next page, or the first page while no adapter exists because no first load has yet
 * succeeded.
 */
package cn.evmerix.shengritong.account;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final MyCommentsFragment fragment;

    RefreshListener(MyCommentsFragment paramMyCommentsFragment) {
        this.fragment = paramMyCommentsFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase paramPullToRefreshBase) {
        this.fragment.loadFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase paramPullToRefreshBase) {
        if (this.fragment.adapter == null) {
            this.fragment.loadFirstPage();
            return;
        }
        this.fragment.loadNextPage();
    }
}
