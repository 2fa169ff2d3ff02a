/*
 * Lists the device contacts with a select-all header and adds each selected contact as a birthday
 * when save is tapped. initViews starts ContactsLoadTask, and showContacts builds the adapter from
 * the list it gets. addSelectedContacts reads the contacts field, filtering on each item's type,
 * selection and already-added flags. The save button inserts the records, notifies listeners
 * through BirthdayUtils.notifyBirthdayChanged and closes the screen.
 */
package cn.evmerix.shengritong.birthday;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.adapter.ContactsAdapter;
import cn.evmerix.shengritong.bean.ContactMatchBean;
import cn.evmerix.shengritong.bean.ContactsItem;
import cn.evmerix.shengritong.contacts.RegisterContactsActivity;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.LogUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class BirthdayAddContacts extends Activity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    ProgressDialog progressDialog;
    Button saveButton;
    private ImageButton backButton;
    private Button titleButton;
    Context context;
    ListView contactList;
    ProgressBar loadingBar;


    private View headerView;
    private CheckBox selectAllBox;


    List<ContactsItem> contacts;
    List<ContactMatchBean> matchedContacts;
    HashMap<String, Integer> phoneIndex;

    ContactsAdapter contactsAdapter;
    /**
     * Holds RegisterContactsActivity's simple name, the same name onPause and onResume report to
     * analytics.
     */
    public static final String pageName = RegisterContactsActivity.class.getSimpleName();


    /**
     * Joins every mobile number followed by a comma, so numbers A and B give "A,B," and no mobile
     * numbers give "". Each number is mapped to its index in the full contacts list, so a skipped
     * non-mobile entry still takes up an index, and a number seen twice keeps its later index.
     */
    final String collectPhoneNumbers(
            HashMap<String, Integer> phoneIndex, List<ContactsItem> contacts) {
        String phoneNumbers = "";
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).isMobleNumber) {
                phoneNumbers = phoneNumbers + contacts.get(i).getPhoneNum()
                        + "";
                phoneNumbers = phoneNumbers + ",";
                phoneIndex.put(contacts.get(i).getPhoneNum(), i);
            }

        }
        LogUtil.debug(phoneNumbers);
        return phoneNumbers;
    }


    private void initViews() {
        setContentView(R.layout.layout_invite_by_contacts);
        initTopBar();
        contactList = (ListView) findViewById(R.id.contacts_list);
        loadingBar = (ProgressBar) findViewById(R.id.contacts_loading);

        headerView = View.inflate(context, R.layout.contacts_header, null);
        selectAllBox = (CheckBox) headerView.findViewById(R.id.header_select_all);
        selectAllBox.setOnCheckedChangeListener(this);
        // Loading starts here, after the header exists, so the header and select-all box are ready
        // when showContacts runs.
        new ContactsLoadTask(this).execute(1);

        contactList.setOnItemClickListener(new ContactItemClickListener(this));
    }


    final void showContacts(List<ContactsItem> contacts) {
        // With a null or empty list nothing is attached and contactsAdapter stays null; the
        // select-all header is never added, so its checkbox can't fire.
        if (contacts != null && contacts.size() > 0) {
            contactsAdapter = new ContactsAdapter(contacts, context);
            // The header is added before setAdapter, the order ListView requires on older platform
            // versions.
            contactList.addHeaderView(headerView);
            contactList.setAdapter(contactsAdapter);
        }
    }

    private void initTopBar() {
        titleButton = (Button) findViewById(R.id.title_content);
        saveButton = (Button) findViewById(R.id.title_right);
        backButton = (ImageButton) findViewById(R.id.settings_back);
        titleButton.setVisibility(View.VISIBLE);
        titleButton.setText(R.string.title_group);

        saveButton.setText(R.string.invite_to_peoples_save);
        backButton.setImageResource(R.drawable.title_arrow_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }


    /**
     * Requires contacts to be set, otherwise the size call throws. Only items with type 0 that are
     * selected and not yet added become birthdays; items with a match bean go through
     * insertFromMatch, the rest through insertFromContact.
     */
    private void addSelectedContacts() {
        for (int i = 0; i < contacts.size(); i++) {
            ContactsItem data = contacts.get(i);
            if (data.type == 0 && data.isSelect) {
                if (!data.isAddInBirthday()) {
                    if (data.getMatchBean() == null) {
                        BirthdayUtils.insertFromContact(context, data);
                    } else {
                        BirthdayUtils.insertFromMatch(context, data);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // AppUtils.goBack runs before the default back handling finishes the activity.
        AppUtils.goBack(context);
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
            case R.id.header_select_all: {
                if (isChecked) {

                    // selectAll and deselectAll act on the adapter's list.
                    contactsAdapter.selectAll();
                } else {

                    contactsAdapter.deselectAll();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.settings_back: {
                finish();
            }
            break;
            case R.id.title_right: {
                // Inserts come first, then the change notice, so anything that refreshes on the
                // notice already sees the new records.
                addSelectedContacts();
                BirthdayUtils.notifyBirthdayChanged(context);
                finish();
            }

            break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The index map is created before initViews starts the load task.
        phoneIndex = new HashMap<String, Integer>();
        initViews();
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(RegisterContactsActivity.class.getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(RegisterContactsActivity.class
                .getSimpleName());
        MobclickAgent.onResume(this);
    }

}
