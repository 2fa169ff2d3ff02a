/*
 * Shows one stored birthday and lets its remind way and remind days be changed in place. onCreate
 * loads the row, builds the views and sends the friend's phone to ApiService with the active
 * token; BirthdayDetailHandler then calls showBirthday or showEmptyDetail and bindDetail. Each
 * onResume reloads the row and refills every field, since the setting and remark screens edit the
 * same row. The remind dialogs' listeners call applyRemindWay and applyRemindDays, which store the
 * change at once, notify through BirthdayUtils and refresh the remind lines. finish reports
 * RESULT_OK only when changed is set.
 */
package cn.evmerix.shengritong.birthday;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.bean.BirthdayDetailBean;
import cn.evmerix.shengritong.bigday.BigDayHelper;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.datehelper.LunarDateHelper;
import cn.evmerix.shengritong.festival.FestivalHelper;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.ImageLoaderUtils;
import cn.evmerix.shengritong.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

/**
 * Shows one stored birthday whose id comes in "extras_birthday_id": dates, days left, age,
 * zodiac, constellation, remind settings and remark. The server tells whether the friend is a
 * registered user; a user shows the wish count, anyone else an invitation.
 */
public class BirthdayDetailActivity extends Activity implements
		View.OnClickListener {

	// 各月中星座交替的日期，例如 1 月 20 日起为水瓶座
	private static final int[] constellationDays = { 20, 19, 21, 20, 21, 22,
			23, 23, 23, 24, 23, 22 };

	/**
	 * Set in onCreate before any view or dialog uses it.
	 */
	Context context;
	private long birthdayId;
	Birthday birthday;
	/**
	 * Null until the server detail is known. onActivityResult checks it before adding wishes.
	 */
	BirthdayDetailBean detail;
	/**
	 * Set when the birthday was deleted, so the caller gets RESULT_OK on finish.
	 */
	boolean changed = false;

	private ImageButton backButton;
	private Button titleButton;
	private Button editButton;
	ProgressBar progressBar;

	private ImageView avatarImage;
	private TextView nameText;
	private TextView solarText;
	private TextView lunarText;
	private TextView daysText;
	private TextView ageText;
	private TextView zodiacText;
	private TextView constellationText;
	private TextView remindWayText;
	private TextView remindDayText;
	private TextView remarkText;
	private LinearLayout userLayout;
	private TextView wishesText;
	private LinearLayout inviteLayout;
	private Button inviteButton;
	private Button shareButton;
	private Button deleteButton;

	private void initViews() {
		setContentView(R.layout.activity_birthday_detail);
		// Runs after setContentView because it looks up views in the new layout.
		initTopBar();
		avatarImage = (ImageView) findViewById(R.id.birthday_detail_avatar);
		nameText = (TextView) findViewById(R.id.birthday_detail_name);
		solarText = (TextView) findViewById(R.id.birthday_detail_solar_date);
		lunarText = (TextView) findViewById(R.id.birthday_detail_lunar_date);
		daysText = (TextView) findViewById(R.id.birthday_detail_days_left);
		ageText = (TextView) findViewById(R.id.birthday_detail_age);
		zodiacText = (TextView) findViewById(R.id.birthday_detail_zodiac);
		constellationText = (TextView) findViewById(R.id.birthday_detail_constellation);
		remindWayText = (TextView) findViewById(R.id.birthday_detail_remind_way);
		remindDayText = (TextView) findViewById(R.id.birthday_detail_remind_day);
		remarkText = (TextView) findViewById(R.id.birthday_detail_remark);
		userLayout = (LinearLayout) findViewById(R.id.birthday_detail_user_layout);
		wishesText = (TextView) findViewById(R.id.birthday_detail_wishes);
		inviteLayout = (LinearLayout) findViewById(R.id.birthday_detail_invite_layout);
		inviteButton = (Button) findViewById(R.id.birthday_detail_invite_button);
		shareButton = (Button) findViewById(R.id.birthday_detail_share_button);
		deleteButton = (Button) findViewById(R.id.birthday_detail_delete_button);

		remindWayText.setOnClickListener(this);
		remindDayText.setOnClickListener(this);
		remarkText.setOnClickListener(this);
		wishesText.setOnClickListener(this);
		inviteButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		// Both parts stay hidden until the server tells which one applies.
		userLayout.setVisibility(View.GONE);
		inviteLayout.setVisibility(View.GONE);
	}

	private void initTopBar() {
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		titleButton = (Button) findViewById(R.id.top_bar_button_tr);
		editButton = (Button) findViewById(R.id.top_bar_button_or);
		progressBar = (ProgressBar) findViewById(R.id.title_progress);
		backButton.setVisibility(View.VISIBLE);
		titleButton.setVisibility(View.VISIBLE);
		editButton.setVisibility(View.VISIBLE);
		titleButton.setText(R.string.birthday_detail_title);
		editButton.setText(R.string.birthday_detail_edit_button);
		backButton.setImageResource(R.drawable.selector_title_back);
		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
	}

	/**
	 * Fills every field from the stored row. Called on each resume, so edits made in the setting
	 * and remark screens show up on return.
	 */
	private void showBirthdayInfo() {
		nameText.setText(birthday.getName());
		if (birthday.getAvatar() != null) {
			ImageLoaderUtils.displayImage(birthday.getAvatar(), avatarImage,
					AppUtils.dpToPx(context, 75f));
		} else {
			ImageLoaderUtils.displayImage("drawable://" + R.drawable.avatar_default,
					avatarImage, AppUtils.dpToPx(context, 75f));
		}
		// A null or empty remark shows the placeholder text.
		String remark = birthday.getRemart();
		if (TextUtils.isEmpty(remark)) {
			remarkText.setText(R.string.birthday_detail_remark_empty);
		} else {
			remarkText.setText(remark);
		}
		// Called before the date check so the remind lines are filled even when no date is stored.
		showRemind();

		String date = birthday.getBirthday();
		// Without a date only the name, remark and remind settings can be shown.
		if (TextUtils.isEmpty(date)) {
			// The early return leaves the lunar date, days, age, zodiac and constellation views as
			// they are.
			solarText.setText(R.string.add_birthday_setting);
			return;
		}
		// A null flag counts as false, so the year is used.
		boolean ignoreYear = Boolean.TRUE.equals(birthday.getIsIgnoreYear());
		solarText.setText(BirthdayUtils.getBirthdayDisplay(context, date,
				false, ignoreYear));
		lunarText.setText(BirthdayUtils.getBirthdayDisplay(context, date,
				true, ignoreYear));

		// The next time follows the calendar the birthday is kept in; a stale one is refreshed.
		long nextTime = getNextTime();
		// For example, a next time that fell yesterday triggers a refresh of both stored times.
		// The row is saved and the value is read again before the days are counted.
		if (nextTime < FestivalHelper.todayMillis()) {
			BirthdayUtils.refreshNextTimes(birthday);
			ImdDao.getBirthdayDao().update(birthday);
			nextTime = getNextTime();
		}
		// 0 means the birthday is today and gets its own text instead of a count.
		int days = BirthdayUtils.getDaysUntil(nextTime);
		if (days == 0) {
			daysText.setText(R.string.text_birthday_today);
		} else {
			daysText.setText(String.format(
					getString(R.string.birthday_detail_days_left), days));
		}

		// Index 0 is used as the year, 1 as the month and 2 as the day.
		int[] ymd = BirthdayUtils.parseDate(date);
		constellationText.setText(String.format(
				getString(R.string.birthday_detail_constellation_format),
				getConstellation(ymd[1], ymd[2])));
		// Age and zodiac need the birth year.
		if (ignoreYear) {
			ageText.setText(R.string.birthday_detail_age_unknown);
			zodiacText.setText(String.format(
					getString(R.string.birthday_detail_zodiac_format),
					getString(R.string.birthday_detail_unknown)));
		} else {
			// The same age as the birthday list shows.
			ageText.setText(String.format(
					getString(R.string.birthday_show_age_text),
					BirthdayUtils.getAge(ymd[0])));
			zodiacText.setText(String.format(
					getString(R.string.birthday_detail_zodiac_format),
					LunarDateHelper.zodiacName(date, context)));
		}
	}

	private long getNextTime() {
		// A null lunar flag selects the solar time. A null time returns 0, which is before today,
		// so showBirthdayInfo refreshes it.
		Long time = Boolean.TRUE.equals(birthday.getIsLunar()) ? birthday
				.getNextLunarTime() : birthday.getNextSolarTime();
		return time == null ? 0 : time;
	}

	/**
	 * Before the change day of a month the sign is the one that began in the month before.
	 */
	private String getConstellation(int month, int day) {
		String[] names = getResources().getStringArray(R.array.constellations);
		// For example, January 10 is before 20, so index 0; January 25 gives index 1. December 25
		// gives 12, and % 12 maps it back to 0, the same sign as early January. month must be 1 to
		// 12.
		int index = day < constellationDays[month - 1] ? month - 1 : month;
		return names[index % 12];
	}

	private void showRemind() {
		String[] ways = getResources().getStringArray(
				R.array.birthday_remind_way_items);
		// A null way, or one outside the array, shows an empty name.
		Integer way = birthday.getRemindWay();
		remindWayText.setText(String.format(
				getString(R.string.birthday_detail_remind_way_format),
				way != null && way >= 0 && way < ways.length ? ways[way] : ""));
		boolean[] checked = BirthdayUtils.fromRemindString(birthday
				.getRemindDay());
		// An empty text means no day is checked, and the "none" string is shown instead.
		String days = BigDayHelper.remindDaysText(context, checked);
		remindDayText.setText(String.format(
				getString(R.string.birthday_detail_remind_day_format),
				days.length() > 0 ? days : getString(R.string.birthday_detail_remind_none)));
	}

	/**
	 * which is the index in birthday_remind_way_items, which is also the stored value: 0 lunar
	 * only, 1 solar only, 2 both.
	 */
	final void applyRemindWay(int which) {
		// Stored at once with a new modification time; there is no separate save step. Then others
		// are notified and the remind lines are redrawn.
		birthday.setRemindWay(which);
		birthday.setMtime(System.currentTimeMillis());
		ImdDao.getBirthdayDao().update(birthday);
		BirthdayUtils.notifyBirthdayChanged(context);
		showRemind();
		ToastUtil.show(R.string.birthday_detail_remind_way_success, context);
	}

	/**
	 * checkedItems follows remind_option_list, in the order of RemindOptions.levelCodes.
	 */
	final void applyRemindDays(boolean[] checkedItems) {
		// The flags are turned into the stored string and written at once, the same way
		// applyRemindWay does.
		birthday.setRemindDay(BirthdayUtils.toRemindString(checkedItems));
		birthday.setMtime(System.currentTimeMillis());
		ImdDao.getBirthdayDao().update(birthday);
		BirthdayUtils.notifyBirthdayChanged(context);
		showRemind();
	}

	/**
	 * Binds the server detail of a registered friend.
	 */
	final void bindDetail(BirthdayDetailBean detail) {
		// The wish count from the detail goes into the format; onActivityResult calls this again
		// after adding newly sent wishes.
		wishesText.setText(String.format(
				getString(R.string.birthday_detail_wishes), detail.getWishes()));
	}

	final void showBirthday() {
		// Shows the user part and hides the invitation; showEmptyDetail does the reverse, so only
		// one is visible at a time.
		userLayout.setVisibility(View.VISIBLE);
		inviteLayout.setVisibility(View.GONE);
	}

	final void showEmptyDetail() {
		userLayout.setVisibility(View.GONE);
		inviteLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Item 0 sends an SMS, item 1 opens the share dialog (see ShareOptionListener).
	 */
	final AlertDialog buildActionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.birthday_detail_share_way_title);
		builder.setItems(R.array.birthday_share_options,
				new ShareOptionListener(this));
		return builder.create();
	}

	private AlertDialog buildInviteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.birthday_detail_invite_title);
		builder.setMessage(R.string.birthday_detail_invite_content);
		// OK hands this activity to ShowDialogListener, and the other button to
		// IgnoreClickListener.
		builder.setPositiveButton(R.string.birthday_detail_invite_button,
				new ShowDialogListener(this));
		builder.setNegativeButton(R.string.birthday_detail_ignore,
				new IgnoreClickListener(this));
		return builder.create();
	}

	private AlertDialog buildDeleteDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.birthday_detail_delete_title);
		builder.setMessage(String.format(
				getString(R.string.birthday_detail_delete_message),
				birthday.getName()));
		// The confirm listener receives this activity. The message names the birthday.
		builder.setPositiveButton(R.string.dialog_option_ok,
				new DeleteConfirmListener(this));
		builder.setNegativeButton(R.string.dialog_option_cancel,
				new CancelClickListener(this));
		return builder.create();
	}

	private AlertDialog buildRemindWayDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.birthday_detail_remind_way_title);
		Integer way = birthday.getRemindWay();
		builder.setSingleChoiceItems(R.array.birthday_remind_way_items,
				way == null ? -1 : way, new ItemChoiceListener(this));
		return builder.create();
	}

	/**
	 * The same array goes to both listeners, so confirm saves what the check boxes toggled.
	 */
	private AlertDialog buildRemindDayDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.birthday_detail_remind_day_title);
		// A fresh array is parsed from the stored string each time, so toggles from a cancelled
		// dialog are never kept.
		boolean[] checkedItems = BirthdayUtils.fromRemindString(birthday
				.getRemindDay());
		builder.setMultiChoiceItems(R.array.remind_option_list, checkedItems,
				new MultiChoiceListener(this, checkedItems));
		builder.setPositiveButton(R.string.dialog_option_ok,
				new MultiChoiceConfirmListener(this, checkedItems));
		builder.setNegativeButton(R.string.dialog_option_cancel,
				new EmptyClickListener(this));
		return builder.create();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the wish list; the wishes sent there are added to the count shown.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null
				&& detail != null) {
			// For example, a count of 3 plus 2 sent wishes shows 5. Only the detail in memory
			// changes.
			detail.setWishes(detail.getWishes()
					+ data.getIntExtra("extras_send_muns", 0));
			bindDetail(detail);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.top_bar_back_button:
			finish();
			break;
		case R.id.top_bar_button_or:
			// The setting screen edits the same row by id, and onResume shows the result.
			intent = new Intent(context, BirthdaySettingActivity.class);
			intent.putExtra("extras_birthday_id", birthdayId);
			startActivity(intent);
			break;
		case R.id.birthday_detail_remark:
			intent = new Intent(context, BrithdayEditeRemarkActivity.class);
			intent.putExtra("extras_birthday_id", birthdayId);
			startActivity(intent);
			break;
		case R.id.birthday_detail_remind_way:
			buildRemindWayDialog().show();
			break;
		case R.id.birthday_detail_remind_day:
			buildRemindDayDialog().show();
			break;
		case R.id.birthday_detail_wishes:
			intent = new Intent(context, WishListActivity.class);
			// is_user holds the friend's user id on the server.
			intent.putExtra("extras_user_id", String.valueOf(detail.getIs_user()));
			// Request code 1 is the one onActivityResult checks for.
			startActivityForResult(intent, 1);
			break;
		case R.id.birthday_detail_invite_button:
			buildInviteDialog().show();
			break;
		case R.id.birthday_detail_share_button:
			buildActionDialog().show();
			break;
		case R.id.birthday_detail_delete_button:
			buildDeleteDialog().show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		try {
			// Missing extras throw, and the screen ends before any view is built.
			birthdayId = getIntent().getExtras().getLong("extras_birthday_id");
			birthday = ImdDao.getBirthdayDao().load(birthdayId);
		} catch (Exception e) {
			finish();
			return;
		}
		// An id with no stored row.
		if (birthday == null) {
			finish();
			return;
		}
		initViews();
		// Asks the server whether the friend's phone belongs to a user; BirthdayDetailHandler
		// then shows the detail or the invitation.
		progressBar.setVisibility(View.VISIBLE);
		ApiService.getContactDetail(AccountUtils.getActiveToken(),
				birthday.getPhone(), new BirthdayDetailHandler(this, context));
	}

	@Override
	public void finish() {
		// finish is overridden so every way out (back button, deletion, missing row) sets the
		// result before the activity closes.
		if (changed) {
			setResult(RESULT_OK);
		}
		super.finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(BirthdayDetailActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(BirthdayDetailActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
		// The row may have been changed by the setting or remark screen.
		birthday = ImdDao.getBirthdayDao().load(birthdayId);
		// The row was deleted elsewhere. finish still reports RESULT_OK if changed was set.
		if (birthday == null) {
			finish();
			return;
		}
		showBirthdayInfo();
	}

}
