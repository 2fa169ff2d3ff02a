/*
 * Wraps the contact, group, commemorate and image sync endpoints as blocking POST calls through
 * SyncApiRequest, each taking an ApiTextHandler. Because the client is synchronous, the handler's
 * callbacks have run by the time a method returns. Several calls made one after another on one
 * thread therefore complete in that order.
 */
package cn.evmerix.shengritong.network;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class SyncService {


	public static void uploadImage(File image, ApiTextHandler handler) {
		RequestParams params = new RequestParams();
		try {
			params.put("image", image);
			SyncApiRequest.post("Api/Common/uploadImg",params,handler);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A missing file sends nothing; the handler gets a failure with status code 0 instead
			// of an exception.
			handler.sendFailureMessage(0, null, null, e);
		}
	}

	public static void syncContactGroups(String token,String groups,ApiTextHandler handler){
		RequestParams params = new RequestParams();
		params.put("token",token);
		// groups and contacts are already-serialized strings sent under the same data field, so
		// only the endpoint tells the two calls apart.
		params.put("data",groups);
		SyncApiRequest.post("Api/Contact/syncGroup",params,handler);
	}

	public static void syncContacts(String token,String contacts,ApiTextHandler handler){
		RequestParams params = new RequestParams();
		params.put("token",token);
		params.put("data",contacts);
		SyncApiRequest.post("Api/Contact/sync",params,handler);
	}

	public static void downloadContacts(String token,String excludeGroup,ApiTextHandler handler) {
		RequestParams params = new RequestParams();
		params.put("token",token);
		params.put("exclude_group",excludeGroup);
		SyncApiRequest.post("Api/Contact/download",params,handler);
	}

	public static void downloadBirthdays(String token,String excludeBirthdays,ApiTextHandler handler) {
		RequestParams params = new RequestParams();
		params.put("token",token);
		// Uses the same download endpoint as downloadContacts; only the exclusion field name
		// differs, exclude_birthday instead of exclude_group.
		params.put("exclude_birthday",excludeBirthdays);
		SyncApiRequest.post("Api/Contact/download",params,handler);
	}
	public static void syncCommemorates(String token,String cms,ApiTextHandler handler){
		RequestParams params = new RequestParams();
		params.put("token",token);
		params.put("data",cms);
		SyncApiRequest.post("Api/Commemorates/sync",params,handler);
	}

	public static void downloadCommemorates(String token,String excludeCmIds,ApiTextHandler handler){
		RequestParams params = new RequestParams();
		params.put("token",token);
		params.put("exclude_id",excludeCmIds);
		SyncApiRequest.post("Api/Commemorates/download",params,handler);
	}

	/**
	 * Blocking counterpart of ApiService.matchContacts, with the same fields and endpoint.
	 */
	public static void matchContactsSync(String token,String mobiles,ApiTextHandler handler) {
		RequestParams params = new RequestParams();
		params.put("mobiles", mobiles);
		params.put("token", token);
		SyncApiRequest.post("Api/Contact/match", params, handler);
	}
}
