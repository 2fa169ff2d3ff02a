/*
 * A TypeToken subclass that gives Gson ProfileBean as the type to build from the profile JSON.
 */
package cn.evmerix.shengritong.login;

import cn.evmerix.shengritong.bean.ProfileBean;

import com.google.gson.reflect.TypeToken;

class ProfileTypeToken extends TypeToken<ProfileBean> {
	final LoginCallback loginCallback;
	ProfileTypeToken(LoginCallback loginCallback){
		this.loginCallback = loginCallback;
	}
}
