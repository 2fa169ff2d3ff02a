/*
 * Runs the last step of password recovery: the user types the SMS code and a new password twice
 * for the phone number from the intent. A 60-second countdown starts when the screen opens and
 * again on each resend. CountdownRunnable drives it through the shared handler, and
 * onCountdownFinished turns the resend button back on. Submitting checks the input locally and
 * calls the reset API with ResetPwdSuccessHandler only when every check passes.
 */
package cn.evmerix.shengritong.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

public class FindPwdSetPwdActivity extends Activity implements View.OnClickListener, TextView.OnEditorActionListener {

	private ImageButton backButton;
	private Button submitButton;
	private Button contactButton;

	Context context;
	private EditText passwordEdit;
	private EditText confirmEdit;
	Button resendButton;
	private TextView phoneText;
	private EditText codeEdit;
	private TextView tipText;
	/**
	 * Seconds left before a resend is allowed; startCountdown sets it to 60 and
	 * onCountdownFinished sets it to 0.
	 */
	int countdown = 60;

	Handler handler;
	private Runnable countdownTask;
	private String phone;
	private String password;
	private String code;

	private void initViews() {
		setContentView(R.layout.findpwd_setpwd);
		initTitleBar();

		passwordEdit = (EditText) findViewById(R.id.register_pwd_edit);
		confirmEdit = (EditText) findViewById(R.id.register_pwd_confirm_edit);
		resendButton = (Button) findViewById(R.id.btn_send);
		phoneText = (TextView) findViewById(R.id.register_phone_text);
		codeEdit = (EditText) findViewById(R.id.register_phonecode_edit);
		tipText = (TextView) findViewById(R.id.tip);

		phoneText.setText(getString(R.string.key_phone) + phone);
		resendButton.setOnClickListener(this);
		confirmEdit.setOnEditorActionListener(this);
		
		tipText.setText(getString(R.string.tip_for_findpwd));
	}

	private void initTitleBar() {
		backButton = (ImageButton) findViewById(R.id.btn_back);
		submitButton = (Button) findViewById(R.id.btn_sure);
		contactButton = (Button) findViewById(R.id.btn_contact);

		backButton.setVisibility(View.VISIBLE);
		contactButton.setVisibility(View.VISIBLE);
		submitButton.setVisibility(View.VISIBLE);

		contactButton.setText(R.string.title_retrievalpwd);
		backButton.setImageResource(R.drawable.btn_cancel);
		submitButton.setText(R.string.title_sure);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * 开始倒计时
	 */
	private void startCountdown() {
		// Each resend restarts from 60 rather than continuing an older count.
		countdown = 60;
		disableResend();
		countdownTask = new CountdownRunnable(this);
		// A fresh Handler bound to the calling UI thread; posting without a delay runs the task at
		// once on that thread's queue.
		handler = new Handler();
		handler.post(countdownTask);
	}

	/**
	 * 倒计时结束
	 */
	final void onCountdownFinished() {
		countdown = 0;
		resendButton.setClickable(true);
		resendButton.setBackgroundResource(R.drawable.login_btn);
		resendButton.setText(String.format(getString(R.string.resend_message), ""));
	}

	/**
	 * 禁用重新发送按钮
	 */
	private void disableResend() {
		resendButton.setClickable(false);
		resendButton.setBackgroundResource(R.drawable.border_gray);
	}

	/**
	 * 提交重置
	 */
	private void submitReset() {
		password = passwordEdit.getText().toString();
		// Only the code is trimmed; the password is kept exactly as typed.
		code = codeEdit.getText().toString().trim();
		// Checks run in order: blank code, then a password shorter than 6 characters, then a
		// mismatch with the confirm field. The first failure shows a single toast and nothing is
		// sent. For example, a blank code with a 3-character password shows only the code error.
		if ("".equals(code)) {
			ToastUtil.show(R.string.verify_code_error, context);
		} else if (password.length() < 6) {
			ToastUtil.show(R.string.review_pwd_error, context);
		} else {
			if (password.equals(confirmEdit.getText().toString())) {
				ApiService.findPasswordByMobile(phone, password, code, new ResetPwdSuccessHandler(this, context));
			} else {
				ToastUtil.show(R.string.review_pwd_unsame, context);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back :
				AppUtils.goBack(context);
				break;
			case R.id.btn_send :
				// The countdown starts before the request, so the button is disabled even if
				// sending fails.
				startCountdown();
				ApiService.sendVerifyCode(phone, new ResendCodeHandler(this, context));
				break;
			case R.id.btn_sure :
				submitReset();
				break;
			default :
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		try {
			Bundle extras = getIntent().getExtras();
			// A missing extras bundle throws here and finishes the screen.
			phone = extras.getString("extras_phone");
		} catch (Exception e) {
			finish();
		}
		initViews();
		// The first code counts as just sent, so resend stays disabled for 60 seconds on entry.
		startCountdown();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			submitReset();
		}
		// Returning false lets the editor still run its default Done behaviour.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(FindPwdSetPwdActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(FindPwdSetPwdActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

}
