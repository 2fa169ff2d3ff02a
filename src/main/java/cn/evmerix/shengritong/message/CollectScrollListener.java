/*
 * Asks MessageCollectActivity for the next page when the list is scrolled near its end.
 */
package cn.evmerix.shengritong.message;

import android.widget.AbsListView;

class CollectScrollListener implements AbsListView.OnScrollListener {
	final MessageCollectActivity activity;
	CollectScrollListener(MessageCollectActivity activity){
		this.activity = activity;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 检测到最后一页了或者正在加载下一页，不再检测
		if (totalItemCount - firstVisibleItem - visibleItemCount < 2
				&& !activity.loadingMore && activity.hasMore) {
			activity.loadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
