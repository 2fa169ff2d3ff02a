/*
 * Gson type token for a List of WishBean, used when parsing later pages. The handler reference is
 * only stored.
 */
package cn.evmerix.shengritong.birthday;

import cn.evmerix.shengritong.bean.WishBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class WishListMoreTypeToken extends TypeToken<List<WishBean>> {
    final WishListMoreHandler activity;

    WishListMoreTypeToken(WishListMoreHandler activity) {
        this.activity = activity;
    }
}
