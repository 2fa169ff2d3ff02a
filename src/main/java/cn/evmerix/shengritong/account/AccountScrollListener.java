package cn.evmerix.shengritong.account;

import android.widget.AbsListView;

class AccountScrollListener implements AbsListView.OnScrollListener {
    final AccountCenterActivity activity;

    AccountScrollListener(AccountCenterActivity paramAccountCenterActivity) {
        this.activity = paramAccountCenterActivity;
    }

    @Override
    public void onScroll(AbsListView paramAbsListView, int paramInt1,
                         int paramInt2, int paramInt3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView paramAbsListView,
                                     int paramInt) {
        // Only a fling hides the comment box, and only while input is active; other states
        // and onScroll do nothing.
        if ((paramInt == SCROLL_STATE_FLING) && (this.activity.isInputActive())) {
            this.activity.hideCommentBox();
        }
    }
}
