/*
 * Edits the date, lunar flag and sex of one existing birthday, found by the id passed in the
 * intent extras. The name and phone are shown but disabled. Tapping the date text opens
 * SelectDateActivity with request code 1. Its result fills selectedDate, ignoreYear and isLunar
 * and redraws the date text. Save writes those values plus the sex to the row and broadcasts a
 * refresh, but only if a date was picked while this screen was open. Otherwise it finishes with
 * nothing stored, and that includes a changed sex choice.
 */
package cn.evmerix.shengritong.birthday;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.datehelper.SelectDateActivity;
import cn.evmerix.shengritong.greendao.Birthday;

import com.umeng.analytics.MobclickAgent;

public class BirthdaySettingActivity extends Activity implements
		OnClickListener {

	private static final String logTag = BirthdaySettingActivity.class
			.getSimpleName();

	private Context context;
	/**
	 * Read in onCreate before initViews, which loads the row with this key.
	 */
	private long birthdayId;
	private Birthday birthday;
	/**
	 * Null until the picker returns a date. It decides both whether the picker is prefilled and
	 * whether save writes anything.
	 */
	private String selectedDate;
	private boolean ignoreYear = false;
	/**
	 * Both sent to and read from the picker under the key "extars_is_solar".
	 */
	private boolean isLunar = false;

	private ImageButton backButton;
	private Button saveButton;
	private Button deleteButton;
	private AutoCompleteTextView nameEdit;
	private AutoCompleteTextView phoneEdit;
	private TextView dateText;
	private RadioGroup sexGroup;
	private RadioButton maleRadio;
	private RadioButton femaleRadio;
	private ImageButton nameClearButton;
	private ImageButton phoneClearButton;

	private void initViews() {
		setContentView(R.layout.activity_birthday_setting);
		initTopBar();
		nameEdit = (AutoCompleteTextView) findViewById(R.id.birthday_setting_name_edit);
		phoneEdit = (AutoCompleteTextView) findViewById(R.id.birthday_setting_phone_edit);
		dateText = (TextView) findViewById(R.id.birthday_setting_date_textview);
		maleRadio = (RadioButton) findViewById(R.id.birthday_setting_male_radio);
		femaleRadio = (RadioButton) findViewById(R.id.birthday_setting_female_radio);
		sexGroup = (RadioGroup) findViewById(R.id.birthday_setting_man_button);
		phoneClearButton = (ImageButton) findViewById(R.id.birthday_setting_phone_delete_button);
		nameClearButton = (ImageButton) findViewById(R.id.birthday_setting_name_delete_button);
		phoneClearButton.setVisibility(View.INVISIBLE);
		nameClearButton.setVisibility(View.INVISIBLE);
		// The load happens here rather than in onCreate, so birthdayId must already be set when
		// initViews runs.
		birthday = ImdDao.getBirthdayDao().load(birthdayId);
		nameEdit.setText(birthday.getName());
		phoneEdit.setText(birthday.getPhone());
		// Only the date and sex can change on this screen. The clear buttons stay invisible to
		// match the disabled fields.
		phoneEdit.setEnabled(false);
		nameEdit.setEnabled(false);
		dateText.setOnClickListener(this);
		// The stored sex is checked; save stores 0 unless the male button is checked.
		if (birthday.getSex() != null && birthday.getSex() == 1) {
			maleRadio.setChecked(true);
		} else {
			femaleRadio.setChecked(true);
		}
	}

	private void initTopBar() {
		backButton = (ImageButton) findViewById(R.id.top_bar_back_button);
		saveButton = (Button) findViewById(R.id.top_bar_button_or);
		// The delete button is made visible with text but gets no click listener here.
		deleteButton = (Button) findViewById(R.id.top_bar_button_tr);
		backButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.VISIBLE);
		saveButton.setVisibility(View.VISIBLE);
		deleteButton.setText(R.string.birthday_setting_top_bar_button_tr);
		backButton.setImageResource(R.drawable.selector_title_back);
		saveButton.setText(R.string.birthday_add_save_button);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1 matches the request code used in onClick. A cancelled pick or null data keeps the
		// previous selection and text.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK && data != null) {
				selectedDate = data.getExtras().getString("extars_date");
				ignoreYear = data.getExtras().getBoolean(
						"extars_is_ignore_year");
				isLunar = data.getExtras().getBoolean("extars_is_solar");
				dateText.setText(BirthdayUtils.getBirthdayDisplay(context,
						selectedDate, isLunar, ignoreYear));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_bar_back_button:
			finish();
			break;
		case R.id.birthday_setting_date_textview:
			Intent dateIntent = new Intent(context, SelectDateActivity.class);
			// On the first tap no extras are sent, so the picker opens with its own defaults.
			// Later taps reopen it on the last choice.
			if (selectedDate != null) {
				dateIntent.putExtra("extars_date", selectedDate);
				dateIntent.putExtra("extars_is_solar", isLunar);
				dateIntent.putExtra("extars_is_ignore_year", ignoreYear);
			}
			startActivityForResult(dateIntent, 1);
			break;
		case R.id.top_bar_button_or:
			if (selectedDate != null) {
				// The date names and next times follow the new date, as the list and detail read them.
				BirthdayUtils.setBirthdayDate(birthday, selectedDate, ignoreYear);
				BirthdayUtils.applyLunarFlag(birthday, isLunar);
				// A checked male radio stores 1 and anything else stores 0, matching how initViews
				// reads 1 as male.
				if (maleRadio.isChecked()) {
					birthday.setSex(1);
				} else {
					birthday.setSex(0);
				}
				ImdDao.getBirthdayDao().update(birthday);
				// Lets any registered receiver for this action reload birthday data after the
				// update.
				sendBroadcast(new Intent("action_refresh_birthday"));
			}
			// Runs on every save tap, so with no picked date the screen simply closes.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() returns null when no extras were sent, which throws here. The catch finishes
		// and returns before initViews would touch the views or the database.
		try {
			birthdayId = getIntent().getExtras().getLong("extras_birthday_id");
		} catch (Exception e) {
			finish();
			return;
		}
		context = this;
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent
				.onPageEnd(BirthdaySettingActivity.class.getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent
				.onPageStart(BirthdaySettingActivity.class.getSimpleName());
		MobclickAgent.onResume(this);
	}

}
