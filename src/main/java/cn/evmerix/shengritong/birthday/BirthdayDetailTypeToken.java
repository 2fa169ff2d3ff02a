/*
 * Gson type token for a single BirthdayDetailBean. The stored handler reference plays no part in
 * the resolved type.
 */
package cn.evmerix.shengritong.birthday;

import cn.evmerix.shengritong.bean.BirthdayDetailBean;

import com.google.gson.reflect.TypeToken;

class BirthdayDetailTypeToken extends TypeToken<BirthdayDetailBean> {
    final BirthdayDetailHandler activity;

    BirthdayDetailTypeToken(BirthdayDetailHandler activity) {
        this.activity = activity;
    }
}
