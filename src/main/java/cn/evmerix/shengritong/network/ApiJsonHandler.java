/*
 * Base callback for the app's JSON API calls. It unwraps the server envelope of status, info and
 * data, then calls onServerOk for status 0, onServerError for other codes, and resets the session
 * for status 18. Subclasses override those two hooks, and call super from lifecycle overrides so
 * the optional progress dialog and the failure toast keep working. The dialog is built in onStart
 * only when a message was given, and onFinish dismisses it.
 */
package cn.evmerix.shengritong.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.account.AccountUtils;
import cn.evmerix.shengritong.account.LoadingActivity;
import cn.evmerix.shengritong.util.LogUtil;
import cn.evmerix.shengritong.util.ToastUtil;

import com.loopj.android.http.JsonHttpResponseHandler;

import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

public class ApiJsonHandler extends JsonHttpResponseHandler {
	private ProgressDialog progressDialog;
	protected String tag = ApiJsonHandler.class.getSimpleName();
	private Context context;
	private String message = null;
	private int progressStyle = ProgressDialog.STYLE_SPINNER;


	/**
	 * Hook for status 0; info and data arrive as strings and are empty when the envelope lacks
	 * them.
	 */
	public void onServerOk(int status,String info, String data){
	}

	public void onServerError(int status,String info, String data){

	}

	public ApiJsonHandler(Context context,String message) {
		this.context = context;
		this.message = message;
	}
	public ApiJsonHandler(Context context,String message,int progressStyle) {
		this.context = context;
		this.message = message;
		this.progressStyle = progressStyle;
	}
	public ApiJsonHandler(Context context,boolean showProgress) {
		this.context = context;
		this.showProgress = showProgress;
	}

	boolean showProgress = true;

	@Override
	public void onFailure(int statusCode, Throwable error,
						  JSONObject errorResponse) {
		LogUtil.log("statusCode:" + statusCode);
		LogUtil.log("e.getMessage():" + error.getMessage());

		if (error instanceof ConnectTimeoutException) {
			LogUtil.log("time out");
		}
		if (error instanceof UnknownHostException) {
			LogUtil.log("UnknownHostException");
		}
		// Every transport failure, timeouts and unknown hosts included, shows the same
		// not-connected toast; the two checks above only change what is logged.
		ToastUtil.show(R.string.internet_not_connected,context);
		super.onFailure(statusCode, error, errorResponse);
	}
	@Override
	public void onFinish() {
		super.onFinish();
		if (message != null && progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onProgress(int current, int total) {
		if (message != null && progressDialog != null) {
			progressDialog.setMax(100);
			// The percentage is computed in long arithmetic so large byte counts do not overflow;
			// for example 512 of 2048 gives 25.
			progressDialog.setProgress((int) (current * 100L / total));
		}
		super.onProgress(current, total);
	}

	@Override
	public void onStart() {
		if (this.message != null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(message);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setProgressStyle(progressStyle);
			progressDialog.show();
		}


		super.onStart();
	}

	public ApiJsonHandler(Context context) {
		this.context = context;
	}

	@Override
	public void onSuccess(JSONObject json) {
		super.onSuccess(json);
		int status;
		String data="";
		String info="";
		try {
			// A missing or non-integer status throws here, so the reply is reported as a server
			// data error and neither hook runs.
			status = json.getInt("status");
			if (json.has("data")) {
				data = json.getString("data");
			}
			if (json.has("info")) {
				info = json.getString("info");
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show(R.string.server_data_error, this.context);
			e.printStackTrace();
			return;
		}
		// Status 18 clears all stored account data and restarts at LoadingActivity with
		// FLAG_ACTIVITY_CLEAR_TOP; neither hook is called for it.
		if (status == 18) {
				ToastUtil.show(R.string.login_session_error,this.context);
				AccountUtils.clearAllData();
				Intent i = new Intent(this.context, LoadingActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.context.startActivity(i);
		} else {
			if(status==0){
				onServerOk(status, info, data);
			}else {
				onServerError(status,info,data);
			}
		}
	}
}
