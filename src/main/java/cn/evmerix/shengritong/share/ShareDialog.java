/*
 * Shows a grid of share targets for content passed in by ShareUtil.openShareDialog. onCreate reads
 * the title, content, url and image path from the intent and builds one ACTION_SEND intent. It
 * adds an entry for each activity that can handle that intent, except those in com.tencent.mm. It
 * then appends two WeChat entries, chat and moments, which carry the raw fields instead of an
 * intent. initView hands the list to ShareAdapter, whose click listener sends the share and
 * finishes this activity.
 */
package cn.evmerix.shengritong.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.bean.ShareDialogBean;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Activity {
	private com.tencent.mm.sdk.openapi.IWXAPI wxApi;
	private String url;
	private String content;
	private String imageUrl;
	private List<ShareDialogBean> items;
	private Context context;
	private String title;
	private ShareAdapter adapter;
	private ShareDialogBean bean;

	private void initView() {
		setContentView(R.layout.dialog_share_main);
		GridView grid = (GridView) findViewById(R.id.share_gird);
		LinearLayout cancelButton = (LinearLayout) findViewById(R.id.share_cancel);
		adapter = new ShareAdapter(context, items);
		grid.setAdapter(adapter);
		cancelButton.setOnClickListener(new CancelButtonListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		wxApi = WXAPIFactory.createWXAPI(context, null, true);
		wxApi.registerApp(ShareUtil.getAppId());
		// openShareDialog always sets image_url, using "" for a null path. The catch leaves the
		// fields null when the extras are missing.
		try {
			url = getIntent().getExtras().getString("url");
			content = getIntent().getExtras().getString("content");
			title = getIntent().getExtras().getString("title");
			imageUrl = getIntent().getExtras().getString("image_url");
		} catch (Exception e) {

		}

		items = new ArrayList<ShareDialogBean>();
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A path to an existing file is attached as a stream with an image type. Any other path,
		// such as "", falls back to a text share.
		File file = new File(imageUrl);
		if (file.exists()) {
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			shareIntent.setType("image/*");
		} else {
			shareIntent.setType("text/*");
		}
		// Content and url are joined by two spaces, so content "Hi" and url "u" give "Hi  u".
		shareIntent.putExtra(Intent.EXTRA_TEXT, content + "  " + url);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		shareIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
		shareIntent
				.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> list = context.getPackageManager()
				.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
		for (int i = 0; i < list.size(); i++) {
			 // com.tencent.mm targets are left out here, since the two fixed entries below share
			 // through the SDK instead.
			 if (!list.get(i).activityInfo.packageName.equals("com.tencent.mm")) {
				bean = new ShareDialogBean();
				bean.setDrawable(list.get(i).loadIcon(pm));
				bean.setName(list.get(i).loadLabel(pm).toString());
				bean.setPagename(list.get(i).activityInfo.packageName);
				// Every system entry holds this same intent object; the click listener sets its
				// package before starting it.
				bean.setIntent(shareIntent);
				items.add(bean);
			}
		}
		bean = new ShareDialogBean();
		bean.setContent(content);
		bean.setTitle(title);
		bean.setImg_url(imageUrl);
		bean.setUrl(url);
		bean.setDrawable(context.getResources().getDrawable(R.drawable.wechat));
		// ShareItemClickListener checks for this page name and for "wxmoment" to send through the
		// SDK, with scene 0 for chat and scene 1 for moments.
		bean.setPagename("wxchat");
		bean.setName("微信");
		items.add(bean);
		bean = new ShareDialogBean();
		bean.setContent(content);
		bean.setTitle(title);
		bean.setImg_url(imageUrl);
		bean.setUrl(url);
		bean.setDrawable(context.getResources().getDrawable(
				R.drawable.friendscircle));
		bean.setPagename("wxmoment");
		bean.setName("朋友圈");
		items.add(bean);
		initView();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
