/*
 * Supplies one fragment per reminder in AlarmActivity.alarmBeans. It picks the birthday or
 * important-day page by bean type and passes the record id as a fragment argument. The page count
 * comes from the same list.
 */
package cn.evmerix.shengritong.alarm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.evmerix.shengritong.bean.AlarmBean;

import com.viewpagerindicator.IconPagerAdapter;

/**
 * 闹钟页面的 pagerAdapter，用于Fragment的切换
 * 
 * 
 */
class AlarmPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
    final AlarmActivity activity;

    public AlarmPagerAdapter(AlarmActivity alarmActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        activity = alarmActivity;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // This writes the activity's currentBean as a side effect. FragmentPagerAdapter calls
        // getItem only when a page's fragment is first created, not each time the page is shown.
        activity.currentBean = activity.alarmBeans.get(position);
        // Any type other than 1, not only 2, is shown as an important day.
        if (activity.currentBean.getType() == 1) {
            fragment = new BirthdayFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("extar_birthday_id", activity.currentBean.getId());
            fragment.setArguments(bundle);
        } else {
            fragment = new ImportantDayFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("extar_bigday_id", activity.currentBean.getId());
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return activity.alarmBeans.size();
    }

    @Override
    public int getIconResId(int i) {
        // Every page gets the same indicator icon.
        return 2130837524;
    }
}
