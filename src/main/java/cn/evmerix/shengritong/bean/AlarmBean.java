/*
 * Plain holder for a reminder's target id, type and fire time, with no checks in its setters. The
 * type decides which table the id refers to, and the fields keep the default 0 until set.
 */
package cn.evmerix.shengritong.bean;

/**
 * One pending reminder: the row it belongs to and when it fires. Kept as JSON in the alarm intent.
 */
public class AlarmBean {
	/** local id of the Birthday (type 1) or Importantday (type 2) */
	private long id;
	/** 1 birthday, 2 important day */
	private int type;
	/** fire time, epoch millis */
	private long timestamp;

	public long getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
