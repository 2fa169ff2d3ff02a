package cn.evmerix.shengritong.birthday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.adapter.BirthdayGroupAdapter;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.BirthdayGroup;
import cn.evmerix.shengritong.util.PrefsUtils;

/**
 * Handles both refresh broadcasts for the birthday fragment. The two actions are checked
 * independently, and each one rebuilds its list and pushes it straight into the matching adapter.
 */
class BirthdayRefreshReceiver extends BroadcastReceiver {

    final BirthdayFragment activity;

    BirthdayRefreshReceiver(BirthdayFragment activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if ("action_refresh_birthday".equals(intent.getAction())) {
            // 刷新分组ID对应的生日数据
            activity.birthdayItems = activity.loadBirthdaysByGroup(PrefsUtils.getLong("group_current"));
            activity.listAdapter.setData(activity.birthdayItems);
            activity.updateBadge();
        }

        if ("action_refresh_group".equals(intent.getAction())) {
            // The loaded list is modified just below by the two inserted pseudo-groups, so it must
            // be a list that allows adds.
            activity.birthdayGroups = ImdDao.getBirthdayGroupDao().loadAll();

            // 加入“所有分组”
            BirthdayGroup allGroup = new BirthdayGroup();
            allGroup.setId(BirthdayGroupAdapter.ALL_GROUP_ID);
            allGroup.setTitle(activity.getActivity().getString(R.string.group_all));

            // 加入“未分组”
            BirthdayGroup ungroupGroup = new BirthdayGroup();
            ungroupGroup.setId(BirthdayGroupAdapter.UNGROUPED_ID);
            ungroupGroup.setTitle(activity.getActivity().getString(R.string.group_ungrouped));

            // "All groups" is inserted first and "ungrouped" is appended last, so the stored
            // groups sit between them. This order sets the adapter positions.
            activity.birthdayGroups.add(0, allGroup);
            activity.birthdayGroups.add(activity.birthdayGroups.size(), ungroupGroup);

            activity.groupAdapter.setGroups(activity.birthdayGroups);
        }
    }
}
