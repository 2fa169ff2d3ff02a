/*
 * Handles the reply to the contact-matching request. It parses the server's list of matched
 * contacts and attaches each match to the local contact with the same mobile number. It then moves
 * those contacts, under a header item, to the front of the owner's contact list. Positions are
 * looked up in the owner's phoneIndex, keyed by mobile number, so that map must describe the same
 * list the request was built from. A loading bar shows while the request runs, and the save button
 * appears when it ends.
 */
package cn.evmerix.shengritong.birthday;

import android.content.Context;
import android.view.View;

import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.bean.ContactMatchBean;
import cn.evmerix.shengritong.bean.ContactsItem;
import cn.evmerix.shengritong.util.LogUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class BirthdayContactsHandler extends ApiJsonHandler {
    final BirthdayAddContacts contacts;

    public BirthdayContactsHandler(BirthdayAddContacts contacts, Context context) {
        super(context);
        this.contacts = contacts;
    }

    @Override
    public void onServerOk(int status, String desc, String json) {
        // The parsed list is kept on the owner rather than in a local variable.
        contacts.matchedContacts = new Gson().fromJson(json, new MatchedContactsTypeToken(this).getType());
        LogUtil.log(json);

        List<ContactsItem> totalItems = new ArrayList<ContactsItem>();
        // With a null or empty match list, the contact list keeps its original order and no header
        // is added.
        if(contacts.matchedContacts!=null && contacts.matchedContacts.size()>0) {
            totalItems.add(new ContactsItem(1, "有生日记录的"));

            for (ContactMatchBean match : contacts.matchedContacts) {
                // A match whose mobile is not in the local index is skipped.
                if(contacts.phoneIndex.containsKey(match.getMobile())) {
                    int index = contacts.phoneIndex.get(match.getMobile());
                    ContactsItem item = contacts.contacts.get(index);
                    item.setMatchBean(match);
                    totalItems.add(item);
                }
            }

            // Removed after the loop, so the indexes in phoneIndex stay valid while it runs.
            contacts.contacts.removeAll(totalItems);
            // Example: contacts [A, B, C] with only C matched. removeAll leaves [A, B], and
            // inserting [header, C] at position 0 gives [header, C, A, B].
            contacts.contacts.addAll(0, totalItems);
            if (contacts.contactsAdapter != null) {
                contacts.contactsAdapter.notifyDataSetChanged();
            }
        }

        super.onServerOk(status, desc, json);
    }

    @Override
    public void onFailure(String msg, Throwable exception) {
        super.onFailure(msg, exception);
    }

    @Override
    public void onFinish() {
        // Hides the loading bar that onStart made visible and reveals the save button.
        contacts.loadingBar.setVisibility(View.GONE);
        contacts.saveButton.setVisibility(View.VISIBLE);
        super.onFinish();
    }

    @Override
    public void onStart() {
        contacts.loadingBar.setVisibility(View.VISIBLE);
        super.onStart();
    }
}
