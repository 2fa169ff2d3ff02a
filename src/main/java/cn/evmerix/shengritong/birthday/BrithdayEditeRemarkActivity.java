/*
 * Edits the free-text remark of one stored birthday. onCreate resolves the id from the extras and
 * loads the row, finishing early if either step fails. initViews prefills the edit box from the
 * stored remark. The body save button writes the text back, shows a success toast and closes. The
 * back button closes without saving.
 */
package cn.evmerix.shengritong.birthday;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

public class BrithdayEditeRemarkActivity extends Activity implements
		OnClickListener {

	private ImageButton backButton;
	private Button titleButton;
	private Button saveButton;
	private EditText remarkEdit;

	private Birthday birthday;
	private long birthdayId;
	private Context context;

	private void initViews() {
		setContentView(R.layout.activity_edit_remart);
		initTopBar();
		// The save button lives in the page body. The top bar's text button only shows a title and
		// gets no listener.
		saveButton = (Button) findViewById(R.id.brithday_edit_remark_save_button);
		remarkEdit = (EditText) findViewById(R.id.brithday_edit_remark_edit_text);
		saveButton.setOnClickListener(this);
		String remart = birthday.getRemart();
		// A null remark leaves the field empty instead of showing text.
		if(remart != null){
			remarkEdit.setText(remart);
		}
	}

	private void initTopBar() {
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		titleButton = (Button) findViewById(R.id.top_bar_button_tr);
		titleButton.setVisibility(View.VISIBLE);
		titleButton.setText(R.string.birthday_edit_remart_tittle_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.selector_title_back);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.brithday_edit_remark_save_button:
			// An empty field is stored as an empty string, not null, so a remark can be cleared
			// this way.
			birthday.setRemart(remarkEdit.getText().toString());
			ImdDao.getBirthdayDao().update(birthday);
			ToastUtil.show(R.string.birthday_edit_remark_save_success,
					context);
			finish();
			break;
		case R.id.top_bar_back_button:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		try {
			// A missing extra throws inside the try and a missing row leaves birthday null; both
			// paths call finish() and skip initViews.
			birthdayId = getIntent().getExtras().getLong("extras_birthday_id");
			birthday = ImdDao.getBirthdayDao().load(birthdayId);
		} catch (Exception e) {
			finish();
		}
		// Covers the catch path as well, since birthday is still null when loading was never
		// reached.
		if (birthday == null) {
			finish();
			return;
		}
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(BrithdayEditeRemarkActivity.class
				.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(BrithdayEditeRemarkActivity.class
				.getSimpleName());
		MobclickAgent.onResume(this);
	}

}
