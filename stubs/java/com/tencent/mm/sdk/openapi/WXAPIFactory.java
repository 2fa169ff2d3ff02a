/*
 * createWXAPI gives an IWXAPI that keeps the last registered app id and reports each call to the
 * Android log.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the WeChat SDK (not to be had here): its API only logs what it would send to
 * WeChat.
 */
public class WXAPIFactory {
	private static final String TAG = "WXAPI";

	/**
	 * checkSignature is ignored here, unlike the SDK, which uses it to decide whether to check
	 * WeChat's signature.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registeredId = appId;

			@Override
			public boolean registerApp(String appId) {
				registeredId = appId;
				Log.i(TAG, "register " + appId);
				return true;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				WXMediaMessage message = req.message;
				String url = message != null && message.mediaObject instanceof WXWebpageObject
						? ((WXWebpageObject) message.mediaObject).webpageUrl : null;
				Log.i(TAG, "send from " + registeredId + " to scene " + req.scene + ": "
						+ (message == null ? null : message.title + " / " + message.description) + " " + url);
				// Success rests only on a message being present; the SDK also returns false when
				// WeChat is missing or the request fails its check.
				return message != null;
			}
		};
	}
}
