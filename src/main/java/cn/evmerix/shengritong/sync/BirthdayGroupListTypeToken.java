/*
 * Gson type token that lets BirthdayGroupSyncHandler parse its reply as a list of SyncGroupBean.
 */
package cn.evmerix.shengritong.sync;

import cn.evmerix.shengritong.bean.SyncGroupBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class BirthdayGroupListTypeToken extends TypeToken<List<SyncGroupBean>> {
    final BirthdayGroupSyncHandler handler;

    BirthdayGroupListTypeToken(BirthdayGroupSyncHandler handler) {
        this.handler = handler;
    }
}
