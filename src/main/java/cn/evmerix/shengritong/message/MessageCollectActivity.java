/*
 * Shows the user's saved messages in a list that loads pageSize rows at a time. onCreate reads an
 * optional phone extra, builds the views and requests the first page. CollectCallback then fills
 * messages, adapter and hasMore; CollectScrollListener calls loadMore, and CollectLoadMoreCallback
 * appends each further page. Leaving through the back icon or the back key hands the removed
 * message ids back to the caller as the result, but only when the adapter reports a change.
 */
package cn.evmerix.shengritong.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.adapter.CollectedMessageAdapter;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.bean.MessageListBean;
import cn.evmerix.shengritong.network.ApiService;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 显示收藏列表
 *
 */
public class MessageCollectActivity extends Activity implements View.OnClickListener {
	Context context;
	ProgressBar progressBar;
	ListView listView;
	CollectedMessageAdapter adapter;
	List<MessageListBean> messages;
	/**
	 * True only while a next-page request is running; CollectLoadMoreCallback sets it on start and
	 * clears it on finish.
	 */
	boolean loadingMore = false;
	/**
	 * Stays false until the first page comes back full, so no further page is requested before
	 * then.
	 */
	boolean hasMore = false;
	/**
	 * Rows asked for in each request, and the size CollectCallback compares against to decide
	 * whether the first page was the last.
	 */
	int pageSize = 20;
	Gson gson = new Gson();
	private ImageButton backButton;
	private Button titleRightButton;
	private Button rightButton;
	/**
	 * Recipient for the SMS opened from a row; stays null when the extra is absent.
	 */
	String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		// A failure while reading the extras calls finish, but initViews and loadCollected still
		// run below, because finish only schedules the close.
		try {
			if (getIntent().hasExtra(MessageListActivity.EXTRA_MOBLE)) {
				phone = getIntent().getExtras().getString(
						MessageListActivity.EXTRA_MOBLE);
			}

		} catch (Exception e) {
			finish();
		}
		initViews();
		loadCollected();
	}

	private void initViews() {
		setContentView(R.layout.message_collect_activity_main);

		// 标题栏
		initTitleBar();
		// 初始化列表界面相关
		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new CollectItemClickListener(this));
	}

	private void initTitleBar() {
		backButton = (ImageButton) findViewById(R.id.imagebutton_back);
		rightButton = (Button) findViewById(R.id.btn_right);
		titleRightButton = (Button) findViewById(R.id.btn_title_right);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		backButton.setVisibility(View.VISIBLE);
		titleRightButton.setVisibility(View.VISIBLE);
		titleRightButton.setText(R.string.message_text_task);
		backButton.setImageResource(R.drawable.background_btn_title_back);
		rightButton.setText(R.string.message_text_schedule);
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	/**
	 * 加载收藏文案列表
	 */
	private void loadCollected() {
		// The first page starts at offset 0.
		ApiService.getFavoriteList(AccountUtils.getActiveToken(), 0, pageSize,
				new CollectCallback(this, context));
	}

	final void loadMore() {
		// The offset is the number of rows already loaded; for example, with 40 rows loaded the
		// request asks for rows from 40 on. messages is set by CollectCallback before any scroll
		// listener exists, so it is not null when this runs.
		ApiService.getFavoriteList(AccountUtils.getActiveToken(),
				messages.size(), pageSize, new CollectLoadMoreCallback(this,
						context));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_back:
			// Removed ids are returned only when the adapter reports a change. The hardware back
			// key comes here too, through onBackPressed.
			if (adapter != null && adapter.isCollected()) {
				Intent intent = new Intent();
				intent.putIntegerArrayListExtra(
						"extra_remove_collect_messge_id",
						adapter.getCollectedIds());
				setResult(Activity.RESULT_OK, intent);
			}
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Sends the back key through the same path as the back icon, so the removed ids are
		// returned either way.
		onClick(backButton);
	}

	/**
	 * 该app的友盟统计标识
	 */
	private String TAG = MessageCollectActivity.class.getSimpleName();

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

}
