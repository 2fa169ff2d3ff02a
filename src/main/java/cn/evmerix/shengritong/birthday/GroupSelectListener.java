/*
 * Switches GroupManageActivity to the group picked from the popup list, then closes the popup.
 */
package cn.evmerix.shengritong.birthday;

import android.view.View;
import android.widget.AdapterView;

class GroupSelectListener implements AdapterView.OnItemClickListener {

    final GroupManageActivity activity;

    GroupSelectListener(GroupManageActivity groupManageActivity) {
        this.activity = groupManageActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // groupId is set first because buildItems and showItems take it, and the rename dialog
        // later loads the group by this id.
        activity.groupId = activity.groups
                .get(position).getId();
        activity.showGroupName(
                activity.groups.get(position)
                        .getTitle());

        activity.items = activity
                .buildItems(activity.groupId);
        activity.showItems(activity.items,
                activity.groupId);
        activity.popup.dismiss();



    }

}
