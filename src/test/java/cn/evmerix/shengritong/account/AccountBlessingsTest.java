/*
 * Multi-user scenarios around blessings. One account posts, and a second account registered on the
 * server comments or praises through ApiService. The test then switches back and checks what the
 * first account sees on screen. It covers the received-comments list and its detail screen with a
 * reply, the account list that holds only the user's own posts along with its comment panel, and
 * the account centre for another user. Setup calls run in a fixed order, because each API call
 * needs the token of the user logged in at that moment.
 */
package cn.evmerix.shengritong.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.evmerix.shengritong.AppTestCase;
import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.greendao.User;
import cn.evmerix.shengritong.network.ApiService;

public class AccountBlessingsTest extends AppTestCase {

	@Test
	public void authorFindsACommentUnderCommentsReceivedAndAnswersItInTheDetail() throws Exception {
		signIn("13800000001", "secret1");
		postBlessing("#晒礼物#新手表");
		registerOnServer("13800000002", "secret2");
		String token = switchUser("13800000002", "secret2").getToken();
		// Element 2 of the reply is the data, a JSON array. Only the author has posted so far, so
		// the first entry's blessing_id is the author's post.
		String id = new JSONArray(api(h -> ApiService.getBlessingList(token, 0, 20, "", h))[2]).getJSONObject(0).getString("blessing_id");
		api(h -> ApiService.postComment(token, id, "真好看", "", h));
		api(h -> ApiService.praiseBlessing(token, id, h));
		// Switches back to the author, so Main shows the author's side of this activity.
		switchUser("13800000001", "secret1");

		Main main = Robolectric.buildActivity(Main.class).setup().get();
		click(main, R.id.menu_profile_item);
		shadowOf(Looper.getMainLooper()).idle();
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.list);
		// Waits until the list holds exactly one row, the second account's comment.
		waitUntil(() -> itemCount(list) == 1);
		assertEquals("13800000002", textOf(itemView(list, 0), R.id.data_item_title_title));
		assertEquals("真好看", textOf(itemView(list, 0), R.id.message_content));
		ListView rows = list.getRefreshableView();
		// The position includes the header views, as the list's click listener receives it.
		rows.performItemClick(itemView(list, 0), rows.getHeaderViewsCount(), 0);

		ReceiveCommentDetailActivity detail = next(main, ReceiveCommentDetailActivity.class);
		// The detail is read only after content_layout has become visible.
		waitUntil(() -> detail.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
		assertEquals("#晒礼物#新手表", textOf(detail.findViewById(R.id.bless_item_content), 0));
		assertEquals("1", textOf(detail.findViewById(R.id.bless_item_praise_text), 0));
		ListView comments = (ListView) detail.findViewById(R.id.comment_list);
		assertEquals("13800000002:真好看", textOf(comments.getChildAt(0), 0));
		// Tapping a comment is expected to open the reply panel, with a hint naming that
		// commenter.
		comments.performItemClick(comments.getChildAt(0), 0, 0);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.comment_panel).getVisibility());
		assertEquals("回复 13800000002:", ((TextView) detail.findViewById(R.id.comment_content_input)).getHint().toString());
		type(detail, R.id.comment_content_input, "谢谢");
		click(detail, R.id.btn_send);
		// The comment count going from 1 to 2 marks the reply as accepted. The idle below lets the
		// comment list redraw before its second row is read.
		waitUntil(() -> textOf(detail.findViewById(R.id.bless_item_comment_text), 0).equals("2"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("13800000001回复13800000002:谢谢", textOf(comments.getChildAt(1), 0));
		assertEquals(View.GONE, detail.findViewById(R.id.comment_panel).getVisibility());
		// Read with the second account's token: the author's reply must appear among that
		// account's received comments.
		assertTrue(api(h -> ApiService.getReceivedComments(token, 0, 20, h))[2].contains("谢谢"));
	}

	@Test
	public void accountItemListsOnlyTheUsersOwnBlessingsAndTakesComments() {
		signIn("13800000001", "secret1");
		postBlessing("我的第一条祝福");
		registerOnServer("13800000002", "secret2");
		switchUser("13800000002", "secret2");
		// A post by another account, which the author's own list must leave out; the count of 1
		// below checks that.
		postBlessing("别人的祝福");
		switchUser("13800000001", "secret1");

		Main main = Robolectric.buildActivity(Main.class).setup().get();
		click(main, R.id.menu_account_item);
		shadowOf(Looper.getMainLooper()).idle();
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.blessList);
		waitUntil(() -> itemCount(list) == 1);
		assertEquals("我的第一条祝福", textOf(itemView(list, 0), R.id.tvContent));

		View panel = main.findViewById(R.id.popup);
		// imageButton1 in a row opens the shared comment panel for that blessing.
		itemView(list, 0).findViewById(R.id.imageButton1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Back while the panel is showing hides the panel instead of finishing Main.
		main.onBackPressed();
		assertEquals(View.GONE, panel.getVisibility());
		assertFalse(main.isFinishing());
		itemView(list, 0).findViewById(R.id.imageButton1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		type(main, R.id.commentInput, "自己顶一下");
		click(main, R.id.commentSend);
		// The row's comment count reaching 1 marks the comment as saved. itemView is fetched fresh
		// each time, because the row may be rebound.
		waitUntil(() -> textOf(itemView(list, 0), R.id.tvComment).equals("1"));
		assertEquals("13800000001:自己顶一下", textOf(((ListView) itemView(list, 0).findViewById(R.id.bless_listView)).getChildAt(0), 0));
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void accountCentreShowsAUsersBlessingsAndTakesComments() {
		User author = signIn("13800000001", "secret1");
		postBlessing("作者的祝福");
		registerOnServer("13800000002", "secret2");
		switchUser("13800000002", "secret2");
		postBlessing("访客的祝福");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountCenterActivity.class)
				.putExtra("server_id", author.getServerId());
		AccountCenterActivity centre = Robolectric.buildActivity(AccountCenterActivity.class, intent).setup().get();
		PullToRefreshListView list = (PullToRefreshListView) centre.findViewById(R.id.lv_blessings);
		waitUntil(() -> itemCount(list) == 1);
		assertEquals("作者的祝福", textOf(itemView(list, 0), R.id.tvContent));
		itemView(list, 0).findViewById(R.id.imageButton1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, centre.findViewById(R.id.rl_comment).getVisibility());
		type(centre, R.id.et_input, "生日快乐");
		click(centre, R.id.tv_comment_submit);
		waitUntil(() -> textOf(itemView(list, 0), R.id.tvComment).equals("1"));
		// The commenter name is the second account, the one signed in when the comment was sent.
		assertEquals("13800000002:生日快乐", textOf(((ListView) itemView(list, 0).findViewById(R.id.bless_listView)).getChildAt(0), 0));
		click(centre, R.id.back_button);
		assertTrue(centre.isFinishing());
	}
}
