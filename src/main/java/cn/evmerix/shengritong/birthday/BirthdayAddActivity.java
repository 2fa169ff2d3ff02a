/*
 * Lets the user enter one birthday (name, phone, date, optional photo) and saves it as a Birthday
 * record. The date, a contact and a photo come back through onActivityResult from child screens
 * that onClick starts, and each result fills the shared fields: birthdayDate, isLunar, ignoreYear,
 * contactName, phoneNumber and avatarPath. Saving runs validateInput first, which re-reads the
 * name and phone fields, and then saveBirthday, which inserts the record, broadcasts refresh
 * actions and restarts the alarm service. tempAvatarPath is kept in the instance state so a photo
 * result can still be shown after the activity is recreated.
 */
package cn.evmerix.shengritong.birthday;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.contacts.BirthdayAddSelectContactsActivity;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.datehelper.SelectDateActivity;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.AvatarUtils;
import cn.evmerix.shengritong.util.DialogUtils;
import cn.evmerix.shengritong.util.ImageLoaderUtils;
import cn.evmerix.shengritong.util.LogUtil;
import cn.evmerix.shengritong.util.PhoneUtils;
import cn.evmerix.shengritong.util.ToastUtil;
import cn.evmerix.shengritong.view.ImageChooserDialogs;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * Request codes are 1 for the date picker, 2 for either contact picker, and 100 or 101 for the
 * photo chooser's two results.
 */
public class BirthdayAddActivity extends Activity implements View.OnClickListener {

    private Button saveButton, titleButton;
    private ImageButton backButton;
    private Context context;

    private AutoCompleteTextView nameInput, phoneInput;
    private TextView dateText;
    private RadioButton solarRadio, lunarRadio;
    private ImageButton contactButton, groupContactButton;
    private ImageButton avatarView;

    /**
     * 生日的日期
     */
    private String birthdayDate;

    /**
     * Label prefix plus the formatted date, as shown in dateText.
     */
    private String dateDisplay;

    /**
     * 头像的地址
     */
    private String avatarPath;

    /**
     * 电话号码
     */
    private String phoneNumber;

    /**
     * 用户名
     */
    private String contactName;

    /**
     * 是否忽略年份
     */
    private boolean ignoreYear = false;

    /**
     * 是否是农历
     */
    private boolean isLunar = false;


    private AlertDialog avatarDialog;
    /**
     * Plain file path that the photo chooser writes to, or the path of a contact's avatar after
     * the contact picker returns.
     */
    private String tempAvatarPath;

    /**
     * 标记是否要按照用户选择的头像或者联系人头像最后的保存头像数据
     */
    private boolean avatarChosen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        initViews();

        // A date passed in by the caller is shown at once with the field defaults (isLunar false,
        // ignoreYear false). It therefore gets the solar label and keeps its year until the date
        // picker returns other values.
        if (getIntent().hasExtra("extars_date")) {
            // Date strings are only shown and passed on, never parsed here.
            birthdayDate = getIntent().getExtras().getString("extars_date");
            showBirthdayDate(birthdayDate, isLunar, ignoreYear);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // Restores the path that onClick set before the photo chooser opened, so a photo result
        // after recreation still knows which file to show.
        tempAvatarPath = state.getString("file");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("file", tempAvatarPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of SelectDateActivity
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            birthdayDate = data.getExtras().getString(
                    "extars_date");
            ignoreYear = data.getExtras().getBoolean(
                    "extars_is_ignore_year");
            // The "extars_is_solar" extra is stored in isLunar, and onClick sends isLunar back
            // under the same key, so the flag keeps its meaning across picker round trips.
            isLunar = data.getExtras().getBoolean(
                    "extars_is_solar");
            showBirthdayDate(birthdayDate, isLunar, ignoreYear);
        }

        //拍照选择图片部分
        if (requestCode == 101
                && resultCode == Activity.RESULT_OK) {
            // Both photo request codes show the file at tempAvatarPath and mark the avatar as
            // chosen by the user.
            showAvatar(tempAvatarPath);
            avatarChosen = true;
        }

        if (requestCode == 100
                && resultCode == Activity.RESULT_OK) {
            showAvatar(tempAvatarPath);
            avatarChosen = true;
        }

        // result of BirthdayAddSelectContactsActivity
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // Whatever the picker returns replaces the name field; validateInput later re-reads
            // the field, so user edits made afterwards win.
            setContactName(data.getExtras().getString("extras_name"));
            if (data.hasExtra("extras_phone")) {
                // setPhoneNumber drops numbers that fail PhoneUtils.isPhoneNumber and leaves the
                // field as it was.
                setPhoneNumber(data.getExtras().getString("extras_phone"));
            }

            //设置联系人头像
            if (data.hasExtra("extras_contact_id") && !avatarChosen) {
                int contactID = data.getExtras().getInt(
                        "extras_contact_id");
                LogUtil.debug("EXTRAS_CONTACT_ID:" + contactID);
                try {
                    // Failures while loading the contact's avatar are only printed, and the
                    // previous avatar stays.
                    tempAvatarPath = AvatarUtils.getContactAvatarPath(context, contactID, true);
                    showAvatar(tempAvatarPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The displayed image and avatarPath are reset, so an earlier contact's photo is
                // not saved.
                if (!avatarChosen) {
                    avatarPath = null;
                    ImageLoaderUtils.displayImage("drawable://2130837633", avatarView, AppUtils.dpToPx(context, 80));
                }
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right: {
                //save birthday
                if (validateInput()) {
                    // finish only follows a successful validation, so a failed check leaves the
                    // screen open with its toast or dialog.
                    saveBirthday();
                    finish();
                }
            }
            break;

            case R.id.settings_back: {
                finish();
            }
            break;

            case R.id.date_text: {
                Intent intent = new Intent(context, SelectDateActivity.class);
                // The current date and flags go to the picker only once a date exists; on the
                // first pick the picker gets no extras.
                if (birthdayDate != null) {
                    intent.putExtra("extars_date", birthdayDate);
                    intent.putExtra("extars_is_solar", isLunar);
                    intent.putExtra("extars_is_ignore_year",
                            ignoreYear);
                }
                startActivityForResult(intent,
                        1);
            }
            break;
            case R.id.birthday_contact_select: {
                Intent intent = new Intent(context, BirthdayAddSelectContactsActivity.class);
                // Both contact buttons open the same screen with request code 2 and differ only in
                // loading_type, 1 or 2.
                intent.putExtra("loading_type", 1);
                startActivityForResult(intent, 2);
            }
            break;
            case R.id.birthday_group_contact_select: {
                Intent intent = new Intent(context, BirthdayAddSelectContactsActivity.class);
                intent.putExtra("loading_type", 2);
                startActivityForResult(intent, 2);
            }
            break;
            case R.id.avatar: {
                //选择照片
                File dir = new File(AppUtils.getDiskCacheDir(context), "avatar_" + System.currentTimeMillis() + ".jpg");
                // The path is stored before the dialog opens because the photo result carries no
                // path of its own, and onActivityResult reads this field instead.
                tempAvatarPath = dir.getPath();
                Uri uri = Uri.fromFile(dir);
                avatarDialog = ImageChooserDialogs.createChooserDialog(context, uri, 250);
                avatarDialog.show();
            }
            break;
            default:
                break;
        }
    }


    private void initViews() {
        setContentView(R.layout.activity_birthday_add);
        initTopBar();
        nameInput = (AutoCompleteTextView) findViewById(R.id.name_input);
        phoneInput = (AutoCompleteTextView) findViewById(R.id.phone_input);
        dateText = (TextView) findViewById(R.id.date_text);

        lunarRadio = (RadioButton) findViewById(R.id.lunar_radio);
        solarRadio = (RadioButton) findViewById(R.id.solar_radio);

        avatarView = (ImageButton) findViewById(R.id.avatar);
        groupContactButton = (ImageButton) findViewById(R.id.birthday_group_contact_select);
        contactButton = (ImageButton) findViewById(R.id.birthday_contact_select);

        dateText.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        groupContactButton.setOnClickListener(this);

        // The solar radio starts checked. It only decides the saved type, 1 or 2. isLunar comes
        // from the date picker alone.
        solarRadio.setChecked(true);
        avatarView.setOnClickListener(this);
    }


    private void showAvatar(String path) {
        avatarPath = "file:///" + path;

        ImageLoaderUtils.displayImage(avatarPath, avatarView, AppUtils.dpToPx(context, 80));
    }

    private void initTopBar() {
        backButton = (ImageButton) findViewById(R.id.settings_back);
        saveButton = (Button) findViewById(R.id.title_right);
        titleButton = (Button) findViewById(R.id.title_content);

        backButton.setVisibility(View.VISIBLE);
        titleButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);

        titleButton.setText(R.string.title_birthday_add);
        backButton.setImageResource(R.drawable.title_arrow_back);
        saveButton.setText(R.string.save);

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }


    private void setContactName(String contactName) {
        this.contactName = contactName;
        nameInput.setText(contactName);
    }


    private void showBirthdayDate(String date, boolean isLunar, boolean ignoreYear) {
        // The label prefix and the date formatter both follow the picker's isLunar flag.
        if (isLunar) {
            dateDisplay = getString(R.string.add_lunar_date) + BirthdayUtils.getLunarDateText(date, ignoreYear);
        } else {
            dateDisplay = getString(R.string.add_solar_date) + BirthdayUtils.getSolarDateText(date, ignoreYear);
        }
        dateText.setText(dateDisplay);
    }

    /**
     * Only called after validateInput returns true, so contactName is non-empty, phoneNumber holds
     * a valid number and birthdayDate is non-null.
     */
    private void saveBirthday() {
        Birthday data;
        int type = 1;
        // 2 when the lunar option is checked
        if (lunarRadio.isChecked()) {
            type = 2;
        }
        // type comes from the radio buttons, while isLunar and ignoreYear come from the date
        // picker; the two are not kept in step here.
        data = BirthdayUtils
                .createBirthday(contactName, type, birthdayDate, isLunar, ignoreYear);
        if (avatarPath != null) {
            data.setAvatar(avatarPath);
        }
        if (phoneNumber != null) {
            data.setPhone(phoneNumber);
        }
        ImdDao.getBirthdayDao().insert(data);

        // After the insert, two refresh broadcasts go out and the alarm service is restarted so
        // reminders include the new record.
        sendBroadcast(new Intent("action_refresh_birthday"));
        sendBroadcast(new Intent("cn.evmerix.shengritong.calendarlist.action_refresh"));
        AppUtils.startAlarmService(context);
    }

    private void setPhoneNumber(String phoneNumber) {
        if (PhoneUtils.isPhoneNumber(phoneNumber)) {
            this.phoneNumber = phoneNumber;
            phoneInput.setText(phoneNumber);
        }
    }

    private boolean validateInput() {
        boolean validate = false;
        // Both values are re-read from the input fields, replacing whatever the contact picker
        // stored.
        phoneNumber = phoneInput.getText().toString();
        contactName = nameInput.getText().toString().trim();

        // Only when the logged-in account is itself a phone number is the entered phone compared
        // with it; a match shows a dialog and blocks the save.
        if (PhoneUtils.isPhoneNumber(AccountUtils.getActiveUser().getAccount())) {
            if (phoneNumber.equals(AccountUtils.getActiveUser().getAccount())) {
                DialogUtils.createSelfDialog(context).show();
                return false;
            }
        }

        // Checks run in order and only the first failure is toasted; for example, a name of "  "
        // trims to "" and shows the empty-name toast even if the phone is also invalid.
        if ("".equals(contactName)) {
            ToastUtil.show(R.string.toast_name_empty, context);
        } else if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
            ToastUtil.show(R.string.share_invite_not_valiable_phone_number, context);
        } else if (birthdayDate == null) {
            ToastUtil.show(R.string.toast_date_empty, context);
        } else {
            validate = true;
        }
        return validate;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Page tracking is ended on pause and started on resume so each visit is reported as a
        // pair.
        MobclickAgent.onPageEnd(BirthdayAddActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(BirthdayAddActivity.class.getSimpleName());
        MobclickAgent.onResume(this);
    }

}
