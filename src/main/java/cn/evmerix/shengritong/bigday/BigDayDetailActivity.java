/*
 * Shows one stored important day, chosen by the id in the intent extra "extras_bigday_id", and
 * offers edit, share and delete. onCreate only reads the id and builds the views. Every onResume
 * reloads the row from ImdDao and refills all fields, so changes made in BigDayEditeActivity
 * (opened with the same id) show up on return. Delete goes through a confirmation dialog whose OK
 * listener receives this activity. If the extras are missing or the row no longer exists, the
 * screen finishes.
 */
package cn.evmerix.shengritong.bigday;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.festival.FestivalHelper;
import cn.evmerix.shengritong.greendao.Importantday;
import cn.evmerix.shengritong.share.ShareUtil;
import cn.evmerix.shengritong.util.AppConstants;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.ImageLoaderUtils;

import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;

// 重要日子详情：显示一条重要日子，可编辑、删除、分享
public class BigDayDetailActivity extends Activity implements View.OnClickListener {

	Context context;
	Importantday bigDay;                // 当前显示的重要日子
	/**
	 * Read once in onCreate and reused on every resume to reload the row. The edit screen receives
	 * it under the same extra key.
	 */
	private long bigDayId;
	private ImageButton backButton;     // 返回按钮
	private Button titleButton;         // 标题
	private Button editButton;          // 编辑按钮
	private ImageView avatarImage;      // 图片
	private TextView nameText;          // 名称
	private TextView dateText;          // 日期
	private TextView daysText;          // 剩余天数
	private TextView remindWayText;     // 重复方式
	private TextView remindDayText;     // 提醒天数
	private TextView remindTimeText;    // 提醒时间
	private TextView remarkText;        // 备注
	private Button shareButton;         // 分享按钮
	private Button deleteButton;        // 删除按钮

	// 初始化界面视图
	private void initViews() {
		setContentView(R.layout.activity_bigday_detail);
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		titleButton = (Button) findViewById(R.id.top_bar_button_tr);
		editButton = (Button) findViewById(R.id.top_bar_button_or);
		avatarImage = (ImageView) findViewById(R.id.bigday_detail_avatar);
		nameText = (TextView) findViewById(R.id.bigday_detail_name);
		dateText = (TextView) findViewById(R.id.bigday_detail_date);
		daysText = (TextView) findViewById(R.id.bigday_detail_days_left);
		remindWayText = (TextView) findViewById(R.id.bigday_detail_remind_way);
		remindDayText = (TextView) findViewById(R.id.bigday_detail_remind_day);
		remindTimeText = (TextView) findViewById(R.id.bigday_detail_remind_time);
		remarkText = (TextView) findViewById(R.id.bigday_detail_remark);
		shareButton = (Button) findViewById(R.id.bigday_detail_share_button);
		deleteButton = (Button) findViewById(R.id.bigday_detail_delete_button);

		// The top bar views belong to the shared layout and are hidden by default, so each one has
		// to be made visible here.
		backButton.setVisibility(View.VISIBLE);
		titleButton.setVisibility(View.VISIBLE);
		editButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.selector_title_back);
		titleButton.setText(R.string.bigday_detail_title);
		editButton.setText(R.string.bigday_edit_button);

		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	/**
	 * Fills every field from the stored row; called on each resume, so edits show on return.
	 */
	private void showBigDay() {
		ImageLoaderUtils.displayImage(bigDay.getAvatar(), avatarImage,
				AppUtils.dpToPx(context, 75));
		nameText.setText(bigDay.getTitle());
		dateText.setText(getString(bigDay.getIsLunar() ? R.string.bigday_lunar
				: R.string.bigday_solar) + " " + bigDay.getDayName());

		// 下次提醒时间已过时先更新
		try {
			// A stored next time earlier than the start of today is stale. updateNextTime
			// recomputes it on this object before the days are counted.
			if (bigDay.getNexTime() < FestivalHelper.todayMillis()) {
				FestivalHelper.updateNextTime(bigDay);
			}
			// A result of 0 means the day falls today and gets its own text. Otherwise the count
			// goes into the format; for example, 5 becomes "5" in bigday_days_left.
			int days = FestivalHelper.daysUntil(bigDay.getNexTime());
			if (days == 0) {
				daysText.setText(R.string.text_birthday_today);
			} else {
				daysText.setText(String.format(getString(R.string.bigday_days_left), days));
			}
		} catch (ParseException e) {
			// If the date cannot be parsed, only the days line is blanked and the remaining fields
			// are still filled.
			daysText.setText("");
		}

		String[] ways = getResources().getStringArray(R.array.bigday_remind_way_items);
		int way = bigDay.getRemindWay();
		remindWayText.setText(String.format(getString(R.string.bigday_remind_way_format),
				way >= 0 && way < ways.length ? ways[way] : ""));
		remindDayText.setText(String.format(getString(R.string.bigday_remind_day_format),
				BigDayHelper.remindDaysText(context,
						BirthdayUtils.fromRemindString(bigDay.getRemindDay()))));
		// remindTime is stored as "hour,minute", for example "9,30", and both parts are parsed as
		// integers for the format.
		String[] time = bigDay.getRemindTime().split(",");
		remindTimeText.setText(String.format(getString(R.string.bigday_remind_time_format),
				Integer.parseInt(time[0]), Integer.parseInt(time[1])));
		remarkText.setText(bigDay.getRemark());
	}

	// 删除确认对话框
	private AlertDialog createDeleteDialog() {
		// The message names the day's title. OK hands this activity to BigDayDetailDeleteListener,
		// and Cancel uses an empty listener.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.bigday_delete_title);
		builder.setMessage(String.format(getString(R.string.bigday_delete_message),
				bigDay.getTitle()));
		builder.setPositiveButton(R.string.dialog_option_ok,
				new BigDayDetailDeleteListener(this));
		builder.setNegativeButton(R.string.dialog_option_cancel,
				new BigDayDetailEmptyClickListener(this));
		return builder.create();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_bar_back_button:
				finish();
				break;
			case R.id.top_bar_button_or:
				// The edit screen loads the row by the same id. This screen refreshes from the
				// database in onResume when the user comes back.
				Intent intent = new Intent(context, BigDayEditeActivity.class);
				intent.putExtra("extras_bigday_id", bigDayId);
				startActivity(intent);
				break;
			case R.id.bigday_detail_share_button:
				// The share text combines the title and the stored day name, plus the site URL.
				// The first argument is passed empty.
				ShareUtil.openShareDialog("", getString(R.string.share_title),
						String.format(getString(R.string.bigday_share_content),
								bigDay.getTitle(), bigDay.getDayName()),
						AppConstants.siteUrl, context);
				break;
			case R.id.bigday_detail_delete_button:
				createDeleteDialog().show();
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
			// Extras that are absent throw here, and the activity finishes before any view exists.
			// A missing key makes getLong return 0 instead, and the reload in onResume then finds
			// no row.
			bigDayId = getIntent().getExtras().getLong("extras_bigday_id");
		} catch (Exception e) {
			finish();
			return;
		}
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page started in onResume, under the same simple class name.
		MobclickAgent.onPageEnd(BigDayDetailActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(BigDayDetailActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
		// 编辑界面可能已修改该记录
		bigDay = ImdDao.getImportantDayDao().load(bigDayId);
		// The row is gone, for example after it was deleted, so there is nothing to show.
		if (bigDay == null) {
			finish();
			return;
		}
		showBigDay();
	}
}
