/*
 * Mutable important-day record for the sync API. It carries the server id, local id, date, lunar
 * flag, remind frequency, icon, title, content, mtime and status, plus the server's per-record
 * result. Result has a getter but no setter, so it is only filled from JSON. Status has a setter
 * but no getter, so it is only written.
 */
package cn.evmerix.shengritong.bean;

/**
 * An important day as exchanged with the sync API; the counterpart of SyncBirthdaybean.
 */
public class SyncBigDayBean {
	/** remark */
	private String content;
	/**
	 * The date is kept as a string, and this class does not check its format.
	 */
	private String date;
	/** remind way */
	private int frequency;
	/** avatar */
	private String icon;
	/** server id; 0 until set */
	private long id;
	/**
	 * An int flag, not a boolean, so the JSON carries a number.
	 */
	private int is_lunar;
	/** local id; 0 when the server created the day */
	private long localid;
	private long mtime;
	/** per-record sync result from the server */
	private int result;
	/** 0 deleted, 1 live */
	private int status;
	private String title;

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public int getFrequency() {
		return frequency;
	}

	public String getIcon() {
		return icon;
	}

	public long getId() {
		return id;
	}

	public int getIs_lunar() {
		return is_lunar;
	}

	public long getLocalid() {
		return localid;
	}

	public long getMtime() {
		return mtime;
	}

	public int getResult() {
		return result;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIs_lunar(int is_lunar) {
		this.is_lunar = is_lunar;
	}

	public void setLocalid(long localid) {
		this.localid = localid;
	}

	public void setMtime(long mtime) {
		this.mtime = mtime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
