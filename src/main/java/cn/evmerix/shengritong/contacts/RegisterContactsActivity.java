/*
 * Lets a user tick contacts in a pinned-section list, save them as birthdays, and then return to
 * Main. initViews builds the list and a header row with a select-all check box, then starts
 * RegisterContactsLoadTask; showContacts installs a ContactsAdapter once contacts are available.
 * The check box drives adapter.selectAll and deselectAll. The submit button calls saveBirthdays,
 * which walks the contacts field and inserts each selected contact not yet added. phoneIndexMap is
 * created in onCreate before initViews and is filled by buildPhoneString.
 */
package cn.evmerix.shengritong.contacts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.adapter.ContactsAdapter;
import cn.evmerix.shengritong.bean.ContactMatchBean;
import cn.evmerix.shengritong.bean.ContactsItem;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.LogUtil;

import de.halfbit.pinnedsection.PinnedSectionListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class RegisterContactsActivity extends Activity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	public static final String TAG = RegisterContactsActivity.class
			.getSimpleName();
	Context context;
	PinnedSectionListView listView;
	List<ContactsItem> contacts;
	ContactsAdapter adapter;
	ProgressDialog progressDialog;
	private CheckBox selectAllCheckBox;
	private Button backButton;
	private Button submitButton;
	private View headerView;
	ProgressBar progressBar;
	/** 电话号码，联系人位置的映射 */
	HashMap<String, Integer> phoneIndexMap;
	List<ContactMatchBean> matchBeans;

	/** 构造查询参数 */
	final String buildPhoneString(HashMap<String, Integer> map,
			List<ContactsItem> items) {
		String sparams = "";
		ContactsItem bean;
		for (int i = 0; i < items.size(); i++) {
			bean = items.get(i);
			if (bean.isMobleNumber) {
				sparams += bean.getPhoneNum() + ",";
				map.put(bean.getPhoneNum(), i);
			}
		}
		LogUtil.debug(sparams);
		return sparams;
	}

	private void initViews() {
		setContentView(R.layout.activity_regist_contacts_list);
		initTitleBar();
		submitButton = (Button) findViewById(R.id.reg_contacts_submit);
		listView = (PinnedSectionListView) findViewById(R.id.contacts_list);
		submitButton.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		headerView = View.inflate(context, R.layout.item_birthday_title, null);
		selectAllCheckBox = (CheckBox) headerView
				.findViewById(R.id.cb_lay_title_right);
		selectAllCheckBox.setOnCheckedChangeListener(this);
		// headerView and selectAllCheckBox are set up before the load task starts, because
		// showContacts attaches headerView to the list.
		new RegisterContactsLoadTask(this).execute(1);
		listView.setOnItemClickListener(new ContactItemClickListener(this));
	}

	final void showContacts(List<ContactsItem> contacts) {
		// A null or empty list installs no adapter, header or footer.
		if (contacts != null && contacts.size() > 0) {
			adapter = new ContactsAdapter(contacts, context);
			// Header and footer are added before setAdapter because older ListView versions reject
			// addHeaderView once an adapter is set. The header also shifts list positions by one
			// relative to contacts, and the footer is an empty layout whose 75dp bottom padding
			// adds blank space below the last row.
			listView.addHeaderView(headerView);
			LinearLayout generoLayout = new LinearLayout(context);
			int padding = AppUtils.dpToPx(context, 75.0F);
			generoLayout.setPadding(0, 0, 0, padding);
			listView.addFooterView(generoLayout);
			listView.setAdapter(adapter);
		}
	}

	private void initTitleBar() {
		// The field named backButton holds the header's right button, shown with the share_title
		// text; no click listener is set on it here.
		backButton = (Button) findViewById(R.id.header_right_btn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setText(R.string.share_title);
	}

	/** 批量添加联系人生日 */
	private void saveBirthdays() {
		ContactsItem contactsItem;
		for (int i = 0; i < contacts.size(); i++) {
			contactsItem = contacts.get(i);
			// Only contact rows (type 0) that are ticked and not already a birthday are saved;
			// header rows are skipped.
			if (contactsItem.type == 0 && contactsItem.isSelect
					&& !contactsItem.isAddInBirthday()) {
				if (contactsItem.getMatchBean() == null) {// 没有后端匹配的,取出本地的，保存成手机联系人
					BirthdayUtils.insertFromContact(context, contactsItem);
				} else {
					BirthdayUtils.insertFromMatch(context, contactsItem);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		AppUtils.goBack(context);
		super.onBackPressed();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cb_lay_title_right:
			if (isChecked) {
				adapter.selectAll();
			} else {
				adapter.deselectAll();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reg_contacts_submit:
			// Birthdays are saved before navigating. FLAG_ACTIVITY_CLEAR_TOP removes activities
			// above an existing Main in the task, and EXTRA_IS_LOGING is passed as true.
			saveBirthdays();
			Intent intent = new Intent(context, Main.class);
			intent.putExtra("EXTRA_IS_LOGING", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			AppUtils.startActivity(context, intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The map is created before initViews, so it already exists when loading starts.
		phoneIndexMap = new HashMap<String, Integer>();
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
