/*
 * Handles the HTTP response that lists message types for MessageTypeActivity. It parses the JSON
 * result into the activity's types list, shows it and caches it in preferences under a key chosen
 * by the activity's type id. While the request runs, the progress bar replaces the send button,
 * and onFinish swaps them back.
 */
package cn.evmerix.shengritong.message;

import android.content.Context;
import android.view.View;

import cn.evmerix.shengritong.bean.MessageTypeBean;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.AppConstants;
import cn.evmerix.shengritong.util.PrefsUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MessageTypeHttpHandler extends ApiJsonHandler {

	MessageTypeActivity activity;

	public MessageTypeHttpHandler(MessageTypeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onServerOk(int code, String msg, String result) {
		super.onServerOk(code, msg, result);
		activity.types = activity.gson.fromJson(result, new TypeToken<List<MessageTypeBean>>() {
		}.getType());
		// An empty list skips both the display update and the cache write, so the earlier cache
		// survives.
		if (activity.types.size() > 0) {
			activity.showTypes();

			// A birthday type id writes to the birthday key; any other id writes to the festival
			// key.
			if (AppConstants.BIRTHDAY_MESSAGE_TYPE.equals(activity.typeId)) {
				PrefsUtils.putString("message_type_cache_birthday", activity.gson.toJson(activity.types));
			} else {
				PrefsUtils.putString("message_type_cache_festival", activity.gson.toJson(activity.types));
			}
		}
	}

	@Override
	public void onFinish() {
		activity.progressBar.setVisibility(View.GONE);
		activity.sendButton.setVisibility(View.VISIBLE);
		super.onFinish();
	}

	@Override
	public void onStart() {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.sendButton.setVisibility(View.GONE);
		super.onStart();
	}
}
