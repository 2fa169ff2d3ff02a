/*
 * Three-spinner date picker over one state (year, month, day, leap) held in whichever calendar is
 * chosen. onCreate reads the preset, builds the views, then calls refresh() to rebuild the lists
 * from the state. The spinner and radio callbacks change the state and post a refresh through the
 * Handler, so lists are replaced outside the callback. Switching calendar converts the same day
 * through LunarDateHelper. OK converts back to a solar date, checks it against today, and returns
 * it.
 */
package cn.evmerix.shengritong.datehelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.util.PhoneUtils;
import cn.evmerix.shengritong.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择日期（公历或农历，可忽略年份）。
 * <p>
 * Request extras: "extars_date" the preset as a solar yyyy-MM-dd (today when absent),
 * "extars_is_solar" true when the preset is to be shown as a lunar date, "extars_is_ignore_year",
 * "extras_show_ignoreyear" (default false) to offer the ignore-year box, "extras_is_limit_today"
 * (default true) to refuse dates after today, and "extras_title".
 * <p>
 * The RESULT_OK data holds "extars_date" as the solar yyyy-MM-dd of the picked day, even when it
 * was picked on the lunar calendar, "extars_is_solar" set when it was picked as a lunar date and
 * "extars_is_ignore_year".
 */
public class SelectDateActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * The year spinner lists START_YEAR..lastYear, so a year's spinner position is year -
	 * START_YEAR.
	 */
	private static final int START_YEAR = 1901;
	private static final int END_YEAR = 2049;

	Context context;
	/**
	 * 是否忽略年份，由DateCheckListener写入
	 */
	boolean ignoreYear = false;
	/**
	 * When true, year, month, day and leap name a lunar date; otherwise a solar one.
	 */
	boolean isLunar = false;
	int year;
	int month;
	int day;
	boolean leap = false;
	private boolean limitToday = true;
	/**
	 * The current year when dates after today are refused, otherwise END_YEAR. It is the last
	 * spinner entry and the upper clamp for year.
	 */
	private int lastYear;
	/**
	 * Created with the activity on the UI thread, so posted tasks run there after the current
	 * callback returns.
	 */
	private Handler handler = new Handler();

	private Spinner yearSpinner;
	private Spinner monthSpinner;
	private Spinner daySpinner;
	/**
	 * Month number and leap flag (1) of each entry in the month spinner.
	 */
	private List<int[]> monthItems = new ArrayList<int[]>();

	private void initViews() {
		setContentView(R.layout.select_date_activity);
		TextView titleView = (TextView) findViewById(R.id.select_date_title);
		if (getIntent().hasExtra("extras_title")) {
			titleView.setText(getIntent().getStringExtra("extras_title"));
		}
		findViewById(R.id.select_date_cancel).setOnClickListener(this);
		findViewById(R.id.select_date_ok).setOnClickListener(this);

		RadioGroup typeGroup = (RadioGroup) findViewById(R.id.select_date_type);
		// Checked before the listener is attached, so the initial state does not trigger a
		// calendar conversion.
		typeGroup.check(isLunar ? R.id.select_date_lunar : R.id.select_date_solar);
		typeGroup.setOnCheckedChangeListener(this);

		CheckBox ignoreYearBox = (CheckBox) findViewById(R.id.select_date_ignore_year);
		// Likewise set before its listener is attached.
		ignoreYearBox.setChecked(ignoreYear);
		ignoreYearBox.setOnCheckedChangeListener(new DateCheckListener(this));
		ignoreYearBox.setVisibility(getIntent().getBooleanExtra("extras_show_ignoreyear", false)
				? View.VISIBLE : View.GONE);

		yearSpinner = (Spinner) findViewById(R.id.select_date_year);
		monthSpinner = (Spinner) findViewById(R.id.select_date_month);
		daySpinner = (Spinner) findViewById(R.id.select_date_day);
		yearSpinner.setOnItemSelectedListener(this);
		monthSpinner.setOnItemSelectedListener(this);
		daySpinner.setOnItemSelectedListener(this);
	}

	/**
	 * Reads the preset; a lunar preset is converted from its solar date.
	 */
	private void readExtras() {
		Intent intent = getIntent();
		Calendar today = Calendar.getInstance();
		year = today.get(Calendar.YEAR);
		month = today.get(Calendar.MONTH) + 1;
		day = today.get(Calendar.DAY_OF_MONTH);
		limitToday = intent.getBooleanExtra("extras_is_limit_today", true);
		// Computed from today's year before a preset overwrites year.
		lastYear = limitToday ? year : END_YEAR;
		ignoreYear = intent.getBooleanExtra("extars_is_ignore_year", false);
		String date = intent.getStringExtra("extars_date");
		if (date != null && date.trim().length() > 0) {
			// A short string such as "y-m" throws after year and month are set; the exception is
			// caught and today's day is kept.
			try {
				String[] ymd = date.trim().split("-");
				year = Integer.parseInt(ymd[0]);
				month = Integer.parseInt(ymd[1]);
				day = Integer.parseInt(ymd[2]);
			} catch (Exception e) {
				// 格式不对时用今天
			}
		}
		// Converted before clamping, so the clamp applies to the lunar year.
		if (intent.getBooleanExtra("extars_is_solar", false)) {
			toLunar();
		}
		// Only the year is clamped here; refresh() clamps the day.
		year = Math.max(START_YEAR, Math.min(lastYear, year));
	}

	private void toLunar() {
		// The result is ordered day, month, year, leap flag. On null the numbers are kept but
		// still treated as lunar.
		int[] lunar = LunarDateHelper.solarToLunar(day, month, year);
		if (lunar != null) {
			day = lunar[0];
			month = lunar[1];
			year = lunar[2];
			leap = lunar[3] == 1;
		}
		isLunar = true;
	}

	private void toSolar() {
		int[] solar = LunarDateHelper.lunarToSolar(day, month, year, leap);
		if (solar != null) {
			day = solar[0];
			month = solar[1];
			year = solar[2];
		}
		// Solar dates have no leap month, so the flag is always cleared.
		leap = false;
		isLunar = false;
	}

	private int daysOfMonth() {
		if (!isLunar) {
			return LunarDateHelper.daysInMonth(month, year);
		}
		// A leap lunar month takes its length from leapMonthDays rather than from its base month.
		return leap ? LunarDateHelper.leapMonthDays(year) : LunarDateHelper.lunarMonthDays(month, year);
	}

	/**
	 * Static so that SelectDayActivity builds its spinners the same way.
	 */
	static ArrayAdapter<String> buildAdapter(Context context, List<String> items) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	/**
	 * 按当前的年、月和历法重建三个列表并选中当前日期。Touches the views, so it runs on the UI
	 * thread.
	 */
	void refresh() {
		List<String> years = new ArrayList<String>();
		for (int y = START_YEAR; y <= lastYear; y++) {
			years.add(y + "年");
		}

		// A lunar leap month follows the month of the same number.
		int leapMonth = isLunar ? LunarDateHelper.leapMonth(year) : Integer.MIN_VALUE;
		// Drops a leap flag the current year cannot hold, e.g. after the year changed to one whose
		// leap month differs. Solar mode never matches Integer.MIN_VALUE.
		if (leap && leapMonth != month) {
			leap = false;
		}
		List<String> months = new ArrayList<String>();
		monthItems.clear();
		int monthIndex = 0;
		// A leap month is listed right after its base month, shifting later entries by one. With
		// leap month 4 there are 13 entries: position 4 is leap 4 and position 5 is month 5.
		// monthItems maps positions back to months.
		for (int m = 1; m <= 12; m++) {
			if (m == month && !leap) {
				monthIndex = monthItems.size();
			}
			monthItems.add(new int[] { m, 0 });
			months.add(isLunar ? LunarDateHelper.MONTH_NAMES[m - 1] : m + "月");
			if (m == leapMonth) {
				if (m == month && leap) {
					monthIndex = monthItems.size();
				}
				monthItems.add(new int[] { m, 1 });
				months.add("闰" + LunarDateHelper.MONTH_NAMES[m - 1]);
			}
		}

		int dayCount = daysOfMonth();
		// Keeps the day valid for the new month, e.g. day 31 becomes 30 in a 30-day month.
		day = Math.max(1, Math.min(dayCount, day));
		List<String> days = new ArrayList<String>();
		for (int d = 1; d <= dayCount; d++) {
			days.add(isLunar ? LunarDateHelper.chineseDayName(d) : d + "日");
		}

		yearSpinner.setAdapter(buildAdapter(context, years));
		yearSpinner.setSelection(year - START_YEAR);
		monthSpinner.setAdapter(buildAdapter(context, months));
		monthSpinner.setSelection(monthIndex);
		daySpinner.setAdapter(buildAdapter(context, days));
		daySpinner.setSelection(day - 1);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// A selection equal to the current value is the echo of refresh() and changes nothing.
		if (parent == yearSpinner) {
			if (START_YEAR + position == year) {
				return;
			}
			// May leave leap set for a year without that leap month; the posted refresh clears it.
			year = START_YEAR + position;
		} else if (parent == monthSpinner) {
			int[] item = monthItems.get(position);
			if (item[0] == month && (item[1] == 1) == leap) {
				return;
			}
			month = item[0];
			leap = item[1] == 1;
		} else {
			// A day change alters no list, so no refresh is posted.
			day = position + 1;
			return;
		}
		// The month and day lists depend on the year and month; rebuilt after this callback.
		handler.post(new SelectDateRefreshTask(this));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 切换历法时保持同一天
		if (checkedId == R.id.select_date_lunar && !isLunar) {
			toLunar();
		} else if (checkedId == R.id.select_date_solar && isLunar) {
			toSolar();
		}
		// A conversion can land outside START_YEAR..lastYear, so the year is clamped again.
		year = Math.max(START_YEAR, Math.min(lastYear, year));
		handler.post(new SelectDateRefreshTask(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_date_ok:
			// null means the lunar combination has no solar day.
			int[] solar = isLunar ? LunarDateHelper.lunarToSolar(day, month, year, leap)
					: new int[] { day, month, year };
			if (solar == null) {
				ToastUtil.show("日期无效", context);
				break;
			}
			Calendar today = Calendar.getInstance();
			// Dates packed as year*10000 + month*100 + day compare in calendar order because month
			// and day stay below 100.
			int todayKey = today.get(Calendar.YEAR) * 10000 + (today.get(Calendar.MONTH) + 1) * 100
					+ today.get(Calendar.DAY_OF_MONTH);
			if (limitToday && solar[2] * 10000 + solar[1] * 100 + solar[0] > todayKey) {
				ToastUtil.show("不能选择今天以后的日期", context);
				break;
			}
			Intent data = new Intent();
			// solar is ordered day, month, year. The month and day go through
			// PhoneUtils.formatTwoDigits.
			data.putExtra("extars_date", solar[2] + "-" + PhoneUtils.formatTwoDigits(solar[1]) + "-"
					+ PhoneUtils.formatTwoDigits(solar[0]));
			// The same key as in the request carries the lunar flag back.
			data.putExtra("extars_is_solar", isLunar);
			data.putExtra("extars_is_ignore_year", ignoreYear);
			setResult(RESULT_OK, data);
			// Closing is posted to the Handler rather than done inside the click callback.
			handler.post(new SelectDateFinishTask(this));
			break;
		case R.id.select_date_cancel:
			setResult(RESULT_CANCELED);
			handler.post(new SelectDateCloseTask(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The preset must be read before initViews checks the radio button from isLunar, and
		// refresh needs the spinners that initViews finds.
		readExtras();
		initViews();
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the page start in onResume for analytics.
		MobclickAgent.onPageEnd(SelectDateActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(SelectDateActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}
}
