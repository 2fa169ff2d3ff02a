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
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.datehelper.SelectDayActivity;
import cn.evmerix.shengritong.festival.FestivalHelper;
import cn.evmerix.shengritong.greendao.Importantday;
import cn.evmerix.shengritong.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;

// 编辑重要日子：名称、日期、重复方式、提醒天数、提醒时间和备注
public class BigDayEditeActivity extends Activity implements View.OnClickListener {

	Context context;
	Importantday bigDay;                // 正在编辑的重要日子
	private ImageButton backButton;     // 返回按钮
	private Button titleButton;         // 标题
	private Button saveButton;          // 保存按钮
	private EditText nameEdit;          // 名称
	private TextView dateText;          // 日期
	private TextView remindWayText;     // 重复方式
	private TextView remindDayText;     // 提醒天数
	private TextView remindTimeText;    // 提醒时间
	private EditText remarkEdit;        // 备注

	/**
	 * The values being edited; they are written to bigDay only on save.
	 */
	private String day;
	private boolean isLunar;
	private int remindWay;              // bigday_remind_way_items 中的序号
	private boolean[] remindDays;       // 按 remind_option_list 的顺序
	private String remindTime;          // "时,分"

	// 初始化界面视图
	private void initViews() {
		setContentView(R.layout.activity_bigday_edite);
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		titleButton = (Button) findViewById(R.id.top_bar_button_tr);
		saveButton = (Button) findViewById(R.id.top_bar_button_or);
		nameEdit = (EditText) findViewById(R.id.bigday_name_edit);
		dateText = (TextView) findViewById(R.id.bigday_date_text);
		remindWayText = (TextView) findViewById(R.id.bigday_remind_way_text);
		remindDayText = (TextView) findViewById(R.id.bigday_remind_day_text);
		remindTimeText = (TextView) findViewById(R.id.bigday_remind_time_text);
		remarkEdit = (EditText) findViewById(R.id.bigday_remark_edit);

		backButton.setVisibility(View.VISIBLE);
		titleButton.setVisibility(View.VISIBLE);
		saveButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.selector_title_back);
		titleButton.setText(R.string.bigday_edite_title);
		saveButton.setText(R.string.bigday_save_button);

		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		dateText.setOnClickListener(this);
		remindWayText.setOnClickListener(this);
		remindDayText.setOnClickListener(this);
		remindTimeText.setOnClickListener(this);

		// 用已保存的值填充
		nameEdit.setText(bigDay.getTitle());
		remarkEdit.setText(bigDay.getRemark());
		day = bigDay.getDay();
		isLunar = bigDay.getIsLunar();
		dateText.setText(FestivalHelper.formatDate(day, isLunar));
		setRemindWayIndex(bigDay.getRemindWay());
		remindDays = BirthdayUtils.fromRemindString(bigDay.getRemindDay());
		remindDayText.setText(String.format(getString(R.string.bigday_remind_day_format),
				BigDayHelper.remindDaysText(context, remindDays)));
		String[] time = bigDay.getRemindTime().split(",");
		setRemindTimeUI(Integer.parseInt(time[0]), Integer.parseInt(time[1]));
	}

	// 重复方式设置
	final void setRemindWayIndex(int which) {
		remindWay = which;
		String[] ways = getResources().getStringArray(R.array.bigday_remind_way_items);
		remindWayText.setText(String.format(getString(R.string.bigday_remind_way_format),
				which >= 0 && which < ways.length ? ways[which] : ""));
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

	private AlertDialog createRemindWayDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.bigday_remind_way_title);
		builder.setSingleChoiceItems(R.array.bigday_remind_way_items, remindWay,
				new BigDayEditeChoiceClickListener(this));
		return builder.create();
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
				new BigDayEditeMultiChoiceListener(this, checkedItems));
		builder.setPositiveButton(R.string.dialog_option_ok,
				new BigDayEditeConfirmClickListener(this, checkedItems));
		builder.setNegativeButton(R.string.dialog_option_cancel,
				new BigDayEditeEmptyClickListener(this));
		return builder.create();
	}

	private TimePickerDialog createRemindTimeDialog() {
		String[] time = remindTime.split(",");
		return new TimePickerDialog(context, new BigDayEditeTimeSetListener(this),
				Integer.parseInt(time[0]), Integer.parseInt(time[1]), true);
	}

	// 保存修改
	private void save() {
		String name = nameEdit.getText().toString().trim();
		if ("".equals(name)) {
			ToastUtil.show(R.string.bigday_name_empty, context);
			return;
		}
		try {
			// 日期可能已改，下次提醒时间随之重算
			bigDay.setDay(day);
			bigDay.setIsLunar(isLunar);
			FestivalHelper.updateNextTime(bigDay);
		} catch (ParseException e) {
			ToastUtil.show(R.string.bigday_add_fail, context);
			return;
		}
		bigDay.setTitle(name);
		bigDay.setDayName(FestivalHelper.formatDate(day, isLunar));
		bigDay.setRemark(remarkEdit.getText().toString());
		bigDay.setRemindWay(remindWay);
		bigDay.setRemindDay(BirthdayUtils.toRemindString(remindDays));
		bigDay.setRemindTime(remindTime);
		bigDay.setMtime(System.currentTimeMillis());
		ImdDao.getImportantDayDao().update(bigDay);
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
			case R.id.bigday_remind_way_text:
				createRemindWayDialog().show();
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
		try {
			bigDay = ImdDao.getImportantDayDao().load(
					getIntent().getExtras().getLong("extras_bigday_id"));
		} catch (Exception e) {
			finish();
			return;
		}
		if (bigDay == null) {
			finish();
			return;
		}
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(BigDayEditeActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(BigDayEditeActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}
}
