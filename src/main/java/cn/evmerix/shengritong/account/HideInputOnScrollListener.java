/*
 * Closes the comment panel and keyboard when the list is flung while the input method is active.
 * Ordinary touch scrolling leaves the panel open, and onScroll does nothing.
 */
package cn.evmerix.shengritong.account;

import android.widget.AbsListView;

class HideInputOnScrollListener implements AbsListView.OnScrollListener {

	final BlessCommentFragment fragment;

	HideInputOnScrollListener(BlessCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
				&& fragment.isInputMethodActive()) {
			fragment.hideInputPanel();
		}
	}

}
