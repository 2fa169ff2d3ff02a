package cn.evmerix.shengritong.birthday;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull handlers for the wish list, with pull down and pull up both enabled.
 */
class WishRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final WishListActivity activity;

    WishRefreshListener(WishListActivity wishListActivity) {
        this.activity = wishListActivity;
    }

    // reloads the list from the first item
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.loadWishes();
    }

    // loads the next page once data is shown, otherwise reloads
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With no adapter or no wishes there is no offset to continue from, so the first page is
        // fetched.
        if (activity.adapter == null
                || activity.wishes.size() <= 0) {
            activity.loadWishes();
        } else {
            activity.loadMoreWishes();
        }
    }

}
