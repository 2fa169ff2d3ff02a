/*
 * Flips the selection of a tapped group-management row whose type is 0 and redraws the list; rows
 * of any other type stay unchanged. The items and their count are logged on each tap.
 */
package cn.evmerix.shengritong.birthday;

import android.view.View;
import android.widget.AdapterView;

import cn.evmerix.shengritong.bean.GroupManageItem;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.LogUtil;

class GroupItemToggleListener implements AdapterView.OnItemClickListener {

    final GroupManageActivity activity;

    GroupItemToggleListener(GroupManageActivity groupManageActivity) {
        this.activity = groupManageActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        LogUtil.log(AppUtils.getGson().toJson(
                activity.adapter.getItems()));
        LogUtil.log("mAdapter.getCount():"
                + activity.adapter.getCount());
        // Any exception, such as a position beyond the item list, is swallowed, and then the list
        // is not redrawn.
        try {
            GroupManageItem item = activity.adapter
                    .getItems().get(position);
            if (item.getType() == 0) {
                if (item.isSelect) {
                    item.isSelect = false;
                } else {
                    item.isSelect = true;
                }
            }
            activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }

    }

}
