/*
 * Holds one group record for a sync payload, held in SyncBean's group list. It has the same id,
 * localid, mtime, result and status fields as SyncBirthdaybean, plus a name, all stored unchanged.
 */
package cn.evmerix.shengritong.bean;

public class SyncGroupBean {
	/**
	 * A long, while SyncBirthdaybean refers to a group through an int groupid.
	 */
	private long id;
	private long localid;
	private long mtime;
	private String name;
	private int result;
	private int status;

	public long getId() {
		return id;
	}

	public long getLocalid() {
		return localid;
	}

	public long getMtime() {
		return mtime;
	}

	public String getName() {
		return name;
	}

	public int getResult() {
		return result;
	}

	public int getStatus() {
		return status;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLocalid(long localid) {
		this.localid = localid;
	}

	public void setMtime(long mtime) {
		this.mtime = mtime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
}
