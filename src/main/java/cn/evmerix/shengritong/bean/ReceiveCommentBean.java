/*
 * Read-only comment record whose fields are all strings, including blessing_id and time. No
 * parsing or conversion happens here, so callers get the raw server values.
 */
package cn.evmerix.shengritong.bean;

/**
 * A comment the user received on a blessing, as the server lists it.
 */
public class ReceiveCommentBean {
	private String avatar;
	private String blessing_id;
	private String content;
	private String image;
	private String nickname;
	private String time;

	public String getAvatar() {
		return avatar;
	}

	public String getBlessing_id() {
		return blessing_id;
	}

	public String getContent() {
		return content;
	}

	public String getImage() {
		return image;
	}

	public String getNickname() {
		return nickname;
	}

	public String getTime() {
		return time;
	}
}
