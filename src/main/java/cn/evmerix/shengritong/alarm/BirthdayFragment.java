/*
 * Alarm page for one birthday reminder, built from the Birthday id in the fragment arguments. It
 * loads the record, then shows the avatar, the name, a gendered age line and today's date. It
 * hides the wish buttons for people who are not registered users. Each button click first stops
 * the host AlarmActivity's sound, then shows a toast, opens the wish list, opens the message
 * screen or places a call.
 */
package cn.evmerix.shengritong.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.birthday.WishListActivity;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.message.MessageTypeActivity;
import cn.evmerix.shengritong.util.AppConstants;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.ImageLoaderUtils;
import cn.evmerix.shengritong.util.ToastUtil;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BirthdayFragment extends Fragment implements View.OnClickListener {
    @SuppressWarnings("unused")
    private static final String TAG = BirthdayFragment.class.getSimpleName();

    private Button primaryButton; // 上方大按钮
    private ImageView avatarBgView; // 头像背景
    private ImageView avatarView; // 主显示的图片
    private ImageView ageIcon; // 已注册用户的图标
    private TextView nameView; // 生日主角的名字
    private TextView descView; // 他 或者她 + 年龄描述
    private TextView dateView;// 日期显示
    private Button wishButton; // 发心愿
    private Button wishListButton; // 查看心愿
    private Button smsButton; // 发短信
    private Button phoneButton; // 打电话
    /**
     * Key of the Birthday shown on this page, read from the arguments that AlarmPagerAdapter
     * writes.
     */
    long birthdayId;
    private View rootView;
    private Birthday birthday;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is inflated without a parent, so the XML root's layout params are not resolved
        // against a container.
        rootView = inflater.inflate(2130903088, null);
        // 读取传入的参数
        Bundle bundle = getArguments();
        // The key must match AlarmPagerAdapter's spelling exactly. A missing key gives 0.
        birthdayId = bundle.getLong("extar_birthday_id");
        primaryButton = (Button) rootView.findViewById(R.id.bt_primary); // 上方大按钮
        avatarBgView = (ImageView) rootView.findViewById(R.id.iv_avatar_bg);
        avatarView = (ImageView) rootView.findViewById(R.id.iv_avatar);
        ageIcon = (ImageView) rootView.findViewById(R.id.iv_age_icon);
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        descView = (TextView) rootView.findViewById(R.id.tv_title);
        dateView = (TextView) rootView.findViewById(R.id.tv_date);
        wishButton = (Button) rootView.findViewById(R.id.bt_send_wish);
        wishListButton = (Button) rootView.findViewById(R.id.bt_check_wish);
        smsButton = (Button) rootView.findViewById(R.id.bt_send_sms);
        phoneButton = (Button) rootView.findViewById(R.id.bt_call_up);
        wishButton.setOnClickListener(this);
        wishListButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        // The rest of this method requires a stored record for birthdayId.
        birthday = ImdDao.getBirthdayDao().load(birthdayId);
        // 已注册用户显示图标和心愿按钮，否则隐藏并调整短信按钮位置
        if (BirthdayUtils.isRegisteredUser(birthday)) {
            ageIcon.setVisibility(View.VISIBLE);
        } else {
            ageIcon.setVisibility(View.INVISIBLE);
            wishListButton.setVisibility(View.GONE);
            wishButton.setVisibility(View.GONE);
            // With the wish buttons gone, the SMS button gets a fixed 36dp left margin, converted
            // to pixels for the screen density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(AppUtils.dpToPx(getActivity(), 36), 0, 0, 0);
            smsButton.setLayoutParams(params);
        }
        if (birthday.getAvatar() != null) {
            // The image is requested at 95dp converted to pixels. Without an avatar the layout's
            // own image stays.
            ImageLoaderUtils.displayImage(birthday.getAvatar(), avatarView,
                    AppUtils.dpToPx(getActivity(), 95));
        }
        nameView.setText(birthday.getName());
        String descString;
        // Sex 1 selects the 他 prefix, and any other value selects 她.
        if (birthday.getSex() == 1) {
            // The birth year is the part of the stored birthday before the first '-'. For example,
            // "YYYY-MM-DD" gives YYYY as an int, which BirthdayUtils.getAge receives.
            String age = "他"
                    + BirthdayUtils.getAge(Integer.parseInt(birthday.getBirthday()
                            .split("-")[0]));
            // Both branches use the same format string, and only the pronoun prefix differs.
            descString = String.format(getString(2131165458), age);
        } else {
            String age = "她"
                    + BirthdayUtils.getAge(Integer.parseInt(birthday.getBirthday()
                            .split("-")[0]));
            descString = String.format(getString(2131165458), age);
        }
        descView.setText(descString);
        // 显示当前日期
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf1.format(new Date());
        SimpleDateFormat sdf2 = new SimpleDateFormat("E");
        String week = sdf2.format(new Date());
        dateView.setText(date + "  " + BirthdayUtils.getBirthdayText(date, true, true)
                + "  " + week);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(BirthdayFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(BirthdayFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        ((AlarmActivity) getActivity()).stopRingtone();
        switch (v.getId()) {
        case R.id.bt_send_wish:
            ToastUtil.show("心愿功能尚未开放", getActivity());
            break;
        case R.id.bt_check_wish:
            if (BirthdayUtils.isRegisteredUser(birthday)) {
                Intent wishlistIntent = new Intent(getActivity(), WishListActivity.class);
                // The wish list receives the person's server user id as a string extra.
                wishlistIntent.putExtra("extras_user_id",
                        String.valueOf(birthday.getServerUserId()));
                startActivity(wishlistIntent);
            } else {
                ToastUtil.show("只能向已注册的用户发祝福", getActivity());
            }
            break;
        case R.id.bt_send_sms:
            // 有电话号码时一并传递收信人
            Intent intent = new Intent(getActivity(), MessageTypeActivity.class);
            intent.putExtra("extra_type_id",
                    AppConstants.BIRTHDAY_MESSAGE_TYPE);
            // Without a phone number, the message screen opens with no recipient preset.
            if (null != birthday.getPhone()) {
                intent.putExtra("extra_moble", birthday.getPhone());
            }
            startActivity(intent);
            break;
        case R.id.bt_call_up:
            // Only a null phone counts as missing. Otherwise the stored value is handed to
            // AppUtils.callPhone.
            if (null != birthday.getPhone()) {
                AppUtils.callPhone(getActivity(), birthday.getPhone());
            } else {
                ToastUtil.show(2131165387, getActivity());
            }

            break;
        }
    }

}
