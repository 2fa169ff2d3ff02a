/*
 * Shows the comments others left for the current user as a pull list that refreshes from the top
 * and pages from the bottom. onCreateView builds the views, shows a loading dialog and requests
 * the first page. CommentListLoadHandler then sets items and adapter, and later pull-ups go
 * through RefreshListener to MoreCommentsHandler, which appends. The handlers write the package
 * fields adapter, items, hasMore, gson and pullListView directly, so this fragment shares them as
 * state with its handlers.
 */
package cn.evmerix.shengritong.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.adapter.ReceiveCommentAdapter;
import cn.evmerix.shengritong.bean.ReceiveCommentBean;
import cn.evmerix.shengritong.blessgroup.BlessGroupTopicPub;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.util.DialogUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyCommentsFragment extends Fragment implements android.view.View.OnClickListener, android.view.View.OnTouchListener {
    ReceiveCommentAdapter adapter;
    Context context;
    Gson gson;
    /**
     * hasMore starts true and is set to false by MoreCommentsHandler after an empty page.
     */
    boolean hasMore = true;
    List<ReceiveCommentBean> items;
    private boolean loading = false;
    /**
     * pageSize is the number of comments asked for per call, used by both the first-page and
     * next-page requests.
     */
    private int pageSize = 20;
    PullToRefreshListView pullListView;
    private View rootView;
    private com.androidquery.AQuery viewFinder;
    /**
     * Requests from offset 0. Its handler replaces items, so a pull-down drops any pages loaded
     * earlier.
     */
    final void loadFirstPage() {
        ApiService.getReceivedComments(AccountUtils.getActiveToken(), 0, pageSize,
                new CommentListLoadHandler(this, this.context));
    }

    /**
     * The offset is the number of items already held. With 40 items loaded, the request asks for
     * 20 starting at 40. items must be non-null, which RefreshListener ensures by checking the
     * adapter first.
     */
    final void loadNextPage() {
        ApiService.getReceivedComments(AccountUtils.getActiveToken(), this.items
                .size(), pageSize, new MoreCommentsHandler(this, this.context));
    }

    private void initViews() {
        this.viewFinder = new com.androidquery.AQuery(this.rootView);
        this.viewFinder.id(R.id.main_title).text("评论我的");
        this.viewFinder.id(R.id.accoutCenter).clicked(this);
        this.viewFinder.id(R.id.addTopic).clicked(this).gone();
        this.pullListView = ((PullToRefreshListView) this.viewFinder.id(R.id.list).getView());
        // Mode BOTH enables both pull-down and pull-up. The proxies below set labels separately
        // for the header, selected by (true, false), and for the footer, selected by (false,
        // true).
        this.pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        this.pullListView.getLoadingLayoutProxy(true, false)
                .setPullLabel("下拉刷新");
        this.pullListView.getLoadingLayoutProxy(false, true)
                .setPullLabel("加载更多");
        this.pullListView.getLoadingLayoutProxy(true, false)
                .setReleaseLabel("松开刷新");
        this.pullListView.getLoadingLayoutProxy(false, true)
                .setReleaseLabel("松开加载");
        this.pullListView.getLoadingLayoutProxy(true, false)
                .setRefreshingLabel("正在刷新");
        this.pullListView.getLoadingLayoutProxy(false, true)
                .setRefreshingLabel("正在加载");
        this.pullListView.setOnRefreshListener(new RefreshListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup,
                  Bundle paramBundle) {
        this.rootView = ViewGroup.inflate(getActivity(), R.layout.my_comments_fragment,
                null);
        // Returning true from onTouch marks each touch that reaches the root view as handled, so
        // the touch is not passed on to views behind the fragment.
        this.rootView.setOnTouchListener(this);
        this.context = getActivity();
        initViews();
        // gson must exist before any response arrives, because both load handlers parse with
        // fragment.gson. context is set earlier so that loadFirstPage can pass it to its handler.
        this.gson = new Gson();
        DialogUtils.showLoading("加载中...", this.context);
        loadFirstPage();
        return this.rootView;
    }

    @Override
    public void onAttach(Activity paramActivity) {
        super.onAttach(paramActivity);
    }

    /**
     * Starts page analytics keyed by the simple class name; onPause() ends it with the same key.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(MyCommentsFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(MyCommentsFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View paramView) {
        android.support.v4.app.FragmentTransaction localFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        switch (paramView.getId()) {

            case R.id.accoutCenter:
                try {
                    ((Main) getActivity()).getMenuDrawer().openMenu();
                } catch (Exception localException1) {
                    // the hosting activity may not be Main
                }
                break;
            case R.id.addTopic:
                Intent localIntent = new Intent(getActivity(), BlessGroupTopicPub.class);
                // Request code 1 is used for the topic publish screen, and the slide animations
                // replace the default transition.
                startActivityForResult(localIntent, 1);
                ((Activity) this.context).overridePendingTransition(
                        R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }


        localFragmentTransaction.commit();
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        return true;
    }
}
