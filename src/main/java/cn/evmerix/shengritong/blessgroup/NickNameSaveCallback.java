/*
 * Handles the reply after a nickname is saved. It toasts the server's message and writes the name
 * from the dialog's input field into the active user's local database row. It then returns the
 * name as the "nickname" extra with RESULT_OK and closes the dialog with a fade. A server error
 * only shows a toast.
 */
package cn.evmerix.shengritong.blessgroup;

import android.app.Activity;
import android.content.Context;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.dao.ImdDao;
import cn.evmerix.shengritong.greendao.User;
import cn.evmerix.shengritong.util.ToastUtil;

class NickNameSaveCallback extends ApiJsonHandler {
	
	final BlessSetNickNameDialog dialog;
	
	public NickNameSaveCallback(BlessSetNickNameDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}
	
	@Override
	public void onServerOk(int statusCode, String errMsg, String result) {
		super.onServerOk(statusCode, errMsg, result);
		ToastUtil.show(errMsg, dialog.context);
		// 更新greendao数据库
		User user = AccountUtils.getActiveUser();
		user.setNikeName(dialog.viewHelper.id(R.id.nick_name_input).getText().toString());
		ImdDao.getUserDao().update(user);
		
		// The result travels in the intent that started the dialog, with the name added;
		// BlessCommentFragment reads "nickname" under request code 0.
		dialog.getIntent().putExtra("nickname", dialog.viewHelper.id(R.id.nick_name_input).getText().toString());
		dialog.setResult(Activity.RESULT_OK, dialog.getIntent());
		dialog.finish();
		dialog.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	@Override
	public void onServerError(int statusCode, String errMsg, String jsonResult) {
		super.onServerError(statusCode, errMsg, jsonResult);
		ToastUtil.show(errMsg, dialog.context);
	}
}
