/*
 * Two callbacks with no arguments and no results, so the list itself decides when each one fires.
 */
package cn.evmerix.shengritong.waterview;

/**
 * XListView的回调：下拉松手后刷新，上拉或点击底部时加载更多。
 */
public interface XListViewListener {

    void onRefresh();

    void onLoadMore();
}
