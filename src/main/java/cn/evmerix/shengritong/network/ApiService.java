/*
 * Builds the request parameters for each server API call and sends them through ApiRequest,
 * passing the caller's ApiJsonHandler along. The reply then reaches that handler's onServerOk or
 * onServerError hook. Every method is static and returns at once; the result comes back only
 * through the handler. Numbers are turned into strings before they are put. Most calls carry the
 * session token, and a reply with status 18 resets the session inside ApiJsonHandler.
 */
package cn.evmerix.shengritong.network;

import cn.evmerix.shengritong.birthday.BirthdayUtils;
import cn.evmerix.shengritong.util.PhoneUtils;
import cn.evmerix.shengritong.util.AppUtils;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class ApiService {
	/**
	 * Log tag, used only when the avatar file cannot be read.
	 */
	private final static String tag = ApiService.class
			.getSimpleName();

	/**
	 * Fetched by GET; offset and limit page through the list, and type_id is sent under the name
	 * typeid.
	 */
	public static void getMessageList(String token, int type_id, int offset, int limit, ApiJsonHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("typeid", String.valueOf(type_id));
		params.put("token", token);
		params.put("offset", String.valueOf(offset));
		params.put("limit", String.valueOf(limit));

		ApiRequest.get("Api/Message/getList", params,
				responseHandler);
	}

	/**
	 * Uses the same paging fields as getMessageList, without a type.
	 */
	public static void getFavoriteList(String token, int offset, int limit, ApiJsonHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("offset", String.valueOf(offset));
		params.put("limit", String.valueOf(limit));

		ApiRequest.get("Api/Message/favorite", params,
				responseHandler);
	}

	/**
	 * Posted rather than fetched; keyword is sent as given. getUserBlessingList uses the same
	 * endpoint with an extra user_id field.
	 */
	public static void getBlessingList(String token,int offset, int limit,String keyword, ApiJsonHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("offset", String.valueOf(offset));
		params.put("limit", String.valueOf(limit));
		params.put("token", token);
		params.put("keyword",keyword);

		ApiRequest.post("Blessing/get_list", params,
				responseHandler);
	}

	public static void getUserBlessingList(String token,int offset, int limit,String keyword,String user_id, ApiJsonHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("offset", String.valueOf(offset));
		params.put("limit", String.valueOf(limit));
		params.put("token", token);
		params.put("user_id", user_id);
		params.put("keyword",keyword);
		ApiRequest.post("Blessing/get_list", params,
				responseHandler);
	}

	/**
	 * The message id is converted to its decimal string before it is put.
	 */
	public static void collectMessage(String token, int message_id, ApiJsonHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("message_id", String.valueOf(message_id));
		params.put("token", token);

		ApiRequest.post("Api/Message/collect", params,
				responseHandler);
	}

	/**
	 * user_id is a long sent as its decimal string, so ids beyond int range are kept intact.
	 */
	public static void getWishList(String token, long user_id, int offset, int limit, ApiJsonHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("user_id", String.valueOf(user_id));
		params.put("offset", String.valueOf(offset));
		params.put("limit", String.valueOf(limit));
		params.put("token", token);

		ApiRequest.get("Api/Wishes/getList", params,
				responseHandler);
	}

	/**
	 * to_uid is a long sent as its decimal string, and content is sent unchanged.
	 */
	public static void postWish(String token, long to_uid, String content, ApiJsonHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("to_uid", String.valueOf(to_uid));
		params.put("content", content);
		params.put("token", token);

		ApiRequest.post("Api/Wishes/post", params,
				responseHandler);
	}

	/**
	 * 发送手机验证码
	 */
	public static void sendVerifyCode(String mobile, ApiJsonHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);

		// Same endpoint as forceSendVerifyCode and sendVerifyCodeForceOnce; this plain form sends
		// no force field.
		ApiRequest.post("Account/send_verify_code", params,
				responseHandler);
	}

	/**
	 * 设置头像
	 */
	public static void setAvatar(String token,File avatar,ApiJsonHandler responseHandler){
		RequestParams params = new RequestParams();
		params.put("token", token);
		// Putting a File can throw FileNotFoundException. In that case nothing is sent, and the
		// handler gets a failure with status code 0, so callers see a single failure path.
		try {
			params.put("avatar",avatar);
			ApiRequest.post("Api/Account/set_avatar",params,responseHandler);
		} catch (FileNotFoundException e) {
			AppUtils.log(tag,e.getMessage());
			responseHandler.sendFailureMessage(0, null, null, e);
		}
	}

	/**
	 * 校验手机验证码
	 */
	public static void verifyCode(String mobile,String verifyCode, ApiJsonHandler responseHandler) {
		// Uses the field names mobile and verify_code, the same names that findPasswordByMobile
		// and register use.
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("verify_code",verifyCode);

		ApiRequest.post("Account/verification", params,
				responseHandler);
	}

	public static void findPasswordByMobile(String mobile,String newPassword,String verify_code, ApiJsonHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("password",newPassword);
		params.put("verify_code",verify_code);

		ApiRequest.post("Account/find_pwd_mobile", params,
				responseHandler);
	}


	public static void postComment(String token,String blessing_id,String comment,String to_uid,ApiJsonHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("blessing_id",blessing_id);
		params.put("token", token);
		params.put("content", comment);
		params.put("to_uid", to_uid);

		ApiRequest.post("Blessing/comment", params,
				responseHandler);
	}

	public static void setProfile(String token, String nickname, String birthday, String ignore_year,String is_lunar,String sex, ApiJsonHandler responseHandler) {
		RequestParams params = new RequestParams();
        // Each profile field is sent only when it is non-null and non-empty, so a caller can
        // change one field by passing null or empty for the rest. The token is always sent.
        if (nickname != null && !"".equals(nickname)) {
            params.put("nickname", nickname);
        }
		if(birthday!=null&&!"".equals(birthday)) {
            // A birthday shorter than 10 characters is reparsed with BirthdayUtils.parseDate and
            // rebuilt as year-month-day, with month and day passed through
            // PhoneUtils.formatTwoDigits. A value of 10 or more characters is sent unchanged.
            if (birthday.length() < 10) {
                int[] instance = BirthdayUtils.parseDate(birthday);
                birthday = instance[0] + "-" + PhoneUtils.formatTwoDigits(instance[1]) + "-" + PhoneUtils
                        .formatTwoDigits(instance[2]);
            }
            params.put("birthday", birthday);
        }
		if(ignore_year!=null&&!"".equals(ignore_year)) {
            params.put("ignore_year", ignore_year);
        }
		if(is_lunar!=null&&!"".equals(is_lunar)) {
            params.put("is_lunar", is_lunar);
        }
		if(sex!=null&&!"".equals(sex)) {
            params.put("sex", sex);
        }
		params.put("token", token);

		ApiRequest.post("Account/set_profile", params,
				responseHandler);
	}

	/**
	 * @param verify_code 验证码
	 * @param force 为true时附带force=1
	 */
	public static void register(String username, String password, String verify_code,boolean force,ApiJsonHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("username", username);
		params.put("password", password);
		params.put("verify_code",verify_code);
		// force is added as 1 only when true; otherwise the request is registerSimple's plus the
		// verification code.
		if(force)
			params.put("force","1");
		ApiRequest.post("Account/register", params,
				responseHandler);
	}

	/**
	 * Fetched by GET with the usual offset, limit and token paging fields.
	 */
	public static void getReceivedComments(String token,int offset,int limit,ApiJsonHandler responseHandler){
		RequestParams params = new RequestParams();
		params.put("offset",String.valueOf(offset));
		params.put("limit",String.valueOf(limit));
		params.put("token",token);
		ApiRequest.get("Blessing/receiveComment", params,
				responseHandler);
	}
	/**
	 * Sends force=2, unlike sendVerifyCodeForceOnce, which sends force=1; the values are passed to
	 * the server as they are.
	 */
	public static void forceSendVerifyCode(String mobile, ApiJsonHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("force","2");
		ApiRequest.post("Account/send_verify_code", params,
				responseHandler);
	}
    /**
     * Registers with username and password only, to the same endpoint as register.
     */
    public static void registerSimple(String username, String password, ApiJsonHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);

        ApiRequest.post("Account/register", params,
                responseHandler);
    }
    /**
     * The old and new passwords are sent together with the token, under old_pwd and new_pwd.
     */
    public static void setPassword(String token,String oldPassword, String newPassword, ApiJsonHandler responseHandler) {
        RequestParams params = new RequestParams();

        params.put("old_pwd", oldPassword);
        params.put("new_pwd", newPassword);
        params.put("token", token);

        ApiRequest.post("Account/set_pwd", params,
                responseHandler);
    }
	public static void sendVerifyCodeForceOnce(String mobile, ApiJsonHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		params.put("force","1");
		ApiRequest.post("Account/send_verify_code", params,
				responseHandler);
	}
    public static void login(String username, String password, ApiJsonHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);

        ApiRequest.post("Account/login", params,
                responseHandler);
    }
	/**
	 * mobiles is a single string sent as is, and the caller sets its format;
	 * SyncService.matchContactsSync is the blocking twin.
	 */
	public static void matchContacts(String token,String mobiles, ApiJsonHandler responseHandler){
		RequestParams params = new RequestParams();
		params.put("mobiles", mobiles);
		params.put("token",token);
		ApiRequest.post("Api/Contact/match",params,responseHandler);
	}
	public static void findPasswordByEmail(String email,ApiJsonHandler responseHandler){
		RequestParams params = new RequestParams();
		params.put("email", email);

		ApiRequest.post("Account/find_pwd_email", params,
				responseHandler);
	}
	/**
	 * Uses the Api/Account path, while getAccountProfile fetches Account/get_profile; both send
	 * only the token.
	 */
	public static void getProfile(String token, ApiJsonHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("token", token);

		ApiRequest.get("Api/Account/get_profile", params,
				responseHandler);
	}

	/**
	 * type_id is already a String, so String.valueOf returns it unchanged, or the text null when
	 * it is null.
	 */
	public static void getMessageType(String token, String type_id, ApiJsonHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("type", String.valueOf(type_id));
		params.put("token", token);

		ApiRequest.get("Api/Message/type", params,
				responseHandler);
	}

	public static void getAccountProfile(String token, ApiJsonHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("token", token);

		ApiRequest.get("Account/get_profile", params,
				responseHandler);
	}

	/**
	 * Sends nickname even when it is empty, unlike setProfile, which drops empty fields.
	 */
	public static void setNickname(String token,String nickname, ApiJsonHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("nickname", nickname);
		params.put("token",token);

		ApiRequest.post("Account/set_nickname", params,
				responseHandler);
	}

	public static void getHotBlessings(String token,ApiJsonHandler responseHandler) {
		RequestParams params = new RequestParams();
		params.put("token", token);
		ApiRequest.get("Blessing/hot", params,
				responseHandler);
	}

	/**
	 * Posted, not fetched, with the phone number sent under the field mobile.
	 */
	public static void getContactDetail(String token,String phone, ApiJsonHandler handler) {
		RequestParams params = new RequestParams();
		params.put("token",token);
		params.put("mobile", phone);
		ApiRequest.post("Api/Contact/detail",params,handler);
	}

	/**
	 * Fetched by GET, while praiseBlessing posts the same two fields to Blessing/praise.
	 */
	public static void getBlessingDetail(String token,String blessing_id, ApiJsonHandler handler) {
		RequestParams params = new RequestParams();
		params.put("blessing_id",blessing_id);
		params.put("token", token);
		ApiRequest.get("Blessing/detail",params,handler);
	}

	public static void praiseBlessing(String token,String blessing_id, ApiJsonHandler handler) {
		RequestParams params = new RequestParams();
		params.put("blessing_id",blessing_id);
		params.put("token", token);
		ApiRequest.post("Blessing/praise",params,handler);
	}

}
