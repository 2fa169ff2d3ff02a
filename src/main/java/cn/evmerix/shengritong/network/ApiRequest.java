/*
 * Sends asynchronous GET and POST requests through one shared AsyncHttpClient, resolving each
 * relative path against a base URL.
 */
package cn.evmerix.shengritong.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.client.params.ClientPNames;

public class ApiRequest {
	public static final AsyncHttpClient client = new AsyncHttpClient();

	public static final String buildUrl(String url) {
		// The app.server system property replaces the default base; the path, such as
		// Account/login, is appended directly.
		return System.getProperty("app.server", "https://www.app-server.example/app/index.php/") + url;
	}

	public static final void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.getHttpClient().getParams().setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);
		client.get(buildUrl(url), params, responseHandler);
	}

	public static final void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.post(buildUrl(url), params, responseHandler);
		// The 20-second timeout is set on the shared client, so it carries over to all later
		// requests.
		client.setTimeout(20000);
	}

}
