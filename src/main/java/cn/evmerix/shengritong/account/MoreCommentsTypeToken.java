/*
 * Captures List<ReceiveCommentBean> for Gson when a later page is parsed. The handler reference is
 * stored and never read here.
 */
package cn.evmerix.shengritong.account;

import cn.evmerix.shengritong.bean.ReceiveCommentBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MoreCommentsTypeToken extends TypeToken<List<ReceiveCommentBean>> {
    final MoreCommentsHandler owner;

    MoreCommentsTypeToken(MoreCommentsHandler paramMoreCommentsHandler) {
        this.owner = paramMoreCommentsHandler;
    }
}
