/*
 * Handles the response to a bless-comment list request for BlessCommentFragment. On success the
 * payload becomes the fragment's blessList, a new BlessGroupAdapter is built over it and set on
 * the comment list, and the account profile is fetched when no nickname is stored yet. Errors and
 * failures only show a toast. onFinish closes the progress dialog and the list's refresh state.
 */
package cn.evmerix.shengritong.account;

import android.content.Context;

import org.json.JSONObject;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.adapter.BlessGroupAdapter;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.network.ApiService;
import cn.evmerix.shengritong.util.DialogUtils;
import cn.evmerix.shengritong.util.PrefsUtils;
import cn.evmerix.shengritong.util.ToastUtil;

class BlessCommentLoadHandler extends ApiJsonHandler {

	final BlessCommentFragment fragment;

	public BlessCommentLoadHandler(BlessCommentFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onServerOk(int error, String message, String data) {
		super.onServerOk(error, message, data);
		// The list is replaced wholesale by the parsed payload. A new adapter is then built over
		// it, rather than the old one being notified of the change.
		fragment.blessList = fragment.gson.fromJson(data,
				new CommentListType().getType());

		fragment.adapter = new BlessGroupAdapter(fragment.blessList,
				fragment.context);
		fragment.commentList.setAdapter(fragment.adapter);

		fragment.viewFinder.id(R.id.no_bless_list);
		fragment.viewFinder.id(R.id.no_bless_shadowe);

		// An empty stored nickname triggers a profile request, and NickNameCheckHandler handles
		// the result.
		if (PrefsUtils.getString("nickname").length() == 0) {
			ApiService.getAccountProfile(AccountUtils.getActiveToken(),
					new NickNameCheckHandler(fragment, fragment.context));
		}
	}

	@Override
	public void onServerError(int error, String message, String data) {
		super.onServerError(error, message, data);
		ToastUtil.show(message, fragment.context);
	}

	@Override
	public void onFailure(int statusCode, Throwable throwable, JSONObject response) {
		// Network failures show a fixed message, while server errors show the server's own
		// message.
		ToastUtil.show("加载失败,请检查网络!", fragment.context);
		super.onFailure(statusCode, throwable, response);
	}

	@Override
	public void onFinish() {
		// Neither outcome callback does this cleanup itself, so both the progress dialog and
		// pull-to-refresh end here.
		DialogUtils.dismissProgress();
		fragment.commentList.onRefreshComplete();
		super.onFinish();
	}

}
