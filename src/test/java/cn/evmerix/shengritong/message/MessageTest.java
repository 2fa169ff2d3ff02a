/*
 * Follows message templates from type list to message list to favourites. The first test opens
 * MessageTypeActivity with a type id and a phone number, picks a subtype, and collects a message.
 * It sends that message as an SMS to the number, removes it in MessageCollectActivity, and hands
 * the favourites' result back to the message list, which must show it uncollected again. The
 * second test makes the message list's first page fail by pointing the app.server property at a
 * missing path. It then checks that the same return from favourites leaves the list screen open.
 */
package cn.evmerix.shengritong.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.evmerix.shengritong.AppTestCase;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.util.PrefsUtils;

public class MessageTest extends AppTestCase {

	@Test
	public void userOpensATypeCollectsAMessageAndRemovesItFromFavourites() {
		signIn("13800000001", "secret1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageTypeActivity.class)
				.putExtra("extra_type_id", "1").putExtra("extra_moble", "13900000000");
		MessageTypeActivity types = Robolectric.buildActivity(MessageTypeActivity.class, intent).setup().get();
		ListView typeList = (ListView) types.findViewById(R.id.list_view);
		// The type list fills from a reply, so the test waits for its three rows; 朋友 is at
		// position 1.
		waitUntil(() -> typeList.getAdapter() != null && typeList.getChildCount() == 3);
		assertEquals("朋友", textOf(typeList.getChildAt(1), R.id.message_type_name));
		// The loaded types are also cached in preferences under message_type_cache_birthday.
		assertTrue(PrefsUtils.getString("message_type_cache_birthday").contains("朋友"));
		typeList.performItemClick(typeList.getChildAt(1), 1, 1);

		MessageListActivity messages = next(types, MessageListActivity.class);
		ListView list = (ListView) messages.findViewById(R.id.list_view);
		waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
		View first = list.getChildAt(0);
		assertEquals("生日快乐！愿你新的一岁万事如意。", textOf(first, R.id.message_content));
		assertEquals("收藏", textOf(first, R.id.message_collect_btn));
		first.findViewById(R.id.message_collect_btn).performClick();
		// The button reads 已收藏 only after the collect request is answered, and the count then
		// shows 1人收藏.
		waitUntil(() -> textOf(list.getChildAt(0), R.id.message_collect_btn).equals("已收藏"));
		assertEquals("1人收藏", textOf(list.getChildAt(0), R.id.message_collect_num));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Tapping a message starts an SMS intent to the extra_moble number, with the message text
		// as sms_body.
		Intent sms = shadowOf(messages).getNextStartedActivity();
		assertEquals("smsto:13900000000", sms.getDataString());
		assertEquals("生日快乐！愿你新的一岁万事如意。", sms.getStringExtra("sms_body"));

		click(messages, R.id.btn_right);
		// Peeking leaves the intent queued for next(), while keeping it as the request that
		// receiveResult later answers.
		Intent opened = shadowOf(messages).peekNextStartedActivity();
		MessageCollectActivity favourites = next(messages, MessageCollectActivity.class);
		ListView collected = (ListView) favourites.findViewById(R.id.list_view);
		waitUntil(() -> collected.getAdapter() != null && collected.getChildCount() == 1);
		assertEquals("生日快乐！愿你新的一岁万事如意。", textOf(collected.getChildAt(0), R.id.message_content));
		collected.getChildAt(0).findViewById(R.id.message_collect).performClick();
		waitForRequests();
		// The removed row is taken out after a short animation, so the clock runs 500 ms before
		// the adapter is counted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the row folds away
		assertEquals(0, collected.getAdapter().getCount());
		click(favourites, R.id.imagebutton_back);
		assertTrue(favourites.isFinishing());
		// receiveResult gives the favourites' result to the message list as if favourites had
		// returned to it, so the list brings its row back to uncollected with a count of 0.
		shadowOf(messages).receiveResult(opened, Activity.RESULT_OK, shadowOf(favourites).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("收藏", textOf(list.getChildAt(0), R.id.message_collect_btn));
		assertEquals("0人收藏", textOf(list.getChildAt(0), R.id.message_collect_num));
	}

	@Test
	public void removingAFavouriteAfterTheFirstPageFailedKeepsTheListScreen() {
		String token = signIn("13800000001", "secret1").getToken();
		// Collecting message 1 beforehand gives favourites one row even though the list's first
		// page fails.
		api(h -> cn.evmerix.shengritong.network.ApiService.collectMessage(token, 1, h));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)
				.putExtra("extra_message_type_id", 2);
		System.setProperty("app.server", server.baseUrl() + "gone/"); // the first page meets a 404
		MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
		waitForRequests();
		// The address is restored only after the failed request has finished, so every later
		// request reaches the working server.
		System.setProperty("app.server", server.baseUrl());
		assertEquals(View.VISIBLE, messages.findViewById(R.id.btn_right).getVisibility());

		click(messages, R.id.btn_right);
		Intent opened = shadowOf(messages).peekNextStartedActivity();
		MessageCollectActivity favourites = next(messages, MessageCollectActivity.class);
		ListView collected = (ListView) favourites.findViewById(R.id.list_view);
		waitUntil(() -> collected.getAdapter() != null && collected.getChildCount() == 1);
		collected.getChildAt(0).findViewById(R.id.message_collect).performClick();
		waitForRequests();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		click(favourites, R.id.imagebutton_back);
		shadowOf(messages).receiveResult(opened, Activity.RESULT_OK, shadowOf(favourites).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		// The list screen, whose first page failed, must stay open after the result arrives.
		assertTrue(!messages.isFinishing());
	}
}
