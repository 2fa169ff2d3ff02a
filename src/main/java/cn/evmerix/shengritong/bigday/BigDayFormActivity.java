/*
 * Shared base for the screens that add and edit an important day. A subclass sets context, calls
 * initViews with its layout and title, then sets day and isLunar and calls showReminder. Until
 * then the time picker cannot read remindTime. The fields hold the values being edited. Clicks
 * update them through SelectDayActivity (request code 1), the remind-day dialog the subclass
 * builds, and a TimePickerDialog whose listener the subclass supplies. Nothing is stored until the
 * subclass's save runs from the top bar button.
 */
package cn.evmerix.shengritong.bigday;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.datehelper.SelectDayActivity;
import cn.evmerix.shengritong.festival.FestivalHelper;
import cn.evmerix.shengritong.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

// 重要日子的添加和编辑界面共用的部分：名称、日期、提醒天数、提醒时间和备注
abstract class BigDayFormActivity extends Activity implements View.OnClickListener {

	/**
	 * Never set in this class. Each subclass assigns it in onCreate before initViews or any dialog
	 * uses it.
	 */
	Context context;
	EditText nameEdit;                  // 名称
	TextView dateText;                  // 日期
	TextView remindDayText;             // 提醒天数
	private TextView remindTimeText;    // 提醒时间
	EditText remarkEdit;                // 备注

	/**
	 * "MM-dd" of the yearly date, a lunar month and day when isLunar is true, as FestivalHelper
	 * reads it.
	 */
	String day;
	/**
	 * Travels to and from SelectDayActivity under the extra key "extars_is_solar".
	 */
	boolean isLunar;
	boolean[] remindDays;               // 按 remind_option_list 的顺序
	String remindTime;                  // "时,分"

	// 保存重要日子
	abstract void save();

	// 提醒天数对话框，用各自界面的监听器
	abstract AlertDialog createRemindDayDialog();

	/**
	 * Called each time the picker opens, so every dialog gets a fresh listener.
	 */
	abstract TimePickerDialog.OnTimeSetListener createTimeSetListener();

	// 初始化界面视图
	void initViews(int layout, int title) {
		// The add and edit layouts must both contain every id looked up here.
		setContentView(layout);
		ImageButton backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		Button titleButton = (Button) findViewById(R.id.top_bar_button_tr);
		Button saveButton = (Button) findViewById(R.id.top_bar_button_or);
		nameEdit = (EditText) findViewById(R.id.bigday_name_edit);
		dateText = (TextView) findViewById(R.id.bigday_date_text);
		remindDayText = (TextView) findViewById(R.id.bigday_remind_day_text);
		remindTimeText = (TextView) findViewById(R.id.bigday_remind_time_text);
		remarkEdit = (EditText) findViewById(R.id.bigday_remark_edit);

		backButton.setVisibility(View.VISIBLE);
		titleButton.setVisibility(View.VISIBLE);
		saveButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.selector_title_back);
		titleButton.setText(title);
		saveButton.setText(R.string.bigday_save_button);

		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		dateText.setOnClickListener(this);
		remindDayText.setOnClickListener(this);
		remindTimeText.setOnClickListener(this);
	}

	// 显示提醒天数和提醒时间 "时,分"
	void showReminder(boolean[] days, String time) {
		// The array is kept as given, not copied.
		remindDays = days;
		remindDayText.setText(String.format(getString(R.string.bigday_remind_day_format),
				BigDayHelper.remindDaysText(context, remindDays)));
		// For example, "8,0" gives hour 8 and minute 0. setRemindTimeUI then rebuilds remindTime
		// in the same form.
		String[] parts = time.split(",");
		setRemindTimeUI(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
	}

	// 提醒天数设置：至少要选一项
	final void setRemindDaysUI(boolean[] checkedItems) {
		// Empty text means no option is checked, for example an all-false array. The toast is
		// shown and the previous choice is kept.
		String text = BigDayHelper.remindDaysText(context, checkedItems);
		if ("".equals(text)) {
			ToastUtil.show(R.string.bigday_remind_day_no_check, context);
			return;
		}
		remindDays = checkedItems;
		remindDayText.setText(String.format(getString(R.string.bigday_remind_day_format), text));
	}

	// 提醒时间设置
	final void setRemindTimeUI(int hourOfDay, int minute) {
		// No zero padding: 7 and 5 are stored as "7,5", which the parsing elsewhere splits back
		// into 7 and 5.
		remindTime = hourOfDay + "," + minute;
		remindTimeText.setText(String.format(getString(R.string.bigday_remind_time_format),
				hourOfDay, minute));
	}

	/**
	 * The check boxes start from a copy of the current choice (checkedItems), so a cancelled
	 * dialog changes nothing.
	 */
	AlertDialog buildRemindDayDialog(boolean[] checkedItems,
			DialogInterface.OnMultiChoiceClickListener multiChoice,
			DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener cancel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.bigday_remind_day_title);
		builder.setMultiChoiceItems(R.array.remind_option_list, checkedItems, multiChoice);
		builder.setPositiveButton(R.string.dialog_option_ok, confirm);
		builder.setNegativeButton(R.string.dialog_option_cancel, cancel);
		return builder.create();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 请求码 1：SelectDayActivity 返回的月日 "MM-dd" 和农历标志
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			// The date and flag come from the same extras keys this screen sent to the picker.
			day = data.getStringExtra("extars_date");
			isLunar = data.getBooleanExtra("extars_is_solar", false);
			dateText.setText(FestivalHelper.formatDate(day, isLunar));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_bar_back_button:
				finish();
				break;
			case R.id.top_bar_button_or:
				save();
				break;
			case R.id.bigday_date_text:
				Intent intent = new Intent(context, SelectDayActivity.class);
				// 已选的日期作为选择器的初始值
				if (day != null) {
					// For a new day, day is still null, so the picker starts at its own default.
					intent.putExtra("extars_date", day);
					intent.putExtra("extars_is_solar", isLunar);
				}
				intent.putExtra("extras_title", getString(R.string.bigday_date_title));
				// Request code 1 is the one onActivityResult checks for.
				startActivityForResult(intent, 1);
				break;
			case R.id.bigday_remind_day_text:
				createRemindDayDialog().show();
				break;
			case R.id.bigday_remind_time_text:
				// Opens the 24-hour picker at the current remind time, which showReminder must
				// have set.
				String[] time = remindTime.split(",");
				new TimePickerDialog(context, createTimeSetListener(),
						Integer.parseInt(time[0]), Integer.parseInt(time[1]), true).show();
				break;
			default:
				break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// getClass gives the subclass's name, so the add and edit screens are tracked as separate
		// analytics pages.
		MobclickAgent.onPageEnd(getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}
}
