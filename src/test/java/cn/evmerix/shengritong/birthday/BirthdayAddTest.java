/*
 * Uses BirthdayTestCase's home and add-screen helpers to add birthdays and check the home list.
 * The first test adds a solar entry by hand, a lunar one, and one whose name and phone come from
 * the contacts picker. It expects the home rows to equal the three expected rows sorted by days
 * left, so the order of adding plays no part. The second walks the add screen's checks in order:
 * blank name, short phone, missing date, then the user's own number, which raises a dialog and
 * saves nothing.
 */
package cn.evmerix.shengritong.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.contacts.BirthdayAddSelectContactsActivity;
import cn.evmerix.shengritong.contacts.PhoneContacts;
import cn.evmerix.shengritong.dao.ImdDao;

public class BirthdayAddTest extends BirthdayTestCase {

	@Test
	public void addsTwoByHandOneLunarAndOneFromAContactAndListsThemByDaysLeft() {
		// A phone contact for the picker to list.
		PhoneContacts.install().add(7, "王芳", "wang fang", "13900000003");
		signIn("13800000001", "secret1");
		openHome();
		// A birthday ten days ahead in the year, with 1990 as the birth year.
		LocalDate solar = LocalDate.now().plusDays(10).withYear(1990);
		LocalDate lunar = LocalDate.of(1990, 5, 3);  // 农历一九九零年四月初九
		// Today's month and day, with 1995 as the birth year.
		LocalDate fromContact = LocalDate.now().withYear(1995);

		BirthdayAddActivity add = openAddScreen();
		type(add, R.id.name_input, "张三");
		type(add, R.id.phone_input, "13900000001");
		pickDate(add, R.id.date_text, solar, false);
		assertEquals("公历：" + solarText(solar), ((TextView) add.findViewById(R.id.date_text)).getText().toString());
		click(add, R.id.title_right);

		add = openAddScreen();
		type(add, R.id.name_input, "李四");
		type(add, R.id.phone_input, "13900000002");
		// The true flag picks the lunar calendar, and the date text shows the lunar form of the
		// given solar date.
		pickDate(add, R.id.date_text, lunar, true);
		assertEquals("农历：一九九零年四月初九", ((TextView) add.findViewById(R.id.date_text)).getText().toString());
		click(add, R.id.title_right);

		add = openAddScreen();
		click(add, R.id.birthday_contact_select);
		Intent request = shadowOf(add).getNextStartedActivity();
		// The picker is built from the request intent, and its result is handed back to the add
		// screen by hand.
		BirthdayAddSelectContactsActivity picker = Robolectric.buildActivity(BirthdayAddSelectContactsActivity.class, request)
				.setup().get();
		ListView contacts = (ListView) picker.findViewById(R.id.contacts_list);
		// The adapter is set only once the contacts have loaded, so the test waits for it.
		waitUntil(() -> contacts.getAdapter() != null);
		contacts.performItemClick(null, 1, 1);  // row 0 is the letter W
		shadowOf(add).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("王芳", ((TextView) add.findViewById(R.id.name_input)).getText().toString());
		assertEquals("13900000003", ((TextView) add.findViewById(R.id.phone_input)).getText().toString());
		pickDate(add, R.id.date_text, fromContact, false);
		click(add, R.id.title_right);

		// Each row carries the name, date text, expected days left and birth year, and byDaysLeft
		// orders the expected list.
		assertEquals(byDaysLeft(List.of(row("张三", solarText(solar), solarDaysLeft(solar), 1990),
				row("李四", "一九九零年四月初九", lunarDaysLeft(lunar), 1990),
				row("王芳", solarText(fromContact), solarDaysLeft(fromContact), 1995))), homeRows());
	}

	@Test
	public void refusesNoNameABadPhoneNoDateAndTheUsersOwnNumber() {
		signIn("13800000001", "secret1");
		BirthdayAddActivity add = Robolectric.buildActivity(BirthdayAddActivity.class).setup().get();
		// A name made only of spaces counts as empty.
		type(add, R.id.name_input, "  ");
		type(add, R.id.phone_input, "13900000001");
		click(add, R.id.title_right);
		assertEquals(string(R.string.toast_name_empty), ShadowToast.getTextOfLatestToast());
		type(add, R.id.name_input, "张三");
		// Seven digits are refused as an invalid phone number before the date is checked.
		type(add, R.id.phone_input, "1390000");
		click(add, R.id.title_right);
		assertEquals(string(R.string.share_invite_not_valiable_phone_number), ShadowToast.getTextOfLatestToast());
		type(add, R.id.phone_input, "13900000001");
		click(add, R.id.title_right);
		assertEquals(string(R.string.toast_date_empty), ShadowToast.getTextOfLatestToast());
		// With the signed-in user's own number, a dialog about a new or linked account appears
		// instead of a toast.
		type(add, R.id.phone_input, "13800000001");
		pickDate(add, R.id.date_text, LocalDate.of(1990, 5, 3), false);
		click(add, R.id.title_right);
		AlertDialog own = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(own.isShowing());
		assertEquals(string(R.string.new_or_linked_account), shadowOf(own).getMessage().toString());
		// The dialog stops the save, so nothing is stored and the screen stays open.
		assertEquals(0, ImdDao.getBirthdayDao().count());
		assertFalse(add.isFinishing());
	}
}
