/*
 * Tap handler for the birthday list; only items of type 0 react, and taps on items of any other
 * type are ignored. A birthday whose date is null or empty flips its row through the adapter. A
 * birthday with a date opens the detail screen with the birthday's id as an extra.
 */
package cn.evmerix.shengritong.birthday;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BirthdayItemClickListener implements AdapterView.OnItemClickListener {
    final BirthdayFragment fragment;

    BirthdayItemClickListener(BirthdayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's current items, which GroupItemClickListener replaces
        // when the group changes.
        if (fragment.listAdapter.getBirthdayItems().get(position).getType() == 0) {
            if (fragment.listAdapter.getBirthdayItems().get(position).getBirthday().getBirthday() == null
                    || "".equals(fragment.listAdapter.getBirthdayItems().get(position).getBirthday().getBirthday())) {
                fragment.listAdapter.toggleFlip(position);
            } else {
                Intent intent = new Intent(fragment.getActivity(), BirthdayDetailActivity.class);
                intent.putExtra("extras_birthday_id",
                        fragment.listAdapter.getBirthdayItems().get(position).getBirthday().getId());
                fragment.startActivity(intent);
            }
        }
    }
}
