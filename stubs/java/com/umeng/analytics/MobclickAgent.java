/*
 * Each static call writes one debug line and keeps no state, so the order of page and resume calls
 * is never checked.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK, which can't be had here: it records nothing and only
 * logs the page and activity events that the app reports.
 */
public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onPageStart(String page) {
		Log.d(TAG, "page start " + page);
	}

	public static void onPageEnd(String page) {
		Log.d(TAG, "page end " + page);
	}

	public static void onResume(Context context) {
		Log.d(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d(TAG, "pause " + context.getClass().getSimpleName());
	}

	/**
	 * The flag changes nothing here; the real agent uses it to turn automatic activity timing on
	 * or off.
	 */
	public static void openActivityDurationTrack(boolean track) {
		Log.d(TAG, "activity duration track " + track);
	}
}
