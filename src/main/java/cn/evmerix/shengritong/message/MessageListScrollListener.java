/*
 * Asks the activity for the next page of messages when the list is scrolled close to its end.
 */
package cn.evmerix.shengritong.message;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class MessageListScrollListener implements OnScrollListener {
	MessageListActivity activity;

	MessageListScrollListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires when fewer than two items lie below the visible ones, e.g. 20 total, first 15, 4
		// visible gives 1; the two flags stop repeated or needless loads.
		if (totalItemCount - firstVisibleItem - visibleItemCount < 2 && !activity.loadingMore && activity.hasMore) {
			activity.loadNextPage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
