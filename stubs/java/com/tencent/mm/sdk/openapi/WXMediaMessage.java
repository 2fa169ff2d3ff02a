/*
 * Only the media-object constructor and four fields exist; the SDK class also has setThumbImage
 * for filling thumbData.
 */
package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK (not to be had here): a message with a title, text and thumbnail. */
public class WXMediaMessage {
	public IMediaObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
