/*
 * Toggles the selection of a tapped contact in BirthdayAddContacts and redraws the list.
 */
package cn.evmerix.shengritong.birthday;

import android.view.View;
import android.widget.AdapterView;

class ContactItemClickListener implements AdapterView.OnItemClickListener {

    final BirthdayAddContacts activity;

    ContactItemClickListener(BirthdayAddContacts birthdayAddContacts) {
        this.activity = birthdayAddContacts;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // ListView positions count header views, so subtracting getHeaderViewsCount gives the
        // contacts index; with one header, tapping position 3 flips contacts[2].
        activity.contacts
                .get(position
                        - activity.contactList.getHeaderViewsCount()).isSelect = !activity.contacts
                .get(position
                        - activity.contactList
                        .getHeaderViewsCount()).isSelect;


        activity.contactsAdapter.notifyDataSetChanged();
    }

}
