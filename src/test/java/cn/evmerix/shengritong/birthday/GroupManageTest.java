/*
 * Drives Home's group popup and GroupManageActivity. Groups are made either through the popup's
 * add dialog or straight in the DAO. Tests read the popup rows as "title|count" and Home's rows
 * through homeRows to check the filter Home applies. The popup lives in the birthday fragment and
 * is reused while it is showing, so openGroupPopup taps the group button only when it is closed.
 * The manage screen is started by Main from the popup. Its confirm, rename and delete actions
 * write to the DAOs, which the assertions then load back.
 */
package cn.evmerix.shengritong.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.greendao.BirthdayGroup;

public class GroupManageTest extends BirthdayTestCase {

	@Test
	public void addsAGroupMovesABirthdayIntoItRenamesAndDeletesIt() {
		signIn("13800000001", "secret1");
		LocalDate birth = LocalDate.now().plusDays(3).withYear(1990);
		Birthday zhang = seed("张三", "13900000001", birth, false);
		seed("李四", "13900000002", LocalDate.now().plusDays(8).withYear(1991), false);
		openHome();

		View popup = openGroupPopup();
		popup.findViewById(R.id.add_group_layout).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.name_input)).setText("家人");
		// Confirming the add dialog stores the group, so it is the only row the group DAO holds.
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		BirthdayGroup group = ImdDao.getBirthdayGroupDao().loadAll().get(0);
		assertEquals("家人", group.getTitle());
		// 全部 counts every birthday and 未分组 those without a group id. The new group sits between
		// them with 0.
		assertEquals(List.of("全部|2", "家人|0", "未分组|2"), groupRows(popup));
		((ListView) popup.findViewById(R.id.dsl_group_list)).performItemClick(null, 1, 1);
		// Picking position 1, the empty new group, filters Home down to no birthdays.
		assertEquals(Collections.emptyList(), homeRows());

		openGroupPopup().findViewById(R.id.manage_group_layout).performClick();
		GroupManageActivity manage = next(main, GroupManageActivity.class);
		// The manage screen opens on the group last picked in the popup, shown in its name field.
		assertEquals("家人", ((TextView) manage.findViewById(R.id.group_name_editable_text)).getText().toString());
		((ListView) manage.findViewById(R.id.birthday_add_match_list)).performItemClick(null, 3, 3);  // L 李四 Z 张三
		// Confirm moves the selected birthday into the group shown. Home, still filtered to that
		// group, then lists only that birthday.
		click(manage, R.id.group_manage_bottom_confirm_select_button);
		assertEquals(group.getId(), ImdDao.getBirthdayDao().load(zhang.getId()).getGroupId());
		assertEquals(List.of(row("张三", solarText(birth), solarDaysLeft(birth), 1990)), homeRows());

		popup = openGroupPopup();
		assertEquals(List.of("全部|2", "家人|1", "未分组|1"), groupRows(popup));
		popup.findViewById(R.id.manage_group_layout).performClick();
		manage = next(main, GroupManageActivity.class);
		// The top-right button opens the rename dialog. The new title must show on the manage
		// screen, in the DAO and in a freshly read popup.
		click(manage, R.id.top_bar_button_tr);
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.group_add_group_name_edittext)).setText("亲戚");
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("亲戚", ((TextView) manage.findViewById(R.id.group_name_editable_text)).getText().toString());
		assertEquals("亲戚", ImdDao.getBirthdayGroupDao().load(group.getId()).getTitle());
		assertEquals(List.of("全部|2", "亲戚|1", "未分组|1"), groupRows(openGroupPopup()));

		// The other top button deletes the group once confirmed. Its member goes back to a null
		// group id, so 未分组 again counts both birthdays.
		click(manage, R.id.top_bar_button_or);
		press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(manage.isFinishing());
		assertEquals(0, ImdDao.getBirthdayGroupDao().count());
		assertNull(ImdDao.getBirthdayDao().load(zhang.getId()).getGroupId());
		assertEquals(List.of("全部|2", "未分组|2"), groupRows(openGroupPopup()));
	}

	@Test
	public void movesABirthdayToAnotherGroupPickedOnTheManageScreen() {
		signIn("13800000001", "secret1");
		Birthday zhang = seed("张三", "13900000001", LocalDate.of(1990, 5, 3), false);
		// Both groups go straight into the DAO, and the birthday is put in the first one before
		// Home opens.
		BirthdayGroup family = group("家人"), colleagues = group("同事");
		zhang.setGroupId(family.getId());
		ImdDao.getBirthdayDao().update(zhang);
		openHome();
		openGroupPopup().findViewById(R.id.manage_group_layout).performClick();
		GroupManageActivity manage = next(main, GroupManageActivity.class);  // for 全部, the group shown

		// The move-to popup lists the real groups and 未分组 but not 全部. Picking position 1 switches
		// the manage screen to that group.
		click(manage, R.id.group_manage_move_to_group_layout);
		ListView targets = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.birthday_add_match_list);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < targets.getAdapter().getCount(); i++) {
			titles.add(((TextView) targets.getAdapter().getView(i, null, targets).findViewById(R.id.group_select_title))
					.getText().toString());
		}
		assertEquals(List.of("家人", "同事", "未分组"), titles);
		targets.performItemClick(null, 1, 1);
		assertEquals("同事", ((TextView) manage.findViewById(R.id.group_name_editable_text)).getText().toString());
		((ListView) manage.findViewById(R.id.birthday_add_match_list)).performItemClick(null, 1, 1);  // Z 张三
		click(manage, R.id.group_manage_bottom_confirm_select_button);
		assertEquals(colleagues.getId(), ImdDao.getBirthdayDao().load(zhang.getId()).getGroupId());
		// 全部 shows 1 because only one birthday exists. The group it left drops to 0.
		assertEquals(List.of("全部|1", "家人|0", "同事|1", "未分组|0"), groupRows(openGroupPopup()));
	}

	private static BirthdayGroup group(String title) {
		BirthdayGroup group = new BirthdayGroup();
		group.setTitle(title);
		ImdDao.getBirthdayGroupDao().insert(group);
		return group;
	}

	/** The group popup, opened from Home unless it is still open. */
	private View openGroupPopup() {
		// groupPopup is read straight from the fragment, so openHome must have run.
		if (!home.groupPopup.isShowing()) {
			home.getView().findViewById(R.id.group_select_btn).performClick();
		}
		assertTrue(home.groupPopup.isShowing());
		return home.groupPopup.getContentView();
	}

	/** The popup's groups as "title|count". */
	private static List<String> groupRows(View popup) {
		// Idling lets count updates posted to the main looper reach the adapter before rows are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) popup.findViewById(R.id.dsl_group_list);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + "|"
					+ ((TextView) row.findViewById(R.id.count)).getText());
		}
		return rows;
	}

	@Test
	public void eachLettersLastBirthdayEndsItsLineOnTheManageScreen() {
		signIn("13800000001", "secret1");
		seed("李四", "13900000002", LocalDate.of(1991, 6, 4), false);
		seed("王五", "13900000003", LocalDate.of(1992, 7, 5), false);
		seed("张三", "13900000001", LocalDate.of(1990, 5, 3), false);
		openHome();
		openGroupPopup().findViewById(R.id.manage_group_layout).performClick();
		GroupManageActivity manage = next(main, GroupManageActivity.class);
		ListView list = (ListView) manage.findViewById(R.id.birthday_add_match_list);
		List<String> rows = new ArrayList<>();
		// Footer views are left out, so only letter headers and name rows are read.
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Type 1 rows are letter headers, read from their text view. A name row gets " |"
			// appended when its lastvline view is visible.
			rows.add(list.getAdapter().getItemViewType(i) == 1 ? ((TextView) row.findViewById(R.id.text)).getText().toString()
					: ((TextView) row.findViewById(R.id.tv_name)).getText() + (row.findViewById(R.id.lastvline)
							.getVisibility() == View.VISIBLE ? " |" : ""));
		}
		// Each letter here has a single birthday, which is also its last, so no name carries the
		// marker.
		assertEquals(List.of("l", "李四", "w", "王五", "z", "张三"), rows);
	}

	@Test
	public void aMemberRowReusedForABirthdayWithoutAvatarDropsThePictureBefore() {
		signIn("13800000001", "secret1");
		Birthday li = seed("李四", "13900000002", LocalDate.of(1991, 6, 4), false);
		// This birthday is stored with no avatar, while the other one shows the app logo.
		li.setAvatar(null);
		ImdDao.getBirthdayDao().update(li);
		seed("张三", "13900000001", LocalDate.of(1990, 5, 3), false);  // the app logo
		openHome();
		openGroupPopup().findViewById(R.id.manage_group_layout).performClick();
		GroupManageActivity manage = next(main, GroupManageActivity.class);
		ListView list = (ListView) manage.findViewById(R.id.birthday_add_match_list);
		// Position 3 binds the logo birthday. Its drawable arrives asynchronously, hence the wait.
		View row = list.getAdapter().getView(3, null, list);  // L 李四 Z 张三
		ImageView avatar = (ImageView) row.findViewById(R.id.iv_avatar);
		waitUntil(() -> avatar.getDrawable() != null);
		Drawable logo = avatar.getDrawable();
		// The same view is rebound to the avatar-less birthday, and its picture must be replaced
		// rather than keep the logo.
		list.getAdapter().getView(1, row, list);
		waitUntil(() -> avatar.getDrawable() != logo);
	}
}
