/*
 * Drives the calendar section of the home screen and checks what its month grid draws and what its
 * list shows. Each test signs in, seeds birthdays and big days through ImdDao, builds Main and
 * opens home section 3. It then pages months through the toolbar actions, the date picker's result
 * or swipes on the grid that the ViewFlipper is showing. Cells are read by drawing them onto
 * Drawn, which records text and circle colours instead of pixels. The main looper is idled before
 * each read, so that posted layout and adapter work has already run.
 */
package cn.evmerix.shengritong.calender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import cn.evmerix.shengritong.AppTestCase;
import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.bigday.BigDayHelper;
import cn.evmerix.shengritong.birthday.BirthdayAddActivity;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.datehelper.SelectDateActivity;
import cn.evmerix.shengritong.festival.FestivalHelper;
import cn.evmerix.shengritong.greendao.User;

public class CalendarTest extends AppTestCase {

	@Test
	public void monthShowsLunarDaysFestivalsAndMarksMovesBetweenMonthsAndBackToToday() throws Exception {
		User user = signIn("13800000044", "secret1");
		// a solar birthday on 5 September and a big day on the lunar 八月初十 (12 September 2024)
		ImdDao.getBirthdayDao().insert(BirthdayUtils.createBirthday("小明", 1, "1990-09-05", false, false));
		// and a lunar birthday, born 1990-10-03 = 八月十五, marked on 17 September 2024
		ImdDao.getBirthdayDao().insert(BirthdayUtils.createBirthday("小芳", 2, "1990-10-03", true, false));
		ImdDao.getImportantDayDao().insert(BigDayHelper.createImportantDay(user.getId(), "08-10", "搬家纪念日",
				true, "八月初十", "", null, 2, "0,", "9,0"));
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Waits for the user's important-day items to reach their full count before the section
		// opens, so the grid is not drawn before those items are loaded.
		waitUntil(() -> FestivalHelper.getImportantDayItems(user.getId()).size() == 2 * 25);
		View root = openHomeSection(main, 3).getView();
		TextView title = (TextView) root.findViewById(R.id.calendar_tv_title);
		String thisMonth = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM"));
		assertEquals(thisMonth, title.getText().toString());

		// pick September 2024 in the date picker
		root.findViewById(R.id.action_today).performClick();
		// The picker is started for a result, so the test takes that intent and answers it with
		// receiveResult as if a date had been chosen, using the extra key as the app spells it.
		Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(SelectDateActivity.class.getName(), picker.getComponent().getClassName());
		shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extars_date", "2024-09-17"));
		// Idles so that the title and grid have been redrawn for the returned date before they are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2024-09", title.getText().toString());
		// 1 September 2024 was a Sunday, so cell i is day i + 1
		GridView grid = shown(root);
		// 35 cells are five rows of seven: September's 30 days start at index 0, and the last row
		// is filled out to a whole week.
		assertEquals(35, grid.getAdapter().getCount());
		assertCell(grid, 0, "1", "廿九", false);
		assertCell(grid, 1, "2", "三十", false);
		// On the first day of a lunar month the cell shows the month's name instead of a day, so 3
		// September shows 八月. Likewise 3 October shows 九月 further down.
		assertCell(grid, 2, "3", "八月", false);
		assertCell(grid, 4, "5", "初三", true);
		// A festival takes the place of the lunar day, and assertCell then expects it in the
		// festival colour.
		assertCell(grid, 9, "10", "教师节", false);
		assertCell(grid, 11, "12", "初十", true);
		assertCell(grid, 16, "17", "中秋节", true);
		assertCell(grid, 17, "18", "十六", false);
		// the picked day is selected; a tap moves the selection
		int selected = main.getResources().getColor(R.color.calendar_selected_bg);
		// Selection is a circle in calendar_selected_bg, separate from the mark's colour, so a
		// marked cell can show both.
		assertTrue(new Drawn(cell(grid, 16)).circles.contains(selected));
		// The child view, position and id are all the cell index; with September starting at index
		// 0, index 19 is 20 September.
		grid.performItemClick(grid.getChildAt(19), 19, 19);
		assertTrue(new Drawn(cell(grid, 19)).circles.contains(selected));
		assertTrue(!new Drawn(cell(grid, 16)).circles.contains(selected));

		// next month: 1 October 2024 was a Tuesday, after two days of September
		root.findViewById(R.id.action_next).performClick();
		assertEquals("2024-10", title.getText().toString());
		grid = shown(root);
		// Leading cells hold the previous month: 1 October falls on a Tuesday at index 2, so index
		// 1 is 30 September, drawn in the other-month text colour.
		assertCell(grid, 1, "30", "廿八", false);
		assertEquals(main.getResources().getColor(R.color.calendar_other_month_text), cell(grid, 1).getCurrentTextColor());
		assertCell(grid, 2, "1", "国庆节", false);
		assertCell(grid, 4, "3", "九月", false);
		assertCell(grid, 12, "11", "重阳节", false);
		// 12 October is 初十 of the ninth lunar month, so the big day kept for 八月初十 does not mark
		// it.
		assertCell(grid, 13, "12", "初十", false);

		// back, and forward again by a swipe to the left
		root.findViewById(R.id.action_prev).performClick();
		assertEquals("2024-09", title.getText().toString());
		// A drag from x=300 to x=40 (leftward) pages forward, and the reverse drag pages back.
		swipe(shown(root), 300, 40);
		assertEquals("2024-10", title.getText().toString());
		swipe(shown(root), 40, 300);
		assertEquals("2024-09", title.getText().toString());

		// today
		root.findViewById(R.id.action_back).performClick();
		assertEquals(thisMonth, title.getText().toString());
		LocalDate today = LocalDate.now();
		// getDayOfWeek gives 1 for Monday to 7 for Sunday, so % 7 puts Sunday in column 0. For 17
		// September 2024 this gives 7 % 7 + 17 - 1 = 16, the cell checked above.
		int todayCell = today.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + today.getDayOfMonth() - 1;
		assertEquals(String.valueOf(today.getDayOfMonth()), cell(shown(root), todayCell).getText().toString());
		List<Integer> colours = new Drawn(cell(shown(root), todayCell)).circles;
		assertTrue(colours.contains(selected));
		// After action_back, today's cell carries both the selection fill and the today ring.
		assertTrue(colours.contains(main.getResources().getColor(R.color.calendar_today_ring)));
	}

	@Test
	public void aCalendarOpenedAgainShowsThisMonthAfterPaging() {
		signIn("13800000046", "secret1");
		// openHomeSection is given the section index 3, the calendar, on a freshly built Main.
		View root = openHomeSection(Robolectric.buildActivity(Main.class).setup().get(), 3).getView();
		root.findViewById(R.id.action_next).performClick();
		// A second Main, opened after the first was paged forward, must show the current month
		// again and not the paged one.
		root = openHomeSection(Robolectric.buildActivity(Main.class).setup().get(), 3).getView();
		LocalDate today = LocalDate.now();
		MonthAdapter month = (MonthAdapter) shown(root).getAdapter();
		// getShowMonth is compared with getMonthValue, so it counts months from 1.
		assertEquals(today.getYear() + "-" + today.getMonthValue(), month.getShowYear() + "-" + month.getShowMonth());
	}

	@Test
	@Config(qualifiers = "h1200dp")  // room for the list under the grid
	public void pickedDayOrMonthListsItsBirthdaysAndFestivalsAndAnAddedBirthdayJoinsThem() throws Exception {
		User user = signIn("13800000045", "secret1");
		ImdDao.getBirthdayDao().insert(BirthdayUtils.createBirthday("小明", 1, "1990-09-05", false, false));
		ImdDao.getImportantDayDao().insert(BigDayHelper.createImportantDay(user.getId(), "08-10", "搬家纪念日",
				true, "八月初十", "", null, 2, "0,", "9,0"));
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		waitUntil(() -> FestivalHelper.getImportantDayItems(user.getId()).size() == 2 * 25);
		View root = openHomeSection(main, 3).getView();
		ListView list = (ListView) root.findViewById(R.id.calendar_list);
		root.findViewById(R.id.action_today).performClick();
		Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extars_date", "2024-09-05"));
		// The age shown is the year difference plus one, so someone born in 1990 shows 11岁 in
		// 2000.
		String age = (LocalDate.now().getYear() - 1990 + 1) + "岁";
		assertEquals(List.of("小明 " + age), rows(list));
		GridView grid = shown(root);
		// Child index equals the day minus one, because September 2024 starts at index 0.
		grid.performItemClick(grid.getChildAt(3), 3, 3);  // 4 September: nothing
		assertEquals(List.of(), rows(list));
		grid.performItemClick(grid.getChildAt(16), 16, 16);  // 17 September 2024, 中秋节 on the lunar 八月十五
		assertEquals(List.of("中秋节 八月十五"), rows(list));

		// The add activity receives the date as an extra. Saving with title_right stores a
		// birthday that the open calendar list picks up without being reopened, and lists it
		// before the festival.
		BirthdayAddActivity add = Robolectric.buildActivity(BirthdayAddActivity.class,
				new Intent().putExtra("extars_date", "1992-09-17")).setup().get();
		type(add, R.id.name_input, "小红");
		type(add, R.id.phone_input, "13900000009");
		click(add, R.id.title_right);
		String age2 = (LocalDate.now().getYear() - 1992 + 1) + "岁";
		assertEquals(List.of("小红 " + age2, "中秋节 八月十五"), rows(list));

		// a month paged to lists its days under their dates
		root.findViewById(R.id.action_next).performClick();
		root.findViewById(R.id.action_prev).performClick();
		assertEquals(List.of(day("2024-09-05"), "小明 " + age, day("2024-09-10"), "教师节 9月10日", day("2024-09-12"),
				"搬家纪念日 八月初十", day("2024-09-17"), "小红 " + age2, "中秋节 八月十五"), rows(list));
		// a big day's row made from a festival's row shows no festival tip
		View festival = list.getAdapter().getView(3, null, list);
		assertEquals("教师节", textOf(festival, R.id.tip));
		assertEquals("", textOf(list.getAdapter().getView(5, festival, list), R.id.tip));
	}

	private static String day(String date) {
		// Builds heading text as the list shows it: ISO date, then the short weekday name in the
		// default locale.
		return LocalDate.parse(date).format(DateTimeFormatter.ofPattern("yyyy-MM-dd E"));
	}

	/** The list's rows as shown: a heading's text, or a row's name and its age or date. */
	private static List<String> rows(ListView list) {
		// Idles first so pending adapter changes are laid out. Only child views are read, so the
		// count check fails if more rows exist than fit on screen, hence the tall-screen qualifier
		// on that test.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			TextView name = (TextView) row.findViewById(R.id.tv_name);
			// A row shows the name beside either tv_info or tv_date. A heading has no tv_name and
			// is itself the TextView read.
			TextView info = (TextView) row.findViewById(row.findViewById(R.id.tv_info) != null ? R.id.tv_info : R.id.tv_date);
			rows.add(name == null ? ((TextView) row).getText().toString() : name.getText() + " " + info.getText());
		}
		assertEquals(list.getAdapter().getCount(), rows.size());
		return rows;
	}

	private static GridView shown(View root) {
		// Paging swaps the flipper's child, so the grid has to be fetched again after every page
		// change.
		return (GridView) ((ViewFlipper) root.findViewById(R.id.calender_flipper)).getCurrentView();
	}

	private static void swipe(GridView grid, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// The three events share one down time, are 20 ms apart and keep y at 300, so only the
		// horizontal distance decides the page.
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	/** A day of the grid as shown. */
	private static TextView cell(GridView grid, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		// Each adapter position must have a laid-out child, otherwise getChildAt would not line up
		// with positions.
		assertEquals(grid.getAdapter().getCount(), grid.getChildCount());
		return (TextView) grid.getChildAt(position).findViewById(R.id.tvtext);
	}

	/** What the cell draws: its day, the lunar day or festival below it, and the mark of a birthday or big day. */
	private static void assertCell(GridView grid, int position, String day, String lunar, boolean marked) {
		TextView cell = cell(grid, position);
		assertEquals(day, cell.getText().toString());
		Drawn drawn = new Drawn(cell);
		// Labels ending in 节 are taken as festivals and expected in the festival colour.
		// Everything else, month names included, is expected in the lunar colour.
		int colour = cell.getResources().getColor(lunar.endsWith("节") ? R.color.calendar_festival_text : R.color.calendar_lunar_text);
		// Entries are "text/colour", so text and colour are matched together, and the failure
		// message lists everything that was drawn.
		assertTrue(day + ": " + drawn.texts, drawn.texts.contains(lunar + "/" + colour));
		assertEquals(day + " marked", marked, drawn.circles.contains(cell.getResources().getColor(R.color.calendar_mark)));
	}

	/** The texts (with their colour) and the colours of the circles that a view draws. */
	private static class Drawn extends Canvas {
		final List<String> texts = new ArrayList<>();
		final List<Integer> circles = new ArrayList<>();

		Drawn(View view) {
			// The bitmap has the view's laid-out size. Bitmap.createBitmap throws for a zero width
			// or height, so views must be measured first, which cell does by idling.
			super(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
			view.draw(this);
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			// Only this drawText overload is recorded; text drawn through other overloads is
			// missed.
			texts.add(text + "/" + paint.getColor());
		}

		@Override
		public void drawCircle(float cx, float cy, float radius, Paint paint) {
			circles.add(paint.getColor());
		}
	}
}
