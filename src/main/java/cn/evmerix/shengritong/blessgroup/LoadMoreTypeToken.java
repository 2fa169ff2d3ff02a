/*
 * Gson target type for a JSON array of BlessGroupBean, used for next-page replies; owner only
 * records the creating callback.
 */
package cn.evmerix.shengritong.blessgroup;

import cn.evmerix.shengritong.bean.BlessGroupBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class LoadMoreTypeToken extends TypeToken<List<BlessGroupBean>> {
	final LoadMoreBlessCallback owner;
	
	LoadMoreTypeToken(LoadMoreBlessCallback owner) {
		super();
		this.owner = owner;
	}
}
