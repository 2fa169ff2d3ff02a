/*
 * Checks the reminder chain from start to finish. AlarmHelper starts AlarmService, and the service
 * reads birthdays and important days from the database and sets an alarm at the remind time.
 * Firing that alarm reaches AlarmReceiver, which opens AlarmActivity, whose pager has one page per
 * item due. Each test stores due entries plus some that must give no reminder, then goes through
 * the private schedule and fire helpers. The remind time is written to prefs first, because the
 * expected trigger time is derived from it.
 */
package cn.evmerix.shengritong.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.LocalDate;
import java.time.ZoneId;

import cn.evmerix.shengritong.AppTestCase;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.bigday.BigDayHelper;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.festival.FestivalHelper;
import cn.evmerix.shengritong.greendao.Birthday;
import cn.evmerix.shengritong.greendao.Importantday;
import cn.evmerix.shengritong.util.PrefsUtils;

public class AlarmTest extends AppTestCase {
	/**
	 * The remind time of the tests: the last minute of today, so that a reminder a day before
	 * tomorrow is still to come (unless the test runs in that very minute).
	 */
	private static final String REMIND_TIME = "23,59";

	@Test
	public void birthdayTomorrowWithOneDaysNoticeRingsTodayAtTheRemindTimeAndShowsThePerson() {
		// The helper also writes the remind time and inserts the entry, so only the extra entries
		// are set up here.
		Birthday birthday = birthdayTomorrow();
		// a birthday whose reminders are off, and one without a date, give none
		Birthday off = BirthdayUtils.createBirthday("王芳", 2, birthday.getBirthday(), false, false);
		// An empty remind-day list means no reminder days at all.
		off.setRemindDay("");
		ImdDao.getBirthdayDao().insert(off);
		Birthday noDate = new Birthday();
		noDate.setName("韩梅梅");
		noDate.setRemindDay("0,1,");
		ImdDao.getBirthdayDao().insert(noDate);

		ShadowAlarmManager.ScheduledAlarm alarm = schedule();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// With remind days "1," and a birthday tomorrow, the reminder day is today; REMIND_TIME
		// "23,59" puts it at 23:59 local time, as todayAtRemindTime computes.
		assertEquals(todayAtRemindTime(), alarm.triggerAtTime);

		AlarmActivity screen = fire(alarm);
		ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_content);
		// One page only: neither extra birthday may be picked up.
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals("李雷", text(screen, R.id.tv_name));
		int age = LocalDate.now().getYear() - 1992 + 1;
		assertTrue(text(screen, R.id.tv_title), text(screen, R.id.tv_title).contains("他" + age));
		assertTrue(text(screen, R.id.tv_date).startsWith(LocalDate.now().toString()));
		// On the last page, the next button closes the screen.
		click(screen, R.id.bt_next);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void bigDayAndFestivalDueTogetherRingOnceAndPageThroughBoth() throws Exception {
		long uid = 1;
		PrefsUtils.putString("remite_time", REMIND_TIME);
		// Dropping the first five characters of a yyyy-MM-dd date leaves MM-dd, the month-day form
		// these helpers take.
		String tomorrow = LocalDate.now().plusDays(1).toString().substring(5);
		ImdDao.getImportantDayDao().insert(BigDayHelper.createImportantDay(uid, tomorrow, "结婚纪念日",
				false, "", "", null, 2, "1,", REMIND_TIME));
		// a festival gets the settings' remind time; its days are set on its page
		Importantday festival = FestivalHelper.createImportantDay(uid, tomorrow, "植树节", false);
		festival.setRemindDay("1,");
		ImdDao.getImportantDayDao().insert(festival);
		// a festival whose reminders are off, and a big day whose reminders are all past, give none
		Importantday off = FestivalHelper.createImportantDay(uid, tomorrow, "劳动节", false);
		off.setRemindDay("");
		ImdDao.getImportantDayDao().insert(off);
		ImdDao.getImportantDayDao().insert(BigDayHelper.createImportantDay(uid, tomorrow, "旧事",
				false, "", "", null, 2, "3,7,", REMIND_TIME));

		ShadowAlarmManager.ScheduledAlarm alarm = schedule();
		// Both entries are due tomorrow with a day's notice, so one alarm at today's remind time
		// covers both.
		assertEquals(todayAtRemindTime(), alarm.triggerAtTime);

		AlarmActivity screen = fire(alarm);
		ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_content);
		// The big day with remind days "3,7," would have reminded three and seven days before
		// tomorrow, both already past, so only two pages remain.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("是结婚纪念日", text(pager.getChildAt(0), R.id.tv_title));
		click(screen, R.id.bt_next);
		// The pager's move is only seen after the main looper has run its pending work.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		assertEquals("是植树节", text(pager.getChildAt(1), R.id.tv_title));
		click(screen, R.id.bt_next);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void alarmScreenShowsOnADeviceWithoutAnAlarmTone() {
		birthdayTomorrow();
		// fire() is not used here, so no default alarm tone or media info is set up, and the
		// screen must open anyway.
		shadowOf(alarmManager()).fireAlarm(schedule());
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		AlarmActivity screen = Robolectric.buildActivity(AlarmActivity.class, intent).setup().get();
		assertEquals("李雷", text(screen, R.id.tv_name));
	}

	/** 李雷's birthday, tomorrow, reminded a day before at the tests' remind time. */
	private static Birthday birthdayTomorrow() {
		// The remind time is rewritten on each call so the trigger time matches todayAtRemindTime.
		PrefsUtils.putString("remite_time", REMIND_TIME);
		LocalDate tomorrow = LocalDate.now().plusDays(1);
		// Month and day are joined without zero padding.
		Birthday birthday = BirthdayUtils.createBirthday("李雷", 1, "1992-" + tomorrow.getMonthValue() + "-"
				+ tomorrow.getDayOfMonth(), false, false);
		birthday.setRemindDay("1,");
		ImdDao.getBirthdayDao().insert(birthday);
		return birthday;
	}

	/** Starts the alarm service as the app does after a change and returns the alarm it set. */
	private static ShadowAlarmManager.ScheduledAlarm schedule() {
		Application app = RuntimeEnvironment.getApplication();
		AlarmHelper.startAlarmService(app);
		// Robolectric records started services instead of running them, so the recorded intent is
		// checked and the service is built and started by hand, with flags 0 and start id 1.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(AlarmService.class.getName(), start.getComponent().getClassName());
		Robolectric.buildService(AlarmService.class, start).create().startCommand(0, 1);
		// the service sets the alarm from its own thread
		waitUntil(() -> shadowOf(alarmManager()).peekNextScheduledAlarm() != null);
		return shadowOf(alarmManager()).peekNextScheduledAlarm();
	}

	/** Fires the alarm: its broadcast reaches AlarmReceiver, which opens the alarm screen. */
	private static AlarmActivity fire(ShadowAlarmManager.ScheduledAlarm alarm) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(alarmManager()).fireAlarm(alarm);
		// The broadcast is delivered through the main looper, which is drained before looking for
		// the started activity.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertTrue("no screen opened", intent != null);
		assertEquals(AlarmActivity.class.getName(), intent.getComponent().getClassName());
		// the device's alarm tone, which the screen plays
		Uri tone = Uri.parse("content://media/internal/audio/media/7");
		RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_ALARM, tone);
		// Robolectric's media player shadow needs info registered for a data source before it can
		// prepare it; here that is a 30000 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone), new ShadowMediaPlayer.MediaInfo(30000, 0));
		AlarmActivity screen = Robolectric.buildActivity(AlarmActivity.class, intent).setup().get();
		// Runs the work the screen posted during setup before the caller inspects it.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	private static AlarmManager alarmManager() {
		return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
	}

	private static long todayAtRemindTime() {
		// Matches REMIND_TIME: 23:59 today in the JVM's default zone, as epoch milliseconds, the
		// unit ScheduledAlarm.triggerAtTime uses.
		return LocalDate.now().atTime(23, 59).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	/**
	 * Two overloads: this one reads from the activity, the next from a single pager page's view.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(android.view.View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
