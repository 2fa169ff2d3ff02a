/*
 * Loads the contact list for BirthdayAddSelectContactsActivity on a background thread and writes
 * the result straight into the activity's fields. onPreExecute shows a progress dialog on the UI
 * thread, and doInBackground picks a ContactsHelper loader by its first parameter. onPostExecute
 * then dismisses the dialog and sets a ContactPickAdapter on the list.
 */
package cn.evmerix.shengritong.contacts;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.adapter.ContactPickAdapter;

class LoadContactsTask extends AsyncTask<Integer, Void, Integer> {

	BirthdayAddSelectContactsActivity activity;

	LoadContactsTask(BirthdayAddSelectContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		// params must hold at least one value. A value of 2 selects mobile-only items; any other
		// value loads all contacts with birthday marks.
		if(params[0] == 2){
			activity.contacts = ContactsHelper.loadMobileContactItems(activity.context);
		}else{
			activity.contacts = ContactsHelper.loadContactItemsWithBirthday(activity.context);
		}
		// The returned value is constant, and onPostExecute does not use it.
		return 1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		activity.progressDialog.dismiss();
		// A null or empty list leaves the list view without an adapter, so nothing is shown.
		if (activity.contacts == null || activity.contacts.size() <= 0) {

		} else {
			activity.adapter = new ContactPickAdapter(activity.contacts, activity.context);
			activity.listView.setAdapter(activity.adapter);
 		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		// Created on the UI thread before loading starts; onPostExecute dismisses it.
		activity.progressDialog = new ProgressDialog(activity.context);
		activity.progressDialog.setMessage(activity.context
				.getString(R.string.loading_contact));
		activity.progressDialog.show();
		super.onPreExecute();
	}

}
