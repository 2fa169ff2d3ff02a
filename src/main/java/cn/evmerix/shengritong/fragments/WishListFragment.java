/*
 * Shows the current user's wish list, loaded from the server in pages of pageSize items into a
 * pull-to-refresh list. onCreateView sets up the context, Gson, views and list mode, then calls
 * loadFirstPage. RefreshListener calls loadFirstPage or loadNextPage on each gesture. The two
 * response callbacks share this fragment's package-private fields (gson, wishes, adapter, hasMore,
 * loadingMore, progressBar, refreshList) and write the results back into them.
 */
package cn.evmerix.shengritong.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.adapter.WishAdapter;
import cn.evmerix.shengritong.bean.WishBean;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.util.LogUtil;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class WishListFragment extends Fragment implements View.OnClickListener,
		View.OnTouchListener {
	/**
	 * Created in onCreateView before the first request, because both response callbacks parse with
	 * it.
	 */
	Gson gson;

	Context context;

	private ImageButton backButton, menuButton;

	ProgressBar progressBar;

	/**
	 * Set true by WishLoadMoreCallback.onStart and back to false in its onFinish.
	 */
	boolean loadingMore = false;
	// 分页功能，一页20条
	int pageSize = 20;
	// 是否还有更多
	boolean hasMore = true;

	private View rootView;
	private Button titleButton;
	PullToRefreshListView refreshList;
	/**
	 * Replaced by each first-page load and extended by each load-more; its size is the offset of
	 * the next page.
	 */
	List<WishBean> wishes;

	private long userId;// 当前用户
	/**
	 * Null until the first page succeeds; RefreshListener checks it to choose between appending
	 * and reloading.
	 */
	WishAdapter adapter;

	private void initViews() {
		backButton = (ImageButton) rootView.findViewById(R.id.back);
		progressBar = (ProgressBar) rootView.findViewById(R.id.loading);
		titleButton = (Button) rootView.findViewById(R.id.header);
		backButton.setVisibility(View.INVISIBLE);
		titleButton.setVisibility(View.VISIBLE);
		titleButton.setText(R.string.wish_title);
		backButton.setImageResource(R.drawable.back);
		backButton.setOnClickListener(this);
	}

	// ---------------------
	// 加载第一页：用于初始化和下拉刷新
	final void loadFirstPage() {
		// Offset 0 with limit pageSize, so a refresh always asks for the newest first 20 items.
		ApiService.getWishList(AccountUtils.getActiveToken(), userId, 0,
				pageSize, new WishFirstPageCallback(this, context));
	}

	// 加载更多：用于上拉加载更多
	final void loadNextPage() {
		// The offset is the number of items already held: with 40 wishes loaded it asks for items
		// 40 to 59. It reads wishes, so the first page must have loaded already.
		ApiService.getWishList(AccountUtils.getActiveToken(), userId,
				wishes.size(), pageSize, new WishLoadMoreCallback(this, context));
	}

	// -------------------------------------
	// 重写Fragment的函数

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// context, userId and gson must be set before loadFirstPage below, since the request and
		// its callback use all three.
		context = getActivity();
		userId = AccountUtils.getActiveUser().getServerId();
		LogUtil.debug("user_id:" + userId);
		gson = new Gson();
		rootView = View.inflate(getActivity(), R.layout.fragment_wish, null);
		rootView.setOnTouchListener(this);
		initViews();
		refreshList = (PullToRefreshListView) rootView
				.findViewById(R.id.activity_main_listview);
		menuButton = (ImageButton) rootView.findViewById(R.id.menu);
		menuButton.setOnClickListener(this);
		// BOTH enables pull-down refresh and pull-up loading on the same list.
		refreshList.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);

		// Starts the first request before the refresh listener is attached; the callback fills the
		// list when the response arrives.
		loadFirstPage();
		refreshList.setOnRefreshListener(new RefreshListener(this));
		return rootView;
	}

	// ////////////////////////////////
	// 友盟
	@Override
	public void onResume() {
		super.onResume();
		// 友盟
		MobclickAgent.onPageStart(WishListFragment.class.getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(WishListFragment.class.getSimpleName());
	}

	// ////////////////////////////////
	// 事件

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu: {
			((Main) getActivity()).getMenuDrawer().openMenu();

		}
			break;
		default:
			break;
		}
	}

	// ---------------------

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes every touch that reaches the root view, so the event is not handled any
		// further.
		return true;
	}
}
