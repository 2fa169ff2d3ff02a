/*
 * Drives Main after a sign-in. The drawer shows its items, each item swaps the content fragment,
 * and the two info items start IntroduceActivity with a title and an asset page. Without a user,
 * Main starts the loading screen while still showing Home. Home is shown again after the activity
 * is recreated. Fragment checks read whatever fragment sits in the drawer's content container and
 * require it to be visible.
 */
package cn.evmerix.shengritong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.evmerix.shengritong.account.LoadingActivity;
import cn.evmerix.shengritong.account.MyCommentsFragment;
import cn.evmerix.shengritong.festival.FestivalHelper;
import cn.evmerix.shengritong.blessgroup.BlessCommentFragment;
import cn.evmerix.shengritong.fragments.SettingsFragment;
import cn.evmerix.shengritong.fragments.WishListFragment;
import cn.evmerix.shengritong.home.HomeFragment;

public class MainTest extends AppTestCase {

	@Test
	public void drawerShowsEachItemsFragmentAndOpensTheInfoPages() throws Exception {
		long userId = signIn("13800000001", "secret1").getId();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Null means a signed-in user stays on Main and is not sent to the loading screen.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		assertShows(main, HomeFragment.class);

		// Opens the drawer so its views pass the isShown checks below.
		main.getMenuDrawer().openMenu(false);
		assertEquals("13800000001", ((TextView) main.findViewById(R.id.nickNameTxt)).getText().toString());
		int[] items = { R.id.menu_home, R.id.menu_bless_group, R.id.menu_tools, R.id.menu_calendar,
				R.id.menu_account, R.id.menu_profile, R.id.menu_item_first, R.id.menu_last_item };
		for (int item : items) {
			TextView text = (TextView) main.findViewById(item);
			assertTrue(text.getText() + " not shown", text.isShown() && text.getText().length() > 0);
		}

		walk(main, R.id.menu_bless_group_item, BlessCommentFragment.class);
		walk(main, R.id.menu_tools_item, WishListFragment.class);
		walk(main, R.id.menu_calendar_item, SettingsFragment.class);
		walk(main, R.id.menu_account_item, cn.evmerix.shengritong.account.BlessCommentFragment.class);
		walk(main, R.id.menu_profile_item, MyCommentsFragment.class);
		walk(main, R.id.menu_home_item, HomeFragment.class);

		click(main, R.id.menu_about_item);
		assertPage(main, R.string.str_about_us_title, "file:///android_asset/html/about_us.html");
		click(main, R.id.menu_question_item);
		assertPage(main, R.string.str_question_title, "file:///android_asset/html/question.html");
		// Joins the festival thread before reading the database, so the check cannot race its
		// writes.
		main.festivalThread.join();
		assertTrue(FestivalHelper.hasImportantDays(userId));
	}

	@Test
	public void withoutAnActiveUserMainOpensTheLoadingScreen() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		next(main, LoadingActivity.class);
		assertShows(main, HomeFragment.class);
	}

	private void walk(Main main, int item, Class<? extends Fragment> type) {
		click(main, item);
		// Waits for the new fragment's requests, so late replies cannot land during the next
		// check.
		waitForRequests();
		assertShows(main, type);
	}

	private static void assertShows(Main main, Class<? extends Fragment> type) {
		// Looks the fragment up by the content container's id, so it finds whichever fragment is
		// placed there, whatever its tag.
		Fragment shown = main.getSupportFragmentManager()
				.findFragmentById(main.getMenuDrawer().getContentContainer().getId());
		assertEquals(type, shown.getClass());
		assertTrue(type.getSimpleName() + " not visible", shown.isVisible() && shown.getView().isShown());
	}

	private void assertPage(Main main, int title, String url) {
		Intent intent = next(main, IntroduceActivity.class).getIntent();
		assertEquals(string(title), intent.getStringExtra("extras_title"));
		assertEquals(url, intent.getStringExtra("extras_url"));
	}

	@Test
	public void homeShowsAgainAfterTheScreenIsRecreated() {
		signIn("13800000001", "secret1");
		org.robolectric.android.controller.ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		// Lets the first Main's requests finish before recreate, so their replies cannot reach a
		// destroyed screen.
		waitForRequests();
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertShows(controller.get(), HomeFragment.class);
	}
}
