/*
 * Loads birthday contacts for RegisterContactsActivity off the UI thread. onPreExecute shows a
 * non-cancellable progress dialog. doInBackground fills activity.contacts. onPostExecute shows the
 * contacts, closes the dialog, then sends their phone numbers for server matching, with
 * ContactMatchHandler receiving the reply.
 */
package cn.evmerix.shengritong.contacts;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.network.ApiService;

class RegisterContactsLoadTask extends AsyncTask<Integer, Integer, Integer> {
	final RegisterContactsActivity activity;

	RegisterContactsLoadTask(RegisterContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		activity.contacts = ContactsHelper.loadBirthdayContactItems(activity.context);
		return 1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		activity.showContacts(activity.contacts);
		activity.progressDialog.dismiss();
		// The match request is sent only after the list is shown, and it is built from the same
		// contacts list.
		ApiService.matchContacts(AccountUtils.getActiveToken(), activity.buildPhoneString(activity.phoneIndexMap, activity.contacts), new ContactMatchHandler(activity, activity.context));
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		// Created here on the UI thread so that onPostExecute always has a dialog to dismiss.
		activity.progressDialog = new ProgressDialog(activity.context);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setMessage(activity.context.getString(R.string.reading_contacts));
		activity.progressDialog.show();
		super.onPreExecute();
	}
}
