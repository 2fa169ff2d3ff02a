/*
 * Gives Gson the generic type List<SyncGroupBean> for parsing stored group deletion records.
 */
package cn.evmerix.shengritong.sync;

import cn.evmerix.shengritong.bean.SyncGroupBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class GroupListToken extends TypeToken<List<SyncGroupBean>> {
	final SyncManager owner;
	GroupListToken(SyncManager owner) {
		this.owner=owner;
	}


}
