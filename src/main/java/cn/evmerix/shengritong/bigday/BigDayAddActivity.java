package cn.evmerix.shengritong.bigday;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.datehelper.SelectDayActivity;
import cn.evmerix.shengritong.festival.FestivalHelper;
import cn.evmerix.shengritong.greendao.Importantday;
import cn.evmerix.shengritong.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;

// 添加重要日子：名称、日期、提醒天数、提醒时间和备注
public class BigDayAddActivity extends Activity implements View.OnClickListener {

	Context context;
	private ImageButton backButton;     // 返回按钮
	private Button titleButton;         // 标题
	private Button saveButton;          // 保存按钮
	private EditText nameEdit;          // 名称
	private TextView dateText;          // 日期
	private TextView remindDayText;     // 提醒天数
	private TextView remindTimeText;    // 提醒时间
	private EditText remarkEdit;        // 备注

	/**
	 * "MM-dd" of the yearly date, a lunar month and day when isLunar is true, as FestivalHelper
	 * reads it.
	 */
	private String day;
	private boolean isLunar;
	private boolean[] remindDays;       // 按 remind_option_list 的顺序
	private String remindTime;          // "时,分"

	// 初始化界面视图
	private void initViews() {
		setContentView(R.layout.activity_bigday_add);
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		titleButton = (Button) findViewById(R.id.top_bar_button_tr);
		saveButton = (Button) findViewById(R.id.top_bar_button_or);
		nameEdit = (EditText) findViewById(R.id.bigday_name_edit);
		dateText = (TextView) findViewById(R.id.bigday_date_text);
		remindDayText = (TextView) findViewById(R.id.bigday_remind_day_text);
		remindTimeText = (TextView) findViewById(R.id.bigday_remind_time_text);
		remarkEdit = (EditText) findViewById(R.id.bigday_remark_edit);

		backButton.setVisibility(View.VISIBLE);
		titleButton.setVisibility(View.VISIBLE);
		saveButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.selector_title_back);
		titleButton.setText(R.string.bigday_add_title);
		saveButton.setText(R.string.bigday_save_button);

		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		dateText.setOnClickListener(this);
		remindDayText.setOnClickListener(this);
		remindTimeText.setOnClickListener(this);

		// 默认使用设置中的提醒天数和提醒时间
		remindDays = BirthdayUtils.fromRemindString(FestivalHelper.getRemindDay());
		remindDayText.setText(String.format(getString(R.string.bigday_remind_day_format),
				BigDayHelper.remindDaysText(context, remindDays)));
		String[] time = FestivalHelper.getRemindTime().split(",");
		setRemindTimeUI(Integer.parseInt(time[0]), Integer.parseInt(time[1]));
	}

	// 提醒天数设置：至少要选一项
	final void setReminderTimeUI(boolean[] checkedItems) {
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
		remindTime = hourOfDay + "," + minute;
		remindTimeText.setText(String.format(getString(R.string.bigday_remind_time_format),
				hourOfDay, minute));
	}

	/**
	 * The check boxes start from a copy of the current choice, so a cancelled dialog changes
	 * nothing.
	 */
	private AlertDialog createRemindDayDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.bigday_remind_day_title);
		boolean[] checkedItems = remindDays.clone();
		builder.setMultiChoiceItems(R.array.remind_option_list, checkedItems,
				new BigDayAddMultiChoiceListener(this, checkedItems));
		builder.setPositiveButton(R.string.dialog_option_ok,
				new BigDayAddConfirmClickListener(this, checkedItems));
		builder.setNegativeButton(R.string.dialog_option_cancel,
				new BigDayAddEmptyClickListener(this));
		return builder.create();
	}

	private TimePickerDialog createRemindTimeDialog() {
		String[] time = remindTime.split(",");
		return new TimePickerDialog(context, new BigDayAddTimeSetListener(this),
				Integer.parseInt(time[0]), Integer.parseInt(time[1]), true);
	}

	// 保存重要日子
	private void save() {
		String name = nameEdit.getText().toString().trim();
		if ("".equals(name)) {
			ToastUtil.show(R.string.bigday_name_empty, context);
			return;
		}
		if (day == null) {
			ToastUtil.show(R.string.bigday_date_empty, context);
			return;
		}
		try {
			// 新建的重要日子每年重复（重复方式 2，与节日相同）
			Importantday importantday = BigDayHelper.createImportantDay(
					AccountUtils.getActiveUser().getId(), day, name, isLunar,
					FestivalHelper.formatDate(day, isLunar),
					remarkEdit.getText().toString(), null, 2,
					BirthdayUtils.toRemindString(remindDays), remindTime);
			ImdDao.getImportantDayDao().insert(importantday);
		} catch (ParseException e) {
			ToastUtil.show(R.string.bigday_add_fail, context);
			return;
		}
		BigDayHelper.sendRefreshBroadcast(context);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 请求码 1：SelectDayActivity 返回的月日 "MM-dd" 和农历标志
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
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
					intent.putExtra("extars_date", day);
					intent.putExtra("extars_is_solar", isLunar);
				}
				intent.putExtra("extras_title", getString(R.string.bigday_date_title));
				startActivityForResult(intent, 1);
				break;
			case R.id.bigday_remind_day_text:
				createRemindDayDialog().show();
				break;
			case R.id.bigday_remind_time_text:
				createRemindTimeDialog().show();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(BigDayAddActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(BigDayAddActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}
}
