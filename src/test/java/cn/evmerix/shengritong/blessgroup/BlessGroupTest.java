/*
 * Runs the bless group feature end to end against the test server. It covers Main's bless group
 * tab, the nickname dialog, BlessGroupTopicPub with its tags and pictures, and the list's praise,
 * comments, topic filter and paging. Child screens are built from the intents Main or the publish
 * screen started, and their results are handed back with receiveResult. Pictures are written as
 * PNG files where the publish screen reads them, then announced through callOnActivityResult. The
 * shadow decoder below lets ImageView show such files. Network replies and image loads finish off
 * the main thread, so the tests wait on the visible result rather than assume an order.
 */
package cn.evmerix.shengritong.blessgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import cn.evmerix.shengritong.AppTestCase;
import cn.evmerix.shengritong.Main;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.account.ReceiveCommentDetailActivity;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.PrefsUtils;

@Config(shadows = BlessGroupTest.FileImageDecoder.class)
public class BlessGroupTest extends AppTestCase {

	/** Robolectric's decoder lacks the file form that ImageView.setImageURI(file) takes on SDK 35. */
	@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
	public static class FileImageDecoder extends ShadowImageDecoder {
		@Implementation
		protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated, ImageDecoder.Source src) {
			// Opens the descriptor as a stream and uses the stream form the Robolectric decoder
			// does provide, with an 8192-byte scratch buffer.
			return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[8192], src);
		}
	}

	@Test
	public void newUserSetsANicknameAndPublishesAPostWithTwoPictures() throws Exception {
		signIn("13800000001", "secret1");
		Main main = openBlessGroup();
		// The nickname dialog is started only after the tab's own work completes. peek leaves the
		// intent in place, and the copy is the key for handing the result back.
		waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent asked = shadowOf(main).peekNextStartedActivity();
		BlessSetNickNameDialog dialog = next(main, BlessSetNickNameDialog.class);
		type(dialog, R.id.nick_name_input, "小明");
		click(dialog, R.id.btn_dialog_ok);
		waitUntil(dialog::isFinishing);
		// The active user holds the nickname as soon as the dialog finishes. The preference is
		// checked only after Main receives the dialog's result.
		assertEquals("小明", AccountUtils.getActiveUser().getNikeName());
		shadowOf(main).receiveResult(asked, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		assertEquals("小明", PrefsUtils.getString("nickname"));

		click(main, R.id.top_rightBtn);
		Intent publishing = shadowOf(main).peekNextStartedActivity();
		BlessGroupTopicPub pub = next(main, BlessGroupTopicPub.class);
		click(pub, R.id.btn_menu_right);
		// Publishing with no text is refused with this toast, and the screen stays open.
		assertEquals("请输入您要分享的信息", ShadowToast.getTextOfLatestToast());
		// The first tag prefixes the post with #同生缘#, as the published row shows.
		click(pub, R.id.tag1);
		((EditText) pub.findViewById(R.id.et_content)).append("今天生日");
		for (int i = 0; i < 2; i++) { // two pictures as the camera leaves them
			takePicture(pub);
		}
		// Two pictures plus the add tile make three grid items.
		assertEquals(3, ((GridView) pub.findViewById(R.id.gv_imageset)).getAdapter().getCount()); // and the add tile
		click(pub, R.id.btn_menu_right);
		waitUntil(pub::isFinishing);
		// Main gets RESULT_OK back for the publish intent before the list is read.
		shadowOf(main).receiveResult(publishing, Activity.RESULT_OK, null);

		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.blessListView);
		waitUntil(() -> itemCount(list) == 1);
		assertEquals("#同生缘#今天生日", textOf(itemView(list, 0), R.id.tvContent));
		assertEquals("小明", textOf(itemView(list, 0), R.id.tvName));
		GridView pictures = (GridView) itemView(list, 0).findViewById(R.id.noScrollgridview);
		// Only the two pictures are grid children. Tapping the second opens the viewer on index 1
		// with both uploaded URLs.
		assertEquals(2, pictures.getChildCount());
		pictures.getChildAt(1).performClick();
		BigImageActivity viewer = next(main, BigImageActivity.class);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertTrue(viewer.getIntent().getStringArrayExtra("images")[1].startsWith("http://127.0.0.1:" + server.port() + "/files/"));
	}

	@Test
	public void anotherUserPraisesAndCommentsOnThePost() {
		signIn("13800000001", "secret1");
		// The post belongs to the first account. A second account then signs in, so the list shows
		// someone else's post.
		postBlessing("#聊节日#中秋快乐");
		registerOnServer("13800000002", "secret2");
		switchUser("13800000002", "secret2");
		Main main = openBlessGroup();
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.blessListView);
		waitUntil(() -> itemCount(list) == 1);
		waitForRequests(); // the hot blessing comes by a request of its own
		assertEquals("#聊节日#中秋快乐", textOf(main.findViewById(R.id.list_header_content), 0));
		assertEquals("13800000001", textOf(itemView(list, 0), R.id.tvName));

		itemView(list, 0).findViewById(R.id.imageButton2).performClick();
		// The praise count shows 1 at once, and still 1 once the request completes, so the reply
		// does not add it a second time.
		assertEquals("1", textOf(itemView(list, 0), R.id.tvPraise));
		waitForRequests();
		assertEquals("1", textOf(itemView(list, 0), R.id.tvPraise));

		View panel = main.findViewById(R.id.inputPanel);
		itemView(list, 0).findViewById(R.id.imageButton1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, panel.getVisibility());
		// Back while the comment panel is open only closes the panel, and the activity keeps
		// running.
		main.onBackPressed();
		assertEquals(View.GONE, panel.getVisibility());
		assertFalse(main.isFinishing());

		itemView(list, 0).findViewById(R.id.imageButton1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		click(main, R.id.sendButton);
		waitForRequests();
		// An empty comment is refused with a toast and the comment count stays 0.
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals("0", textOf(itemView(list, 0), R.id.tvComment));
		type(main, R.id.commentInput, "生日快乐");
		click(main, R.id.sendButton);
		waitUntil(() -> textOf(itemView(list, 0), R.id.tvComment).equals("1"));
		// The new comment shows under the post as "phone:text", and the panel closes after
		// sending.
		assertEquals("13800000002:生日快乐", textOf(((ListView) itemView(list, 0).findViewById(R.id.bless_listView)).getChildAt(0), 0));
		assertEquals(View.GONE, panel.getVisibility());

		click(main, R.id.list_header_morebless);
		ReceiveCommentDetailActivity hot = next(main, ReceiveCommentDetailActivity.class);
		// The hot post detail loads its own counts, so the test waits for the comment count to
		// arrive.
		waitUntil(() -> textOf(hot.findViewById(R.id.bless_item_comment_text), 0).equals("1"));
		assertEquals("#聊节日#中秋快乐", textOf(hot.findViewById(R.id.bless_item_content), 0));
		assertEquals("1", textOf(hot.findViewById(R.id.bless_item_praise_text), 0));
	}

	@Test
	public void listPullsDownToClearTheTopicAndUpForTheNextPage() {
		signIn("13800000001", "secret1");
		// 21 posts make one full page of 20 plus one. Only the first and oldest carries the #同生缘#
		// topic, so it is both the filter's single match and the second page's single item.
		for (int i = 0; i < 21; i++) {
			postBlessing((i == 0 ? "#同生缘#" : "") + "祝福" + i);
		}
		Main main = openBlessGroup();
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.blessListView);
		waitUntil(() -> itemCount(list) == 20);
		// Newest first, so the last post written heads the list.
		assertEquals("祝福20", textOf(itemView(list, 0), R.id.tvContent));

		click(main, R.id.list_header_category1);
		// The topic filter leaves only the tagged post.
		waitUntil(() -> itemCount(list) == 1);
		assertEquals("#同生缘#祝福0", textOf(itemView(list, 0), R.id.tvContent));
		// Pulling down clears the topic and reloads the first page of 20. Pulling up adds the next
		// page, whose single post lands at position 20.
		pull(list, false);
		waitUntil(() -> itemCount(list) == 20);
		pull(list, true);
		waitUntil(() -> itemCount(list) == 21);
		assertEquals("#同生缘#祝福0", textOf(itemView(list, 20), R.id.tvContent));
	}

	private static Main openBlessGroup() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		click(main, R.id.menu_bless_group_item);
		// Idling lets the tab switch and its fragment settle before the caller looks up views.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Hands the publish screen a 64x48 picture as the camera leaves it. */
	private static void takePicture(BlessGroupTopicPub pub) throws IOException {
		// Writes temp.png in the disk cache directory, where the publish screen reads it when the
		// result arrives.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", new File(AppUtils.getDiskCacheDir(pub), "temp.png"));
		shadowOf(pub).callOnActivityResult(101, Activity.RESULT_OK, null);
	}

	@Test
	public void aPostThatFailsKeepsTheScreenAndSaysSo() {
		String token = signIn("13800000001", "secret1").getToken();
		BlessGroupTopicPub pub = Robolectric.buildActivity(BlessGroupTopicPub.class).setup().get();
		type(pub, R.id.et_content, "生日快乐");
		// Pointing the client at a path the test server does not serve makes the post fail.
		System.setProperty("app.server", server.baseUrl() + "gone/"); // the server answers 404
		click(pub, R.id.btn_menu_right);
		// The progress dialog closing marks the end of the request.
		waitUntil(() -> !pub.progressDialog.isShowing());
		assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
		System.setProperty("app.server", server.baseUrl());
		api(h -> cn.evmerix.shengritong.network.ApiService.setPassword(token, "secret1", "secret2", h)); // ends the session
		// With the session ended, the post fails a second time, and the screen still stays open.
		click(pub, R.id.btn_menu_right);
		waitUntil(() -> !pub.progressDialog.isShowing());
		assertFalse(pub.isFinishing());
	}

	@Test
	public void theLoadingViewGivesWayToTheFirstPage() {
		signIn("13800000001", "secret1");
		postBlessing("祝福");
		Main main = openBlessGroup();
		PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.blessListView);
		waitUntil(() -> itemCount(list) == 1);
		assertEquals(View.GONE, main.findViewById(R.id.loadingView).getVisibility());
	}

	@Test
	public void aPictureBoundToTheFormerAddTileWhileEditingIsShown() throws Exception {
		signIn("13800000001", "secret1");
		BlessGroupTopicPub pub = Robolectric.buildActivity(BlessGroupTopicPub.class).setup().get();
		for (int i = 0; i < 2; i++) { // two pictures as the camera leaves them
			takePicture(pub);
		}
		GridView grid = (GridView) pub.findViewById(R.id.gv_imageset);
		shadowOf(Looper.getMainLooper()).idle();
		// A long press puts the grid into editing mode, where the add tile hides its photo view.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);  // editing
		shadowOf(Looper.getMainLooper()).idle();
		View addTile = grid.getChildAt(2);
		assertEquals(View.GONE, addTile.findViewById(R.id.ivPhoto).getVisibility());
		// Rebinding the former add-tile view to a picture position must show its photo view again.
		grid.getAdapter().getView(1, addTile, grid);
		assertEquals(View.VISIBLE, addTile.findViewById(R.id.ivPhoto).getVisibility());
	}

	@Test
	public void aPictureSmallerThanTheScreenIsAddedAtItsOwnSize() throws Exception {
		BlessGroupTopicPub pub = Robolectric.buildActivity(BlessGroupTopicPub.class).setup().get();
		takePicture(pub);
		android.graphics.BitmapFactory.Options added = new android.graphics.BitmapFactory.Options();
		added.inJustDecodeBounds = true;
		// The added copy, upload_0.png, is decoded for bounds only and must keep the source's
		// 64x48.
		android.graphics.BitmapFactory.decodeFile(new File(AppUtils.getDiskCacheDir(pub), "upload_0.png").getPath(), added);
		assertEquals(64, added.outWidth);
		assertEquals(48, added.outHeight);
	}

	@Test
	public void sharingAPostWithAPictureOffersItAsAnImage() throws Exception {
		BlessGroupTopicPub pub = Robolectric.buildActivity(BlessGroupTopicPub.class).setup().get();
		type(pub, R.id.et_content, "生日快乐");
		takePicture(pub);
		click(pub, R.id.tag5);
		// The fifth tag shares instead of tagging. The started intent carries the share intent in
		// EXTRA_INTENT, with the text and the added picture file as the stream.
		Intent share = shadowOf(pub).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/*", share.getType());
		assertEquals("生日快乐", share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(android.net.Uri.fromFile(new File(AppUtils.getDiskCacheDir(pub), "upload_0.png")), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
