/*
 * First step of password recovery: the user enters or confirms an account, and submitAccount sends
 * a reset request by email or a verification code by phone, depending on the input's format. An
 * account passed in the intent extras pre-fills the field, and stored accounts are offered as
 * suggestions. The next button and the keyboard's done action both submit. createConfirmDialog
 * builds an OK/Cancel dialog whose listeners receive this activity.
 */
package cn.evmerix.shengritong.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.LogUtil;
import cn.evmerix.shengritong.util.PhoneUtils;
import cn.evmerix.shengritong.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

public class FindPwdAccountActivity extends Activity implements View.OnClickListener, TextView.OnEditorActionListener {
	public static final String TAG = FindPwdAccountActivity.class.getSimpleName();
	String account;
	Context context;
	private AutoCompleteTextView accountInput;
	@SuppressWarnings("ConstantConditions")
	private ImageButton backButton;
	private Button nextButton;
	private Button titleButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initViews();
		// When the intent carries no extras, getExtras() returns null and the exception is caught,
		// leaving the field empty.
		try {
			Bundle bundle = getIntent().getExtras();
			account = bundle.getString("extras_account");
			accountInput.setText(account);
			accountInput.setSelection(accountInput.length()); // 设置光标位置为输入框最后
		} catch (Exception e) {
		}
	}

	private void initViews() {
		setContentView(R.layout.activity_account_find_pwd_account);
		initTitleBar();

		accountInput = (AutoCompleteTextView) findViewById(R.id.account_input);



		accountInput.setOnEditorActionListener(this);

		// Suggestions come from AccountUtils.getAllAccounts and appear once two characters are
		// typed.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, AccountUtils.getAllAccounts());
		accountInput.setAdapter(adapter);
		accountInput.setThreshold(2);
	}

	@SuppressWarnings("unused")
	private void initTitleBar() {
		backButton = (ImageButton) findViewById(R.id.back_button);
		nextButton = (Button) findViewById(R.id.title_button);
		titleButton = (Button) findViewById(R.id.tv_title);
		backButton.setVisibility(View.VISIBLE);
		titleButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
		titleButton.setText(R.string.forget_password);
		backButton.setImageResource(R.drawable.selector_button_back);
		nextButton.setText(R.string.next);
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		AppUtils.goBack(context);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_button:
				submitAccount();
				break;
			case R.id.back_button:
				AppUtils.goBack(context);
				break;
			default:
				break;
		}
	}

	private void submitAccount() {

		// Trimmed so that surrounding spaces do not break the format checks.
		account = accountInput.getText().toString().trim();
		LogUtil.debug("account:" + account);
		// Email is tested first, so input that matches both patterns takes the email route. Input
		// that matches neither only shows an error toast and sends nothing.
		if (PhoneUtils.isEmail(account)) {
			LogUtil.debug("isEmail");
			ApiService.findPasswordByEmail(account, new FindPwdAccountCallback(this, context, getString(R.string.loading)));
		} else if (PhoneUtils.isPhoneNumber(account)) {
			// Phone numbers get a verification code, and FindPwdAccountNextCallback handles the
			// reply.
			ApiService.sendVerifyCodeForceOnce(account, new FindPwdAccountNextCallback(this, context, getString(R.string.loading)));
		} else {
			ToastUtil.show(R.string.error_invalid_account, context);
		}
	}

	final AlertDialog createConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.forget_password_hint);
		builder.setPositiveButton(R.string.ok, new FindPwdNextListener(this));
		builder.setNegativeButton(R.string.cancel, new FindPwdCancelListener(this));
		return builder.create();
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		// Only the done action from the account field submits, and returning false keeps the
		// editor's default handling.
		switch (textView.getId()) {
			case R.id.account_input:
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					submitAccount();
				}
				break;
		}

		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(FindPwdAccountActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(FindPwdAccountActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}
}
