/*
 * Supplies Gson's Type for SyncBean so BirthdaySyncCallback can parse the server's reply.
 */
package cn.evmerix.shengritong.sync;

import cn.evmerix.shengritong.bean.SyncBean;

import com.google.gson.reflect.TypeToken;

class SyncBeanToken extends TypeToken<SyncBean> {
	final BirthdaySyncCallback owner;
	SyncBeanToken(BirthdaySyncCallback owner) {
		this.owner=owner;
	}


}
