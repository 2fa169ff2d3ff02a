/*
 * Handles the featured-blessing reply: it writes the reply's "content" into the list header and
 * keeps its "blessing_id" for the header's "more" link. A server error shows the message as a
 * toast.
 */
package cn.evmerix.shengritong.blessgroup;

import android.content.Context;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.network.ApiJsonHandler;
import cn.evmerix.shengritong.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class BlessContentCallback extends ApiJsonHandler {
	
	final BlessCommentFragment fragment;
	
	public BlessContentCallback(BlessCommentFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}
	
	@Override
	public void onServerOk(int statusCode, String errMsg, String result) {
		super.onServerOk(statusCode, errMsg, result);
		try {
			JSONObject resultObject = new JSONObject(result);
			fragment.headerFinder.id(R.id.list_header_content).text(resultObject.getString("content"));
			// getString throws JSONException on a missing key. The exception is printed, and what
			// was set before it stays: with no id, the header text still shows.
			fragment.blessingId = resultObject.getString("blessing_id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onServerError(int statusCode, String errMsg, String jsonResult) {
		super.onServerError(statusCode, errMsg, jsonResult);
		ToastUtil.show(errMsg, fragment.context);
	}
}
