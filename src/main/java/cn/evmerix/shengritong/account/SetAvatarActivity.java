/*
 * Works on the active user from AccountUtils. Tapping the avatar creates a temp JPEG in the disk
 * cache and opens an image chooser pointed at it. A successful result for request 100 or 101 then
 * shows that file. Confirm uploads the file through AvatarUploadHandler when it holds data. The
 * skip dialog's listeners and uploadProfile, which posts the stored profile with
 * AvatarSkipHandler, cover the other path. The temp path and the gender survive recreation through
 * the saved instance state.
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
import android.widget.ImageButton;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.greendao.User;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.ImageLoaderUtils;
import cn.evmerix.shengritong.view.ImageChooserDialogs;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

/**
 * Registration step for choosing an avatar and gender. Confirm uploads a picked image; with no
 * image it asks before skipping, as the skip button does.
 */
public class SetAvatarActivity extends Activity implements View.OnClickListener {

	private static final String TAG = SetAvatarActivity.class.getSimpleName();
	private ImageButton backButton;
	private Button saveButton;
	private Button skipButton;
	private Button maleButton;
	private Button femaleButton;
	private ImageButton avatarView;

	private AlertDialog pickerDialog;
	Context context;
	User user;
	/**
	 * false means male and true means female, as selectMale and selectFemale set it.
	 */
	boolean gender = false;
	/**
	 * The file the chooser writes the picked image to; it stays null until the avatar is tapped or
	 * the state is restored.
	 */
	private File tempFile;
	/**
	 * Avatar display size in dp, converted to pixels for each load.
	 */
	private int avatarSize = 80;
	String avatarPath;

	/**
	 * 初始化视图
	 */
	private void initViews() {
		setContentView(R.layout.set_avatar_activity);

		bindViews();
		maleButton = (Button) this.findViewById(R.id.male_button);
		femaleButton = (Button) this.findViewById(R.id.female_button);
		avatarView = (ImageButton) this.findViewById(R.id.avatar);

		// 绑定监听器
		maleButton.setOnClickListener(this);
		femaleButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);

		// gender is false on a fresh start, so the male button is drawn as selected.
		if (gender) {
			selectFemale();
		} else {
			selectMale();
		}
	}

	/**
	 * 上传用户信息
	 */
	final void uploadProfile(User user) {
		String ignoreYear = null;
		// A null Boolean flag counts as false, and each flag is sent as "1" or "0". For example, a
		// lunar birthday with no ignore-year flag sends ignoreYear "0" and isLunar "1".
		if (user.getIsIgnoreYear() != null && user.getIsIgnoreYear()) {
			ignoreYear = "1";
		} else {
			ignoreYear = "0";
		}
		String isLunar = null;
		if (user.getIsLunar() != null && user.getIsLunar()) {
			isLunar = "1";
		} else {
			isLunar = "0";
		}

		ApiService.setProfile(user.getToken(), user.getNikeName(), user.getBirthday(), ignoreYear, isLunar, String
				.valueOf(user.getGender()), new AvatarSkipHandler(this, context, getString(R.string.please_wait)));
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

		skipButton.setText(R.string.skip_current_step);
		backButton.setImageResource(R.drawable.btn_cancel);
		saveButton.setText(R.string.title_sure);

		// 绑定监听器
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);
	}

	@SuppressWarnings("deprecation")
	private void selectFemale() {
		// The selected button gets a plain white background and the other one gets the unselected
		// drawable.
		femaleButton.setBackgroundColor(getResources().getColor(R.color.bg_white));
		maleButton.setBackgroundResource(R.drawable.bg_select_register_ungender);
		gender = true;
	}

	@SuppressWarnings("deprecation")
	private void selectMale() {
		maleButton.setBackgroundColor(getResources().getColor(R.color.bg_white));
		femaleButton.setBackgroundResource(R.drawable.bg_select_register_ungender);
		gender = false;
	}

	/**
	 * 跳过确认框
	 */
	private AlertDialog buildConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(R.string.tip_for_avatartagskip);
		builder.setPositiveButton(R.string.btn_sure, new GenderDialogOkListener(this));
		builder.setNegativeButton(R.string.btn_cancel, new GenderDialogCancelListener(this));
		return builder.create();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The image is read from the temp file at avatarPath, not from the returned intent.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			ImageLoaderUtils
					.displayImage("file:///" + avatarPath, avatarView, AppUtils.dpToPx(context, avatarSize));
		}
		if (requestCode == 100 && resultCode == RESULT_OK) {
			ImageLoaderUtils
					.displayImage("file:///" + avatarPath, avatarView, AppUtils.dpToPx(context, avatarSize));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back :
				AppUtils.goBack(context);
				break;
			case R.id.btn_sure :
				// 判断是否有头像图片
				if (tempFile != null && tempFile.exists() && tempFile.length() > 0) {
					ApiService.setAvatar(AccountUtils.getActiveToken(), tempFile, new AvatarUploadHandler(this, context,
							getString(R.string.uploading), 1));
				} else {
					buildConfirmDialog().show();
				}
				break;
			case R.id.btn_contact :
				buildConfirmDialog().show();
				break;
			case R.id.male_button :
				selectMale();
				break;
			case R.id.female_button :
				selectFemale();
				break;
			case R.id.avatar :
				try {
					// Each tap makes a new temp file and records its path for onActivityResult and
					// for state saving.
					tempFile = File.createTempFile("avartar", ".jpg", AppUtils.getDiskCacheDir(context));
					avatarPath = tempFile.getPath();
					pickerDialog = ImageChooserDialogs.createChooserDialog(context, Uri.fromFile(tempFile), 400);
					pickerDialog.show();
				} catch (IOException e) {
					// If the temp file cannot be created, the chooser is not shown and the error
					// is only printed.
					e.printStackTrace();
				}
				break;
			default :
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The active user must exist, because getAvatar is called on it right after.
		user = AccountUtils.getActiveUser();
		initViews();
		// A stored avatar URL is shown until a new image is picked.
		if (user.getAvatar() != null) {
			ImageLoaderUtils.displayImage(user.getAvatar(), avatarView, AppUtils.dpToPx(context, avatarSize));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(SetAvatarActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// With no saved path, tempFile stays null, so confirm falls through to the skip dialog.
		avatarPath = savedInstanceState.getString("avatarFile");
		if (avatarPath != null) {
			tempFile = new File(avatarPath);
		}
		gender = savedInstanceState.getBoolean("gender");
		// initViews drew the buttons for male before this restore
		if (gender) {
			selectFemale();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(SetAvatarActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones read back in onRestoreInstanceState.
		outState.putString("avatarFile", avatarPath);
		outState.putBoolean("gender", gender);
		super.onSaveInstanceState(outState);
	}
}
