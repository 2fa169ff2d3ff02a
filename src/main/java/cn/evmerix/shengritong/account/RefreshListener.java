package cn.evmerix.shengritong.account;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final MyCommentsFragment activity;

    RefreshListener(MyCommentsFragment paramMyCommentsFragment) {
        this.activity = paramMyCommentsFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase paramPullToRefreshBase) {
        this.activity.loadFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase paramPullToRefreshBase) {
        // Pull-up falls back to a full reload while no adapter exists, because loadNextPage needs
        // items for its offset.
        if (this.activity.adapter == null) {
            this.activity.loadFirstPage();
            return;
        }
        this.activity.loadNextPage();
    }
}
