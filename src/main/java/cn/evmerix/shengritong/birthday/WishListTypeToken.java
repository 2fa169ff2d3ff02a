/*
 * Gson type token for a List of WishBean, used when parsing the first page. The handler reference
 * is only stored.
 */
package cn.evmerix.shengritong.birthday;

import cn.evmerix.shengritong.bean.WishBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class WishListTypeToken extends TypeToken<List<WishBean>> {
    final WishListLoadHandler activity;

    WishListTypeToken(WishListLoadHandler activity) {
        this.activity = activity;
    }
}
