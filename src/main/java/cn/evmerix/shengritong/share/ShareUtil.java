/*
 * Static helpers for sharing: a direct webpage share to WeChat, an SMS composer, and the entry
 * point that opens the ShareDialog screen. shareWebpage checks that com.tencent.mm is installed
 * and builds a message with an optional thumbnail. It sends the message to the chat scene with a
 * fresh API handle registered under getAppId(). When the app is missing, it asks whether to open
 * the download page.
 */
package cn.evmerix.shengritong.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.evmerix.shengritong.util.AppConstants;
import cn.evmerix.shengritong.util.AppUtils;
import cn.evmerix.shengritong.util.AvatarUtils;
import cn.evmerix.shengritong.util.LogUtil;
import cn.evmerix.shengritong.wxapi.ThumbUtil;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShareUtil {
	/**
	 * 返回微信的AppId
	 */
	public static String getAppId() {
		return AppConstants.WX_APP_ID;
	}

	/**
	 * 追加一个时间戳到指定字符串后面并以字符串形式返回
	 */
	public static String appendTimestamp(String src) {
		if (src == null) {
			return String.valueOf(System.currentTimeMillis());
		}
		StringBuilder sb = new StringBuilder(src);
		sb.append(System.currentTimeMillis());
		return sb.toString();
	}

	/**
	 * 分享一个网页页面到微信
	 */
	public static void shareWebpage(Context mContext, String url, String title,
			String desc, String img_url) {
		if (AppUtils.isAppInstalled(mContext, "com.tencent.mm")) {
			WXWebpageObject obj = new WXWebpageObject();
			obj.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(obj);
			msg.title = title;
			msg.description = desc;
			try {
				// A thumbnail that fails to load is only logged, and the message is still sent
				// without it.
				msg.thumbData = ThumbUtil.toBytes(AvatarUtils.loadImage(img_url), true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			LogUtil.debug("mContext.getApplicationInfo().getClass().getSimpleName():"
					+ mContext.getPackageName());
			// The transaction is the package name plus the current millis, so "a.b" at 1000 ms
			// gives "a.b1000".
			req.transaction = appendTimestamp(mContext.getPackageName());
			req.message = msg;
			req.scene = 0;
			com.tencent.mm.sdk.openapi.IWXAPI wxApi = WXAPIFactory.createWXAPI(mContext,
					null, true);
			wxApi.registerApp(getAppId());
			wxApi.sendReq(req);
		} else {
			new AlertDialog.Builder(mContext)
					.setTitle("您尚未安装微信，需要安装吗？")
					.setPositiveButton("安装", new WeixinInstallListener(mContext))
					.setNegativeButton("取消", new EmptyDialogListener()).show();
		}
	}
	
	public static void sendSms(String number,String content,Context mContext){
		Intent intent;
		// A null number gives a bare smsto: URI, which leaves the recipient empty.
		if (number!=null) {
			Uri uri = Uri.parse("smsto:"+number);
			 intent = new Intent(Intent.ACTION_VIEW,uri); 
		}else {
			Uri uri = Uri.parse("smsto:");
			 intent = new Intent(Intent.ACTION_VIEW,uri); 
		}
		intent.putExtra("sms_body", content);  
		mContext.startActivity(intent); 
	}
	
	public static void openShareDialog(String imageUrl, String title, String content, String url, Context context) {
		Intent intent = new Intent(context, ShareDialog.class);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		// ShareDialog builds a File from this path, so null is replaced by "", which ShareDialog
		// treats as no image.
		if (imageUrl != null) {
			intent.putExtra("image_url", imageUrl);
		} else {
			intent.putExtra("image_url", "");
		}
		intent.putExtra("url", url);
		AppUtils.startActivity(intent, (Activity) context);
	}
}
