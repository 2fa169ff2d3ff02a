/*
 * Captures List<ReceiveCommentBean> for Gson when the first page is parsed. The handler it holds
 * is only stored.
 */
package cn.evmerix.shengritong.account;

import cn.evmerix.shengritong.bean.ReceiveCommentBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MyCommentsTypeToken extends TypeToken<List<ReceiveCommentBean>> {
    final CommentListLoadHandler owner;

    MyCommentsTypeToken(CommentListLoadHandler paramCommentListLoadHandler) {
        this.owner = paramCommentListLoadHandler;
    }
}
