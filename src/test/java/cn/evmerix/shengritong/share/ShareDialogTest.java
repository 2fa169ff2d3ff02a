/*
 * Tests ShareDialog's grid of targets and what each entry sends. Apps added with install() are
 * listed ahead of the two WeChat entries and receive an ACTION_SEND intent carrying the share text
 * and the site url. The WeChat entries either offer to install WeChat or call its SDK, which is
 * observed here only through log lines tagged WXAPI. pick() taps the icon inside a freshly built
 * entry view.
 */
package cn.evmerix.shengritong.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import cn.evmerix.shengritong.AppTestCase;
import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.birthday.BirthdayDetailActivity;
import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.festival.FestivalDetailActivity;
import cn.evmerix.shengritong.util.AppConstants;

public class ShareDialogTest extends AppTestCase {

	@Test
	public void sharingABirthdaySendsTheShareTextToTheChosenApp() {
		install("com.example.chat", "聊聊");
		signIn("13800000031", "secret31");
		// insert returns the new row id, which the detail screen takes as its extra.
		long id = ImdDao.getBirthdayDao().insert(BirthdayUtils.createBirthday("张三", 1, "1990-05-20", false, false));
		BirthdayDetailActivity detail = Robolectric.buildActivity(BirthdayDetailActivity.class,
				new Intent().putExtra("extras_birthday_id", id)).setup().get();
		click(detail, R.id.birthday_detail_share_button);
		// The share button first offers a list, and item 1 opens ShareDialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShareDialog dialog = next(detail, ShareDialog.class);
		// The installed chat app comes first, and the two WeChat entries show even though WeChat
		// is absent.
		assertEquals(List.of("聊聊", "微信", "朋友圈"), entries(dialog));

		pick(dialog, "聊聊");
		Intent sent = shadowOf(dialog).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.example.chat", sent.getPackage());
		// A birthday is shared as share_sign, two spaces, then the site url.
		assertEquals(string(R.string.share_sign) + "  " + AppConstants.siteUrl, sent.getStringExtra(Intent.EXTRA_TEXT));
		// Sending to an app finishes the dialog.
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void sharingAFestivalSendsItsGreetingToTheChosenApp() {
		install("com.example.chat", "聊聊");
		FestivalDetailActivity festival = Robolectric.buildActivity(FestivalDetailActivity.class,
				new Intent().putExtra("extras_festival_name", "春节")).setup().get();
		// This time sharing starts from the options menu rather than from a button.
		shadowOf(festival).clickMenuItem(R.id.action_share);
		ShareDialog dialog = next(festival, ShareDialog.class);

		pick(dialog, "聊聊");
		Intent sent = shadowOf(dialog).getNextStartedActivity();
		assertEquals("com.example.chat", sent.getPackage());
		// The festival's greeting is built from the name passed in extras_festival_name.
		assertEquals("今天是春节,祝你节日快乐！  " + AppConstants.siteUrl, sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void weChatEntriesAskToInstallWeChatWhenAbsentAndSendThroughItsSdkWhenPresent() {
		ShareDialog dialog = open();
		pick(dialog, "微信");
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// Without the WeChat package the entry first asks whether to install it.
		assertEquals("您尚未安装微信，需要安装吗？", shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// OK opens the WeChat site, and the dialog stays open.
		assertEquals("http://weixin.qq.com/", shadowOf(dialog).getNextStartedActivity().getDataString());
		assertTrue(!dialog.isFinishing());

		install("com.tencent.mm", "微信");
		dialog = open();
		// WeChat also takes ACTION_SEND once installed, yet it is not listed as a plain app: only
		// its two entries show.
		assertEquals(List.of("微信", "朋友圈"), entries(dialog));
		pick(dialog, "朋友圈");
		// The moments entry starts no intent, and the SDK call is logged at scene 1 with the
		// content and the url.
		assertEquals(null, shadowOf(dialog).getNextStartedActivity());
		assertTrue(sentToWeChat().contains("to scene 1: 新年快乐 / 新年快乐 " + AppConstants.siteUrl));
		assertTrue(dialog.isFinishing());
	}

	/** An app that takes text or images sent to it, as the package manager lists it. */
	private static void install(String packageName, String label) {
		// The activity name is made up; the label set on it is what the grid shows.
		ComponentName component = new ComponentName(packageName, packageName + ".SendActivity");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component)
				.nonLocalizedLabel = label;
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		// CATEGORY_DEFAULT lets the activity match an implicit send intent resolved with
		// default-only matching.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		try {
			filter.addDataType("*/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new AssertionError(e);
		}
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
	}

	private static ShareDialog open() {
		// These are the extras the dialog reads: title, content, image_url and url.
		Intent intent = new Intent().putExtra("title", "生日通").putExtra("content", "新年快乐")
				.putExtra("image_url", "").putExtra("url", AppConstants.siteUrl);
		return Robolectric.buildActivity(ShareDialog.class, intent).setup().get();
	}

	private static List<String> entries(Activity dialog) {
		ListAdapter adapter = ((GridView) dialog.findViewById(R.id.share_gird)).getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Entry views are built by the adapter with no parent, so the grid need not be laid
			// out.
			names.add(((TextView) adapter.getView(i, null, null).findViewById(R.id.item_text)).getText().toString());
		}
		return names;
	}

	/** Taps the entry's icon, as the user does. */
	private static void pick(Activity dialog, String name) {
		GridView grid = (GridView) dialog.findViewById(R.id.share_gird);
		// The position follows the order of the labels that entries() reads.
		int position = entries(dialog).indexOf(name);
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.item_image).performClick();
	}

	private static String sentToWeChat() {
		StringBuilder sent = new StringBuilder();
		// Every WXAPI log line is joined with newlines, so contains checks can match a single
		// call.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WXAPI")) {
			sent.append(item.msg).append('\n');
		}
		return sent.toString();
	}
}
