/*
 * Final phone registration step: the user enters the received code and a password twice, and
 * submit sends all of them with ApiService.register, with SetPasswordCallback storing the account
 * on success. The phone arrives in the extras_phone extra and is shown in the tip text. A
 * 60-second countdown via SetPwdCountdown keeps the resend button disabled; resend restarts it and
 * requests a new code through ResendCodeCallback.
 */
package cn.evmerix.shengritong.register;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

public class SetPwdActivity extends Activity implements OnClickListener, OnEditorActionListener {
	/**
	 * Seconds before resend is allowed, shared with SetPwdCountdown; 0 means resend is enabled and
	 * any running countdown stops at its next tick.
	 */
	int secondsLeft = 60;
	/**
	 * phone comes from the intent; password is written by submitPassword and read by
	 * SetPasswordCallback.
	 */
	String phone, password;
	/**
	 * New for each countdown; SetPwdCountdown reposts through this field, and onDestroy clears it.
	 */
	Handler handler;
	private ImageButton backButton;
	private Runnable countdownTask;
	Button resendButton;
	Context context;
	private EditText passwordInput;

	private EditText confirmPasswordInput;
	private TextView tipText;

	private Button submitButton;

	private Button switchButton;

	private EditText codeInput;

	private String code;

	private void initViews() {
		setContentView(R.layout.activity_register_set_pwd);

		initButtons();

		passwordInput = (EditText) findViewById(R.id.input_password);
		confirmPasswordInput = (EditText) findViewById(R.id.input_confirm);

		resendButton = (Button) findViewById(R.id.resend_btn);

		tipText = (TextView) findViewById(R.id.verification_tip_phone_number);
		codeInput = (EditText) findViewById(R.id.code_input);

		// phone must already be set, which onCreate does before initViews.
		tipText.setText(getString(R.string.tip_verification_code) + phone);

		resendButton.setOnClickListener(this);
		// Keyboard done on the confirm field submits, the same as the submit button.
		confirmPasswordInput.setOnEditorActionListener(this);
	}

	private void initButtons() {
		backButton = (ImageButton) findViewById(R.id.back_btn);
		submitButton = (Button) findViewById(R.id.register_btn);
		switchButton = (Button) findViewById(R.id.switch_btn);

		backButton.setVisibility(View.VISIBLE);
		switchButton.setVisibility(View.VISIBLE);
		submitButton.setVisibility(View.VISIBLE);

		switchButton.setText(R.string.set_password);
		backButton.setImageResource(R.drawable.ic_back);
		submitButton.setText(R.string.submit);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * The first tick runs at once and shows 60; each tick reposts after 1000 ms and decrements, so
	 * the button re-enables on the tick after 1 is shown.
	 */
	private void startCountdown() {
		secondsLeft = 60;
		disableResend();
		countdownTask = new SetPwdCountdown(this);
		handler = new Handler();
		handler.post(countdownTask);
	}

	final void enableResend() {
		secondsLeft = 0;
		resendButton.setClickable(true);
		resendButton.setBackgroundResource(R.drawable.button_submit);
		resendButton.setText(String.format(getString(R.string.queding),
												""));
	}

	private void disableResend() {
		resendButton.setClickable(false);
		resendButton.setBackgroundResource(R.drawable.button_submit_disabled);
	}

	/**
	 * Checks run in order and stop at the first failure: empty code, password under 6 characters
	 * (an empty password fails here too), then a mismatch. The code is trimmed but the password is
	 * not, so "abc123 " counts 7 characters and must match the confirm field exactly.
	 */
	private void submitPassword() {
		password = passwordInput.getText().toString();
		code = codeInput.getText().toString().trim();
		if ("".equals(code)) {
			ToastUtil.show(R.string.enter_gotten_verification_code, context);
		} else if (password.length() < 6) {
			ToastUtil.show(R.string.input_password_length, context);
		} else if (!password.equals(confirmPasswordInput.getText().toString())) {
			ToastUtil.show(R.string.password_not_match, context);
		} else {
			ApiService.register(phone, password, code, true, new SetPasswordCallback(this, context, getString(R.string.dialog_submit)));
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.register_btn:
				submitPassword();
				break;
			case R.id.back_btn:
				AppUtils.goBack(context);
				break;
			case R.id.resend_btn:
				// The countdown starts before the request so the button is disabled right away.
				startCountdown();
				ApiService.sendVerifyCode(phone, new ResendCodeCallback(this, context));
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		// Missing extras make this throw, and the catch finishes the activity.
		try {
			this.phone = getIntent().getExtras().getString("extras_phone");
		} catch (Exception e) {
			this.finish();
		}
		initViews();
		startCountdown();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			submitPassword();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown, whose ticks would otherwise keep this finished screen for up to a
		// minute.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(SetPwdActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(SetPwdActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}


}
