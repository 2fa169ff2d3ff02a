/*
 * Positive button of the dialog ShareItemClickListener shows when the app is missing. It opens the
 * download page with an ACTION_VIEW intent, started from the share screen's Activity.
 */
package cn.evmerix.shengritong.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class WeixinDownloadListener implements DialogInterface.OnClickListener {
	final ShareItemClickListener parent;

	WeixinDownloadListener(ShareItemClickListener shareItemClickListener) {
		parent = shareItemClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("http://weixin.qq.com/");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		((Activity) parent.adapter.context).startActivity(intent);
	}
}
