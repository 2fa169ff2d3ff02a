/*
 * Handles a tap in the contact picker. If the row is an ordinary contact not yet linked to a
 * birthday, it puts the name into a result intent, adds the phone number and contact id when
 * present, sets RESULT_OK and closes the picker.
 */
package cn.evmerix.shengritong.contacts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BirthdayPickItemListener implements AdapterView.OnItemClickListener {

	BirthdayAddSelectContactsActivity activity;

	BirthdayPickItemListener(BirthdayAddSelectContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes the activity's contacts list directly. Rows of type 1 are letter headers and
		// are ignored, as are contacts already added as birthdays.
		if (activity.contacts.get(pos).type == 0&&!activity.contacts.get(pos).isAddInBirthday()) {
			Intent intent = new Intent();
			intent.putExtra("extras_name",
					activity.contacts.get(pos).getName());
			if (activity.contacts.get(pos).getPhoneNum() != null) {
				intent.putExtra("extras_phone", activity.contacts
						.get(pos).getPhoneNum());
			}
			// The contact id is sent only when the photo id is above zero, so callers receive it
			// only for contacts that have a photo.
			if (activity.contacts.get(pos).getPhotoid() > 0) {
				intent.putExtra("extras_contact_id", activity.contacts
						.get(pos).getContactId());
			}
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}

	}

}
