/*
 * Settings screen holding the reminder time, the reminder days and the zodiac choice, each kept in
 * a field, saved to PrefsUtils and shown on its button. onCreateView loads stored values, then
 * runs them through the same update methods the dialogs use. The dialogs' small listener classes
 * call back into those package-private methods. Other buttons start a logout sync, open the
 * password screen or run CacheClearTask.
 */
package cn.evmerix.shengritong.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.ChangePwdActivity;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.sync.SyncConverter;
import cn.evmerix.shengritong.util.PhoneUtils;
import cn.evmerix.shengritong.util.PrefsUtils;
import cn.evmerix.shengritong.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

/**
 * 设置界面
 */
public class SettingsFragment extends Fragment implements View.OnClickListener,
		View.OnTouchListener {
	private View rootView;
	private ImageButton backButton, menuButton;
	private ProgressBar progressBar;
	private Button headerButton, logoutButton, changePwdButton, remindTimeButton,
			zodiacButton, cacheButton, remindDayButton;
	/**
	 * Set to the host activity in onCreateView; the dialogs, toasts and listener classes use it,
	 * so it must not be read before that.
	 */
	Context context;
	/**
	 * 9:00 is the default until a stored "remite_time" value replaces it in onCreateView.
	 */
	private int remindHour = 9;
	private int remindMinute = 0;
	private int zodiacIndex = 0;

	/**
	 * Comma-separated form produced and read by BirthdayUtils; this default stays unless
	 * "remite_day" holds a non-empty string.
	 */
	private String remindDays = "0,3,7";

	private void initViews() {
		backButton = (ImageButton) rootView.findViewById(R.id.back);
		progressBar = (ProgressBar) rootView.findViewById(R.id.loading);
		headerButton = (Button) rootView.findViewById(R.id.header);
		backButton.setVisibility(View.INVISIBLE);
		headerButton.setVisibility(View.VISIBLE);
		headerButton.setText(R.string.config_title);
		backButton.setImageResource(R.drawable.back);
		backButton.setOnClickListener(this);
	}

	/**
	 * Created in CacheClearTask.onPreExecute and dismissed in its onPostExecute.
	 */
	ProgressDialog progressDialog;

	/**
	 * Stores "hour,minute" without padding, e.g. 9:05 becomes "9,5"; only the label is padded
	 * through PhoneUtils.formatTwoDigits. Also rewrites the stored value when called from onCreateView.
	 */
	void updateRemindTime(int hour, int minute) {
		this.remindMinute = minute;
		this.remindHour = hour;
		PrefsUtils.putString("remite_time", hour + "," + minute);
		String time = String.format(getString(R.string.config_button_remind_time_value), PhoneUtils.formatTwoDigits(hour), PhoneUtils.formatTwoDigits(minute));
		remindTimeButton.setText(time);
	}
	
	/**
	 * Builds a readable list of the checked days only for the toast; the stored value comes from
	 * BirthdayUtils.toRemindString. With toast false, as in onCreateView, it just saves the
	 * current days.
	 */
	void updateRemindDays(boolean[] checkedDays, boolean toast) {
		String[] daysName = new String[] { "当", "一", "三", "七", "十五"};
		String days = "";
		// Position i is labelled by daysName[i], so checkedDays may hold at most five entries.
		for (int i = 0; i < checkedDays.length; i++) {
			if (checkedDays[i]) {
				days += daysName[i] + "天，";
			}
		}
		this.remindDays = BirthdayUtils.toRemindString(checkedDays);
		PrefsUtils.putString("remite_day", remindDays);
		if (toast) {
			// No day checked leaves days empty, and a different message is shown instead of an
			// empty list.
			if ("".equals(days)) {
				ToastUtil.show(R.string.config_button_remind_days_toast_no,
						context);
			} else {
				// Strips the trailing separator: checked {true,false,true,false,false} builds
				// "当天，三天，" and becomes "当天，三天".
				days = days.substring(0, days.length() - 1);
				ToastUtil.show(String.format(
						getString(R.string.config_button_remind_days_toast_yes), days),
						context);
			}
		}
	}

	/**
	 * The final true opens the picker in 24-hour mode, matching the 0–23 hour that is stored.
	 */
	public TimePickerDialog createTimePickerDialog() {
		return new TimePickerDialog(context,
				new RemindTimeListener(this), remindHour, remindMinute, true);

	}
	public AlertDialog createDayPickerDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.config_title_remind_days);
		// Rebuilt from remindDays each time the dialog is created, so ticks made before a cancel
		// do not carry over to the next opening.
		final boolean[] checkedDays = BirthdayUtils.fromRemindString(remindDays);
		builder.setMultiChoiceItems(R.array.remind_days, checkedDays, new DayChoiceListener(this, checkedDays));
		builder.setNegativeButton(R.string.cancel, new CancelDaysListener(this));
		builder.setPositiveButton(R.string.ok, new ConfirmDaysListener(this, checkedDays));
		return builder.create();
	}
	/**
	 * Only indices 0 and 1 are written to "config_zodica"; the field, the label and the toast use
	 * newIndex directly, so it must be a valid index into R.array.zodiac_values.
	 */
	void updateZodiac(int newIndex, boolean showToast) {
		switch (newIndex) {
		case 0:
			 PrefsUtils.putInt("config_zodica", 0);
			break;
		case 1:
			PrefsUtils.putInt("config_zodica", 1);
			break;
		}
		zodiacIndex = newIndex;
		String[] zodiacs = getResources().getStringArray(R.array.zodiac_values);
		String zodiac = zodiacs[newIndex];
		zodiacButton.setText(String.format(getString(R.string.config_button_zodiac_value), zodiac));
		if (showToast) {
			ToastUtil.show(String.format(getString(R.string.config_zodiac_toast), zodiac), context);
		}
	}
	/**
	 * The single-choice list opens with zodiacIndex selected; there are no buttons, as
	 * ZodiacChoiceListener dismisses the dialog itself.
	 */
	public AlertDialog createZodiacDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.config_title_zodiac).setSingleChoiceItems(R.array.zodiac_values, zodiacIndex, new ZodiacChoiceListener(this));
		return builder.create();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with no parent; every findViewById below depends on it.
		rootView = View.inflate(getActivity(), R.layout.config_activity, null);
		// Listeners and toasts read this field rather than calling getActivity() again.
		context = getActivity();

		menuButton = (ImageButton) rootView.findViewById(R.id.menu);
		logoutButton = (Button) rootView.findViewById(R.id.logout_button);
		changePwdButton = (Button) rootView.findViewById(R.id.change_pwd_button);
		remindTimeButton = (Button) rootView.findViewById(R.id.remind_time_button);
		zodiacButton = (Button) rootView.findViewById(R.id.zodiac_button);
		cacheButton = (Button) rootView.findViewById(R.id.cache_button);
		remindDayButton = (Button) rootView.findViewById(R.id.remind_days_button);

		logoutButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		changePwdButton.setOnClickListener(this);
		remindTimeButton.setOnClickListener(this);
		zodiacButton.setOnClickListener(this);
		cacheButton.setOnClickListener(this);
		remindDayButton.setOnClickListener(this);

		initViews();
		rootView.setOnTouchListener(this);
		
		// Both reads happen before the update calls below, which overwrite these keys.
		String daysFromPrefs = PrefsUtils.getString("remite_day");
		String timeFromPrefs = PrefsUtils.getString("remite_time");
		
		// 如果配置中存在提醒时间，使用该提醒时间
		if (timeFromPrefs != null) {
			// "14,30" gives hour 14 and minute 30; fewer than two parts keeps the defaults, and a
			// non-numeric part makes Integer.parseInt throw NumberFormatException.
			String[] times = timeFromPrefs.split(",");
			if (times.length >= 2) {
				remindHour = Integer.parseInt(times[0]);
				remindMinute = Integer.parseInt(times[1]);
			}
		}
		// Must come after remindTimeButton is found, since it sets that button's text; it also
		// saves the time back under "remite_time".
		updateRemindTime(remindHour, remindMinute);

		if (!TextUtils.isEmpty(daysFromPrefs)) {
			remindDays = daysFromPrefs;
		}
		// contains() is checked first so that the default index 0 stays when the key was never
		// saved.
		if (PrefsUtils.getPreferences().contains("config_zodica")) {
			zodiacIndex = PrefsUtils.getInt("config_zodica");
		}
		// Refreshes the labels without toasts; zodiacButton must already be found for updateZodiac
		// to set its text.
		updateZodiac(zodiacIndex, false);
		boolean[] daysArray = BirthdayUtils.fromRemindString(remindDays);
		updateRemindDays(daysArray, false);
		return rootView;
	}


	// ////////////////////////////////
	// 友盟
	@Override
	public void onResume() {
		super.onResume();
		// 友盟
		MobclickAgent.onPageStart(SettingsFragment.class.getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(SettingsFragment.class.getSimpleName());
	}

	// ////////////////////////////////
	// 事件

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu: {
			((Main) getActivity()).getMenuDrawer().openMenu();

		}
			break;
		case R.id.logout_button: {
			// Syncs before logging out; LogoutCallback decides, based on the sync result, whether
			// to clear data at once or ask first.
			SyncConverter.startSync(context,
					new LogoutCallback(this, getActivity()));
		}
			break;
		case R.id.change_pwd_button: {
			Intent intent = new Intent(getActivity(), ChangePwdActivity.class);
			startActivity(intent);
		}
			break;
		case R.id.remind_time_button :{
			createTimePickerDialog().show();
		}
		break;
		case R.id.remind_days_button :{
			createDayPickerDialog().show();
		}
		break;
		case R.id.zodiac_button :{
			createZodiacDialog().show();
		}
		break;
		case R.id.cache_button:{
			// A new task is made for each click, since an AsyncTask instance can be executed only
			// once.
			new CacheClearTask(this).execute();
		}
		break;
		default:
			break;
		}
	}

	// ---------------------

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes every touch that reaches the root view, so the event is not handled any
		// further.
		return true;
	}
}
