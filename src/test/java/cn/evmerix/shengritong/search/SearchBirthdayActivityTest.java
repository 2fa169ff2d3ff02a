/*
 * Checks the birthday search screen: typed text filters the seeded birthdays by a name or phone
 * fragment, a result opens its detail screen, and no-match and blank searches end in their toasts.
 * results() reads every row back through the adapter as "name phone", so rows off screen count
 * too.
 */
package cn.evmerix.shengritong.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.birthday.BirthdayDetailActivity;
import cn.evmerix.shengritong.birthday.BirthdayTestCase;
import cn.evmerix.shengritong.greendao.Birthday;

public class SearchBirthdayActivityTest extends BirthdayTestCase {

	@Test
	public void findsBirthdaysByNameOrPhoneAsTypedAndOpensOne() {
		signIn("13800000001", "secret1");
		seed("张三", "13900000001", LocalDate.of(1990, 5, 3), false);
		Birthday li = seed("李四", "13900000002", LocalDate.of(1991, 6, 4), false);
		openHome();
		// The home page's right action button opens the search screen.
		home.getView().findViewById(R.id.action_btn_right).performClick();
		SearchBirthdayActivity search = next(main, SearchBirthdayActivity.class);

		type(search, R.id.search_input, "张");
		assertEquals(List.of("张三 13900000001"), results(search));
		// A digit fragment matches only the second phone.
		type(search, R.id.search_input, "0002");
		assertEquals(List.of("李四 13900000002"), results(search));
		((ListView) search.findViewById(R.id.search_listview)).performItemClick(null, 0, 0);
		// Tapping row 0 opens the detail screen with that birthday's id.
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(BirthdayDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(li.getId().longValue(), detail.getLongExtra("extras_birthday_id", 0));

		type(search, R.id.search_input, "王五");
		assertEquals(string(R.string.no_search_results), ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(), results(search));  // no old row left to tap
		// A single space, submitted with the button, counts as empty and yields empty_result_note.
		type(search, R.id.search_input, " ");
		click(search, R.id.title_search_button);
		assertEquals(string(R.string.empty_result_note), ShadowToast.getTextOfLatestToast());
	}

	private static List<String> results(SearchBirthdayActivity search) {
		ListView list = (ListView) search.findViewById(R.id.search_listview);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh by the adapter, so the check does not depend on the list
			// being laid out.
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.data_item_title_title)).getText() + " "
					+ ((TextView) row.findViewById(R.id.data_item_title_child)).getText());
		}
		return rows;
	}
}
