/*
 * Handles the server's reply to a praise request for the row at
 * BlessGroupAdapter.lastClickedPosition, a static index that must still point at that row when the
 * reply arrives. On success the server's praise and has_praise strings are copied onto the bean.
 * On error the count drops by one, so "5" becomes "4".
 */
package cn.evmerix.shengritong.adapter;

import android.content.Context;

import cn.evmerix.shengritong.bean.BlessGroupBean;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.DialogUtils;
import cn.evmerix.shengritong.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PraiseCallback extends ApiJsonHandler {
	final BlessGroupAdapter adapter;

	public PraiseCallback(BlessGroupAdapter adapter, Context context) {
		super(context);
		this.adapter=adapter;
	}
	
	@Override
	public void onServerOk(int code, String msg, String data){
		super.onServerOk(code, msg, data);
		try {
			JSONObject json = new JSONObject(data);
			adapter.beans.get(BlessGroupAdapter.lastClickedPosition).setPraise(json.getString("praise"));
			adapter.beans.get(BlessGroupAdapter.lastClickedPosition).setHas_praise(json.getString("has_praise"));
			adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Also runs after a JSONException, so the progress dialog closes even when parsing fails.
		DialogUtils.dismissProgress();
	}
	
	@Override
	public void onServerError(int code, String msg, String data){
		super.onServerError(code, msg, data);
		// roll back the praise count
		adapter.beans.get(BlessGroupAdapter.lastClickedPosition).setPraise(Integer.parseInt(adapter.beans.get(BlessGroupAdapter.lastClickedPosition).getPraise())-1+"");
		adapter.notifyDataSetChanged();
		ToastUtil.show(msg, adapter.context);
	}
}
