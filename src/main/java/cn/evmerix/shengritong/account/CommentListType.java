/*
 * A type token that lets Gson parse JSON into a List of BlessGroupBean objects.
 */
package cn.evmerix.shengritong.account;

import cn.evmerix.shengritong.bean.BlessGroupBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class CommentListType extends TypeToken<List<BlessGroupBean>> {

}
