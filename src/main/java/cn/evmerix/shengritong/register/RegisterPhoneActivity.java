/*
 * Phone registration screen and the start of the phone flow. The submit button or the keyboard's
 * done action trims and checks the number, stores it in the phone field and requests a code
 * through ApiService.sendVerifyCode; PhoneRegisterCallback then opens SetPwdActivity via
 * goToSetPassword or offers a forced resend or password recovery. Tapping the dialog background
 * area asks whether to register by email instead, and the two agreement links open local HTML
 * pages in IntroduceActivity.
 */
package cn.evmerix.shengritong.register;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.evmerix.shengritong.IntroduceActivity;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.PhoneUtils;
import cn.evmerix.shengritong.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

public class RegisterPhoneActivity extends Activity implements OnClickListener, OnEditorActionListener {
	public static final String TAG = RegisterPhoneActivity.class.getSimpleName();

	private EditText phoneInput;
	private LinearLayout dialogLayout;
	/**
	 * context is this activity, and phone holds the number last read by requestCode or prefilled
	 * in onCreate; both are read by the callback and the dialog listeners.
	 */
	Context context;
	String phone;

	private ImageButton backButton;
	private Button switchButton;
	private Button submitButton;
	private TextView userAgreementLink;

	private TextView businessAgreementLink;

	private void initViews() {
		setContentView(R.layout.activity_register_mobile);
		initButtons();

		dialogLayout = (LinearLayout) findViewById(R.id.register_mobile_dialog_background);
		phoneInput = (EditText) findViewById(R.id.mobile_number_input);

		userAgreementLink = (TextView) findViewById(R.id.register_link1);
		businessAgreementLink = (TextView) findViewById(R.id.register_link2);

		// Keyboard done on the number field sends the request, the same as the submit button.
		phoneInput.setOnEditorActionListener(this);

		dialogLayout.setOnClickListener(this);
		userAgreementLink.setOnClickListener(this);
		businessAgreementLink.setOnClickListener(this);
	}

	/**
	 * Called by PhoneRegisterCallback on success; SetPwdActivity reads the number from the
	 * extras_phone extra.
	 */
	final void goToSetPassword(String phoneNumber) {
		Intent goToVerify = new Intent(context, SetPwdActivity.class);
		goToVerify.putExtra("extras_phone", phoneNumber);
		AppUtils.startActivity(context, goToVerify);
	}

	private void initButtons() {
		backButton = (ImageButton) findViewById(R.id.back_btn);
		submitButton = (Button) findViewById(R.id.register_btn);
		switchButton = (Button) findViewById(R.id.switch_btn);

		backButton.setVisibility(View.VISIBLE);
		switchButton.setVisibility(View.VISIBLE);
		submitButton.setVisibility(View.VISIBLE);

		switchButton.setText(R.string.email_register);
		backButton.setImageResource(R.drawable.ic_back);
		submitButton.setText(R.string.submit);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	private void requestCode() {
		// Trimming lets surrounding spaces pass the check; the stored value is what the callback
		// and dialogs later use.
		phone = phoneInput.getText().toString().trim();
		if (PhoneUtils.isPhoneNumber(phone)) {
			ApiService.sendVerifyCode(phone, new PhoneRegisterCallback(this, context, getString(R.string.dialog_submit)));
		} else {
			ToastUtil.show(R.string.input_correct_phone_number, context);
		}
	}

	/**
	 * Yes opens RegisterEmailActivity and no just closes the dialog; neither finishes this screen.
	 */
	private AlertDialog buildConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.msg_email_register_dialog);
		builder.setPositiveButton(R.string.yes_sure_try, new EmailRedirectListener(this));
		builder.setNegativeButton(R.string.no_regret, new CancelListener(this));
		return builder.create();
	}

	@Override
	public void onBackPressed() {
		// AppUtils.goBack runs first, then the default back handling finishes the activity.
		AppUtils.goBack(context);
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.register_btn:
			requestCode();
			break;
		case R.id.back_btn:
			// Unlike the system back key, this calls only AppUtils.goBack.
			AppUtils.goBack(context);
			break;
		case R.id.register_link1: {
			Intent userAgreement = new Intent(context, IntroduceActivity.class);
			// The link's visible text becomes the page title, and the URL points at a bundled
			// asset file.
			userAgreement.putExtra("extras_title", userAgreementLink.getText().toString());
			userAgreement.putExtra("extras_url", "file:///android_asset/html/user_agreements.html");
			startActivity(userAgreement);
			break;
		}
		case R.id.register_link2: {
			Intent businessAgreement = new Intent(context, IntroduceActivity.class);
			businessAgreement.putExtra("extras_title", businessAgreementLink.getText().toString());
			businessAgreement.putExtra("extras_url", "file:///android_asset/html/business_agreements.html");
			startActivity(businessAgreement);
			break;
		}
		// The background area opens the email-registration prompt.
		case R.id.register_mobile_dialog_background: {
			AlertDialog dialog = buildConfirmDialog();
			dialog.show();
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initViews();

		// A number passed in extra_phone_account prefills the field with the cursor at its end;
		// requestCode still rereads the field.
		if (getIntent().hasExtra("extra_phone_account")) {
			phone = getIntent().getExtras().getString("extra_phone_account");
			phoneInput.setText(phone);
			phoneInput.setSelection(phoneInput.length());
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false leaves the done action unconsumed, so default keyboard handling still
		// runs.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			requestCode();
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics page timing, named by the class's simple name and paired with onPageStart in
		// onResume.
		MobclickAgent.onPageEnd(RegisterPhoneActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(RegisterPhoneActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

}
