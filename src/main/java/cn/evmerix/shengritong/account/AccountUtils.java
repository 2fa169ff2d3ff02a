/*
 * Static helpers for the local account, kept in greenDAO tables reached through ImdDao. The active
 * user is whichever row has IsActivity set, and getActiveUser, getActiveToken and clearAllData all
 * find it that way. The profile and birthday updaters copy server data into that row and into the
 * user's Birthday entry, matched by server user id. They then broadcast a refresh action.
 */
package cn.evmerix.shengritong.account;

import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.adapter.BirthdayGroupAdapter;
import cn.evmerix.shengritong.bean.ProfileBean;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.greendao.BirthdayDao;
import cn.evmerix.shengritong.greendao.User;
import cn.evmerix.shengritong.greendao.UserDao;
import cn.evmerix.shengritong.util.PhoneUtils;
import cn.evmerix.shengritong.util.PrefsUtils;

import java.util.List;

public class AccountUtils {

	/**
	 * Set only by createUser; the other helpers query the database instead of reading this field.
	 */
	public static User currentUser;

	/**
	 * Stores a new active user with gender 1 and returns the row id from insertOrReplace. The
	 * account is also saved as email or phone when it passes that check. Other rows' IsActivity
	 * flags are left as they are.
	 */
	public static long createUser(String account, String pwd, String token) {
		UserDao userdao = ImdDao.getUserDao();
		currentUser = new User();
		currentUser.setAccount(account);
		currentUser.setToken(token);
		currentUser.setIsActivity(true);
		currentUser.setPwd(pwd);
		currentUser.setGender(1);
		if (PhoneUtils.isEmail(account)) {
			currentUser.setEmail(account);
		}
		if (PhoneUtils.isPhoneNumber(account)) {
			currentUser.setPhone(account);
		}
		return userdao.insertOrReplace(currentUser);
	}

	public static void sendRefreshBroadcast(Context context) {
		Intent loginIntent = new Intent(
				"cn.evmerix.shengritong.man.action_refresh_user_information");
		context.sendBroadcast(loginIntent);
	}

	public static void updateUserFromProfile(Context context, User user,
			ProfileBean profille) {
		if (user != null && profille != null) {
			// The server id is set first because updateBirthday finds the Birthday entry by this
			// id.
			user.setServerId(profille.getId());
			user.setGender(profille.getSex());
			// Avatar, email and phone are overwritten only when the profile carries them, so
			// absent fields keep their local values.
			if (profille.hasAvatar()) {
				user.setAvatar(profille.getAvatar());
			}
			if (profille.hasEmail()) {
				user.setEmail(profille.getEmail());
			}
			if (profille.hasMoblie()) {
				user.setPhone(profille.getMoblie());
			}
			if (profille.hasBirthday()) {
				// Any flag value above 0 means true: is_lunar 1 gives a lunar birthday and 0 a
				// solar one. The avatar passed is the one just copied in.
				updateBirthday(context, user, profille.getBirthday(),
						profille.getIs_lunar() > 0, profille.getIgnore_year()
								> 0, user.getAvatar(), user.getGender());
			}
			user.setMtime(System.currentTimeMillis());
			ImdDao.getUserDao().update(user);
			sendRefreshBroadcast(context);
		}
	}

	/**
	 * Writes the birthday onto the user, and onto the first Birthday entry whose ServerUserId
	 * equals the user's server id. With no such entry, only the user row changes. The flags reach
	 * BirthdayUtils in the order isIgnoreYear, then isLunar.
	 */
	public static void updateBirthday(Context context, User user,
			String birthday, boolean isLunar, boolean isIgnoreYear,
			String avatar, int gender) {
		Birthday userBirthday = null;
		List<Birthday> birthdays = ImdDao.getBirthdayDao().queryBuilder()
				.where(BirthdayDao.Properties.ServerUserId.eq(user.getServerId())).list();
		if (birthdays.size() > 0) {
			userBirthday = birthdays.get(0);
		}
		if (userBirthday != null) {
			// A null avatar keeps the entry's current picture.
			if (avatar != null) {
				userBirthday.setAvatar(avatar);
			}
			BirthdayUtils.updateBirthday(context, userBirthday, birthday,
					isIgnoreYear, isLunar);
			userBirthday.setPhone(user.getPhone());
			userBirthday.setServerUserId(user.getServerId());
		}
		user.setBirthday(birthday);
		user.setIsIgnoreYear(isIgnoreYear);
		user.setIsLunar(isLunar);
		ImdDao.getUserDao().update(user);
	}

	public static boolean hasActiveUser() {
		return ImdDao.getUserDao().queryBuilder()
				.where(UserDao.Properties.IsActivity.eq(true)).list().size() > 0;
	}

	/**
	 * If several rows are active, the first row the query returns wins. Returns null when no row
	 * is active.
	 */
	public static User getActiveUser() {
		List<User> users = ImdDao.getUserDao().queryBuilder()
				.where(UserDao.Properties.IsActivity.eq(true)).list();
		if (users.size() > 0) {
			return users.get(0);
		} else {
			return null;
		}
	}

	/**
	 * Empties the birthday, group, important-day and match tables, and resets the saved current
	 * group to the all-groups id. It then deletes only the active user row.
	 */
	public static void clearAllData() {
		ImdDao.getImportantDayDao().deleteAll();
		ImdDao.getBirthdayDao().deleteAll();
		ImdDao.getBirthdayGroupDao().deleteAll();
		ImdDao.getMatchBirthdayDao().deleteAll();
		PrefsUtils.putLong("group_current",
				BirthdayGroupAdapter.ALL_GROUP_ID.longValue());

		User user = getActiveUser();
		ImdDao.getUserDao().deleteByKey(user.getId());
	}

	public static String getActiveToken() {
		return AccountUtils.getActiveUser().getToken();
	}

	/**
	 * Returns every stored user's account in loadAll order. An empty table gives an empty array.
	 */
	public static String[] getAllAccounts() {
		List<User> users = ImdDao.getUserDao().loadAll();
		int size = users.size();
		String[] accounts = new String[users.size()];
		for (int i = 0; i < size; i++) {
			accounts[i] = users.get(i).getAccount().toString();
		}
		return accounts;
	}

}
