/*
 * Detail page for one blessing post, chosen by the blessing_id intent extra, with praise, comments
 * and a comment panel that slides up from the bottom. Opening the screen shows a loading dialog
 * and requests the detail. bindData later fills the views from blessGroup and builds the comment
 * list from comments. Praise, posting and reply selection each go through a handler or listener
 * that is handed this activity, and the fields and methods they need are package-visible.
 */
package cn.evmerix.shengritong.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.adapter.CommentAdapter;
import cn.evmerix.shengritong.adapter.ImageGridAdapter;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.bean.BlessGroupBean;
import cn.evmerix.shengritong.bean.BlessGroupBean.Comment;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.ImageLoaderUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.androidquery.AQuery;

import java.util.List;

public class ReceiveCommentDetailActivity extends Activity implements View.OnClickListener {
	Context context;
	List<Comment> comments;
	CommentAdapter commentAdapter;
	BlessGroupBean blessGroup;

	AQuery viewFinder;

	Gson gson = new Gson();
	ProgressDialog loadingDialog;
	ProgressDialog commentDialog;
	String blessingId;
	/**
	 * The user a comment replies to. It is cleared when commenting on the post itself and is sent
	 * with every comment.
	 */
	String replyTo;
	EditText commentInput;
	RelativeLayout commentPanel;

	private void initViews() {
		viewFinder = new AQuery(this);
		// The title bar's contact button is reused here as the page title label.
		viewFinder.find(R.id.btn_contact).text("话题详情");
		viewFinder.find(R.id.scroll_view);
		viewFinder.find(R.id.bless_item_praise_btn).clicked(this);
		viewFinder.find(R.id.bless_item_comment_btn).clicked(this);
		// The content stays hidden until bindData makes it visible, so no blank post shows while
		// loading.
		viewFinder.find(R.id.content_layout).gone();
		viewFinder.find(R.id.btn_send).clicked(this);
		viewFinder.find(R.id.bless_item_praise_layout).clicked(this);
		viewFinder.find(R.id.bless_item_comment_layout).clicked(this);
		viewFinder.find(R.id.btn_title_back).visible().text("返回").clicked(this);

		commentInput = viewFinder.find(R.id.comment_content_input).getEditText();
		commentPanel = (RelativeLayout) viewFinder.find(R.id.comment_panel).getView();

		// 初始化加载等待框
		loadingDialog = new ProgressDialog(context);
		loadingDialog.setMessage("加载中...");
		loadingDialog.show();
		// The request starts inside initViews, so onCreate must read blessingId from the intent
		// before calling it.
		ApiService.getBlessingDetail(AccountUtils.getActiveToken(), blessingId, new BlessingDetailHandler(this, context));

		// 初始化发布评论等待框
		commentDialog = new ProgressDialog(context);
		commentDialog.setMessage("评论中...");
	}

	private void praise(Context context, String blessId) {
		// Only the displayed count changes here. A has_praise of "0" shows praise+1 and any other
		// value shows praise-1, so a praise of 5 shows 6 or 4. blessGroup must be loaded and
		// praise must be numeric.
		if (blessGroup.getHas_praise().equals("0")) {
			viewFinder.find(R.id.bless_item_praise_text).text(String.valueOf(Integer.parseInt(blessGroup.getPraise()) + 1));
		} else {
			viewFinder.find(R.id.bless_item_praise_text).text(String.valueOf(Integer.parseInt(blessGroup.getPraise()) - 1));
		}
		ApiService.praiseBlessing(AccountUtils.getActiveToken(), blessId, new PraiseHandler(this, context));
	}

	/**
	 * 本地保存评论
	 */
	final void addComment(Comment comment) {
		// Appends to the local list, raises the stored count string (3 becomes 4), shows it and
		// refreshes the adapter without refetching.
		comments.add(comment);
		blessGroup.setComment(String.valueOf(Integer.parseInt(blessGroup.getComment()) + 1));
		viewFinder.find(R.id.bless_item_comment_text).text(blessGroup.getComment());
		commentAdapter.setComments(comments);
		commentAdapter.notifyDataSetChanged();
	}

	/**
	 * 发送评论
	 */
	private void sendComment(String blessId, String content, String replyTo) {
		loadingDialog.show();
		// replyTo is passed through as is; it is empty when commenting on the post itself.
		ApiService.postComment(AccountUtils.getActiveToken(), blessId, content, replyTo, new CommentPostHandler(this, context));
	}

	/**
	 * 绑定数据
	 */
	final void bindData() {
		viewFinder.find(R.id.content_layout).visible();
		ImageLoaderUtils
				.displayImage(blessGroup.getAvatar(), viewFinder.find(R.id.bless_item_avatar).getImageView(), AppUtils.dpToPx(context, 55.0F));
		viewFinder.find(R.id.bless_item_time).text(blessGroup.getTime());
		viewFinder.find(R.id.bless_item_nickname).text(blessGroup.getNickname());
		viewFinder.find(R.id.bless_item_content).text(blessGroup.getContent());
		viewFinder.find(R.id.bless_item_praise_text).text(blessGroup.getPraise());
		viewFinder.find(R.id.bless_item_comment_text).text(blessGroup.getComment());

		ImageGridAdapter imageAdapter = new ImageGridAdapter(blessGroup.getImages(), context);
		viewFinder.find(R.id.bless_item_images).adapter(imageAdapter);

		// 初始化评论列表
		commentAdapter = new CommentAdapter(comments, context);
		// The adapter is built from the current comments list, and tapping a row goes to
		// ReplyItemClickListener.
		viewFinder.find(R.id.comment_list).adapter(commentAdapter).itemClicked(new ReplyItemClickListener(this));
	}

	final void hideCommentPanel() {
		commentPanel.setVisibility(View.GONE);

		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding the keyboard needs the input's window token; setting the panel to GONE alone
		// would leave the keyboard open.
		imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
	}

	final void showCommentPanel() {
		commentPanel.setVisibility(View.VISIBLE);
		commentPanel.startAnimation(AnimationUtils.loadAnimation(context, R.anim.appear_from_bottom));
		// Focus moves to the panel and then to the text field, so the forced keyboard toggle types
		// into the comment box.
		commentPanel.requestFocus();
		commentInput.requestFocus();
		// 唤起键盘
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open comment panel and leaves the page only when the panel is
		// already hidden.
		if (commentPanel.getVisibility() == View.VISIBLE) {

			commentPanel.setVisibility(View.GONE);
		} else {

			AppUtils.goBack(context);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bless_item_praise_btn :
				praise(context, blessingId);
				break;
			case R.id.bless_item_praise_layout :
				praise(context, blessingId);
				break;
			case R.id.bless_item_comment_btn :
				showCommentPanel();
				// 清空评论对象
				replyTo = "";
				commentInput.setHint("");
				break;
			case R.id.bless_item_comment_layout :
				showCommentPanel();
				// 清空评论对象
				replyTo = "";
				commentInput.setHint("");
				break;
			case R.id.btn_title_back :
				AppUtils.goBack(context);
				break;
			case R.id.btn_send :
				commentDialog.show();
				// The text is sent as typed, including when it is empty.
				sendComment(blessingId, commentInput.getText().toString(), replyTo);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bless_detail_activity);
		context = this;
		blessingId = getIntent().getStringExtra("blessing_id");
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
