/*
 * Wraps one sync payload as two lists, one of birthdays and one of groups. Both stay null until
 * set, so readers must handle null as well as an empty list.
 */
package cn.evmerix.shengritong.bean;

import java.util.List;

public class SyncBean {
	private  List<SyncBirthdaybean> birthday;
	private List<SyncGroupBean> group;

	public List<SyncBirthdaybean> getBirthday() {
		return birthday;
	}

	public List<SyncGroupBean> getGroup() {
		return group;
	}

	public void setBirthday(List<SyncBirthdaybean> birthday) {
		this.birthday = birthday;
	}

	public void setGroup(List<SyncGroupBean> group) {
		this.group = group;
	}
	
	
}
