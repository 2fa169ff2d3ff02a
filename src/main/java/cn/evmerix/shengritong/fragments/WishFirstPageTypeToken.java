/*
 * Carries the generic type List<WishBean> for Gson when parsing the first page of wishes.
 */
package cn.evmerix.shengritong.fragments;

import cn.evmerix.shengritong.bean.WishBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class WishFirstPageTypeToken extends TypeToken<List<WishBean>> {
	final WishFirstPageCallback callback;

	WishFirstPageTypeToken(WishFirstPageCallback callback) {
		super();
		this.callback = callback;
	}

}
