/*
 * Email registration screen: the submit button or the keyboard's done action validates the inputs
 * and sends them through ApiService.registerSimple, with EmailRegisterCallback handling the reply.
 * Validation stores the email and password in package fields that the callback later reads to
 * store the account. An email passed in the extra_email_account extra prefills the field.
 */
package cn.evmerix.shengritong.register;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import cn.evmerix.shengritong.util.PhoneUtils;
import cn.evmerix.shengritong.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

public class RegisterEmailActivity extends Activity implements OnClickListener, OnEditorActionListener {
	private ImageButton backButton;
	private Button switchButton;
	private Button submitButton;

	private EditText emailInput;
	private EditText passwordInput;
	private EditText confirmPasswordInput;

	/**
	 * Set to this activity in onCreate; the callback uses it for toasts and navigation.
	 */
	Context context;
	/**
	 * Written by validateInput on each attempt and read by EmailRegisterCallback when the reply
	 * arrives.
	 */
	String email;
	String password;

	/**
	 * Sends nothing when validation fails; validateInput has already shown why.
	 */
	private void registerAccount() {
		if (validateInput()) {
			ApiService.registerSimple(
					email,
					password,
					new EmailRegisterCallback(this, context, getString(R.string.dialog_submit)));
		}
	}

	private void initViews() {
		setContentView(R.layout.activity_register_email);
		initButtons();

		emailInput = (EditText) findViewById(R.id.input_email);
		passwordInput = (EditText) findViewById(R.id.input_password);

		confirmPasswordInput = (EditText) findViewById(R.id.input_confirm);
		// Only the confirm field triggers submission from the keyboard.
		confirmPasswordInput.setOnEditorActionListener(this);

	}

	private void initButtons() {
		backButton = (ImageButton) findViewById(R.id.back_btn);
		submitButton = (Button) findViewById(R.id.register_btn);
		switchButton = (Button) findViewById(R.id.switch_btn);

		backButton.setVisibility(View.VISIBLE);
		switchButton.setVisibility(View.VISIBLE);
		submitButton.setVisibility(View.VISIBLE);

		switchButton.setText(R.string.phone_register);
		backButton.setImageResource(R.drawable.ic_back);
		submitButton.setText(R.string.submit);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Checks run in order and the first failure shows its toast, so one attempt reports one
	 * problem; for example a valid email with password "abc12" (length 5) stops at the length
	 * check. The password is compared untrimmed with the confirm field.
	 */
	private boolean validateInput() {
		email = emailInput.getText().toString();
		password = passwordInput.getText().toString();
		if ("".equals(email)) {
			ToastUtil.show(R.string.input_account, context);
		} else if (!PhoneUtils.isEmail(email)) {
			ToastUtil.show(R.string.input_correct_email, context);
		} else if ("".equals(password)) {
			ToastUtil.show(R.string.input_password, context);
		} else if (password.length() < 6) {
			ToastUtil.show(R.string.input_password_length, context);
		} else if (!password.equals(confirmPasswordInput.getText().toString())) {
			ToastUtil.show(R.string.password_not_match, context);
		} else {
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.register_btn:
			registerAccount();
			break;
		case R.id.back_btn:
			finish();
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initViews();

		// Prefills the email and puts the cursor at its end; validateInput still rereads the field
		// before sending.
		if (getIntent().hasExtra("extra_email_account")) {
			email = getIntent().getExtras().getString("extra_email_account");
			emailInput.setText(email);
			emailInput.setSelection(emailInput.length());
		}

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves the action unconsumed, so the keyboard's default done handling
		// still runs.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			registerAccount();
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page name is the class's simple name; onPageStart in onResume and onPageEnd here
		// bracket each visible period.
		MobclickAgent.onPageEnd(RegisterEmailActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(RegisterEmailActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

}
