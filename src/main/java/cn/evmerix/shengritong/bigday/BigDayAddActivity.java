/*
 * Form screen for adding an important day, built on BigDayFormActivity. It supplies the
 * remind-days dialog, the time-set listener and the save step. Saving checks the name and date,
 * builds an Importantday for the active user, inserts it, broadcasts a refresh and closes with
 * RESULT_OK. The form starts with the reminder days and time from settings.
 */
package cn.evmerix.shengritong.bigday;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.festival.FestivalHelper;
import cn.evmerix.shengritong.greendao.Importantday;
import cn.evmerix.shengritong.util.ToastUtil;

import java.text.ParseException;

// 添加重要日子：名称、日期、提醒天数、提醒时间和备注
public class BigDayAddActivity extends BigDayFormActivity {

	@Override
	AlertDialog createRemindDayDialog() {
		// The dialog's listeners get a clone of remindDays, so ticking items changes the copy
		// rather than the field directly.
		boolean[] checkedItems = remindDays.clone();
		return buildRemindDayDialog(checkedItems, new BigDayAddMultiChoiceListener(this, checkedItems),
				new BigDayAddConfirmClickListener(this, checkedItems), new BigDayAddEmptyClickListener(this));
	}

	@Override
	TimePickerDialog.OnTimeSetListener createTimeSetListener() {
		return new BigDayAddTimeSetListener(this);
	}

	// 保存重要日子
	@Override
	void save() {
		String name = nameEdit.getText().toString().trim();
		// The name is trimmed first, so a name of only spaces counts as empty.
		if ("".equals(name)) {
			ToastUtil.show(R.string.bigday_name_empty, context);
			return;
		}
		// A null day means no date has been chosen yet.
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
			// The insert happens only after creation succeeds, so a parse failure stores nothing.
			ImdDao.getImportantDayDao().insert(importantday);
		} catch (ParseException e) {
			// On failure the screen stays open with its input, and no refresh or result is sent.
			ToastUtil.show(R.string.bigday_add_fail, context);
			return;
		}
		// The broadcast goes out after the insert so receivers can read the new row. The result is
		// set before finish so the caller gets RESULT_OK.
		BigDayHelper.sendRefreshBroadcast(context);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initViews(R.layout.activity_bigday_add, R.string.bigday_add_title);
		// 默认使用设置中的提醒天数和提醒时间
		showReminder(BirthdayUtils.fromRemindString(FestivalHelper.getRemindDay()),
				FestivalHelper.getRemindTime());
	}
}
