/*
 * update ignores its context and only logs; the real agent checks a server for updates in the
 * background.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng update SDK, which can't be had here: there is no update server, so a
 * check finds no new version.
 */
public class UmengUpdateAgent {
	public static void update(Context context) {
		Log.d("UmengUpdateAgent", "no update server: no new version");
	}
}
