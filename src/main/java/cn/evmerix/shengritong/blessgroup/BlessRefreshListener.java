/*
 * Connects the list's pull gestures to the fragment's loaders. Pulling down clears the topic
 * filter and reloads from offset 0; pulling up fetches the next page with the current filter.
 */
package cn.evmerix.shengritong.blessgroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BlessRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	
	final BlessCommentFragment fragment;
	
	BlessRefreshListener(BlessCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.commentType = "";
		fragment.loadFirstPage(fragment.commentType);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Until a first page succeeds there is no adapter or list to append to, so a pull up loads
		// the first page instead.
		if(fragment.commentAdapter == null){
			fragment.loadFirstPage(fragment.commentType);
		}else{
			fragment.loadMoreBless(fragment.commentType);
		}
		
	}
}
