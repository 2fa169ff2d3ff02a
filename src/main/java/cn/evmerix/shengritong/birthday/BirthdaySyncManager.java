/*
 * Coordinates one contact sync: start() runs syncContacts on a background thread, which reads the
 * device contacts and the saved birthdays that have a phone. It then sends the birthday phones,
 * followed by the leftover contact phones, to the server for matching. The lists and
 * phone-to-index maps it fills are shared state that BirthdayMatchListener and
 * ContactMatchListener read when the replies arrive. Progress and outcome travel as Message codes
 * through SyncHandler, which calls SyncCallback on the thread that built this manager.
 */
package cn.evmerix.shengritong.birthday;

import android.content.Context;
import android.os.Message;

import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.bean.ContactMatchBean;
import cn.evmerix.shengritong.bean.ContactsLocalBean;
import cn.evmerix.shengritong.contacts.ContactsHelper;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.greendao.BirthdayDao;
import cn.evmerix.shengritong.greendao.MatchBirthday;
import cn.evmerix.shengritong.network.SyncService;
import cn.evmerix.shengritong.util.LogUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BirthdaySyncManager {

	/**
	 * Created in the constructor with Handler's default Looper, so the manager must be built on a
	 * thread that has a Looper; the callbacks run on that thread.
	 */
	SyncHandler handler;
	/**
	 * A Thread can be started only once, so each manager runs at most one sync.
	 */
	Thread syncThread;
	Context context;
	SyncCallback callback;

	public BirthdaySyncManager(Context context, SyncCallback callback) {
		syncThread = new Thread(new SyncRunnable(this));
		this.context = context;
		this.callback = callback;
		handler = new SyncHandler(this);
	}

	List<ContactsLocalBean> contacts;
	HashMap<String, Integer> contactPhoneIndex;
	HashMap<String, Integer> birthdayPhoneIndex;
	List<Birthday> birthdays;
	String token;

	/**
	 * Joins the phones with a trailing comma: phones "a" and "b" give "a,b,", and an empty list
	 * gives an empty string.
	 */
	final String joinPhones(List<ContactsLocalBean> contacts) {
		String text = "";
		for (int i = 0; i < contacts.size(); i++) {
			String phone = contacts.get(i).getPhoneNumber();
			text += phone + ",";
		}
		return text;

	}

	/**
	 * True when the stored row's date, lunar flag, avatar, gender or user id differs from the
	 * server result; the ignore-year flag and the name are not compared.
	 */
	final boolean needsUpdate(MatchBirthday birthday, ContactMatchBean net) {
		return !birthday.getBirthdayDate().equals(net.getBirthday())
				|| birthday.getIsLunar() != BirthdayUtils.isPositiveValue(net
						.getIs_lunar())
				|| !birthday.getAvatar().equals(net.getAvatar())
				|| birthday.getGender() != net.getSex()
				|| net.getUser_id() != birthday.getUserId();
	}

	private String joinBirthdayPhones(List<Birthday> birthdays) {
		String text = "";
		for (int i = 0; i < birthdays.size(); i++) {
			String phone = birthdays.get(i).getPhone();
			text += phone + ",";
		}
		return text;
	}

	/**
	 * Codes 1 and 2 tell the callback that the sync has started, at progress 0.
	 */
	final void syncContacts() {
		Message msg = Message.obtain();
		msg.what = 1;
		handler.sendMessage(msg);

		Message msg1 = Message.obtain();
		msg1.what = 2;
		msg1.arg1 = 0;
		handler.sendMessage(msg1);

		contactPhoneIndex = new HashMap<String, Integer>();
		birthdayPhoneIndex = new HashMap<String, Integer>();

		contacts = ContactsHelper.loadMobileContacts(context);
		for (int i = 0; i < contacts.size(); i++) {
			contactPhoneIndex.put(contacts.get(i).getPhoneNumber(), i);
		}
		LogUtil.log("contactsRecord.size():" + contactPhoneIndex.size());

		// Only birthdays with a non-null, non-empty phone take part.
		birthdays = ImdDao
				.getBirthdayDao()
				.queryBuilder()
				.where(BirthdayDao.Properties.Phone.isNotNull(),
						BirthdayDao.Properties.Phone.notEq("")).list();
		// Contacts whose phone already belongs to a saved birthday are collected and dropped, so
		// they are matched only once, through the birthday pass.
		Set<Integer> matchedIndexes = new HashSet<Integer>();
		for (int i = 0; i < birthdays.size(); i++) {
			String phone = birthdays.get(i).getPhone();
			birthdayPhoneIndex.put(phone, i);
			if (contactPhoneIndex.containsKey(phone)) {
				LogUtil.log("phone:" + phone);
				int conactIndex = contactPhoneIndex.get(phone);
				matchedIndexes.add(conactIndex);
			}
		}
		// remove from the end so the recorded indexes stay valid
		for (int i = contacts.size() - 1; i >= 0; i--) {
			if (matchedIndexes.contains(i)) {
				try {
					contacts.remove(i);
				} catch (Exception e) {
				}
			}
		}
		// Removing contacts shifts positions, so the index is rebuilt to point at the remaining
		// contacts, which ContactMatchListener relies on.
		contactPhoneIndex.clear();
		for (int i = 0; i < contacts.size(); i++) {
			contactPhoneIndex.put(contacts.get(i).getPhoneNumber(), i);
		}
		LogUtil.log("contactsRecord.size():" + contactPhoneIndex.size());
		token = AccountUtils.getActiveToken();

		LogUtil.log(joinBirthdayPhones(birthdays));
		LogUtil.log(joinPhones(contacts));

		// Progress reaches 10 once the local data is ready.
		Message msg2 = Message.obtain();
		msg2.what = 2;
		msg2.arg1 = 10;
		handler.sendMessage(msg2);

		// With saved birthdays, the birthday match goes first and its listener's onFinish sends
		// the contact match; with none, the contact match is sent directly.
		if (birthdays.size() > 0) {
			SyncService.matchContactsSync(token,
					joinBirthdayPhones(birthdays),
					new BirthdayMatchListener(this, context, false));
		} else {
			SyncService.matchContactsSync(token, joinPhones(contacts),
					new ContactMatchListener(this, context, true));
		}
	}

	public void start() {
		this.syncThread.start();
	}
}
