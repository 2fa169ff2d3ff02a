/*
 * Subclassing Gson's TypeToken keeps the generic type List<ContactMatchBean> at runtime, so
 * BirthdayMatchListener can pass getType() to fromJson; the stored listener is not read here.
 */
package cn.evmerix.shengritong.birthday;

import cn.evmerix.shengritong.bean.ContactMatchBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class BirthdayMatchTypeToken extends TypeToken<List<ContactMatchBean>> {

	final BirthdayMatchListener listener;

	BirthdayMatchTypeToken(BirthdayMatchListener birthdayMatchListener) {
		super();
		listener = birthdayMatchListener;
	}

}
