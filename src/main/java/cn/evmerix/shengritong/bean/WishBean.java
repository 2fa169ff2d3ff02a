/*
 * Read-only wish entry with avatar, content, name and a long timestamp. It has no setters, so
 * every field comes from deserialization.
 */
package cn.evmerix.shengritong.bean;

/**
 * A wish on a user's wish list, as the server returns it.
 */
public class WishBean {
	private String avatar;
	private String content;
	private String name;
	private long timestamp;

	public String getAvatar() {
		return avatar;
	}

	public String getContent() {
		return content;
	}

	public String getName() {
		return name;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
