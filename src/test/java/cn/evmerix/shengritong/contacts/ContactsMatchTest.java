/*
 * Checks the paths that bring phone contacts into the birthday list with birthdays the server
 * matched. Before each test, PhoneContacts installs four contacts, two of their numbers are
 * registered with birthdays, and the test signs in as another account. The tests go through the
 * home screen's add-from-contacts flow, the contacts screen shown after registering, and the
 * background BirthdayMatchServer followed by the match list. Each then checks the stored Birthday
 * rows and what home lists.
 */
package cn.evmerix.shengritong.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.birthday.BirthdayAddContacts;
import cn.evmerix.shengritong.birthday.BirthdayMatchActivity;
import cn.evmerix.shengritong.birthday.BirthdayTestCase;
import cn.evmerix.shengritong.birthday.SelectAddWayActivity;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.greendao.BirthdayDao;
import cn.evmerix.shengritong.server.BirthdayMatchServer;

/** Contacts matched on the server: two have accounts with a birthday, one has none, one is a landline. */
public class ContactsMatchTest extends BirthdayTestCase {
	private static final LocalDate CHEN = LocalDate.of(1988, 7, 8), WANG = LocalDate.of(1992, 3, 4);
	/**
	 * Server user ids returned by registerFriend, compared later with getServerUserId of the
	 * stored rows.
	 */
	private long chen, wang;

	@Before
	public void contactsAndFriends() {
		PhoneContacts.install().add(1, "陈七", "chen qi", "13900000005").add(2, "公司", "gong si", "010-12345678")
				.add(3, "王芳", "wang fang", "139 0000 0003").add(4, "赵六", "zhao liu", "13900000004");
		chen = registerFriend("13900000005", CHEN.toString());
		wang = registerFriend("13900000003", WANG.toString());
		// Signs in after the friends are registered, so the test's own account is the active one.
		signIn("13800000001", "secret1");
	}

	@Test
	public void addsPhoneContactsFromHomeWithTheBirthdaysTheServerMatched() {
		openHome();
		home.getView().findViewById(R.id.action_btn_right_second).performClick();
		SelectAddWayActivity way = next(main, SelectAddWayActivity.class);
		click(way, R.id.add_birthday_query_contacts_button);
		BirthdayAddContacts add = next(way, BirthdayAddContacts.class);
		ListView list = (ListView) add.findViewById(R.id.contacts_list);
		// Contacts load in the background, so the test waits until the loading view is gone and an
		// adapter is set.
		waitUntil(() -> add.findViewById(R.id.contacts_loading).getVisibility() == View.GONE && list.getAdapter() != null);
		// Matched contacts come first under their heading, then every contact sorted under the
		// letter from its sort key. The landline's row shows no text beside its name, and the
		// unmatched mobile shows its number.
		assertEquals(List.of("有生日记录的", "陈七 1988年7月8日", "王芳 1992年3月4日", "C", "G", "公司 ", "W", "Z",
				"赵六 13900000004"), rows(list));
		// Positions include the header view, so position 3 is wrapped row 2 and position 9 is
		// wrapped row 8.
		list.performItemClick(null, 3, 3);  // 王芳, under the select-all header
		list.performItemClick(null, 9, 9);  // 赵六
		click(add, R.id.title_right);

		Birthday wangFang = stored("王芳");
		assertEquals(WANG.toString(), wangFang.getBirthday());
		assertEquals(wang, wangFang.getServerUserId().longValue());
		// An unmatched contact is stored without a birthday, and home shows it with the
		// add-birthday setting text.
		assertEquals(null, stored("赵六").getBirthday());
		assertEquals(List.of(row("王芳", solarText(WANG), solarDaysLeft(WANG), 1992),
				"赵六|" + string(R.string.add_birthday_setting) + "|-|"), homeRows());
	}

	@Test
	public void afterRegisteringSavesAllContactsWithTheMatchedBirthdaysAndOpensMain() {
		RegisterContactsActivity register = Robolectric.buildActivity(RegisterContactsActivity.class).setup().get();
		ListView list = (ListView) register.findViewById(R.id.contacts_list);
		waitUntil(() -> list.getAdapter() != null && rows(list).get(0).equals("有生日记录的"));
		((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.cb_lay_title_right)).setChecked(true);
		// Submitting stores all four contacts: matched birthdays where known, none for the
		// unmatched mobile, and no phone for the landline.
		click(register, R.id.reg_contacts_submit);

		assertEquals(CHEN.toString(), stored("陈七").getBirthday());
		assertEquals(WANG.toString(), stored("王芳").getBirthday());
		assertEquals(null, stored("赵六").getBirthday());
		assertEquals(null, stored("公司").getPhone());
		assertEquals(4, ImdDao.getBirthdayDao().count());
		Intent main = shadowOf(register).getNextStartedActivity();
		assertEquals(Main.class.getName(), main.getComponent().getClassName());
		assertEquals(true, main.getBooleanExtra("EXTRA_IS_LOGING", false));
	}

	@Test
	public void matchesStoredBirthdaysAndContactsInTheBackgroundAndAddsThemFromTheMatchList() {
		seed("陈七", "13900000005", LocalDate.of(1990, 1, 2), false);
		openHome();
		// Opening home only records the start of BirthdayMatchServer, so the test builds and runs
		// the service with that intent and waits until it stops itself.
		Intent sync = shadowOf(main.getApplication()).getNextStartedService();
		assertEquals(BirthdayMatchServer.class.getName(), sync.getComponent().getClassName());
		ServiceController<BirthdayMatchServer> service = Robolectric.buildService(BirthdayMatchServer.class, sync).create()
				.startCommand(0, 1);
		waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());

		home.getView().findViewById(R.id.action_btn_right_second).performClick();
		SelectAddWayActivity way = next(main, SelectAddWayActivity.class);
		// The count shown is the two matches the service found.
		assertEquals("2", ((TextView) way.findViewById(R.id.select_add_way_kup_text)).getText().toString());
		click(way, R.id.add_birthday_auto_add_button);
		BirthdayMatchActivity matches = next(way, BirthdayMatchActivity.class);
		ListView list = (ListView) matches.findViewById(R.id.birthday_add_match_list);
		assertEquals(List.of("陈七 1988年7月8日 " + string(R.string.match_new_unread),
				"王芳 1992年3月4日 " + string(R.string.match_added_unread)), matchRows(list));
		// Tapping a match changes its status from unread to read. The texts differ for a contact
		// that is new and one already stored.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 1, 1);
		assertEquals(List.of("陈七 1988年7月8日 " + string(R.string.match_new_read),
				"王芳 1992年3月4日 " + string(R.string.match_added_read)), matchRows(list));
		// Leaving the match list stores the matched birthdays and server ids, including one over
		// the birthday seeded before the match.
		click(matches, R.id.top_bar_back_button);

		assertEquals(CHEN.toString(), stored("陈七").getBirthday());
		assertEquals(chen, stored("陈七").getServerUserId().longValue());
		assertEquals(WANG.toString(), stored("王芳").getBirthday());
		// Home orders rows by days left, so byDaysLeft puts the expected rows in that order too.
		assertEquals(byDaysLeft(List.of(row("王芳", solarText(WANG), solarDaysLeft(WANG), 1992),
				row("陈七", solarText(CHEN), solarDaysLeft(CHEN), 1988))), homeRows());
		// With every match read, the count badge is hidden.
		assertEquals(View.GONE, home.getView().findViewById(R.id.count_badge).getVisibility());
	}

	private static Birthday stored(String name) {
		return ImdDao.getBirthdayDao().queryBuilder().where(BirthdayDao.Properties.Name.eq(name)).unique();
	}

	/** The contact list as shown: a section's title, or a contact's name and birthday (or number). */
	private static List<String> rows(ListView list) {
		// The wrapped adapter is read directly, skipping the header views, and each row is built
		// with getView, so rows off screen count too. View type 1 is a section heading.
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			rows.add(adapter.getItemViewType(i) == 1 ? textOf(row, R.id.list_item_setion_text)
					: textOf(row, R.id.data_item_title_title) + " " + textOf(row, R.id.contact_birth));
		}
		return rows;
	}

	private static List<String> matchRows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(textOf(row, R.id.tv_name) + " " + textOf(row, R.id.tv_info) + " " + textOf(row, R.id.tv_status));
		}
		return rows;
	}

	@Test
	public void aContactIsFoundByItsNumberBeforeItsName() {
		// Both a number and a different name are given, and the contact is found by its number.
		assertEquals("陈七", ContactsHelper.findContactByPhoneOrName(RuntimeEnvironment.getApplication(), "13900000005",
				"小陈").getName());
	}
}
