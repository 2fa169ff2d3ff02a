/*
 * Edits the active user's profile (nickname, gender, birthday and avatar), then saves it to the
 * server. Each edit updates the User object in memory and sets a changed flag. The save button
 * uploads the avatar first through AccountSaveHandler when one was picked; otherwise it sends the
 * profile fields when hasChanges reports an edit. Birthday and avatar results come back through
 * onActivityResult, and the pending avatar file path is carried through the saved instance state.
 */
package cn.evmerix.shengritong.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.datehelper.SelectDateActivity;
import cn.evmerix.shengritong.greendao.User;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.DialogUtils;
import cn.evmerix.shengritong.util.ImageLoaderUtils;
import cn.evmerix.shengritong.util.ToastUtil;
import cn.evmerix.shengritong.view.ImageChooserDialogs;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class AccountDetailsActivity extends Activity implements View.OnClickListener {
	private static final String TAG = AccountDetailsActivity.class.getSimpleName();
	private ImageView avatarView;
	private String avatarUrl;
	/**
	 * Active user, edited in place; both uploads read their values from it.
	 */
	User user;
	Context context;
	private Button backButton;
	private Button saveButton;
	private TextView birthdayView;
	private TextView genderView;
	private EditText nickInput;
	private String avatarPath;
	private AlertDialog avatarDialog;
	private File avatarFile;
	/**
	 * Change flags, cleared at the end of onCreate and set by the update methods; hasChanges
	 * combines all but avatarChanged.
	 */
	boolean birthdayChanged;
	boolean avatarChanged;
	boolean nickChanged;
	boolean genderChanged;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		user = AccountUtils.getActiveUser();
		// A user without a nickname is shown the account name, which then counts as the current
		// nickname.
		if (user.getNikeName()==null) {
			user.setNikeName(user.getAccount());
		}
		initViews();
		// Reset after initViews because updateGender there sets genderChanged to true; without
		// this, opening the screen and saving with no edits would still upload.
		birthdayChanged = false;
		avatarChanged = false;
		nickChanged = false;
		genderChanged = false;
	}

	private void initViews() {
		setContentView(R.layout.activity_account_profile);
		backButton = (Button) findViewById(R.id.rl_back);
		saveButton = (Button) findViewById(R.id.title_button);
		avatarView = (ImageView) findViewById(R.id.cui_avatar);
		nickInput = (EditText) findViewById(R.id.et_nick);
		genderView = (TextView) findViewById(R.id.gender_view);

		birthdayView = (TextView) findViewById(R.id.birthdayview);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		birthdayView.setOnClickListener(this);
		genderView.setOnClickListener(this);
		if (user.getNikeName()!=null) {
			nickInput.setText(user.getNikeName());
			nickInput.setSelection(nickInput.length());
		}

		updateGender(user.getGender());
		if (null != user.getBirthday()) {
			birthdayView.setText(BirthdayUtils.getBirthdayText(user.getBirthday(), user.getIsLunar(), user.getIsIgnoreYear()));
		} else {
			birthdayView.setText("");
		}
		if (user.getAvatar() != null) {
			ImageLoaderUtils.displayImage(user.getAvatar(), avatarView, AppUtils.dpToPx(context, 140));
		}

	}
	// 更新性别
	void updateGender(int value) {
		user.setGender(value);
		// 1 shows man, 2 woman, and any other value unknown. Every call marks gender as changed,
		// even when the value is the same.
		if (user.getGender() == 1) {
			genderView.setText(getString(R.string.man));
		} else if (user.getGender() == 2) {
			genderView.setText(getString(R.string.weman));
		} else {
			genderView.setText(getString(R.string.unknown));
		}
		genderChanged = true;
	}
	/**
	 * 更新昵称
	 */
	private void updateNickname(String value) {
		user.setNikeName(value);
		nickInput.setText(user.getNikeName());
		nickChanged = true;
		nickInput.setSelection(nickInput.length());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.title_button:
			// 保存用户信息
			if (avatarChanged){
				saveProfile();

			} else {
					if (hasChanges()) {
						uploadProfile();
					} else {
						ToastUtil.show(R.string.profile_no_changes, context);
					}
			}
			break;
		case R.id.cui_avatar:
			// 设置头像
			File file = new File(AppUtils.getDiskCacheDir(context), "avatar_" + System.currentTimeMillis() + ".jpg");
			avatarPath = file.getPath();
			avatarDialog = ImageChooserDialogs.createChooserDialog(context, Uri.fromFile(file), 250);
			avatarDialog.show();
			break;
		case R.id.birthdayview:
			Intent intent = new Intent(context, SelectDateActivity.class);
			// The current birthday and its lunar and ignore-year flags are passed only when a
			// birthday is set, so the picker can start from it; the result comes back under
			// request code 111.
			if (null != user.getBirthday()) {
				intent.putExtra("extars_date", user.getBirthday());
				intent.putExtra("extars_is_solar", user.getIsLunar());
				intent.putExtra("extars_is_ignore_year", user.getIsIgnoreYear());
			}
			startActivityForResult(intent, 111);
			break;
		case R.id.gender_view:
			DialogUtils.createGenderDialog(context, new ChoiceClickListener(this)).show();
			break;
		}
	}

	private void updateBirthday(String birthday, boolean isLunar, boolean isIgnoreYear) {
		user.setBirthday(birthday);
		user.setIsLunar(isLunar);
		user.setIsIgnoreYear(isIgnoreYear);
		birthdayView.setText(BirthdayUtils.getBirthdayText(user.getBirthday(), user.getIsLunar(), user.getIsIgnoreYear()));
		birthdayChanged = true;
	}
/**
 * 上传头像到服务器
 */
private void saveProfile() {
	// An existing avatar file is uploaded first; without one this falls back to the same check the
	// save button makes.
	if (avatarFile != null && avatarFile.exists()) {
		ApiService.setAvatar(user.getToken(), avatarFile, new AccountSaveHandler(this, context, getString(R.string.saving),1));
	} else if (hasChanges()) {
		uploadProfile();
	} else {
		ToastUtil.show(R.string.profile_no_changes, context);
	}
}

private void applyAvatar(String path) {
	avatarFile = new File(path);
	// The local path is stored as a file URI string, so the image view and the birthday record
	// show the picked file.
	avatarUrl = "file:///" + path;
	user.setAvatar(avatarUrl);
	ImageLoaderUtils.displayImage(user.getAvatar(), avatarView, AppUtils.dpToPx(context, 140));
	BirthdayUtils.setUserBirthdayAvatar(user, avatarUrl);
	avatarChanged = true;
}

	final void uploadProfile() {
		// Boolean flags go to the server as "1" or "0", and null counts as "0".
		String isIgnoreYear = "0";
		if ((user.getIsIgnoreYear() != null) && (user.getIsIgnoreYear() == true)) {
			isIgnoreYear = "1";
		}

		String isLunar = "0";
		if ((user.getIsLunar() != null) && (user.getIsLunar() == true)) {
			isLunar = "1";
		}
		ApiService.setProfile(user.getToken(),user.getNikeName(),user.getBirthday(),isIgnoreYear,isLunar,String.valueOf(user.getGender()),new AccountUpdateHandler(this, context, getString(R.string.loading)));
	}
	final boolean hasChanges() {
		// Copies an edited nickname from the input into the user, which sets nickChanged, so this
		// must run before uploadProfile for the new nickname to be sent. For example, changing the
		// text from "Ann" to "Anna" makes this return true even with no other edits.
		String nick = nickInput.getText().toString();
		if (nick != null && !nick.equals(user.getNikeName())) {
				updateNickname(nick);
		}
		return birthdayChanged || genderChanged || nickChanged;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 111) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					// The picker returns the date and flags under the same keys it was given.
					updateBirthday(data.getExtras().getString("extars_date"), data.getExtras().getBoolean("extars_is_solar"), data.getExtras().getBoolean("extars_is_ignore_year"));
				}
			}
		}
		// Request codes 101 and 100 both apply the image written to avatarPath.
		if (requestCode == 101) {
			if (resultCode == RESULT_OK) {
				applyAvatar(avatarPath);
			}
		}
		if (requestCode == 100) {
			if (resultCode == RESULT_OK) {
				applyAvatar(avatarPath);
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the path chosen before the activity was recreated, so a later avatar result
		// still finds its file.
		avatarPath = savedInstanceState.getString("file");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The chosen avatar path is saved before super, so it survives recreation while another
		// app handles the image.
		outState.putString("file", avatarPath);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(AccountDetailsActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(AccountDetailsActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}
}
