/*
 * Gson TypeToken subclass that keeps List<SyncGroupBean> as a runtime type for parsing; the stored
 * activity is not read here.
 */
package cn.evmerix.shengritong.birthday;

import cn.evmerix.shengritong.bean.SyncGroupBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SyncGroupTypeToken extends TypeToken<List<SyncGroupBean>> {

    final GroupManageActivity activity;

    SyncGroupTypeToken(GroupManageActivity groupManageActivity) {
        super();
        this.activity = groupManageActivity;
    }

}
