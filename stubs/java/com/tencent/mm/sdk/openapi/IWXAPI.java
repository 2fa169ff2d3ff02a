/*
 * Only registering and sending are declared; the real IWXAPI also has isWXAppInstalled.
 */
package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK (not to be had here): the API that registers the app and sends. */
public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);
}
