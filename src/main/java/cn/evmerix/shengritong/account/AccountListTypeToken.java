/*
 * Captures the List<BlessGroupBean> type for Gson. The handler reference is stored, and no member
 * here reads it.
 */
package cn.evmerix.shengritong.account;

import cn.evmerix.shengritong.bean.BlessGroupBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AccountListTypeToken extends TypeToken<List<BlessGroupBean>> {
    final AccountCenterLoadHandler owner;

    AccountListTypeToken(AccountCenterLoadHandler paramAccountCenterLoadHandler) {
        this.owner = paramAccountCenterLoadHandler;
    }
}
