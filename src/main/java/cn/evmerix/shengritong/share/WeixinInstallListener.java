/*
 * Positive button of the dialog ShareUtil.shareWebpage shows when the app is missing. It opens the
 * download page with an ACTION_VIEW intent, and the stored context must be an Activity because of
 * the cast.
 */
package cn.evmerix.shengritong.share;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class WeixinInstallListener implements DialogInterface.OnClickListener {
	private final Context context;

	WeixinInstallListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("http://weixin.qq.com/");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		((Activity) context).startActivity(intent);
	}
}
