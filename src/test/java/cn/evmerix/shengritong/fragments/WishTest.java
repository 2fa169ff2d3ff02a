/*
 * Covers wishes, short texts users post on another user's list. One test posts through
 * WishListActivity and pages with pull-to-refresh; the other reads the signed-in user's wishes
 * from Main's tools item. Users are registered on the test server and switched with switchUser,
 * and extra wishes are posted straight through ApiService. A page holds 20 wishes, newest first,
 * so with 21 wishes a pull from the bottom is needed to reach the oldest.
 */
package cn.evmerix.shengritong.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.evmerix.shengritong.AppTestCase;
import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.birthday.WishListActivity;
import cn.evmerix.shengritong.greendao.User;
import cn.evmerix.shengritong.network.ApiService;

public class WishTest extends AppTestCase {

	@Test
	public void newUserPostsAWishOnAFriendsListAndPagesThroughIt() {
		User friend = signIn("13800000002", "secret2");
		registerOnServer("13800000001", "secret1");
		User me = switchUser("13800000001", "secret1");
		WishListActivity wishes = open(friend);
		PullToRefreshListView list = (PullToRefreshListView) wishes.findViewById(R.id.listview);
		waitForRequests();
		// The send box shows on someone else's list; on one's own list it is gone, as the last
		// check of this test shows.
		assertEquals(View.VISIBLE, wishes.findViewById(R.id.send_layout).getVisibility());
		// Input made only of spaces counts as empty and sends nothing.
		type(wishes, R.id.wish_input, "  ");
		click(wishes, R.id.main_reply_tv);
		assertEquals(string(R.string.message_not_empty), ShadowToast.getTextOfLatestToast());
		type(wishes, R.id.wish_input, "生日快乐，天天开心");
		click(wishes, R.id.main_reply_tv);
		waitUntil(() -> itemCount(list) == 1);
		assertEquals("生日快乐，天天开心", textOf(itemView(list, 0), R.id.data_item_content));
		assertEquals("13800000001", textOf(itemView(list, 0), R.id.data_item_title_title));
		// After a send succeeds, the input box is emptied.
		assertEquals("", textOf(wishes.findViewById(R.id.wish_input), 0));

		for (int i = 1; i <= 20; i++) {
			String text = "祝愿" + i;
			api(h -> ApiService.postWish(me.getToken(), friend.getServerId(), text, h));
		}
		// Pulling from the top reloads the first page, the 20 newest wishes with 祝愿20 first;
		// pulling from the bottom then adds the next page, holding the first wish at position 20.
		pull(list, false);
		waitUntil(() -> itemCount(list) == 20 && textOf(itemView(list, 0), R.id.data_item_content).equals("祝愿20"));
		pull(list, true);
		waitUntil(() -> itemCount(list) == 21);
		assertEquals("生日快乐，天天开心", textOf(itemView(list, 20), R.id.data_item_content));
		wishes.onBackPressed();
		// The result counts only the wishes sent from this screen: one, since the other 20 went
		// straight through ApiService.
		assertEquals(1, shadowOf(wishes).getResultIntent().getIntExtra("extras_send_muns", 0));
		assertEquals(View.GONE, open(me).findViewById(R.id.send_layout).getVisibility()); // no wishes to oneself
	}

	@Test
	public void toolsItemPagesThroughTheWishesToTheUser() {
		User friend = signIn("13800000002", "secret2");
		registerOnServer("13800000001", "secret1");
		User me = switchUser("13800000001", "secret1");
		for (int i = 1; i <= 21; i++) {
			String text = "祝愿" + i;
			api(h -> ApiService.postWish(me.getToken(), friend.getServerId(), text, h));
		}
		switchUser("13800000002", "secret2");
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		click(main, R.id.menu_tools_item);
		shadowOf(Looper.getMainLooper()).idle();
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.activity_main_listview);
		waitUntil(() -> itemCount(list) == 20);
		assertEquals("祝愿21", textOf(itemView(list, 0), R.id.data_item_content));
		pull(list, true);
		waitUntil(() -> itemCount(list) == 21);
		assertEquals("祝愿1", textOf(itemView(list, 20), R.id.data_item_content));
		pull(list, true);
		// A third pull finds nothing left, shows the no-data toast and keeps the 21 rows.
		waitForRequests();
		assertEquals(string(R.string.wish_list_loading_more_nodata), ShadowToast.getTextOfLatestToast());
		assertEquals(21, itemCount(list));
	}

	/**
	 * Opens a wish list for the owner, passing the owner's server id as a string extra.
	 */
	private static WishListActivity open(User owner) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WishListActivity.class)
				.putExtra("extras_user_id", String.valueOf(owner.getServerId()));
		return Robolectric.buildActivity(WishListActivity.class, intent).setup().get();
	}
}
