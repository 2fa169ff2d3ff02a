/*
 * Tap handler for the group popup. It marks the tapped group as selected and loads that group's
 * birthdays, by the group's id, into the fragment and its list adapter. It then closes the popup.
 */
package cn.evmerix.shengritong.birthday;

import android.view.View;
import android.widget.AdapterView;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final BirthdayFragment fragment;

    GroupItemClickListener(BirthdayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.groupAdapter.selectGroup(position);
        fragment.birthdayItems = fragment.loadBirthdaysByGroup(fragment.groupAdapter.getGroups().get(position).getId());
        fragment.listAdapter.setData(fragment.birthdayItems);
        fragment.groupPopup.dismiss();
    }
}
