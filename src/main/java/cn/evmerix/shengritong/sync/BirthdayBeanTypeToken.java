/*
 * Gson type token that lets BirthdayAddHandler parse its reply as a SyncBean.
 */
package cn.evmerix.shengritong.sync;

import cn.evmerix.shengritong.bean.SyncBean;

import com.google.gson.reflect.TypeToken;

class BirthdayBeanTypeToken extends TypeToken<SyncBean> {
    final BirthdayAddHandler handler;

    BirthdayBeanTypeToken(BirthdayAddHandler handler) {
        this.handler = handler;
    }
}
