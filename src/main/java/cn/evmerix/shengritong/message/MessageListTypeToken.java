/*
 * Gson type token for a List of MessageListBean that also keeps the callback it was built for.
 */
package cn.evmerix.shengritong.message;

import cn.evmerix.shengritong.bean.MessageListBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MessageListTypeToken extends TypeToken<List<MessageListBean>> {
	MessageListCallback owner;

	MessageListTypeToken(MessageListCallback callback) {
		this.owner = callback;
	}
}
