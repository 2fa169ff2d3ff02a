/*
 * Shows the blessing feed: a pull-to-refresh list of posts, a header with a featured blessing and
 * four topic filters, and a bottom panel for writing comments. onCreateView inflates the layout,
 * wires the views and starts two requests, one for the featured text and one for the first page of
 * posts. The callback classes write their results back into this fragment's package-visible fields
 * (blessList, commentAdapter, blessingId, account). A commentAction broadcast picks the post and
 * optional comment to answer and opens the panel; the send button posts the comment and
 * SendCommentCallback adds it in place. commentType holds the current topic filter, and paging
 * reuses it so later pages keep the same filter.
 */
package cn.evmerix.shengritong.blessgroup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.ReceiveCommentDetailActivity;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.adapter.BlessGroupAdapter;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.bean.Account;
import cn.evmerix.shengritong.bean.BlessGroupBean;
import cn.evmerix.shengritong.bean.BlessGroupBean.Comment;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.DialogUtils;
import cn.evmerix.shengritong.util.PrefsUtils;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.androidquery.AQuery;

import java.util.List;

public class BlessCommentFragment extends Fragment implements View.OnClickListener, View.OnTouchListener{

	/**
	 * Action that ReplyBroadcastReceiver accepts; the intent carries the post as JSON under "data"
	 * and the index of the comment being answered under "flag".
	 */
	public static String commentAction = "cn.evmerix.shengritong.bless.comment";
	PullToRefreshListView pullListView;
	RelativeLayout inputPanel;
	View headerView;
	EditText commentInput;
	Button sendButton;
	
	Context context;
	Gson gson;
	String blessingId;
	
	AQuery mainFinder;
	AQuery headerFinder;
	private View rootView;
	
	/**
	 * Post being commented on, parsed from the broadcast's JSON before the panel opens; onClick
	 * reads its id and comment list when sending.
	 */
	BlessGroupBean blessGroup;
	BlessGroupAdapter commentAdapter;
	/**
	 * Posts on screen: a first-page load replaces this list, and paging appends to it.
	 */
	List<BlessGroupBean> blessList;
	/**
	 * Page size for every list request. The next page's offset is the current list size, so after
	 * 20 posts the next request starts at 20.
	 */
	private int pageSize = 20;
	private boolean loadingMore = false;
	boolean hasMore = true;
	
	Account account;
	ProgressDialog progressDialog;
	
	/**
	 * Created with the fragment, registered in onAttach and unregistered in onDetach.
	 */
	ReplyBroadcastReceiver replyReceiver = new ReplyBroadcastReceiver(this);
	/**
	 * The empty string means no topic filter.
	 */
	String commentType = "";

	
	/**
	 * The scroll listener uses this to decide whether a fling should close the panel.
	 */
	final boolean isInputMethodActive(){
		InputMethodManager manager = ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE));
		return manager.isActive();
	}

	/**
	 * The window token from commentInput tells the input method manager which window's keyboard to
	 * close.
	 */
	final void hideInputPanel() {
		inputPanel.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
	}

	/**
	 * Focus moves to the text field before the keyboard is toggled, so typing goes into
	 * commentInput.
	 */
	final void showInputPanel() {
		inputPanel.setVisibility(View.VISIBLE);
		inputPanel.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_bottom_little_in));
		inputPanel.requestFocus();
		commentInput.requestFocus();
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	private void initViews() {
		mainFinder = new AQuery(rootView);
		// The header is inflated once and kept; LoadBlessListCallback attaches it to the list
		// after a first page arrives.
		headerView = View.inflate(getActivity(), R.layout.listview_header, null);
		headerFinder = new AQuery(headerView);
		headerFinder.find(R.id.list_header_category1).clicked(this);
		headerFinder.find(R.id.list_header_category2).clicked(this);
		headerFinder.find(R.id.list_header_category3).clicked(this);
		headerFinder.find(R.id.list_header_category4).clicked(this);
		
		mainFinder.id(R.id.left_btn).clicked(this);
		mainFinder.id(R.id.top_rightBtn).clicked(this);
		mainFinder.id(R.id.centerTitle).text("祝福圈");
		inputPanel = (RelativeLayout) mainFinder.id(R.id.inputPanel).getView();
		commentInput = mainFinder.id(R.id.commentInput).getEditText();
		sendButton = mainFinder.id(R.id.sendButton).clicked(this).getButton();
		
		pullListView = (PullToRefreshListView) mainFinder.id(R.id.blessListView).getView();
		//配置下拉刷新模式
		pullListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		// getLoadingLayoutProxy(true, false) is the top, pull-down layout and (false, true) the
		// bottom, pull-up one; each gets its own pull, release and refreshing labels.
		pullListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		pullListView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
		
		pullListView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");
		pullListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
		
		pullListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		pullListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
		
		pullListView.setOnRefreshListener(new BlessRefreshListener(this));
		pullListView.setOnScrollListener(new BlessScrollListener(this));
		
		// Must run after headerFinder is assigned, because loadBlessContent binds a header click
		// through it.
		loadBlessContent();
		
		// Shown by the send button and hidden in SendCommentCallback.onFinish, so one dialog
		// serves every send.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("评论中...");
	}
	
	private void loadBlessContent() {
		headerFinder.id(R.id.list_header_morebless).clicked(this);
		// The reply fills the header text and blessingId, which the header's "more" item later
		// opens.
		ApiService.getHotBlessings(AccountUtils.getActiveToken(), new BlessContentCallback(this,context));
	}

	/**
	 * The comment count is stored as a string on the post at
	 * BlessGroupAdapter.lastClickedPosition. It is parsed, raised by one ("3" becomes "4") and
	 * stored back, and the new comment is appended to that post's list. A count that is not an
	 * integer throws NumberFormatException.
	 */
	void appendComment(Comment comment) {
		int commentCount = Integer.parseInt(blessList.get(BlessGroupAdapter.lastClickedPosition).getComment());
		commentCount = commentCount + 1;
		blessList.get(BlessGroupAdapter.lastClickedPosition).setComment(commentCount + "");
		blessList.get(BlessGroupAdapter.lastClickedPosition).getComment_list().add(comment);
		commentAdapter.setBeans(blessList);
		commentAdapter.notifyDataSetChanged();
	}

	/**
	 * 第一次加载 
	 */
	void loadFirstPage(String type) {
		// Offset 0 fetches the first pageSize posts; LoadBlessListCallback then replaces the whole
		// list and adapter.
		ApiService.getBlessingList(AccountUtils.getActiveToken(), 0, pageSize, type, new LoadBlessListCallback(this, context));
	}
	
	private void sendComment(String blessing_id, String content,String reply_uid) {
		// onClick passes an empty reply_uid for a plain comment and the answered comment's
		// from_uid for a reply.
		ApiService.postComment(AccountUtils.getActiveToken(), blessing_id, content, reply_uid, new SendCommentCallback(this, context));
	}

	/**
	 * 加载更多祝福列表
	 */
	void loadMoreBless(String type) {
		// The offset is the current list size, so with 40 posts shown this asks for posts from 40
		// on. blessList must already be set; BlessRefreshListener checks commentAdapter before
		// calling this.
		ApiService.getBlessingList(AccountUtils.getActiveToken(), blessList.size(), pageSize, type, new LoadMoreBlessCallback(this, context));
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root consumes every touch (see onTouch), so touches do not reach views beneath the
		// fragment.
		rootView = View.inflate(getActivity(), R.layout.bless, null);
		rootView.setOnTouchListener(this);
		// Must be set before initViews, which builds the progress dialog and the header callback
		// with it.
		context = getActivity();
		initViews();
		// The callbacks read gson only when a reply arrives, and the requests started just above
		// reply later.
		gson = new Gson();
		DialogUtils.showLoading("加载中...", context);
		// Uses the current filter, which is empty on a new fragment.
		loadFirstPage(commentType);
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 0 is the nickname dialog started by AccountInfoCallback; code 1 is the publish
		// screen started from the top-right button.
		switch (requestCode) {
		case 0: // 设置昵称
			if (resultCode == Activity.RESULT_OK) {
				// Once a nickname is cached, LoadBlessListCallback stops fetching the profile on
				// later loads.
				PrefsUtils.putString("nickname", data.getStringExtra("nickname"));
			}
			break;
		case 1: // 发布话题
			if (resultCode == Activity.RESULT_OK) {
				pullListView.setRefreshing();
				// setRefreshing only shows the header; the reload is what a pull down does.
				commentType = "";
				// The filter is cleared so the unfiltered first page is loaded.
				loadFirstPage(commentType);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onAttach(Activity activity) {
		// The receiver only gets broadcasts while the fragment is attached, from here until
		// onDetach.
		getActivity().registerReceiver(replyReceiver, new IntentFilter(commentAction));
		super.onAttach(activity);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onResume and onPause report a matching page start and end to analytics under the class
		// name.
		MobclickAgent.onPageStart(BlessCommentFragment.class.getSimpleName()); 
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(BlessCommentFragment.class.getSimpleName());
	}
	
	@Override
	public void onClick(View v) {
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		switch (v.getId()) {
		case R.id.left_btn:
			// Only a Main host has the menu drawer; any exception, such as a ClassCastException
			// from another host, is swallowed and the click does nothing.
			try{
				((Main) getActivity()).getMenuDrawer().openMenu();
			}catch(Exception e){
				
			}
			break;
		case R.id.top_rightBtn:
			// Request code 1 makes onActivityResult reload the list after a successful post.
			startActivityForResult(new Intent(getActivity(),BlessGroupTopicPub.class),1);
			
			((Activity) context).overridePendingTransition(R.anim.in_from_bottom, R.anim.hold);
			break;
		case R.id.sendButton:
			progressDialog.show();
			// replyIndex -1 comments on the post itself; any other value answers that comment,
			// addressed to its from_uid.
			if(replyIndex!=-1){
				sendComment(blessGroup.getBlessing_id(), commentInput.getText().toString(),blessGroup.getComment_list().get(replyIndex).getFrom_uid());
			}else{
				sendComment(blessGroup.getBlessing_id(), commentInput.getText().toString(),"");
			}
			break;
		case R.id.list_header_category1:
			// Each category sets the filter and reloads the first page; pull-up paging keeps that
			// filter until a pull down or a publish clears it.
			DialogUtils.showLoading("加载中...", context);
			commentType = "#同生缘#";
			loadFirstPage(commentType);
			break;
		case R.id.list_header_category2:
			DialogUtils.showLoading("加载中...", context);
			commentType = "晒礼物";
			loadFirstPage(commentType);
			break;
		case R.id.list_header_category3:
			DialogUtils.showLoading("加载中...", context);
			commentType = "聊节日";
			loadFirstPage(commentType);
			break;
		case R.id.list_header_category4:
			DialogUtils.showLoading("加载中...", context);
			commentType = "聊星座";
			loadFirstPage(commentType);
			break;
		case R.id.list_header_morebless:
			Intent intent = new Intent(getActivity(),ReceiveCommentDetailActivity.class);
			// blessingId comes from BlessContentCallback and is null until that reply has arrived.
			intent.putExtra("blessing_id", blessingId);
			AppUtils.startActivity(context,intent );
			break;
		}
		transaction.commit();
	}

	/**
	 * Index of the comment being answered, or -1 for a comment on the post; set by
	 * ReplyBroadcastReceiver.
	 */
	int replyIndex;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes the event, so touches stop at the root view.
		return true;//拦截触摸事件
	}
	
	
	@Override
	public void onDetach() {
		// Pairs with the registration in onAttach.
		getActivity().unregisterReceiver(replyReceiver);
		super.onDetach();
	}
	
}
