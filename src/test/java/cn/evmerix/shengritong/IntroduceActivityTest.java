/*
 * Checks IntroduceActivity against its two intent extras. Given a title and a bundled asset URL,
 * it shows the title on its button and loads the URL in the WebView. Given no extras, it finishes
 * during create.
 */
package cn.evmerix.shengritong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class IntroduceActivityTest {

	@Test
	public void showsTheTitleAndTheBundledPageThatMainGivesIt() throws Exception {
		String title = RuntimeEnvironment.getApplication().getString(R.string.str_about_us_title);
		// The test also opens this asset below, to show that the loaded page really exists in the
		// app's assets.
		String url = "file:///android_asset/html/about_us.html";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroduceActivity.class)
				.putExtra("extras_title", title).putExtra("extras_url", url);

		IntroduceActivity activity = Robolectric.buildActivity(IntroduceActivity.class, intent).setup().get();

		assertEquals(title, ((Button) activity.findViewById(R.id.BtnTitle)).getText().toString());
		WebView webView = (WebView) activity.findViewById(R.id.webView1);
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());
		try (InputStream page = activity.getAssets().open("html/about_us.html")) {
			// Decodes the page as UTF-8 so the Chinese heading can be matched.
			assertTrue(new String(page.readAllBytes(), "UTF-8").contains("关于我们"));
		}
	}

	@Test
	public void finishesWithoutExtras() {
		// Only create runs, because the activity is expected to finish before it would start.
		IntroduceActivity activity = Robolectric.buildActivity(IntroduceActivity.class).create().get();
		assertTrue(activity.isFinishing());
	}
}
