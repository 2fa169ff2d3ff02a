/*
 * Gson type token for one WishBean, used to parse a newly added wish.
 */
package cn.evmerix.shengritong.birthday;

import cn.evmerix.shengritong.bean.WishBean;

import com.google.gson.reflect.TypeToken;

class WishTypeToken extends TypeToken<WishBean> {
    final WishAddHandler activity;

    WishTypeToken(WishAddHandler activity) {
        this.activity = activity;
    }
}
