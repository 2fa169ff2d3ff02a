/*
 * Shows one category of messages, chosen by the extra_message_type_id extra, and sends a tapped
 * message's text by SMS. loadFirstPage hands MessageListCallback the first page, which sets
 * messages and the adapter, and loadNextPage asks for the rows after those already loaded. The
 * btn_right button opens MessageCollectActivity for a result with request code 11.
 * onActivityResult then uses the ids that come back to mark rows as no longer saved.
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
import cn.evmerix.shengritong.adapter.MessageAdapter;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.bean.MessageListBean;
import cn.evmerix.shengritong.network.ApiService;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 显示文案列表
 *
 */
public class MessageListActivity extends Activity implements View.OnClickListener {
	/**
	 * Category id sent with every page request; getInt gives 0 when the extras bundle lacks the
	 * key.
	 */
	private int messageTypeId;
	Context context;
	ProgressBar progressBar;
	ListView listView;
	MessageAdapter adapter;
	List<MessageListBean> messages;
	/**
	 * Set by the next-page callback while a request runs.
	 */
	boolean loadingMore = false;
	boolean hasMore = false;
	int pageSize = 20;
	Gson gson = new Gson();
	private ImageButton backButton;
	private Button editButton;
	Button addButton;
	String phone;

	/**
	 * Extra key for the phone number, read here and in MessageCollectActivity; MessageTypeActivity
	 * declares the same value separately.
	 */
	final static String EXTRA_MOBLE = "extra_moble";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		// A missing extras bundle throws here, and finish is called, but the views are still built
		// and the first page is still requested below.
		try {
			messageTypeId = getIntent().getExtras().getInt(
					"extra_message_type_id");
			if (getIntent().hasExtra(EXTRA_MOBLE)) {
				phone = getIntent().getExtras().getString(EXTRA_MOBLE);
			}

		} catch (Exception e) {
			finish();
		}
		initViews();
		loadFirstPage();
	}

	private void initViews() {
		setContentView(R.layout.message_collect_activity_main);

		// 标题栏
		initTitleBar();
		// 初始化列表界面相关
		listView = (ListView) findViewById(R.id.list_view);
		listView.setOnItemClickListener(new MessageListItemClickListener(this));
	}

	private void initTitleBar() {
		backButton = (ImageButton) findViewById(R.id.imagebutton_back);
		addButton = (Button) findViewById(R.id.btn_right);
		editButton = (Button) findViewById(R.id.btn_title_right);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		backButton.setVisibility(View.VISIBLE);
		editButton.setVisibility(View.VISIBLE);
		addButton.setVisibility(View.VISIBLE);
		editButton.setText(R.string.message_text_my_task);
		backButton.setImageResource(R.drawable.background_btn_title_back);
		addButton.setText(R.string.message_text_schedule);
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	/**
	 * 加载第一页
	 */
	private void loadFirstPage() {
		ApiService.getMessageList(AccountUtils.getActiveToken(),
				messageTypeId, 0, pageSize, new MessageListCallback(this,
						context));
	}

	/**
	 * 加载下一页
	 */
	final void loadNextPage() {
		// The offset is the number of rows loaded so far; for example, 20 rows loaded asks for
		// rows from 20 on.
		ApiService.getMessageList(AccountUtils.getActiveToken(),
				messageTypeId, messages.size(), pageSize,
				new MessageListLoadMoreCallback(this, context));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 11 matches the one onClick uses to open the saved-messages screen; other
		// codes and cancelled results are left to super.
		if (requestCode == 11 && resultCode == Activity.RESULT_OK && data != null) {
			List<Integer> ids = data.getIntegerArrayListExtra("extra_remove_collect_messge_id");
			// messages is still null when the first page failed; then there is no row to update.
			if(ids != null && ids.size() > 0 && messages != null){
				boolean changed = false;
				// For each returned id, the first row with that message_id loses its saved mark
				// and its hot count drops by one, never below zero: hot 3 becomes 2, and hot 0
				// stays 0. The break stops the search at that first match.
				for(Integer id : ids){
					for(MessageListBean bean : messages){
						if (bean.getMessage_id() == id) {
							changed = true;
							bean.setHas_collect(0);
							if(bean.getHot()>0){
								bean.setHot(bean.getHot()-1);
							}
							break;
						}
					}
				}
				// The adapter is refreshed once, and only when at least one row was changed.
				if(changed){
					adapter.notifyDataSetChanged();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_back:
			finish();
			break;
		case R.id.btn_right:
			Intent intent = new Intent(context, MessageCollectActivity.class);
			// The phone is forwarded only when set, so the saved list can address its SMS to the
			// same number.
			if(phone != null)
				intent.putExtra(MessageListActivity.EXTRA_MOBLE, phone);
			startActivityForResult(intent, 11);
			break;
		}
	}

	/**
	 * 该app的友盟统计标识
	 */
	private String TAG = MessageListActivity.class.getSimpleName();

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
