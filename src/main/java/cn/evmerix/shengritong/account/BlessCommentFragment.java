/*
 * Shows the active user's blessings in a pull-to-refresh list and lets them post comments or
 * replies. onCreateView builds the views, reads the user's server id and requests the first page.
 * Pull gestures go through BlessRefreshListener to loadComments or loadMoreComments, and the reply
 * handlers fill blessList and the adapter. A post goes through postComment to
 * CommentSubmitHandler, which calls back into addComment and hideInputPanel. Those handler and
 * listener classes read and write this fragment's package-visible fields directly.
 */
package cn.evmerix.shengritong.account;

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
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.adapter.BlessGroupAdapter;
import cn.evmerix.shengritong.bean.Account;
import cn.evmerix.shengritong.bean.BlessGroupBean;
import cn.evmerix.shengritong.bean.BlessGroupBean.Comment;
import cn.evmerix.shengritong.blessgroup.BlessGroupTopicPub;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.util.DialogUtils;
import cn.evmerix.shengritong.util.PrefsUtils;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BlessCommentFragment extends Fragment implements View.OnClickListener,
		View.OnTouchListener {

	BlessGroupBean currentBless;

	/**
	 * -1 means a top-level comment. Any other value is the index, in currentBless's comment list,
	 * of the comment being replied to.
	 */
	int replyIndex;

	Long user_id;

	ProgressDialog progressDialog;

	PullToRefreshListView commentList;

	RelativeLayout popup;

	EditText commentInput;

	private int pageSize = 20;

	private View rootView;

	BlessGroupAdapter adapter;

	private boolean hasMore = false;

	boolean isFirstLoad = true;

	/**
	 * Paging cursor sent with every list request; a pull-down resets it to an empty string.
	 */
	String cursor = "";

	/**
	 * Registered for MYBLESS in onAttach and unregistered in onDetach.
	 */
	BlessCommentReplyReceiver receiver = new BlessCommentReplyReceiver(this);

	public static String MYBLESS = "cn.evmerix.shengritong.bless.comment";

	List<BlessGroupBean> blessList;

	AQuery viewFinder;

	Gson gson;

	Context context;

	Account account;

	/**
	 * Needs rootView and context already set, because AQuery looks ids up inside rootView and the
	 * ProgressDialog is built on context.
	 */
	private void initViews() {

		viewFinder = new AQuery(rootView);

		viewFinder.id(R.id.bless_top_title).text("个人中心");
		viewFinder.id(R.id.today_bless_sidemenu).clicked(this);
		viewFinder.id(R.id.today_bless_pub).clicked(this);
		viewFinder.id(R.id.commentSend).clicked(this);
		viewFinder.id(R.id.today_bless_pub).gone();

		commentInput = viewFinder.id(R.id.commentInput).getEditText();
		popup = (RelativeLayout) viewFinder.id(R.id.popup).getView();
		commentList = (PullToRefreshListView) viewFinder.id(
				R.id.blessList).getView();

		// BOTH enables the header and the footer. The (true, false) proxy labels the pull-down
		// header and the (false, true) proxy labels the pull-up footer.
		commentList.setMode(PullToRefreshBase.Mode.BOTH);
		commentList.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		commentList.getLoadingLayoutProxy(false, true).setPullLabel("加载更多");
		commentList.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新");
		commentList.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
		commentList.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"正在刷新");
		commentList.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载");
		commentList.setOnRefreshListener(new BlessRefreshListener(this));
		commentList.setOnScrollListener(new HideInputOnScrollListener(this));

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("评论中...");

	}

	/**
	 * True when some view in this window is the input method's current target. The scroll listener
	 * hides the panel only in that case.
	 */
	final boolean isInputMethodActive() {
		return ((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).isActive();
	}

	final void hideInputPanel() {
		popup.setVisibility(View.GONE);
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				commentInput.getWindowToken(), 0);
	}

	/**
	 * Focus moves to the input before the keyboard is forced open, so typed text lands in
	 * commentInput.
	 */
	final void showInputPanel() {
		popup.setVisibility(View.VISIBLE);
		popup.startAnimation(AnimationUtils.loadAnimation(context,
				R.anim.popup_show_anim));
		popup.requestFocus();
		commentInput.requestFocus();
		((InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE)).toggleSoftInput(
				InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.bless_comment, null);
		rootView.setOnTouchListener(this);
		// context, gson and user_id must be set before initViews and loadComments, because the
		// dialog, the reply handlers and the request all use them.
		context = getActivity();
		initViews();
		gson = new Gson();
		DialogUtils.showLoading("加载中...", context);
		user_id = AccountUtils.getActiveUser().getServerId();
		loadComments(cursor);
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 0 is the nickname dialog opened by NickNameCheckHandler; the chosen nickname is
		// saved to preferences.
		case 0:
			if (resultCode == getActivity().RESULT_OK) {
				PrefsUtils.putString("nickname",
						data.getStringExtra("nickname"));
			}
			break;
		// Request 1 is the publish screen opened from today_bless_pub. After a successful publish,
		// the list shows its refresh indicator and reloads with the current cursor.
		case 1:
			if (resultCode == getActivity().RESULT_OK) {
				commentList.setRefreshing();// 刷新
				loadComments(cursor);
			}

			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {

		getActivity().registerReceiver(receiver, new IntentFilter(MYBLESS));

		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(BlessCommentFragment.class.getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(BlessCommentFragment.class.getSimpleName());
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction transaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		switch (v.getId()) {

		case R.id.commentSend:
			progressDialog.show();
			// A reply targets the from_uid of the chosen comment; a top-level comment sends an
			// empty target.
			if (replyIndex != -1) {
				postComment(currentBless.getBlessing_id(),
						commentInput.getText().toString(),
						currentBless.getComment_list().get(replyIndex)
								.getFrom_uid());
			} else {
				postComment(currentBless.getBlessing_id(),
						commentInput.getText().toString(), "");
			}

			break;

		case R.id.today_bless_sidemenu:
			try {
				((Main) getActivity()).getMenuDrawer().openMenu();
			} catch (Exception e) {
			}
			break;

			// 打开发广播界面
		case R.id.today_bless_pub:
			Intent mIntent = new Intent(getActivity(),
					BlessGroupTopicPub.class);
			startActivityForResult(mIntent, 1);
			((Activity) context).overridePendingTransition(R.anim.pull_zoom_in,
					R.anim.push_alpha_out);
			break;

		default:
			break;
		}
		transaction.commit();
	}

	/**
	 * Updates the blessing at the adapter's last clicked position. Its count, kept as a string,
	 * goes up by one ("3" becomes "4"), and the comment is appended before the adapter redraws. A
	 * count that isn't a decimal number makes parseInt throw.
	 */
	void addComment(Comment comment) {
		blessList.get(BlessGroupAdapter.lastClickedPosition).setComment(
				Integer.parseInt(blessList.get(BlessGroupAdapter.lastClickedPosition)
						.getComment())
						+ 1 + "");
		blessList.get(BlessGroupAdapter.lastClickedPosition).getComment_list()
				.add(comment);
		adapter.setBeans(blessList);
		adapter.notifyDataSetChanged();
	}

	/**
	 * First page: offset 0 and up to pageSize (20) items for this user's server id.
	 */
	void loadComments(String cursor) {
		ApiService.getUserBlessingList(AccountUtils.getActiveToken(), 0,
				pageSize, cursor, user_id + "", new BlessCommentLoadHandler(this,
						context));
	}

	void postComment(String bless_id, String comment, String to_user) {
		ApiService.postComment(AccountUtils.getActiveToken(), bless_id,
				comment, to_user, new CommentSubmitHandler(this, context));
	}

	/**
	 * Continues from the end. With 20 blessings loaded, the request starts at offset 20 and asks
	 * for 20 more.
	 */
	void loadMoreComments(String cursor) {
		ApiService.getUserBlessingList(AccountUtils.getActiveToken(),
				blessList.size(), pageSize, cursor, user_id + "",
				new CommentMoreHandler(this, context));
	}

	@Override
	public void onDetach() {
		getActivity().unregisterReceiver(receiver);
		super.onDetach();
	}

	/**
	 * Returning true claims every touch that reaches the root view, so none of it goes on to views
	 * behind the fragment.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
