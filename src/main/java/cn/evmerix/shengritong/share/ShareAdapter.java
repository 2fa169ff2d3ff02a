/*
 * Backs the share screen's grid. Each ShareDialogBean becomes a cell showing its icon and name,
 * and the cell's button gets a ShareItemClickListener for that position. The adapter also holds a
 * WeChat API handle registered with the app id. Its helpers let the click listener check whether
 * an app is installed and build a distinct transaction string.
 */
package cn.evmerix.shengritong.share;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.bean.ShareDialogBean;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

public class ShareAdapter extends BaseAdapter {
	List<ShareDialogBean> items;
	/**
	 * Registered in the constructor; ShareItemClickListener sends its requests through it.
	 */
	com.tencent.mm.sdk.openapi.IWXAPI wxApi;

	Context context;

	public ShareAdapter(Context context, List<ShareDialogBean> items) {
		this.context = context;
		this.items = items;
		wxApi = WXAPIFactory.createWXAPI(context, null, true);
		wxApi.registerApp(ShareUtil.getAppId());
	}

	/**
	 * Appends the current epoch milliseconds: "cn.evmerix.inman" at 1000 ms gives
	 * "cn.evmerix.inman1000". A null src gives only the digits.
	 */
	final String appendTimestamp(String src) {
		if (src == null) {
			return String.valueOf(System.currentTimeMillis());
		}
		StringBuilder sb = new StringBuilder(src);
		sb.append(System.currentTimeMillis());
		return sb.toString();
	}

	/**
	 * True when the package manager knows packageName. GET_UNINSTALLED_PACKAGES also
	 * counts packages that were uninstalled but kept their data.
	 */
	boolean isAppInstalled(Context context, String packageName) {
		android.content.pm.PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
			pm.getApplicationInfo(packageName,
					android.content.pm.PackageManager.GET_UNINSTALLED_PACKAGES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * The position doubles as the id, since the items carry no ids of their own.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new view, whatever convertView holds, so each cell gets a fresh
		// listener bound to its own position.
		convertView = View.inflate(context, R.layout.share_icon_item, null);
		ImageButton iB = (ImageButton) convertView
				.findViewById(R.id.item_image);
		TextView title = (TextView) convertView.findViewById(R.id.item_text);

		title.setText(items.get(position).getName());
		iB.setImageDrawable(items.get(position).getDrawable());
		iB.setOnClickListener(new ShareItemClickListener(this, position));
		return convertView;
	}
}
