/*
 * Subclassing TypeToken keeps the generic List<ContactMatchBean> in the superclass signature, so
 * Gson can read the element type at runtime despite erasure.
 */
package cn.evmerix.shengritong.birthday;

import cn.evmerix.shengritong.bean.ContactMatchBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Carries the List<ContactMatchBean> type so Gson can read the match array.
 */
class MatchedContactsTypeToken extends TypeToken<List<ContactMatchBean>> {
    final BirthdayContactsHandler activity;

    MatchedContactsTypeToken(BirthdayContactsHandler activity) {
        this.activity = activity;
    }
}
