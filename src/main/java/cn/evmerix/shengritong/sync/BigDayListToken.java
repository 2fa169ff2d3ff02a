/*
 * Gives Gson the generic type List<SyncBigDayBean> for parsing stored important-day deletion
 * records.
 */
package cn.evmerix.shengritong.sync;

import cn.evmerix.shengritong.bean.SyncBigDayBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class BigDayListToken extends TypeToken<List<SyncBigDayBean>> {
	final SyncManager owner;
	BigDayListToken(SyncManager owner) {
		this.owner=owner;
	}


}
