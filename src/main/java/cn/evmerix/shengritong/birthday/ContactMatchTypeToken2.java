package cn.evmerix.shengritong.birthday;

import cn.evmerix.shengritong.bean.ContactMatchBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Carries the List<ContactMatchBean> type so Gson can read the match array.
 */
class ContactMatchTypeToken2 extends TypeToken<List<ContactMatchBean>> {
    final BirthdayContactsHandler activity;

    ContactMatchTypeToken2(BirthdayContactsHandler activity) {
        this.activity = activity;
    }
}
