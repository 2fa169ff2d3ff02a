/*
 * Lists the message categories for the type id passed in the extra_type_id extra. A cached list
 * from preferences is shown at once, then the server is asked through MessageTypeHttpHandler. The
 * birthday type reads one cache key; every other type, including a missing id, reads the festival
 * key. showTypes builds a fresh adapter from whatever types holds, and
 * MessageTypeItemClickListener handles taps. The btn_right button opens the saved-messages screen
 * and passes the phone on when one was given.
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
import cn.evmerix.shengritong.adapter.MessageTypeAdapter;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.bean.MessageTypeBean;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.util.AppConstants;
import cn.evmerix.shengritong.util.PrefsUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 显示生日1/7类型的文案列表
 *
 */
public class MessageTypeActivity extends Activity implements View.OnClickListener {
	/**
	 * Intent extra key for the type id; its value decides which preference cache is read.
	 */
	final static String EXTRA_TYPE_ID = "extra_type_id";
	private ImageButton backButton;
	private Button editButton;
	Button sendButton;
	private ListView listView;
	private MessageTypeAdapter adapter;
	List<MessageTypeBean> types;
	/**
	 * Null when the extra is absent; the festival cache is then used.
	 */
	String typeId;
	String phone;
	final static String EXTRA_MOBLE = "extra_moble";
	ProgressBar progressBar;
	Gson gson = new Gson();
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		try {
			// A missing extras bundle throws here and finish is called, yet initViews and
			// loadTypes still run below.
			typeId = getIntent().getExtras().getString(EXTRA_TYPE_ID);
			if (getIntent().hasExtra(EXTRA_MOBLE)) {
				phone = getIntent().getExtras().getString(EXTRA_MOBLE);
			}
		} catch (Exception e) {
			finish();
		}
		initViews();
		loadTypes();
	}

	private void initViews() {
		setContentView(R.layout.message_type_activity_main);
		initTitleBar();
		listView = (ListView) this.findViewById(R.id.list_view);
		String typeCache = "";
		// Only the birthday type constant reads the birthday cache; any other value, or null,
		// reads the festival cache.
		if(typeId != null && typeId.equals(AppConstants.BIRTHDAY_MESSAGE_TYPE)){
			typeCache = PrefsUtils.getString("message_type_cache_birthday");
		}else{
			typeCache = PrefsUtils.getString("message_type_cache_festival");
		}
		// Parsing is skipped when nothing is cached. A cached list with no entries also leaves the
		// list empty until the server answers.
		if(!"".equals(typeCache)){
			types = gson.fromJson(typeCache, new MessageTypeListTypeToken(this).getType());
			if(types.size() >0){
				showTypes();
			}
		}
		
		// The item listener is set whether or not a cached list was shown, so it is already in
		// place when the server's list arrives.
		listView.setOnItemClickListener(new MessageTypeItemClickListener(this));
	}

	private void initTitleBar() {
		backButton = (ImageButton) this.findViewById(R.id.imagebutton_back);
		sendButton = (Button) this.findViewById(R.id.btn_right);
		editButton = (Button) this.findViewById(R.id.btn_title_right);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		backButton.setVisibility(View.VISIBLE);
		editButton.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.VISIBLE);
		editButton.setText(R.string.message_text_my_collect);
		backButton.setImageResource(R.drawable.background_btn_title_back);
		sendButton.setText(R.string.message_text_schedule);
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	private void loadTypes() {
		ApiService
				.getMessageType(AccountUtils.getActiveToken(), typeId,
						new MessageTypeHttpHandler(this, this));
	}

	/**
	 * Each call replaces the adapter instead of updating it, so the list shows whatever types
	 * holds at that moment.
	 */
	final void showTypes() {
		adapter = new MessageTypeAdapter(types, this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_back:
			finish();
			break;
		case R.id.btn_right:
			Intent intent = new Intent(context, MessageCollectActivity.class);
			if (phone != null) {
				intent.putExtra(EXTRA_MOBLE, phone);
			}
			// Started without asking for a result, so ids removed on the saved screen are not
			// reported back here.
			startActivity(intent);
			break;
		}
	}

	/**
	 * 该app的友盟统计标识
	 */
	private String TAG = MessageTypeActivity.class.getSimpleName();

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
