/*
 * Carries one birthday record as flat fields for a sync payload, held in SyncBean's birthday list.
 * It keeps two identifiers, id and localid, alongside mtime, status and result. The person, date
 * and reminder fields sit next to these. Each setter stores its value unchanged, and nothing is
 * checked or converted.
 */
package cn.evmerix.shengritong.bean;

public class SyncBirthdaybean {
	private String avatar;
	private String birthday;
	/**
	 * An int, while SyncGroupBean's id and localid are longs, so any group id stored here must fit
	 * in an int.
	 */
	private int groupid;
	private long id;
	/**
	 * ignoreyear and islunar are int flags that read 0 until set.
	 */
	private int ignoreyear;
	private int islunar;
	private long localid;
	private String mobile;
	/**
	 * A long that reads 0 until set; nothing here fixes its unit.
	 */
	private long mtime;
	private String name;
	private String remark;
	/**
	 * remindday and remindtime are Strings whose format is left to whoever builds the record;
	 * nothing here parses them.
	 */
	private String remindday;
	private String remindtime;
	private int remindway;
	/**
	 * result and status are int codes with no named constants here, and each reads 0 until set.
	 */
	private int result;
	private int sex;
	private int status;
	private int type;
	private long userid;

	public String getAvatar() {
		return avatar;
	}

	public String getBirthday() {
		return birthday;
	}

	public int getGroupid() {
		return groupid;
	}

	public long getId() {
		return id;
	}

	public int getIgnoreyear() {
		return ignoreyear;
	}

	public int getIslunar() {
		return islunar;
	}

	public long getLocalid() {
		return localid;
	}

	public String getMobile() {
		return mobile;
	}

	public long getMtime() {
		return mtime;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}

	public String getRemindday() {
		return remindday;
	}

	public String getRemindtime() {
		return remindtime;
	}

	public int getRemindway() {
		return remindway;
	}

	public int getResult() {
		return result;
	}

	public int getSex() {
		return sex;
	}

	public int getStatus() {
		return status;
	}

	public int getType() {
		return type;
	}

	public long getUserid() {
		return userid;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIgnoreyear(int ignoreyear) {
		this.ignoreyear = ignoreyear;
	}

	public void setIslunar(int islunar) {
		this.islunar = islunar;
	}

	public void setLocalid(long localid) {
		this.localid = localid;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMtime(long mtime) {
		this.mtime = mtime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRemindday(String remindday) {
		this.remindday = remindday;
	}

	public void setRemindtime(String remindtime) {
		this.remindtime = remindtime;
	}

	public void setRemindway(int remindway) {
		this.remindway = remindway;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}
	
}
