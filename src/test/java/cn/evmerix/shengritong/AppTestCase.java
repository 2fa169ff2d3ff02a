/*
 * The helpers drive screens the way a user does, by typing, clicking, pulling lists and picking
 * spinner items. They then wait on the main looper, because HTTP replies are handled there. The
 * account helpers build on each other. registerOnServer creates the server account. logIn goes
 * through LoginActivity until a user is stored. switchUser clears local data before logging in.
 * The api helper makes one ApiService call directly and returns its reply as three strings, so
 * tests can set up or check server state without going through a screen.
 */
package cn.evmerix.shengritong;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.blessgroup.BlessGroupTopicPub;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.User;
import cn.evmerix.shengritong.login.LoginActivity;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.util.PrefsUtils;

/**
 * Base of the screen tests: a fresh stub server on loopback for each test, the app pointed at it
 * through the app.server setting, and the app's static caches (database session, active user,
 * preferences) cleared, because Robolectric keeps static fields from one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/**
	 * Created in startServer and stopped in stopServer, so each test gets its own stub server and
	 * no two tests share one.
	 */
	protected AppServer server;

	@Before
	public void startServer() throws Exception {
		server = AppServer.start(0);
		// Set before any screen is built, so every request made during the test goes to this
		// server. stopServer clears it again.
		System.setProperty("app.server", server.baseUrl());
		// Each named field must exist on its class. If a field is renamed, getDeclaredField throws
		// and every test fails during setup.
		clearStatic(ImdDao.class, "daoMaster");
		clearStatic(ImdDao.class, "daoSession");
		clearStatic(ImdDao.class, "openHelper");
		clearStatic(AccountUtils.class, "currentUser");
		clearStatic(PrefsUtils.class, "preferences");
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("app.server");
	}

	/**
	 * Sets a static field to null whatever its visibility. The null target is what lets Field.set
	 * work on a static field.
	 */
	protected static void clearStatic(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Runs the main looper, where the HTTP callbacks arrive, until the condition holds (10 s at most). */
	protected static void waitUntil(BooleanSupplier condition) {
		// The deadline is ten seconds after the first check. The condition is tested after each
		// looper pass, so a condition that already holds returns without any sleep.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// idle runs every task queued on the main looper, which is where posted HTTP callbacks
			// land. Without it the condition would never see their effects.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// After the deadline this throws an assertion error, so JUnit reports a failure named
			// "timed out" rather than an error.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				// The short pause gives background HTTP threads time to deliver before the next
				// pass.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Runs the main looper until no request of the app is in flight: no thread is inside the HTTP
	 * library (sending, or parsing a reply) and the main looper is idle, for 200 ms on end.
	 */
	protected static void waitForRequests() {
		// A one-element array, so the lambda can record when it last saw activity. It starts at
		// now, so at least 200 ms pass even if nothing was ever busy.
		long[] quietSince = { System.currentTimeMillis() };
		waitUntil(() -> {
			// A thread counts as busy if any frame on its stack is in a com.loopj class. Any
			// pending task on the main looper also counts as busy.
			boolean busy = Thread.getAllStackTraces().values().stream().anyMatch(stack -> java.util.Arrays.stream(stack)
					.anyMatch(frame -> frame.getClassName().startsWith("com.loopj.")))
					|| !shadowOf(Looper.getMainLooper()).isIdle();
			long now = System.currentTimeMillis();
			if (busy) {
				quietSince[0] = now;
			}
			// Returns true only once 200 ms have passed since the last busy check. For example,
			// busy at 1000 ms and quiet from then on returns true at the first check at or after
			// 1200 ms.
			return now - quietSince[0] >= 200;
		});
	}

	/** The activity that the given one started last, created, started and resumed. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the started list, so a second call for
		// the same start finds nothing.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", intent != null);
		// Compares class names, because the intent's component only carries the name.
		assertTrue("started " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
		// setup runs create, start, postCreate, resume and visible, so the returned activity is
		// ready for clicks.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		// Checks that the view exists first, so a wrong id fails with the id in the message
		// instead of a NullPointerException.
		View view = activity.findViewById(id);
		assertTrue("no view " + id, view != null);
		view.performClick();
	}

	/**
	 * Opens a section of Home as the user does, through the centre button and the menu button it
	 * shows (0 birthdays, 1 big days, 2 festivals, 3 calendar), and returns the section's fragment.
	 */
	protected static android.support.v4.app.Fragment openHomeSection(Main main, int section) {
		click(main, R.id.toggle_fab_button);
		// Home adds its four menu buttons after the three views of its layout
		((android.view.ViewGroup) main.findViewById(R.id.list_container)).getChildAt(3 + section).performClick();
		// Runs the fragment transaction that the click posted, so findFragmentByTag can see the
		// new fragment.
		shadowOf(Looper.getMainLooper()).idle();
		// Tags are in section order. section must be 0 to 3; outside that range getChildAt returns
		// null and the click above throws.
		String[] tags = { "tag_birthday", "tag_bigdat", "tag_festival", "tag_calender" };
		return main.getSupportFragmentManager().findFragmentByTag(tags[section]);
	}

	/**
	 * Signs a user in as the app does: registers the mobile number on the stub server through
	 * ApiService (code texted, then register), then logs in on LoginActivity, whose LoginCallback
	 * stores the active user. Returns that stored user.
	 */
	protected User signIn(String phone, String password) {
		// Order matters: logIn needs the account that the server now holds.
		registerOnServer(phone, password);
		return logIn(phone, password);
	}

	/** An account on the stub server only, as a phone registration leaves it; no local user. */
	protected void registerOnServer(String phone, String password) {
		// The code is sent first because register reads it back from the server's store for this
		// phone.
		api(h -> ApiService.sendVerifyCode(phone, h));
		api(h -> ApiService.register(phone, password, server.store().verifyCode(phone), false, h));
	}

	/**
	 * Makes one ApiService call, e.g. {@code api(h -> ApiService.getProfile(token, h))}, and returns
	 * the reply's status, info and data.
	 */
	protected static String[] api(java.util.function.Consumer<ApiJsonHandler> call) {
		// A holder the anonymous handler can fill. It stays null until one of the two callbacks
		// runs.
		String[][] reply = new String[1][];
		call.accept(new ApiJsonHandler(RuntimeEnvironment.getApplication(), false) {
			@Override
			public void onServerOk(int status, String info, String data) {
				// Success and error replies fill the same triple, so callers check element 0, the
				// status as text, themselves.
				reply[0] = new String[] { "" + status, info, data };
			}

			@Override
			public void onServerError(int status, String info, String data) {
				reply[0] = new String[] { "" + status, info, data };
			}
		});
		// A request that never gets an answer fails here after ten seconds.
		waitUntil(() -> reply[0] != null);
		return reply[0];
	}

	/**
	 * Logs the active user out as the app does (AccountUtils.clearAllData) and logs in, on
	 * LoginActivity, an account already on the server. Returns the new active user.
	 */
	protected static User switchUser(String phone, String password) {
		// This has to come first: logIn waits until getActiveUser is non-null, and a user still
		// stored from before would satisfy that at once.
		AccountUtils.clearAllData();
		return logIn(phone, password);
	}

	/** Logs an account that is on the server in on LoginActivity; returns the stored active user. */
	private static User logIn(String phone, String password) {
		// A fresh LoginActivity every time, so no typed text carries over.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.account_login, phone);
		type(login, R.id.password_login, password);
		click(login, R.id.loginbtn);
		// Ends only once a user is stored. A rejected login leaves it null and times out here.
		waitUntil(() -> AccountUtils.getActiveUser() != null);
		shadowOf(login).getNextStartedActivity(); // Main, as LoginCallback starts it; tests open their own screens
		return AccountUtils.getActiveUser();
	}

	/** The active user publishes a text blessing on the bless group's publish screen. */
	protected static void postBlessing(String text) {
		BlessGroupTopicPub pub = Robolectric.buildActivity(BlessGroupTopicPub.class).setup().get();
		type(pub, R.id.et_content, text);
		click(pub, R.id.btn_menu_right);
		// Returns only after the publish screen has finished itself.
		waitUntil(pub::isFinishing);
	}

	/**
	 * Drags a pull-to-refresh list as a finger does and lets go: down from its top, or (up) up from
	 * its end, which the list is first scrolled to.
	 */
	protected static void pull(PullToRefreshBase<ListView> view, boolean up) {
		waitForRequests(); // the list ignores a pull until the last load has ended its refresh
		ListView list = view.getRefreshableView();
		// Up selects the last row before the footers; for example, 12 entries with one footer
		// select index 10. Down selects index 0.
		list.setSelection(up ? list.getCount() - list.getFooterViewsCount() - 1 : 0);
		shadowOf(Looper.getMainLooper()).idle();
		long now = SystemClock.uptimeMillis();
		// Twelve events: down at i=0, ten moves, and up at i=11. Math.min keeps the up event at
		// the tenth move's position.
		for (int i = 0; i <= 11; i++) { // 500 px in ten moves
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Every event shares one timestamp and x = 10. y starts at 300 and moves 50 px per
			// step, ending at 800 for a pull down or -200 for a pull up.
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 300 + (up ? -50 : 50) * Math.min(i, 10), 0));
		}
		// Runs whatever the release posted, such as the refresh callback.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses a button of a dialog (DialogInterface.BUTTON_POSITIVE, ...) and runs its click. */
	protected static void press(android.app.AlertDialog dialog, int button) {
		// getButton returns null until the dialog has been created, so the dialog must already be
		// shown.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Selects the item with the given text in a spinner, as a tap in its list does. */
	protected static void select(Activity activity, int spinnerId, String item) {
		android.widget.Spinner spinner = (android.widget.Spinner) activity.findViewById(spinnerId);
		// A linear search using equals on the adapter's items, so item must be the exact string
		// shown, such as "1990年".
		for (int i = 0; i < spinner.getCount(); i++) {
			if (item.equals(spinner.getItemAtPosition(i))) {
				spinner.setSelection(i);
				shadowOf(Looper.getMainLooper()).idle();
				// Checks that the selection held once the looper has run its listeners.
				assertTrue(item + " not selected", item.equals(spinner.getSelectedItem()));
				return;
			}
		}
		// Reached only when no item matched; the message names the missing item.
		throw new AssertionError("no " + item);
	}

	/** The items in a pull-to-refresh list, without its header and footer views (-1 before it has an adapter). */
	protected static int itemCount(PullToRefreshListView pull) {
		ListView list = pull.getRefreshableView();
		// The adapter counts the header and footer views, so they are subtracted. For example, 3
		// rows with one header and one footer give 5 - 1 - 1 = 3.
		return list.getAdapter() == null ? -1
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row view of item i of a pull-to-refresh list, scrolled into sight. */
	protected static View itemView(PullToRefreshListView pull, int i) {
		ListView list = pull.getRefreshableView();
		// Selecting the position makes the list lay that row out before its child is read.
		list.setSelection(list.getHeaderViewsCount() + i);
		shadowOf(Looper.getMainLooper()).idle();
		// getChildAt indexes visible children only, so the first visible position is subtracted.
		// For example, item 5 with one header and first visible position 4 gives child 2.
		return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
	}

	/** The text of a view, or of its child with the id (0: the view itself). */
	protected static String textOf(View view, int id) {
		// id 0 reads the view itself. The cast fails if the view is not a TextView.
		return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
	}

	/**
	 * Formats an app string resource with the given arguments, the same way the screens do.
	 */
	protected static String string(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}
}
