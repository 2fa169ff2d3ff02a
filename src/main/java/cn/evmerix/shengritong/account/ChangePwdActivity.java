/*
 * Lets the signed-in user change their password. The three inputs are checked locally, then the
 * old and new passwords are sent with the active token, and ChangePwdCallback handles the reply.
 * Submission starts from the submit button or from the keyboard's done action on the confirm
 * field.
 */
package cn.evmerix.shengritong.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

public class ChangePwdActivity extends Activity implements View.OnClickListener, TextView.OnEditorActionListener {
	private Button submitButton;
	private EditText oldPwdInput;
	private EditText newPwdInput;
	private EditText confirmInput;
	private ImageButton backButton;
	private String newPassword;
	private String oldPassword;
	private String confirmPassword;
	private Button titleButton;
	private ProgressBar progressBar;
	Context context;
	/**
	 * Read once in onCreate and used for the password request.
	 */
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		token = AccountUtils.getActiveToken();
		initViews();
	}

	@SuppressWarnings("ConstantConditions")
	private void initViews() {
		setContentView(R.layout.activity_account_change_pwd);
		initTitleBar();

		submitButton = (Button) findViewById(R.id.submit_button);
		oldPwdInput = (EditText) findViewById(R.id.pwd_old);
		newPwdInput = (EditText) findViewById(R.id.pwd_new);
		confirmInput = (EditText) findViewById(R.id.pwd_confirm);


		submitButton.setOnClickListener(this);
		confirmInput.setOnEditorActionListener(this);
	}

	private void initTitleBar() {
		backButton = (ImageButton) findViewById(R.id.back_button);
		progressBar = (ProgressBar) findViewById(R.id.title_progress);
		titleButton = (Button) findViewById(R.id.tv_title);
		// The back button is hidden, and onClick has no case for it, so only the submit button
		// acts.
		backButton.setVisibility(View.INVISIBLE);
		titleButton.setVisibility(View.VISIBLE);
		titleButton.setText(R.string.change_password);
		backButton.setImageResource(R.drawable.selector_button_back);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submit_button:
				submitPasswordChange();
				break;
		
		}
	}

	private void submitPasswordChange() {
		newPassword = newPwdInput.getText().toString();
		oldPassword = oldPwdInput.getText().toString();
		confirmPassword = confirmInput.getText().toString();

		// Checks run in order: any empty field, then a new password under 6 characters, then a
		// confirmation mismatch, and only the first failure is shown. For example, "abc12" typed
		// in both fields fails the length check.
		if ("".equals(oldPassword) || "".equals(newPassword) || "".equals(confirmPassword)) {
			ToastUtil.show(R.string.pwd_requied, context);
		} else if (newPassword.length() < 6) {
			ToastUtil.show(R.string.error_invalid_pwd, context);
		} else if (!newPassword.equals(confirmPassword)){
			ToastUtil.show(R.string.error_pwd_not_match, context);
		} else {
			// Only the old and new passwords are sent; the confirmation is checked locally.
			ApiService.setPassword(token, oldPassword, newPassword, new ChangePwdCallback(this, context, getString(R.string.loading)));
		}
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			submitPasswordChange();
		}

		// Returning false leaves the editor's default handling of the action in place.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(ChangePwdActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(ChangePwdActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}
}
