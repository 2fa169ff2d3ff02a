/*
 * Handles the server's reply to the contact-phone match request, the last stage of a sync, saving
 * each matched device contact as a MatchBirthday row keyed by its phone number. It reads the
 * manager's contacts list and contactPhoneIndex, which syncContacts rebuilt after dropping
 * contacts already tied to saved birthdays. Upload progress runs from 50 to 90, and the bar is set
 * to 100 on finish. Success sends the complete code 3 and failure sends the error code 4 through
 * the manager's handler.
 */
package cn.evmerix.shengritong.birthday;

import android.content.Context;
import android.os.Message;

import cn.evmerix.shengritong.bean.ContactMatchBean;
import cn.evmerix.shengritong.bean.ContactsLocalBean;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.MatchBirthday;
import cn.evmerix.shengritong.greendao.MatchBirthdayDao;
import cn.evmerix.shengritong.network.ApiTextHandler;
import cn.evmerix.shengritong.util.LogUtil;

import com.google.gson.Gson;

import java.util.List;

import org.apache.http.Header;

class ContactMatchListener extends ApiTextHandler {

	final BirthdaySyncManager manager;

	public ContactMatchListener(BirthdaySyncManager birthdaySyncManager,
			Context context, boolean isShowError) {
		super(context, isShowError);
		this.manager = birthdaySyncManager;
	}

	/**
	 * Skips any result whose mobile is not among the remaining contacts. For a known one it
	 * updates the first row whose stored phone equals the contact's when needsUpdate reports a
	 * change; if there is no such row, it inserts a new one.
	 */
	@Override
	public void onServerOk(int status, String message, String info) {
		super.onServerOk(status, message, info);
		Gson gson = new Gson();
		List<ContactMatchBean> list = gson.fromJson(info,
				new ContactMatchTypeToken(this).getType());
		LogUtil.log("ContactMatchHttpListener:" + gson.toJson(list));
		for (int i = 0; i < list.size(); i++) {
			ContactMatchBean net = list.get(i);
			// contactPhoneIndex maps a phone to its position in contacts; when two contacts share
			// a phone, the later one wins.
			if (manager.contactPhoneIndex.containsKey(net.getMobile())) {
				ContactsLocalBean contact = manager.contacts.get(manager.contactPhoneIndex
						.get(net.getMobile()));
				List<MatchBirthday> matchs = ImdDao
						.getMatchBirthdayDao()
						.queryBuilder()
						.where(MatchBirthdayDao.Properties.Moblie.eq(contact
								.getPhoneNumber())).list();
				if (matchs.size() > 0) {
					MatchBirthday match = matchs.get(0);
					if (manager.needsUpdate(match, net)) {
						match.setBirthdayDate(net.getBirthday());
						match.setIsLunar(BirthdayUtils.isPositiveValue(net
								.getIs_lunar()));
						match.setIsIgnoreYear(BirthdayUtils.isPositive(net
								.getIgnore_year()));
						match.setAvatar(net.getAvatar());
						match.setRead(false);
						match.setGender(net.getSex());
						match.setMtime(System.currentTimeMillis());
						match.setMoblie(contact.getPhoneNumber());
						// Name and phone come from the device contact, not from the server.
						match.setName(contact.getName());
						// A positive user_id marks the person as a registered user; otherwise only
						// the flag is cleared and any stored userId stays as it is.
						if (net.getUser_id() > 0) {
							match.setUserId(net.getUser_id());
							match.setIsUser(true);
						} else {
							match.setIsUser(false);
						}
						ImdDao.getMatchBirthdayDao().update(match);
						LogUtil.log("update:" + gson.toJson(match));
					}
				} else {
					MatchBirthday match = new MatchBirthday();
					if (net.getUser_id() > 0) {
						match.setUserId(net.getUser_id());
						match.setIsUser(true);
					} else {
						match.setIsUser(false);
					}
					match.setBirthdayDate(net.getBirthday());
					match.setIsLunar(BirthdayUtils.isPositiveValue(net
							.getIs_lunar()));
					match.setIsIgnoreYear(BirthdayUtils.isPositive(net
							.getIgnore_year()));
					match.setRead(false);
					match.setMtime(System.currentTimeMillis());
					match.setAvatar(net.getAvatar());
					// Rows from this pass have add set to true, unlike the birthday pass, and are
					// tied to a phone rather than a birthdayId.
					match.setAdd(true);
					match.setMoblie(contact.getPhoneNumber());
					match.setGender(net.getSex());
					match.setName(contact.getName());
					ImdDao.getMatchBirthdayDao().insert(match);
					LogUtil.log("insert:" + gson.toJson(match));
				}
			}
		}
		// Sent only after every result has been stored, so onSyncComplete sees the final table.
		Message finished = Message.obtain();
		finished.what = 3;
		manager.handler.sendMessage(finished);
	}

	/**
	 * Error code 4 reaches onSyncError before the base class handles the failure.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Message finished = Message.obtain();
		finished.what = 4;
		manager.handler.sendMessage(finished);
		super.onFailure(statusCode, headers, responseBody, error);
	}

	/**
	 * Sets the bar to 100 when the request ends, before the base class's own finish work.
	 */
	@Override
	public void onFinish() {

		Message finished = Message.obtain();
		finished.what = 2;
		finished.arg1 = 100;
		manager.handler.sendMessage(finished);
		super.onFinish();
	}

	/**
	 * Maps upload progress onto 50 to 90; for example, 512 of 1024 written gives 20 + 50 = 70. The
	 * long cast stops the product from overflowing int.
	 */
	@Override
	public void onProgress(int written, int total) {
		super.onProgress(written, total);
		Message msg2 = Message.obtain();
		msg2.what = 2;
		msg2.arg1 = (int) ((long) written * 40 / total) + 50;
		manager.handler.sendMessage(msg2);
	}

}
