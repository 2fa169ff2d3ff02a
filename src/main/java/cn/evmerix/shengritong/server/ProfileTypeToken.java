/*
 * Gson TypeToken subclass whose getType() yields ProfileBean, used to parse profile responses.
 */
package cn.evmerix.shengritong.server;

import cn.evmerix.shengritong.bean.ProfileBean;

import com.google.gson.reflect.TypeToken;

class ProfileTypeToken extends TypeToken<ProfileBean> {
	final AccountUpdateCallback callback;

	ProfileTypeToken(AccountUpdateCallback accountUpdateCallback) {
		this.callback = accountUpdateCallback;
	}
}
