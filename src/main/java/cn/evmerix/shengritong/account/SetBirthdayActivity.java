/*
 * Works on the active user from AccountUtils. A saved birthday preloads the fields and the button
 * label. Picking a date goes through SelectDateActivity for a result, which updates the fields and
 * the label. Confirm with a date writes it and its two flags to the local user DAO before opening
 * the next step. The skip dialog's listeners are handed this activity.
 */
package cn.evmerix.shengritong.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.datehelper.SelectDateActivity;
import cn.evmerix.shengritong.greendao.User;
import cn.evmerix.shengritong.util.AppUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * Registration step for the birthday. Confirm stores it on the local user and moves on to
 * SetAvatarActivity; skip asks before moving on without it. Back, and the title back button,
 * return to Main.
 */
public class SetBirthdayActivity extends Activity implements View.OnClickListener {

	private static final String TAG = SetBirthdayActivity.class.getSimpleName();
	private ImageButton backButton;
	private Button saveButton;
	private Button skipButton;
	private Button birthdayButton;

	Context context;
	private User user;
	/**
	 * The chosen date string; null or empty means nothing has been picked yet, which makes confirm
	 * show the skip dialog.
	 */
	private String birthday;
	private boolean ignoreYear = false;
	/**
	 * Calendar flag, carried to and from the date picker under the extars_is_solar key.
	 */
	private boolean isLunar = false;

	/**
	 * 初始化视图
	 */
	private void initViews() {
		setContentView(R.layout.set_birthday_activity);

		bindViews();
		birthdayButton = (Button) this.findViewById(R.id.select_birthday);

		birthdayButton.setOnClickListener(this);

		// Both null and empty birthdays skip preloading. The flags are unboxed straight from the
		// user, so a saved birthday is expected to come with both flags non-null.
		if (user.getBirthday() != null && !"".equals(user.getBirthday())) {
			birthday = user.getBirthday();
			ignoreYear = user.getIsIgnoreYear();
			isLunar = user.getIsLunar();
			birthdayButton.setText(BirthdayUtils
					.getBirthdayDisplay(context, birthday, isLunar, ignoreYear));
		}
	}

	/**
	 * 绑定视图 -- 将上方的头部按钮变成目标按钮
	 */
	private void bindViews() {
		backButton = (ImageButton) this.findViewById(R.id.btn_back);
		saveButton = (Button) this.findViewById(R.id.btn_sure);
		skipButton = (Button) this.findViewById(R.id.btn_contact);

		backButton.setVisibility(View.VISIBLE);
		skipButton.setVisibility(View.VISIBLE);
		saveButton.setVisibility(View.VISIBLE);

		skipButton.setText(R.string.skip_birthday_step);
		backButton.setImageResource(R.drawable.btn_cancel);
		saveButton.setText(R.string.title_sure);

		// 绑定监听器
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);
	}

	/**
	 * 跳过确认框
	 */
	private AlertDialog buildConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.tip_for_birthdaytagskip);
		builder.setPositiveButton(R.string.btn_sure, new BirthdayDialogOkListener(this));
		builder.setNegativeButton(R.string.btn_cancel, new BirthdayDialogCancelListener(this));
		return builder.create();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the date picker started from the select_birthday case; a cancelled
		// result or one without data keeps the current choice.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			// These keys must match the ones SelectDateActivity returns and the ones put in when
			// launching it.
			birthday = data.getExtras().getString("extars_date");
			ignoreYear = data.getExtras().getBoolean("extars_is_ignore_year");
			isLunar = data.getExtras().getBoolean("extars_is_solar");
			birthdayButton.setText(BirthdayUtils.getBirthdayDisplay(context, birthday, isLunar, ignoreYear));
		}
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(context, Main.class);
		// CLEAR_TOP returns to an existing Main by closing the screens above it instead of
		// stacking another one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Back does not call super, so this screen is left only through the Main intent.
		AppUtils.startActivity(context, intent);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.btn_back :
				intent = new Intent(context, Main.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				AppUtils.startActivity(context, intent);
				break;
			case R.id.btn_sure :
				if (birthday == null || "".equals(birthday)) {
					buildConfirmDialog().show();
				} else {
					// This only updates the local database; SetAvatarActivity's uploadProfile
					// later sends the stored birthday and flags.
					user.setBirthday(birthday);
					user.setIsIgnoreYear(ignoreYear);
					user.setIsLunar(isLunar);
					ImdDao.getUserDao().update(user);
					intent = new Intent(context, SetAvatarActivity.class);
					AppUtils.startActivity(context, intent);
				}
				break;
			case R.id.btn_contact :
				buildConfirmDialog().show();
				break;
			case R.id.select_birthday :
				intent = new Intent(context, SelectDateActivity.class);
				// An earlier choice is passed in so the picker opens on it; the ignore-year option
				// is requested every time.
				if (birthday != null) {
					intent.putExtra("extars_date", birthday);
					intent.putExtra("extars_is_solar", isLunar);
					intent.putExtra("extars_is_ignore_year", ignoreYear);
				}
				intent.putExtra("extras_show_ignoreyear", true);
				startActivityForResult(intent, 1);
				break;
			default :
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		user = AccountUtils.getActiveUser();
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(SetBirthdayActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(SetBirthdayActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

}
