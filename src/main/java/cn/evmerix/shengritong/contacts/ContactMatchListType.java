/*
 * Carries the generic type List<ContactMatchBean> so Gson can decode a JSON array into that list
 * type.
 */
package cn.evmerix.shengritong.contacts;

import cn.evmerix.shengritong.bean.ContactMatchBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ContactMatchListType extends TypeToken<List<ContactMatchBean>> {
}
