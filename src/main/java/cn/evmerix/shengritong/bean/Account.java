/*
 * Holds a single nickname field that Gson fills by matching its name to the JSON key.
 */
package cn.evmerix.shengritong.bean;

/**
 * Account info read with Gson from the server; only the nickname is used.
 */
public class Account {
	private String nickname;

	public String getNickname() {
		return nickname;
	}
}
