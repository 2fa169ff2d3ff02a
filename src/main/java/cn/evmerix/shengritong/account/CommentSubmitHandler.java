/*
 * Handles the reply to a posted comment. The Comment the server returns is added to the clicked
 * blessing through addComment, then the input is cleared and the panel is closed. A server error
 * toasts the server's message.
 */
package cn.evmerix.shengritong.account;

import android.content.Context;

import cn.evmerix.shengritong.bean.BlessGroupBean.Comment;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.ToastUtil;

class CommentSubmitHandler extends ApiJsonHandler {

	final BlessCommentFragment fragment;

	public CommentSubmitHandler(BlessCommentFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onServerOk(int error, String message, String data) {
		super.onServerOk(error, message, data);
		Comment comment = fragment.gson.fromJson(data, Comment.class);
		fragment.addComment(comment);
		fragment.commentInput.setText("");
		fragment.hideInputPanel();
	}

	@Override
	public void onServerError(int error, String message, String data) {
		super.onServerError(error, message, data);
		ToastUtil.show(message, fragment.context);
	}

	/**
	 * Hides the progress dialog that onClick showed before posting.
	 */
	@Override
	public void onFinish() {
		fragment.progressDialog.hide();
		super.onFinish();
	}

}
