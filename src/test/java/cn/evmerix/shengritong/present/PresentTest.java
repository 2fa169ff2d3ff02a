/*
 * Drives the present screens under Robolectric: from Main's hidden menu entry to the category tabs
 * and list, the title bar's search toggle, then one category's picture waterfall with footer
 * paging and pull-to-refresh. After each UI action the main looper is idled so that posted work
 * runs before the asserts. The one-second idles rely on each list load finishing within one second
 * of looper time.
 */
package cn.evmerix.shengritong.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import cn.evmerix.shengritong.AppTestCase;
import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.waterview.XListView;

public class PresentTest extends AppTestCase {

	@Test
	public void hiddenPresentsItemStillOpensTheCategoriesAndAPictureList() {
		signIn("13800000001", "secret1");
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// The entry is GONE on screen, yet clicking it directly must still open the present page.
		assertEquals(View.GONE, main.findViewById(R.id.menu_present_item).getVisibility());
		click(main, R.id.menu_present_item);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("礼品中心", textOf(main.findViewById(R.id.titlebar_text), 0));
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.present_indicator);
		assertEquals(3, tabs.getChildCount());
		ListView categories = (ListView) main.findViewById(R.id.present_listview);
		assertEquals("推荐0", textOf(categories.getChildAt(0), R.id.name));

		// Switching tabs refills the same ListView, so the categories reference taken above still
		// sees the new rows.
		tabs.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("蛋糕0", textOf(categories.getChildAt(0), R.id.name));
		// The selected tab's label turns white and the one it replaced does not.
		assertEquals(Color.WHITE, ((TextView) tabs.getChildAt(1).findViewById(R.id.present_indicator_text)).getCurrentTextColor());
		assertTrue(Color.WHITE != ((TextView) tabs.getChildAt(0).findViewById(R.id.present_indicator_text)).getCurrentTextColor());

		click(main, R.id.search_search_button);
		assertEquals(View.VISIBLE, main.findViewById(R.id.titlebar_layout_edit).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.search_search_button).getVisibility());
		click(main, R.id.titlebar_search_cancel);
		assertEquals(View.GONE, main.findViewById(R.id.titlebar_layout_edit).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.search_search_button).getVisibility());

		// Opening the third category starts the picture list screen.
		categories.performItemClick(categories.getChildAt(2), 2, 2);
		PresentWaterListActivity pictures = next(main, PresentWaterListActivity.class);
		XListView list = (XListView) pictures.findViewById(R.id.present_list);
		assertEquals(20, list.getAdapter().getCount() - 2); // header and footer aside
		View tile = list.getChildAt(1);
		assertEquals("礼品0", textOf(tile, R.id.news_title));
		View image = tile.findViewById(R.id.news_pic);
		assertEquals(image.getWidth(), image.getHeight()); // 240 x 240
		// setSelection brings adapter position 2 into view, and subtracting the first visible
		// position turns that position into a child index.
		list.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		View second = list.getChildAt(2 - list.getFirstVisiblePosition()).findViewById(R.id.news_pic);
		// Tiles differ in shape: a 240-px-wide picture at position 2 must be 244 px high, unlike
		// the square first tile.
		assertEquals(second.getWidth() * 244 / 240, second.getHeight());

		// The footer is the adapter's last view, and its first child carries the load-more label.
		TextView more = (TextView) ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
		assertEquals("查看更多", more.getText().toString());
		more.performClick();
		// The label changes at once, and a second later ten more items have arrived (20 to 30) and
		// the label is back.
		assertEquals("正在加载...", more.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(30, list.getAdapter().getCount() - 2);
		assertEquals("查看更多", more.getText().toString());

		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		View header = list.getAdapter().getView(0, null, list);
		long now = SystemClock.uptimeMillis();
		for (int i = 0; i <= 6; i++) { // a finger drags the top down by 300 px and lets go
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Math.min holds the up event at y 400, where the fifth move left the finger.
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 100 + 60 * Math.min(i, 5), 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(header.getLayoutParams().height > 0); // the refresh header stays open
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The refresh reloads only the first page, so the count drops from 30 back to 20 and the
		// header closes.
		assertEquals(20, list.getAdapter().getCount() - 2);
		assertEquals(0, header.getLayoutParams().height);

		click(pictures, R.id.titlebar_back_button);
		// The title bar's back button finishes the picture screen.
		assertTrue(pictures.isFinishing());
	}
}
