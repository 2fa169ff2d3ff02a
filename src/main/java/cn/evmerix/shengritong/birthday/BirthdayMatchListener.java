/*
 * Handles the server's reply to the birthday-phone match request sent by BirthdaySyncManager,
 * folding each result into the local MatchBirthday table keyed by the saved birthday's id. It
 * reads the manager's birthdays list and birthdayPhoneIndex, so syncContacts must fill them before
 * the request goes out. Upload progress is reported as 0 to 40 through the manager's handler, and
 * a failure sends the error code. onFinish then starts the second stage, matching the remaining
 * device contacts with a ContactMatchListener.
 */
package cn.evmerix.shengritong.birthday;

import android.content.Context;
import android.os.Message;

import cn.evmerix.shengritong.bean.ContactMatchBean;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.greendao.MatchBirthday;
import cn.evmerix.shengritong.greendao.MatchBirthdayDao;
import cn.evmerix.shengritong.network.ApiTextHandler;
import cn.evmerix.shengritong.network.SyncService;
import cn.evmerix.shengritong.util.LogUtil;

import com.google.gson.Gson;

import java.util.List;

import org.apache.http.Header;

class BirthdayMatchListener extends ApiTextHandler {

	/**
	 * Shared sync state, plus the handler that carries progress and result messages to the
	 * callback's thread.
	 */
	final BirthdaySyncManager manager;

	public BirthdayMatchListener(BirthdaySyncManager birthdaySyncManager,
			Context context, boolean isShowError) {
		super(context, isShowError);
		this.manager = birthdaySyncManager;
	}

	/**
	 * Parses info as a JSON array of match results and skips any result whose mobile is not a
	 * known birthday phone. For a known phone it updates the first MatchBirthday row linked to
	 * that birthday when needsUpdate reports a change; if no row is linked, it inserts a new one.
	 */
	@Override
	public void onServerOk(int status, String message, String info) {
		super.onServerOk(status, message, info);

		Gson gson = new Gson();
		List<ContactMatchBean> list = gson.fromJson(info,
				new BirthdayMatchTypeToken(this).getType());
		LogUtil.log("BirthdayMatchHttpListener:" + gson.toJson(list));
		for (int i = 0; i < list.size(); i++) {
			ContactMatchBean net = list.get(i);
			if (manager.birthdayPhoneIndex.containsKey(net.getMobile())) {
				// birthdayPhoneIndex maps a phone to its position in birthdays; when two birthdays
				// share a phone, the later one wins.
				Birthday birthday = manager.birthdays.get(manager.birthdayPhoneIndex
						.get(net.getMobile()));
				LogUtil.log("birthday.getId():" + birthday.getId());
				List<MatchBirthday> matchs = ImdDao
						.getMatchBirthdayDao()
						.queryBuilder()
						.where(MatchBirthdayDao.Properties.BirthdayId.eq(birthday
								.getId())).list();
				LogUtil.log(gson.toJson(matchs));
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
						// The name comes from the local birthday, not from the server result.
						match.setName(birthday.getName());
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
					match.setBirthdayDate(net.getBirthday());
					match.setIsLunar(BirthdayUtils.isPositiveValue(net
							.getIs_lunar()));
					match.setIsIgnoreYear(BirthdayUtils.isPositive(net
							.getIgnore_year()));
					match.setAvatar(net.getAvatar());
					match.setRead(false);
					match.setMtime(System.currentTimeMillis());
					// Rows created here are linked by birthdayId and have add set to false, while
					// the contact pass sets add to true.
					match.setAdd(false);
					match.setBirthdayId(birthday.getId());
					match.setGender(net.getSex());
					match.setName(birthday.getName());
					if (net.getUser_id() > 0) {
						match.setUserId(net.getUser_id());
						match.setIsUser(true);
					} else {
						match.setIsUser(false);
					}
					ImdDao.getMatchBirthdayDao().insert(match);
					LogUtil.log("insert:" + gson.toJson(match));
				}

			}
		}
	}

	/**
	 * Sends error code 4 so the callback's onSyncError runs, then lets the base class do its own
	 * failure handling.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Message finished = Message.obtain();
		finished.what = 4;
		manager.handler.sendMessage(finished);
		super.onFailure(statusCode, headers, responseBody, error);
	}

	/**
	 * The contact match is sent without any check of this request's outcome, so it follows
	 * whatever onServerOk did.
	 */
	@Override
	public void onFinish() {
		super.onFinish();
		SyncService.matchContactsSync(manager.token,
				manager.joinPhones(manager.contacts), new ContactMatchListener(
						manager, manager.context, true));
	}

	/**
	 * Maps upload progress onto 0 to 40 of the whole bar; for example, 512 of 1024 written gives
	 * 20. The long cast stops written * 40 from overflowing int, since 60,000,000 times 40 already
	 * exceeds 2^31.
	 */
	@Override
	public void onProgress(int written, int total) {
		super.onProgress(written, total);
		Message msg = Message.obtain();
		msg.what = 2;
		msg.arg1 = (int) ((long) written * 40 / total);

		manager.handler.sendMessage(msg);
	}

}
