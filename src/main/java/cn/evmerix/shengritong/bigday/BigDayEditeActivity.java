/*
 * Edits an existing important day loaded by the id in "extras_bigday_id". The shared form (name,
 * date, remind days, remind time, remark) comes from BigDayFormActivity; this class adds the
 * repeat-way selector. onCreate must call initViews before filling the fields from the stored row.
 * Dialog listeners call back into setRemindWayIndex and the base class setters. save checks the
 * name, recomputes the next time for the possibly changed date, writes every field, updates the
 * row, broadcasts a refresh and returns RESULT_OK.
 */
package cn.evmerix.shengritong.bigday;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.festival.FestivalHelper;
import cn.evmerix.shengritong.greendao.Importantday;
import cn.evmerix.shengritong.util.ToastUtil;

import java.text.ParseException;

// 编辑重要日子：名称、日期、重复方式、提醒天数、提醒时间和备注
public class BigDayEditeActivity extends BigDayFormActivity {

	Importantday bigDay;                // 正在编辑的重要日子
	private TextView remindWayText;     // 重复方式
	/**
	 * The values being edited (here and in BigDayFormActivity); they are written to bigDay only
	 * on save.
	 */
	private int remindWay;              // bigday_remind_way_items 中的序号

	// 重复方式设置
	final void setRemindWayIndex(int which) {
		// The index is kept even when it is out of range. In that case only the shown text is
		// empty.
		remindWay = which;
		String[] ways = getResources().getStringArray(R.array.bigday_remind_way_items);
		remindWayText.setText(String.format(getString(R.string.bigday_remind_way_format),
				which >= 0 && which < ways.length ? ways[which] : ""));
	}

	private AlertDialog createRemindWayDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.bigday_remind_way_title);
		// The current index preselects its item. The listener gets this activity so it can call
		// setRemindWayIndex.
		builder.setSingleChoiceItems(R.array.bigday_remind_way_items, remindWay,
				new BigDayEditeChoiceClickListener(this));
		return builder.create();
	}

	@Override
	AlertDialog createRemindDayDialog() {
		// The dialog works on a copy shared by its toggle and confirm listeners, so cancelling
		// leaves remindDays unchanged.
		boolean[] checkedItems = remindDays.clone();
		return buildRemindDayDialog(checkedItems, new BigDayEditeMultiChoiceListener(this, checkedItems),
				new BigDayEditeConfirmClickListener(this, checkedItems), new BigDayEditeEmptyClickListener(this));
	}

	@Override
	TimePickerDialog.OnTimeSetListener createTimeSetListener() {
		return new BigDayEditeTimeSetListener(this);
	}

	// 保存修改
	@Override
	void save() {
		// A name made only of spaces trims to "" and is rejected before anything on bigDay
		// changes.
		String name = nameEdit.getText().toString().trim();
		if ("".equals(name)) {
			ToastUtil.show(R.string.bigday_name_empty, context);
			return;
		}
		try {
			// 日期可能已改，下次提醒时间随之重算
			bigDay.setDay(day);
			bigDay.setIsLunar(isLunar);
			// If parsing fails, day and isLunar are already set on bigDay, but the method returns
			// before update, so the stored row is untouched.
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
		// The modification time is set to now on every save.
		bigDay.setMtime(System.currentTimeMillis());
		ImdDao.getImportantDayDao().update(bigDay);
		// The refresh broadcast is sent only after the row is updated, so receivers that reload
		// see the new values.
		BigDayHelper.sendRefreshBroadcast(context);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bigday_remind_way_text) {
			createRemindWayDialog().show();
		} else {
			super.onClick(v);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		try {
			// Missing extras throw and end the screen. An id with no row returns null and is
			// handled below.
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
		initViews(R.layout.activity_bigday_edite, R.string.bigday_edite_title);
		remindWayText = (TextView) findViewById(R.id.bigday_remind_way_text);
		remindWayText.setOnClickListener(this);

		// 用已保存的值填充
		nameEdit.setText(bigDay.getTitle());
		remarkEdit.setText(bigDay.getRemark());
		day = bigDay.getDay();
		isLunar = bigDay.getIsLunar();
		dateText.setText(FestivalHelper.formatDate(day, isLunar));
		setRemindWayIndex(bigDay.getRemindWay());
		// This must come after initViews because it writes into the remind views. It also sets
		// remindDays and remindTime, which save and the time picker read later.
		showReminder(BirthdayUtils.fromRemindString(bigDay.getRemindDay()), bigDay.getRemindTime());
	}
}
