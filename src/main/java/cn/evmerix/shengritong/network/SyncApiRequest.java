/*
 * Sends POST requests to the same base URL as ApiRequest, but through a SyncHttpClient, which
 * blocks the calling thread until the handler has run.
 */
package cn.evmerix.shengritong.network;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

public class SyncApiRequest {
	public static final SyncHttpClient client = new SyncHttpClient();

	public static final String buildUrl(String url) {
		return System.getProperty("app.server", "https://www.app-server.example/app/index.php/") + url;
	}

	public static final void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.post(buildUrl(url), params, responseHandler);
	}

}
