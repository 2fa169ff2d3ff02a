/*
 * Handles a tap on one share target and then finishes the share screen. An entry whose page name
 * is neither wxchat nor wxmoment starts its stored send intent, limited to its own package. For
 * the two WeChat entries it first checks that com.tencent.mm is installed and offers a download
 * dialog if it is not. It then builds a webpage message with an optional thumbnail and sends it
 * through the adapter's API handle.
 */
package cn.evmerix.shengritong.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.AvatarUtils;
import cn.evmerix.shengritong.wxapi.ThumbUtil;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

class ShareItemClickListener implements View.OnClickListener {
	String pagename;
	final ShareAdapter adapter;
	int position;

	public ShareItemClickListener(ShareAdapter shareAdapter, int position) {
		adapter = shareAdapter;
		// The page name is read once, when the listener is created for this position.
		pagename = shareAdapter.items.get(position).getPagename();
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (!pagename.equals("wxchat") && !pagename.equals("wxmoment")) {
			Intent intent = adapter.items.get(position).getIntent();
			intent.setPackage(pagename);
			AppUtils.startActivity(intent, (Activity) adapter.context);

		} else {
			if (!adapter.isAppInstalled(adapter.context, "com.tencent.mm")) {
				new AlertDialog.Builder(adapter.context)
						.setTitle("您尚未安装微信，需要安装吗？")
						.setPositiveButton("安装",
								new WeixinDownloadListener(this))
						.setNegativeButton("取消",
								new ShareCancelListener(this)).show();
				// Returning here keeps the screen open while the dialog shows; the dialog's cancel
				// button finishes the screen.
				return;
			}
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = adapter.items.get(position).getUrl();
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = adapter.items.get(position).getTitle();
			msg.description = adapter.items.get(position).getContent();
			try {
				BitmapFactory
						.decodeFile(adapter.items.get(position).getImg_url());
				msg.thumbData = ThumbUtil.toBytes(AvatarUtils.loadImage(adapter.items
						.get(position).getImg_url()), true);
			} catch (Exception e) {

			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The timestamp suffix gives each request a different transaction string.
			req.transaction = adapter.appendTimestamp("cn.evmerix.inman");
			if (pagename.equals("wxchat")) {
				req.message = msg;
				req.scene = 0;
			}
			if (pagename.equals("wxmoment")) {
				// For the moments scene the content serves as both the title and the description.
				msg.title = adapter.items.get(position).getContent();
				msg.description = adapter.items.get(position).getContent();
				req.message = msg;
				req.scene = 1;
			}
			adapter.wxApi.sendReq(req);
		}
		((Activity) adapter.context).finish();
	}

}
