/*
 * Month-and-day picker whose state is month, day and isLunar. onCreate reads the preset, builds
 * the views, and calls refresh() to fill the two spinners. A month or calendar change posts
 * SelectDayRefreshTask, so lists are rebuilt outside the callback. OK returns the numbers as they
 * stand, with no conversion between calendars.
 */
package cn.evmerix.shengritong.datehelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.util.PhoneUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择每年的某一天（月和日，公历或农历），如重要日子的日期。
 * <p>
 * Request extras: "extars_date" the preset as MM-dd (today when absent), "extars_is_solar" true
 * when the preset is a lunar month and day, and "extras_title". The RESULT_OK data holds
 * "extars_date" as MM-dd and "extars_is_solar" set when a lunar month and day were picked.
 */
public class SelectDayActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * 闰年，使二月有29日
	 */
	private static final int LEAP_YEAR = 2000;

	Context context;
	/**
	 * When true, month and day name a lunar month and day.
	 */
	boolean isLunar = false;
	int month;
	int day;
	private Handler handler = new Handler();

	private Spinner monthSpinner;
	private Spinner daySpinner;

	private void initViews() {
		setContentView(R.layout.select_day_activity);
		TextView titleView = (TextView) findViewById(R.id.select_date_title);
		if (getIntent().hasExtra("extras_title")) {
			titleView.setText(getIntent().getStringExtra("extras_title"));
		}
		findViewById(R.id.select_date_cancel).setOnClickListener(this);
		findViewById(R.id.select_date_ok).setOnClickListener(this);

		RadioGroup typeGroup = (RadioGroup) findViewById(R.id.select_date_type);
		typeGroup.check(isLunar ? R.id.select_date_lunar : R.id.select_date_solar);
		typeGroup.setOnCheckedChangeListener(this);

		monthSpinner = (Spinner) findViewById(R.id.select_date_month);
		daySpinner = (Spinner) findViewById(R.id.select_date_day);
		monthSpinner.setOnItemSelectedListener(this);
		daySpinner.setOnItemSelectedListener(this);
	}

	private void readExtras() {
		Intent intent = getIntent();
		Calendar today = Calendar.getInstance();
		month = today.get(Calendar.MONTH) + 1;
		day = today.get(Calendar.DAY_OF_MONTH);
		// As in SelectDateActivity, this key carries the lunar flag.
		isLunar = intent.getBooleanExtra("extars_is_solar", false);
		String date = intent.getStringExtra("extars_date");
		if (date != null && date.trim().length() > 0) {
			try {
				String[] md = date.trim().split("-");
				// A string like "7" with no day part throws after month is set; the exception is
				// caught and today's day is kept.
				month = Integer.parseInt(md[0]);
				day = Integer.parseInt(md[1]);
			} catch (Exception e) {
				// 格式不对时用今天
			}
		}
		// Month is clamped to 1..12 here; the day is clamped in refresh().
		month = Math.max(1, Math.min(12, month));
	}

	/**
	 * 按当前的月和历法重建两个列表。A lunar month offers 30 days, as no year fixes its length.
	 * Touches the views, so it runs on the UI thread.
	 */
	void refresh() {
		List<String> months = new ArrayList<String>();
		for (int m = 1; m <= 12; m++) {
			months.add(isLunar ? LunarDateHelper.MONTH_NAMES[m - 1] : m + "月");
		}
		// Solar lengths come from a leap year so February offers 29 days.
		int dayCount = isLunar ? 30 : LunarDateHelper.daysInMonth(month, LEAP_YEAR);
		// Switching month can shrink the list, e.g. day 31 becomes 29 in February.
		day = Math.max(1, Math.min(dayCount, day));
		List<String> days = new ArrayList<String>();
		for (int d = 1; d <= dayCount; d++) {
			days.add(isLunar ? LunarDateHelper.chineseDayName(d) : d + "日");
		}

		monthSpinner.setAdapter(SelectDateActivity.buildAdapter(context, months));
		monthSpinner.setSelection(month - 1);
		daySpinner.setAdapter(SelectDateActivity.buildAdapter(context, days));
		daySpinner.setSelection(day - 1);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (parent == monthSpinner) {
			// The echo of refresh() selects the current month and changes nothing.
			if (position + 1 == month) {
				return;
			}
			// The day is kept across a month change and clamped by the posted refresh.
			month = position + 1;
			handler.post(new SelectDayRefreshTask(this));
		} else {
			// A day change alters no list, so nothing is rebuilt.
			day = position + 1;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 月和日的数字不变，只换历法
		isLunar = checkedId == R.id.select_date_lunar;
		// Posted even if the checked button did not change.
		handler.post(new SelectDayRefreshTask(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_date_ok:
			Intent data = new Intent();
			// Month then day, joined by "-", each through PhoneUtils.formatTwoDigits.
			data.putExtra("extars_date", PhoneUtils.formatTwoDigits(month) + "-"
					+ PhoneUtils.formatTwoDigits(day));
			data.putExtra("extars_is_solar", isLunar);
			setResult(RESULT_OK, data);
			// Closing is posted to the Handler rather than done inside the click callback.
			handler.post(new SelectDayFinishTask(this));
			break;
		case R.id.select_date_cancel:
			setResult(RESULT_CANCELED);
			handler.post(new SelectDayCloseTask(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		readExtras();
		initViews();
		// readExtras runs first because initViews checks the radio button from isLunar. refresh
		// runs last because it needs the spinners.
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the page start in onResume for analytics.
		MobclickAgent.onPageEnd(SelectDayActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(SelectDayActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}
}
