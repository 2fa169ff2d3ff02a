/*
 * Gson type token that lets BirthdayGroupAddHandler parse its reply as a SyncBean.
 */
package cn.evmerix.shengritong.sync;

import cn.evmerix.shengritong.bean.SyncBean;

import com.google.gson.reflect.TypeToken;

class GroupBeanTypeToken extends TypeToken<SyncBean> {
    final BirthdayGroupAddHandler handler;

    GroupBeanTypeToken(BirthdayGroupAddHandler handler) {
        this.handler = handler;
    }
}
