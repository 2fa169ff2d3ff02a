/*
 * Read-only category holding an id and a name. MessageTypeAdapter shows typename as each row's
 * text.
 */
package cn.evmerix.shengritong.bean;

/**
 * A blessing-message category from the server.
 */
public class MessageTypeBean {
	private int typeid;
	private String typename;

	public int getTypeid() {
		return typeid;
	}

	public String getTypename() {
		return typename;
	}
}
