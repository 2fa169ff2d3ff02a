/*
 * Subclassing Gson's TypeToken keeps List<ContactMatchBean> as a runtime type, so
 * ContactMatchListener can pass getType() to fromJson; the stored listener is not read here.
 */
package cn.evmerix.shengritong.birthday;

import cn.evmerix.shengritong.bean.ContactMatchBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ContactMatchTypeToken extends TypeToken<List<ContactMatchBean>> {

	final ContactMatchListener listener;

	ContactMatchTypeToken(ContactMatchListener contactMatchListener) {
		super();
		listener = contactMatchListener;
	}

}
