/*
 * Gives Gson the List<MessageListBean> type used to parse the first page in CollectCallback.
 */
package cn.evmerix.shengritong.message;

import cn.evmerix.shengritong.bean.MessageListBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CollectTypeToken extends TypeToken<List<MessageListBean>> {
	final CollectCallback owner;

	CollectTypeToken(CollectCallback owner) {
		this.owner = owner;
	}

}
