/*
 * Only the URL field; the SDK class also takes it in a constructor.
 */
package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK (not to be had here): a web page to share. */
public class WXWebpageObject implements IMediaObject {
	public String webpageUrl;
}
