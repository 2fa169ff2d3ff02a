/*
 * Reloads the birthday fragment's data when one of two broadcast actions arrives, writing straight
 * into the fragment's fields and adapters. The birthday action rebuilds the item list for the
 * group id stored in preferences and refreshes the badge. The group action rebuilds the group
 * list. The two checks are independent, and an intent with any other action is ignored.
 */
package cn.evmerix.shengritong.birthday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.adapter.BirthdayGroupAdapter;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.BirthdayGroup;
import cn.evmerix.shengritong.util.PrefsUtils;

class BirthdayRefreshReceiver extends BroadcastReceiver {

    final BirthdayFragment fragment;

    BirthdayRefreshReceiver(BirthdayFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        // This action is sent by notifyBirthdayChanged in BirthdayUtils.
        if ("action_refresh_birthday".equals(intent.getAction())) {
            // 刷新分组ID对应的生日数据
            fragment.birthdayItems = fragment.loadBirthdaysByGroup(PrefsUtils.getLong("group_current"));
            fragment.listAdapter.setData(fragment.birthdayItems);
            fragment.updateBadge();
        }

        if ("action_refresh_group".equals(intent.getAction())) {
            // The stored groups are loaded fresh on every broadcast, so list edits made elsewhere
            // are replaced.
            fragment.birthdayGroups = ImdDao.getBirthdayGroupDao().loadAll();

            // 加入“所有分组”
            BirthdayGroup allGroup = new BirthdayGroup();
            allGroup.setId(BirthdayGroupAdapter.ALL_GROUP_ID);
            allGroup.setTitle(fragment.getActivity().getString(R.string.group_all));

            // 加入“未分组”
            BirthdayGroup ungroupGroup = new BirthdayGroup();
            ungroupGroup.setId(BirthdayGroupAdapter.UNGROUPED_ID);
            ungroupGroup.setTitle(fragment.getActivity().getString(R.string.group_ungrouped));

            // The final order is the all-groups entry, then every stored group, then the ungrouped
            // entry. The two added entries carry the adapter's reserved ids, not database rows.
            fragment.birthdayGroups.add(0, allGroup);
            fragment.birthdayGroups.add(fragment.birthdayGroups.size(), ungroupGroup);

            fragment.groupAdapter.setGroups(fragment.birthdayGroups);
        }
    }
}
