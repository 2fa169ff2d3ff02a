package cn.evmerix.shengritong.bean;

/**
 * A blessing-message category from the server.
 */
public class MessageTypeBean {
	private int typeid;

	public int getTypeid() {
		return typeid;
	}
}
