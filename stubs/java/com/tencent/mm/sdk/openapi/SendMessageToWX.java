/*
 * Req here holds bare fields, without the SDK's scene constants or its argument check.
 */
package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK (not to be had here): the send-message request. */
public class SendMessageToWX {
	public static class Req {
		public String transaction;
		public WXMediaMessage message;
		/** 0 sends to a chat, 1 to the moments timeline. */
		public int scene;
	}
}
