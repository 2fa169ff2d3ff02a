/*
 * Base callback for requests whose reply arrives as raw bytes, the kind SyncService takes. It
 * parses the body into the same status, info and data envelope as ApiJsonHandler, then calls
 * onServerOk for status 0 or onServerError otherwise. Unlike ApiJsonHandler, it has no status 18
 * session handling and shows no toast on a transport failure. A body that is not JSON is turned
 * into a failure.
 */
package cn.evmerix.shengritong.network;

import android.app.ProgressDialog;
import android.content.Context;

import cn.evmerix.shengritong.R;
import cn.evmerix.shengritong.util.LogUtil;
import cn.evmerix.shengritong.util.ToastUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiTextHandler extends AsyncHttpResponseHandler {
	private ProgressDialog progressDialog;
	protected String tag = ApiJsonHandler.class.getSimpleName();
	private Context context;
	private String message = null;
	private int progressStyle = ProgressDialog.STYLE_SPINNER;


	public void onServerOk(int status,String info, String data){
	}

	public void onServerError(int status,String info, String data){

	}

	public ApiTextHandler(Context context,boolean showProgress) {
		this.context = context;
		this.showProgress = showProgress;
	}

	boolean showProgress = true;

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		LogUtil.log("statusCode:" + statusCode);
		LogUtil.log("e.getMessage():" + error.getMessage());

		// These checks test the cause of the error, not the error itself, and they only affect
		// what is logged.
		if (error.getCause() instanceof ConnectTimeoutException) {
			LogUtil.log("time out");
		}
		if (error.getCause() instanceof UnknownHostException) {
			LogUtil.log("UnknownHostException");
		}
		super.onFailure(statusCode, headers, responseBody, error);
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
			// Long arithmetic keeps the percentage from overflowing; 300 of 1200 gives 25.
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

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		super.onSuccess(statusCode, headers, responseBody);

		try {
			// The bytes are decoded with the platform default charset. Only a failure here reaches
			// the outer JSONException catch, because the inner catch handles errors from the field
			// reads.
			JSONObject json = new JSONObject(new String(responseBody));
			int status;
			String data="";
			String info="";
			try {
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
			if (status == 0) {
				onServerOk(status, info, data);
			} else {
				// A non-zero status with an empty or missing info calls neither hook, so such a
				// reply reaches no callback.
				if (!info.equals("")) {
					onServerError(status, info, data);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A body that is not JSON is a failed request to the caller.
			onFailure(statusCode, headers, responseBody, e);
		}
	}
}
