/*
 * Gson type token that lets fromJson target ProfileBean; it also holds the handler that created
 * it.
 */
package cn.evmerix.shengritong;

import cn.evmerix.shengritong.bean.ProfileBean;

import com.google.gson.reflect.TypeToken;

class ProfileBeanTypeToken extends TypeToken<ProfileBean> {
	final ProfileResponseHandler handler;

	ProfileBeanTypeToken(ProfileResponseHandler handler) {
		this.handler = handler;
	}
}
