/*
 * Gives Gson the type List<SyncBigDayBean> so ImportantDaySyncCallback can parse per-record upload
 * results.
 */
package cn.evmerix.shengritong.sync;

import cn.evmerix.shengritong.bean.SyncBigDayBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ImportantDayResultListToken extends TypeToken<List<SyncBigDayBean>> {
	final ImportantDaySyncCallback owner;
	ImportantDayResultListToken(ImportantDaySyncCallback owner) {
		this.owner=owner;
	}


}
