/*
 * Handles the server's reply to a contact-match request. It decodes the returned list of matched
 * mobiles and looks each one up among the phone contacts through the activity's phoneIndexMap.
 * Those contacts are moved, behind a section header item, to the top of the shared list. The
 * activity's progress bar is shown while the request runs and hidden when it ends.
 */
package cn.evmerix.shengritong.contacts;

import android.content.Context;
import android.view.View;

import cn.evmerix.shengritong.bean.ContactMatchBean;
import cn.evmerix.shengritong.bean.ContactsItem;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.LogUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人匹配回调
 * 服务器会返回匹配了用户的手机号
 * 然后对之前读取的手机联系人进行比对找出相应的匹配记录
 * 匹配的要放到最前面
 */
class ContactMatchHandler extends ApiJsonHandler {
	final RegisterContactsActivity activity;

	public ContactMatchHandler(RegisterContactsActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onServerOk(int status, String info, String data) {
		//调用成功，得到新的列表
		ContactMatchListType contactjson = new ContactMatchListType();
		// Gson yields null for an empty data string, which is what the envelope gives when data is
		// absent, and the check below treats that as no matches.
		activity.matchBeans = new Gson().fromJson(data, contactjson.getType());

		LogUtil.log(data);

		List<ContactsItem> matchItems = new ArrayList<ContactsItem>();
		if (activity.matchBeans != null && activity.matchBeans.size() > 0) {
			matchItems.add(new ContactsItem(1, "有生日记录的"));
			for (ContactMatchBean match : activity.matchBeans) {
				if (activity.phoneIndexMap.containsKey(match.getMobile())) {
					int found = activity.phoneIndexMap.get(match.getMobile());
					ContactsItem item = activity.contacts.get(found);
					item.setMatchBean(match);
					matchItems.add(item);
				}
			}
			// Removed after the loop, so the indexes in phoneIndexMap stay valid while it runs.
			activity.contacts.removeAll(matchItems);
			// Example: contacts [A, B, C] with only C matched becomes [header, C, A, B];
			// phoneIndexMap is not updated, so its indexes still describe the old order.
			activity.contacts.addAll(0, matchItems);
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
		}
		super.onServerOk(status, info, data);
	}

	@Override
	public void onFailure(String content, Throwable error) {
		super.onFailure(content, error);
	}

	@Override
	public void onFinish() {
		activity.progressBar.setVisibility(View.GONE);
		super.onFinish();
	}

	@Override
	public void onStart() {
		activity.progressBar.setVisibility(View.VISIBLE);
		super.onStart();
	}
}
