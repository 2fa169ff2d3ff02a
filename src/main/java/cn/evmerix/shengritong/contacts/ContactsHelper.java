/*
 * Reads phone rows from the Android contacts provider and turns them into beans for lookup and
 * list display. queryPhoneCursor is the shared query, sorted by the primary sort key. The three
 * list loaders walk its rows in that order and derive an index letter for each row. They insert a
 * header item whenever the letter changes, and they mark contacts whose formatted mobile number
 * matches a stored birthday, using a map built from the birthday table. findContactByPhone and
 * findContactByName each return the first matching row; findContactByPhoneOrName tries the number
 * before the name, and loadContactAvatar uses that lookup to show a contact photo or a default
 * image.
 */
package cn.evmerix.shengritong.contacts;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ImageView;

import cn.evmerix.shengritong.bean.ContactsItem;
import cn.evmerix.shengritong.bean.ContactsLocalBean;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.greendao.BirthdayDao;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.AvatarUtils;
import cn.evmerix.shengritong.util.ImageLoaderUtils;
import cn.evmerix.shengritong.util.LogUtil;
import cn.evmerix.shengritong.util.PhoneUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactsHelper {
	public static final String TAG = ContactsHelper.class.getSimpleName();

	/**
	 * Every caller reads the columns by position: 0 is the contact id, 1 the number, 2 the display
	 * name, 3 the photo id and 4 the sort key, so reordering the projection breaks all readers.
	 * Sorting by the sort key brings rows with the same index letter together, and the grouping in
	 * the loaders relies on that. The resolver may return null, which every caller checks.
	 */
	public static Cursor queryPhoneCursor(Context context) {

		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

		final String[] projection = new String[] {
				ContactsContract.Data.CONTACT_ID,
				ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
				ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY };

		Cursor cursor = context.getContentResolver().query(uri, projection,
				null, null, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
		return cursor;
	}

	/**
	 * Matches DISPLAY_NAME exactly and keeps only the first row returned, with no ordering given.
	 * It returns null when nothing matches or no cursor comes back. A null name becomes the text
	 * "null" through String.valueOf and is searched as that text.
	 */
	public static ContactsLocalBean findContactByName(Context context,
			String name) {
		ContactsLocalBean bean = null;
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

		final String[] projection = new String[] {
				ContactsContract.Data.CONTACT_ID,
				ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.PHOTO_ID };
		String selection = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
				+ " = ?";
		String[] selectionArgs = new String[] { String.valueOf(name) };
		Cursor cursor = context.getContentResolver().query(uri, projection,
				selection, selectionArgs, null);
		if (cursor != null) {
			try {
				if (cursor.moveToNext()) {
					int contactid = cursor.getInt(0);
					String phone = PhoneUtils.formatPhoneNumber(cursor.getString(1));
					String displayName = cursor.getString(2);
					int photoid = cursor.getInt(3);
					bean = new ContactsLocalBean();
					bean.setId(contactid);
					bean.setName(displayName);
					bean.setPhoneNumber(phone);
					bean.setPhotoid(photoid);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}
		return bean;
	}

	/**
	 * The name lookup runs only when the number finds nothing, so a number match wins even if the
	 * names differ.
	 */
	public static ContactsLocalBean findContactByPhoneOrName(Context context,
			String phoneNumber, String name) {
		ContactsLocalBean bean = findContactByPhone(context, phoneNumber);
		if (bean == null) {
			bean = findContactByName(context, name);
		}
		return bean;
	}

	/**
	 * Upper-cases the first character and maps anything outside A–Z to "#". For example, "li"
	 * gives "L", and "7up" gives "#". The name must be non-empty.
	 */
	private static String toIndexLetter(String name) {
		String s = name.substring(0, 1).toUpperCase();
		if (!s.matches("[A-Z]"))
			s = "#";
		return s;
	}

	/**
	 * The big flag goes straight to AvatarUtils.loadContactPhoto. When no contact is found, or the
	 * contact has no photo, both paths show the same drawable URI at 30dp.
	 */
	public static void loadContactAvatar(Context context, ImageView ivPhoto,
			String phoneNumber, String name, boolean big) {
		ContactsLocalBean bean = ContactsHelper.findContactByPhoneOrName(
				context, phoneNumber, name);
		if (bean != null) {
			Bitmap bmp = AvatarUtils.loadContactPhoto(context, bean.getId(), big);
			if (bmp != null) {
				bmp = AvatarUtils.toAvatarBitmap(bmp);
				ivPhoto.setImageBitmap(bmp);
			} else {
				String imgUri = "drawable://2130837633";
				ImageLoaderUtils.displayImage(imgUri, ivPhoto,
						AppUtils.dpToPx(context, 30.0F));
			}
		} else {
			String imgUri = "drawable://2130837633";
			ImageLoaderUtils
					.displayImage(imgUri, ivPhoto, AppUtils.dpToPx(context, 30.0F));
		}
	}

	/** 按电话号码查询联系人，仅取第一条 */
	public static ContactsLocalBean findContactByPhone(Context context,
			String phonenum) {
		ContactsLocalBean bean = null;
		long s = System.currentTimeMillis();
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

		final String[] projection = new String[] {
				ContactsContract.Data.CONTACT_ID,
				ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
				ContactsContract.CommonDataKinds.Phone.PHOTO_ID };
		String selection = ContactsContract.CommonDataKinds.Phone.NUMBER
				+ " = ?";
		// SQL equality compares against the stored NUMBER text, so a number written differently
		// from how the provider stores it is not found. The returned number is formatted only
		// after the match.
		String[] selectionArgs = new String[] { String.valueOf(phonenum) };

		Cursor cursor = context.getContentResolver().query(uri, projection,
				selection, selectionArgs, null);
		if (cursor != null) {
			try {
				if (cursor.moveToNext()) {
					int contactid = cursor.getInt(0);
					String phone = PhoneUtils.formatPhoneNumber(cursor.getString(1));
					String displayName = cursor.getString(2);
					int photoid = cursor.getInt(3);
					bean = new ContactsLocalBean();
					bean.setId(contactid);
					bean.setName(displayName);
					bean.setPhoneNumber(phone);
					bean.setPhotoid(photoid);
					// 找到时直接返回，不记录耗时
					return bean;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
			// Reached only when no row matched or reading threw; the elapsed time is logged just
			// in that case.
			long e = System.currentTimeMillis();
			LogUtil.debug("通过号码" + phonenum + "查找联系人耗时：" + (e - s) + "毫秒");
		} else {
			long e = System.currentTimeMillis();
		}
		return bean;
	}

	/** 加载联系人，联系人按照首字母排序 */
	public static List<ContactsItem> loadBirthdayContactItems(Context context) {
		String firstNameChar, preNameChar = "", preName = "";
		int groupCount = 0;
		List<ContactsItem> contacts = new ArrayList<ContactsItem>();
		Cursor cursor = queryPhoneCursor(context);
		long s = System.currentTimeMillis();

		// Only birthdays with a non-null, non-empty phone are loaded, since matching is by number
		// alone.
		List<Birthday> birthdays = null;
		birthdays = ImdDao
				.getBirthdayDao()
				.queryBuilder()
				.where(BirthdayDao.Properties.Phone.isNotNull(),
						BirthdayDao.Properties.Phone.notEq("")).list();

		/** 电话号码，生日位置的映射 */
		HashMap<String, Integer> phoneIndexMap = new HashMap<String, Integer>();
		boolean hasBirthday = false;
		// Maps each number to its index in birthdays. If two birthdays share a number, the later
		// one overwrites the earlier, so the last row in query order wins.
		for (int i = 0; i < birthdays.size(); i++) {
			phoneIndexMap.put(birthdays.get(i).getPhone(), i);
		}
		// hasBirthday lets the loop skip map lookups when no birthday has a phone.
		if (phoneIndexMap.size() > 0) {
			hasBirthday = true;
		}
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					int contactid = cursor.getInt(0);
					String phone = PhoneUtils.formatPhoneNumber(cursor.getString(1));
					String displayName = cursor.getString(2);
					int photoid = cursor.getInt(3);
					// The index letter comes from the sort key in column 4, not from the display
					// name.
					firstNameChar = toIndexLetter(cursor.getString(4));
					ContactsItem item = new ContactsItem(0, displayName);
					item.setContactId(contactid);
					item.setFirstNameChar(firstNameChar);
					item.setName(displayName);
					item.setPhotoid(photoid);
					item.setPhoneNum(phone);
					// Mobile rows are never dropped as duplicates. If the map holds the number at
					// index 2, the item is marked as added and takes birthdays.get(2).getId() as
					// its birthday id.
					if (PhoneUtils.isPhoneNumber(phone)) {
						item.isMobleNumber = true;
						if (hasBirthday && phoneIndexMap.containsKey(phone)) {// 已经添加了生日
							item.setAddInBirthday(true);
							item.setBirthdayId(birthdays.get(
									phoneIndexMap.get(phone)).getId());
						}
					} else {
						// A non-mobile row is dropped when its name equals that of the last
						// non-mobile row kept. preName advances only on non-mobile rows, so for
						// rows Wang/landline, Wang/mobile, Wang/landline, the second landline row
						// is dropped.
						if (preName.equals(displayName)) {// 同名过滤掉
							continue;
						}
						preName = displayName;
					}
					// On a new letter, the current list tail is marked as the last of its group
					// (skipped while the list is empty), a type 1 header carrying the letter is
					// added, and the item becomes first of its group. For sort keys "an" then
					// "bo", the list is header A, "an", header B, "bo", and "an" ends up both
					// first and last of its group.
					if (!preNameChar.equals(firstNameChar)) {
						if (groupCount > 0) {
							contacts.get(contacts.size() - 1).isGropuLast = true;
						}
						contacts.add(new ContactsItem(1,
								firstNameChar));
						groupCount++;
						item.isGroupFirst = true;
					}
					contacts.add(item);
					preNameChar = firstNameChar;
				}

			} catch (Exception e) {
			} finally {
				// Any exception ends the loop, and the list built so far is returned. The logged
				// count includes header items, and the cursor is closed here on every path.
				long e = System.currentTimeMillis();
				LogUtil.debug("获取联系人列表" + contacts.size() + "条" + " 耗时"
						+ (e - s) + "毫秒");
				cursor.close();
			}
		}
		return contacts;
	}

	
	/** 加载联系人，联系人按照首字母排序 */
	public static List<ContactsItem> loadContactItemsWithBirthday(Context context) {
		String firstNameChar, preNameChar = "", preName = "";
		int groupCount = 0;
		List<ContactsItem> contacts = new ArrayList<ContactsItem>();
		Cursor cursor = queryPhoneCursor(context);
		long s = System.currentTimeMillis();

		List<Birthday> birthdays = ImdDao
				.getBirthdayDao()
				.queryBuilder()
				.where(BirthdayDao.Properties.Phone.isNotNull(),
						BirthdayDao.Properties.Phone.notEq("")).list();

		/** 电话号码，生日位置的映射 */
		HashMap<String, Integer> phoneIndexMap = new HashMap<String, Integer>();
		for (int i = 0; i < birthdays.size(); i++) {
			phoneIndexMap.put(birthdays.get(i).getPhone(), i);
		}
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					int contactid = cursor.getInt(0);
					String phone = PhoneUtils.formatPhoneNumber(cursor.getString(1));
					String displayName = cursor.getString(2);
					int photoid = cursor.getInt(3);
					firstNameChar = toIndexLetter(cursor.getString(4));
					ContactsItem item = new ContactsItem(0, displayName);
					item.setContactId(contactid);
					item.setFirstNameChar(firstNameChar);
					item.setName(displayName);
					item.setPhotoid(photoid);
					item.setPhoneNum(phone);
					if (PhoneUtils.isPhoneNumber(phone)) {
						item.isMobleNumber = true;
						if (phoneIndexMap.containsKey(phone)) {// 已经添加了生日
							item.setAddInBirthday(true);
							item.setBirthdayId(birthdays.get(
									phoneIndexMap.get(phone)).getId());
						}
					} else {
						if (preName.equals(displayName)) {// 同名过滤掉
							continue;
						}
						preName = displayName;
					}
					if (!preNameChar.equals(firstNameChar)) {
						if (groupCount > 0) {
							contacts.get(contacts.size() - 1).isGropuLast = true;
						}
						contacts.add(new ContactsItem(1,
								firstNameChar));
						groupCount++;
						item.isGroupFirst = true;
					}
					contacts.add(item);
					preNameChar = firstNameChar;
				}

			} catch (Exception e) {
			} finally {
				long e = System.currentTimeMillis();
				LogUtil.debug("获取联系人列表" + contacts.size() + "条" + " 耗时"
						+ (e - s) + "毫秒");
				cursor.close();
			}
		}
		return contacts;
	}

	
	/** 加载联系人，联系人按照首字母排序 */
	public static List<ContactsItem> loadMobileContactItems(Context context) {
		String firstNameChar, preNameChar = "";
		int groupCount = 0;
		List<ContactsItem> contacts = new ArrayList<ContactsItem>();
		List<Birthday> birthdays = ImdDao
				.getBirthdayDao()
				.queryBuilder()
				.where(BirthdayDao.Properties.Phone.isNotNull(),
						BirthdayDao.Properties.Phone.notEq("")).list();
		HashMap<String, Integer> phoneIndexMap = new HashMap<String, Integer>();
		for (int i = 0; i < birthdays.size(); i++) {
			phoneIndexMap.put(birthdays.get(i).getPhone(), i);
		}
		Cursor cursor = queryPhoneCursor(context);
		// Timing starts after both queries, so the logged time covers only the cursor walk.
		long s = System.currentTimeMillis();
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					int contactid = cursor.getInt(0);
					String phone = PhoneUtils.formatPhoneNumber(cursor.getString(1));
					String displayName = cursor.getString(2);
					int photoid = cursor.getInt(3);
					firstNameChar = toIndexLetter(cursor.getString(4));
					ContactsItem item = new ContactsItem(0, displayName);
					if (PhoneUtils.isPhoneNumber(phone)) {
						if (phoneIndexMap.containsKey(phone)) {
							item.setAddInBirthday(true);
							item.setBirthdayId(birthdays.get(
									phoneIndexMap.get(phone)).getId());
						}
						item.isMobleNumber = true;
						item.setContactId(contactid);
						item.setFirstNameChar(firstNameChar);
						item.setName(displayName);
						item.setPhotoid(photoid);
						item.setPhoneNum(phone);
						// Grouping sits inside the mobile branch, so a skipped row never opens a
						// header or changes preNameChar.
						if (!preNameChar.equals(firstNameChar)) {
							if (groupCount > 0) {
								contacts.get(contacts.size() - 1).isGropuLast = true;
							}
							contacts.add(new ContactsItem(
									1, firstNameChar));
							groupCount++;
							item.isGroupFirst = true;
						}
						contacts.add(item);
						preNameChar = firstNameChar;
					}
				}
			} catch (Exception e) {
			} finally {
				long e = System.currentTimeMillis();
				LogUtil.debug("获取联系人列表" + contacts.size() + "条" + " 耗时"
						+ (e - s) + "毫秒");
				cursor.close();
			}
		}
		return contacts;
	}

	/** 加载手机号码联系人 */
	public static List<ContactsLocalBean> loadMobileContacts(Context context) {
		List<ContactsLocalBean> contacts = new ArrayList<ContactsLocalBean>();
		Cursor cursor = queryPhoneCursor(context);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					int contactid = cursor.getInt(0);
					String number = PhoneUtils.formatPhoneNumber(cursor.getString(1));
					String displayName = cursor.getString(2);
					int photoid = cursor.getInt(3);
					if (PhoneUtils.isPhoneNumber(number)) {
						ContactsLocalBean contactsLocalBean = new ContactsLocalBean();
						contactsLocalBean.setId(contactid);
						contactsLocalBean.setName(displayName);
						contactsLocalBean.setPhoneNumber(number);
						contactsLocalBean.setPhotoid(photoid);
						contacts.add(contactsLocalBean);
					}
				}
			} catch (Exception e) {
			} finally {
				cursor.close();
			}
		}
		return contacts;
	}

}
