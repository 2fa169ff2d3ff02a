/*
 * Alarm page for one important day, loaded by the Importantday id in the fragment arguments. It
 * shows the avatar when there is one, the title, today's date and a fixed primary-button label.
 * Its SMS and call buttons first silence the host AlarmActivity's sound.
 */
package cn.evmerix.shengritong.alarm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.Importantday;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.ImageLoaderUtils;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ImportantDayFragment extends Fragment implements View.OnClickListener {
    private Button primaryButton; // 上方大按钮
    private ImageView iconView; // 自定义icon的视图
    private ImageView avatarView; // 主显示的图片
    private TextView titleView; // 特殊日的字样
    private TextView dateView;// 日期显示
    private Button smsButton; // 发短信
    private Button phoneButton; // 打电话
    /**
     * Importantday key. It stays 0 when the arguments exist but lack the key.
     */
    private long bigdayId;
    private View rootView;
    private Importantday importantDay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // With no arguments, getArguments gives null. The resulting exception returns an empty
        // placeholder view in place of the page.
        try {
            Bundle bundle = getArguments();
            bigdayId = bundle.getLong("extar_bigday_id");
        } catch (Exception e) {
            return new View(getActivity());
        }
        // The view is inflated without a parent, the same way BirthdayFragment does it.
        rootView = inflater.inflate(2130903087, null);
        primaryButton = (Button) rootView.findViewById(R.id.bt_primary); // 上方大按钮
        iconView = (ImageView) rootView.findViewById(R.id.iv_avatar_bg);
        avatarView = (ImageView) rootView.findViewById(R.id.iv_avatar);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        dateView = (TextView) rootView.findViewById(R.id.tv_date);
        smsButton = (Button) rootView.findViewById(R.id.bt_send_sms);
        phoneButton = (Button) rootView.findViewById(R.id.bt_call_up);
        smsButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        // The rest of this method requires a stored record for bigdayId.
        importantDay = ImdDao.getImportantDayDao().load(bigdayId);
        // 如果有头像则显示头像
        if (importantDay.getAvatar() != null) {
            ImageLoaderUtils.displayImage(importantDay.getAvatar(), avatarView,
                    AppUtils.dpToPx(getActivity(), 95));
        }
        // The title is shown after the prefix 是.
        titleView.setText("是" + importantDay.getTitle());
        // 显示当前日期
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf1.format(new Date());
        SimpleDateFormat sdf2 = new SimpleDateFormat("E");
        String week = sdf2.format(new Date());
        dateView.setText(date + "  " + BirthdayUtils.getBirthdayText(date, true, true)
                + "  " + week);
        // Only this page sets the primary button's text. The birthday page keeps the label from
        // its layout.
        primaryButton.setText(2131165402);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(ImportantDayFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(ImportantDayFragment.class.getSimpleName());
    }

    @Override
    public void onClick(View v) {
        ((AlarmActivity) getActivity()).stopRingtone();
        switch (v.getId()) {
        case R.id.bt_send_sms:
            // smsto: with no number opens a compose screen without a recipient. The sms_body extra
            // presets a single space.
            Uri smsToUri = Uri.parse("smsto:");
            Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
            sendIntent.putExtra("sms_body", " ");
            startActivity(sendIntent);
            break;
        case R.id.bt_call_up:
            // Unlike the birthday page, no number from the record is passed here.
            AppUtils.callPhone(getActivity(), "");
            break;
        }
    }

}
