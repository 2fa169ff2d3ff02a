/*
 * Closes the comment panel and keyboard when the list is flung while the input method is active;
 * plain scrolling and onScroll do nothing.
 */
package cn.evmerix.shengritong.blessgroup;

import android.widget.AbsListView;

class BlessScrollListener implements AbsListView.OnScrollListener {
	
	final BlessCommentFragment fragment;
	
	BlessScrollListener(BlessCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_FLING
				&& fragment.isInputMethodActive()) {
			fragment.hideInputPanel();
		}
	}
}
