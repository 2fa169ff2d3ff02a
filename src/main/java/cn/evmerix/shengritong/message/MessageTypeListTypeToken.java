/*
 * Gson type token for a List of MessageTypeBean that keeps the MessageTypeActivity it was built
 * for.
 */
package cn.evmerix.shengritong.message;

import cn.evmerix.shengritong.bean.MessageTypeBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MessageTypeListTypeToken extends TypeToken<List<MessageTypeBean>> {
	MessageTypeActivity activity;

	MessageTypeListTypeToken(MessageTypeActivity act) {
		this.activity = act;
	}
}
