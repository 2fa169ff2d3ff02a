/*
 * Gives Gson the generic type List<SyncBirthdaybean> for parsing stored birthday deletion records.
 */
package cn.evmerix.shengritong.sync;

import cn.evmerix.shengritong.bean.SyncBirthdaybean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class BirthdayListToken extends TypeToken<List<SyncBirthdaybean>> {
	final SyncManager owner;
	BirthdayListToken(SyncManager owner) {
		this.owner=owner;
	}


}
