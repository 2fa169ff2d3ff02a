/*
 * Code verification screen for a phone number received in the extras_phoneNumber extra. A
 * 60-second countdown on a main-thread handler keeps the resend button disabled, ticking through
 * VerificationCountdown, which reads and decrements secondsLeft and calls enableResend when it
 * reaches 0. Resend restarts the countdown and requests a new code through SendCodeCallback;
 * submit sends the trimmed code, and VerificationCheckCallback opens SetPwdActivity on success.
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

public class RegisterVerificationActivity extends Activity implements OnClickListener, OnEditorActionListener {
	public static final String TAG = RegisterVerificationActivity.class.getSimpleName();
	/**
	 * Seconds left before resend is allowed, shared with VerificationCountdown; 0 means the
	 * countdown is over, and startCountdown sets 60 before the first tick reads it.
	 */
	int secondsLeft = 3;
	String phone;
	/**
	 * Replaced by startCountdown on each start; VerificationCountdown reposts through this field,
	 * and onDestroy clears it.
	 */
	Handler handler;
	private Runnable countdownTask;
	Context context;
	private EditText codeInput;
	Button resendButton;
	private TextView tipText;

	private void initViews() {
		setContentView(R.layout.activity_register_verification);
		initButtons();

		resendButton = (Button) findViewById(R.id.resend_btn);
		codeInput = (EditText) findViewById(R.id.verification_code_input);
		tipText = (TextView) findViewById(R.id.verification_tip_phone_number);

		resendButton.setOnClickListener(this);

		// phone is read here, so onCreate must set it before calling initViews.
		tipText.setText(getString(R.string.tip_verification_code) + phone);

		enableResend();

		codeInput.setOnEditorActionListener(this);
	}

	private ImageButton backButton;
	private Button submitButton;

	private Button switchButton;
	private void initButtons() {
		backButton = (ImageButton) findViewById(R.id.back_btn);
		submitButton = (Button) findViewById(R.id.register_btn);
		switchButton = (Button) findViewById(R.id.switch_btn);

		backButton.setVisibility(View.VISIBLE);
		switchButton.setVisibility(View.VISIBLE);
		submitButton.setVisibility(View.VISIBLE);

		switchButton.setText(R.string.re_enter_number);
		backButton.setImageResource(R.drawable.ic_back);
		submitButton.setText(R.string.submit);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	private void verifyCode() {
		String code = codeInput.getText().toString().trim();
		// An empty or all-space code is rejected locally without a request.
		if ("".equals(code)) {
			ToastUtil.show(R.string.enter_gotten_verification_code, context);
		} else {
			ApiService.verifyCode(phone, code, new VerificationCheckCallback(this, context));
		}
	}

	/**
	 * The countdown starts at 60 and the first tick runs at once; each tick shows the number,
	 * reposts itself one second later and decrements, so 60 shows first and 1 last, and the tick
	 * after that re-enables the button, about 60 seconds in all.
	 */
	private void startCountdown() {
		secondsLeft = 60;
		disableResend();
		countdownTask = new VerificationCountdown(this);
		handler = new Handler();
		handler.post(countdownTask);
	}

	final void enableResend() {
		// Zero also ends a running countdown: its next tick sees 0, calls enableResend again and
		// posts nothing more, which is how SendCodeCallback's failure path stops it.
		secondsLeft = 0;
		resendButton.setClickable(true);
		resendButton.setBackgroundResource(R.drawable.button_dialog_register);
		resendButton.setText(String.format(getString(R.string.queding),
												""));
	}

	private void disableResend() {
		resendButton.setClickable(false);
		resendButton.setBackgroundColor(getResources().getColor(R.color.dark_gray));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.resend_btn:
			// The countdown starts before the request so the button is disabled at once; a failed
			// request re-enables it through SendCodeCallback.
			startCountdown();
			ApiService.sendVerifyCode(phone, new SendCodeCallback(this, context));
			break;
		case R.id.back_btn:
			AppUtils.goBack(context);
			break;
		case R.id.register_btn:
			verifyCode();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			this.phone = getIntent().getExtras().getString("extras_phoneNumber");
		} catch (Exception e) {
			this.finish();
		}
		context = this;
		initViews();
		startCountdown();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			verifyCode();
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
		MobclickAgent.onPageEnd(RegisterVerificationActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(RegisterVerificationActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

}
