/*
 * Loads birthday contacts in the background, then shows them and starts the server match.
 * onPreExecute shows a non-cancelable progress dialog, and doInBackground fills the owner's
 * contacts list off the main thread. onPostExecute shows the list, dismisses the dialog and sends
 * the collected phone numbers to the match service. BirthdayContactsHandler receives the reply.
 */
package cn.evmerix.shengritong.birthday;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.contacts.ContactsHelper;

class ContactsLoadTask extends AsyncTask<Integer, Integer, Integer> {
    final BirthdayAddContacts contacts;

    ContactsLoadTask(BirthdayAddContacts contacts) {
        this.contacts = contacts;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        contacts.contacts = ContactsHelper.loadBirthdayContactItems(contacts.context);
        return 1;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        contacts.showContacts(contacts.contacts);
        contacts.progressDialog.dismiss();
        // phoneIndex is passed along with the list here, and the reply handler later looks up
        // matched mobiles in it to find each contact's position.
        ApiService.matchContacts(AccountUtils.getActiveToken(),
                contacts.collectPhoneNumbers(contacts.phoneIndex, contacts.contacts),
                new BirthdayContactsHandler(contacts, contacts.context));
        super.onPostExecute(integer);
    }

    @Override
    protected void onPreExecute() {
        contacts.progressDialog = new ProgressDialog(contacts.context);
        contacts.progressDialog.setCancelable(false);
        contacts.progressDialog.setCanceledOnTouchOutside(false);
        contacts.progressDialog.setMessage(contacts.context.getString(R.string.parsing_contacts));
        contacts.progressDialog.show();

        super.onPreExecute();
    }
}
