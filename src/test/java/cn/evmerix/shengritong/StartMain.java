/*
 * Starts the app for a person to inspect. If Main starts another screen, that screen is built
 * instead. Once requests settle, its visible texts are gathered depth-first and printed. The decor
 * view is then drawn into a bitmap and saved as a PNG. Native graphics mode lets draw produce real
 * pixels, and the qualifiers fix the window size and density.
 */
package cn.evmerix.shengritong;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a user does: the stub server runs (AppTestCase), Main opens, and whatever
 * screen shows then (LoadingActivity when nobody is signed in) has its texts printed and a
 * screenshot written to target/screenshot.png. Run alone: mvn -q test -Dtest=StartMain
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartMain extends AppTestCase {

	@Test
	public void start() throws Exception {
		System.out.println("server: " + server.baseUrl());
		Activity shown = Robolectric.buildActivity(Main.class).setup().get();
		Intent next = shadowOf(shown).getNextStartedActivity();
		if (next != null) {
			// Loads the started class by the name in the intent's component. asSubclass throws if
			// it is not an Activity.
			Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			shown = Robolectric.buildActivity(type, next).setup().get();
		}
		waitForRequests();
		System.out.println("screen: " + shown.getClass().getName());

		View decor = shown.getWindow().getDecorView();
		List<String> texts = new ArrayList<>();
		collectTexts(decor, texts);
		for (String text : texts) {
			System.out.println("  " + text);
		}
		assertTrue("no text on screen", !texts.isEmpty());

		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screenshot.png");
		// Creates the target folder if it is missing. The result is ignored; if the folder cannot
		// be made, opening the file below throws.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
		}
		System.out.println("screenshot: " + file.getAbsolutePath() + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
	}

	private static void collectTexts(View view, List<String> texts) {
		// Hidden views are skipped together with their whole subtree, since isShown also checks
		// ancestors.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
