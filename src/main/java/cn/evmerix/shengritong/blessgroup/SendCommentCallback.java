/*
 * Handles the reply to a posted comment. It parses the returned Comment, adds it to the clicked
 * post through appendComment, clears the text and hides the panel. Errors show a toast; onFinish
 * hides the progress dialog after success or failure.
 */
package cn.evmerix.shengritong.blessgroup;

import android.content.Context;

import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.bean.BlessGroupBean.Comment;
import cn.evmerix.shengritong.util.ToastUtil;

class SendCommentCallback extends ApiJsonHandler {
	
	final BlessCommentFragment fragment;
	
	public SendCommentCallback(BlessCommentFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}
	
	@Override
	public void onServerOk(int statusCode, String errMsg, String result) {
		super.onServerOk(statusCode, errMsg, result);
		Comment comment = fragment.gson.fromJson(result, Comment.class);
		fragment.appendComment(comment);
		fragment.commentInput.setText("");
		fragment.hideInputPanel();
	}
	
	@Override
	public void onServerError(int statusCode, String errMsg, String jsonResult) {
		super.onServerError(statusCode, errMsg, jsonResult);
		ToastUtil.show(errMsg, fragment.context);
	}
	
	@Override
	public void onFinish() {
		// hide keeps the dialog object, so the send button can show it again.
		fragment.progressDialog.hide();
		super.onFinish();
	}
}
