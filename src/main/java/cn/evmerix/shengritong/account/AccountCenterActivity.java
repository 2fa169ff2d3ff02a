/*
 * Shows the user's blessing list for a server id passed in the intent, with pull-to-refresh paging
 * and a slide-up panel for commenting on a blessing. onCreate builds the views and sends the
 * first-page request, whose results arrive through AccountCenterLoadHandler. Later pages go
 * through BlessGroupListHandler, using the list's current size as the offset. Comments are posted
 * through AccountCommentHandler, and addComment updates the cached list entry chosen by the
 * adapter's last clicked position. A broadcast receiver for TAG_COMMENT_ACTION is registered only
 * between onResume and onPause.
 */
package cn.evmerix.shengritong.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.adapter.BlessGroupAdapter;
import cn.evmerix.shengritong.bean.Account;
import cn.evmerix.shengritong.bean.BlessGroupBean;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.DialogUtils;
import cn.evmerix.shengritong.util.PrefsUtils;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 个人中心最新祝福
 * 
 */
public class AccountCenterActivity extends Activity implements View.OnClickListener {
	/**
	 * Boxed id read from the intent, where -1 means none was given and no list request is made; it
	 * is sent to the server as a decimal string.
	 */
	Long serverId;
	Gson gson;
	BlessGroupBean blessing;
	List<BlessGroupBean> blessings;
	BlessGroupAdapter adapter;
	boolean hasMore = true;
	PullToRefreshListView listView;
	ProgressDialog progressDialog;
	Account account;
	RelativeLayout commentPanel;
	EditText commentInput;
	/**
	 * Index into the current blessing's comment list to reply to, or -1 for a top-level comment;
	 * onClick reads it when the comment is submitted.
	 */
	int replyIndex;
	Context context;
	AQuery viewFinder;
	/**
	 * Action string the comment receiver is registered for in onResume.
	 */
	public static String TAG_COMMENT_ACTION = "cn.evmerix.shengritong.bless.comment";

	/**
	 * Page size for every list request, so the first page asks for offset 0 and 20 items.
	 */
	private int pageSize = 20;
	private boolean loading = false;
	private View view;
	String query = "";
	CommentReplyReceiver commentReceiver = new CommentReplyReceiver(this);


	/**
	 * 初始化控件
	 */
	private void initViews() {
		viewFinder = new AQuery(view);
		viewFinder.find(R.id.tv_title).text("个人中心");
		viewFinder.find(R.id.back_button).visible().clicked(this).image(R.drawable.selector_button_back);
		 viewFinder.find(R.id.tv_comment_submit).clicked(this);
		commentInput = viewFinder.find(R.id.et_input).getEditText();
		commentPanel = (RelativeLayout) viewFinder.find(R.id.rl_comment).getView();
		listView = (PullToRefreshListView) viewFinder.find(R.id.lv_blessings).getView();
		// BOTH enables pull-down at the top and pull-up at the bottom; the (true, false) proxies
		// label the top header and the (false, true) proxies label the bottom footer.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		listView.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
		listView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");
		listView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新");
		listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载");
		listView.setOnRefreshListener(new AccountCenterRefreshListener(this));
		listView.setOnScrollListener(new AccountScrollListener(this));
		// Needs context, which onCreate assigns before it calls initViews.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("评论中...");
	}

	/**
	 * 显示评论对话框
	 */
	final void showCommentBox() {
		commentPanel.setVisibility(View.VISIBLE);
		commentPanel.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom));
		commentPanel.requestFocus();
		commentInput.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED opens the keyboard for the input that just took focus.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * 隐藏评论对话框
	 */
	final void hideCommentBox() {
		commentPanel.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden through the comment input's window token.
		imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
	}

	final boolean isInputActive() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive() with no argument reports whether any view is active in the input method, not
		// whether the comment panel is open.
		return imm.isActive();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
		case 0:
			if (resultCode == RESULT_OK) {
				PrefsUtils.putString("nickname",
						data.getStringExtra("nickname"));
			}
			break;
		case 1:
			if (resultCode == RESULT_OK) {
				// A successful result for request 1 starts a refresh, which reloads the list
				// through the refresh listener.
				listView.setRefreshing();
			}
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_comment_submit:
			progressDialog.show();
			// A reply carries the uid of the author of the comment at replyIndex, and a top-level
			// comment sends an empty reply uid; blessing must already be set when the button is
			// tapped.
			if (replyIndex != -1) {
				submitComment(blessing.getBlessing_id(), commentInput.getText().toString(), blessing.getComment_list().get(replyIndex).getFrom_uid());
			} else {
				submitComment(blessing.getBlessing_id(), commentInput.getText().toString(), "");
			}
			break;
			case R.id.back_button:
			AppUtils.goBack(context);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated by hand so AQuery can wrap it before setContentView runs.
		view = View.inflate(getApplicationContext(), R.layout.fragment_user_blessing_list, null);
		context = this;
		initViews();
		gson = new Gson();
		// -1 is the default when the intent has no server_id, and in that case no list request is
		// sent and no loading dialog shown.
		serverId = this.getIntent().getLongExtra("server_id", -1);
		// 当server_id不为-1时,可网络请求
		if (serverId != -1) {
			DialogUtils.showLoading("加载中...", context);
			loadComments(query);

		}
		setContentView(view);

	}

	/**
	 * 加载更多祝福
	 */
	final void loadMoreComments(String keyword) {
		// The offset is the number of blessings already held, so with 20 loaded the request asks
		// for items from 20 onward; blessings must be non-null here.
		ApiService.getUserBlessingList(AccountUtils.getActiveToken(), blessings.size(), pageSize, keyword, serverId + "", new BlessGroupListHandler(this, context));
	}

	/**
	 * 添加评论
	 */
	void addComment(BlessGroupBean.Comment comment) {
		// The comment count is kept as a string: "3" is parsed, incremented and stored back as
		// "4". A count that is not a number would throw NumberFormatException.
		blessings.get(BlessGroupAdapter.lastClickedPosition).setComment(String.valueOf((Integer.parseInt(blessings.get(BlessGroupAdapter.lastClickedPosition).getComment()) + 1)));
		blessings.get(BlessGroupAdapter.lastClickedPosition).getComment_list().add(comment);
		// The same list is handed back to the adapter before it is notified, so the new comment
		// and count show.
		adapter.setBeans(blessings);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 从服务器加载祝福列表
	 */
	void loadComments(String keyword) {
		ApiService.getUserBlessingList(AccountUtils.getActiveToken(), 0, pageSize, keyword, serverId + "", new AccountCenterLoadHandler(this, context));
	}

	private void submitComment(String blessId, String content, String replyUid) {
		ApiService.postComment(AccountUtils.getActiveToken(), blessId, content, replyUid, new AccountCommentHandler(this, context));
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(BlessCommentFragment.class.getSimpleName());
		// Pairs with registration in onResume, so comment broadcasts are only received while the
		// screen is in the foreground.
		unregisterReceiver(commentReceiver);

	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(BlessCommentFragment.class.getSimpleName());
		registerReceiver(commentReceiver, new IntentFilter(TAG_COMMENT_ACTION));
	}
	
	
}
