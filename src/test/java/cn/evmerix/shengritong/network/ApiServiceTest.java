/*
 * Calls ApiService directly against the test server and records each answer in a Reply. The calls
 * go in order: a verify code, a registration using the code the server stored, a login, a profile
 * read with the login token, and a wrong-password login. The wrong-password login comes back as
 * error status 1.
 */
package cn.evmerix.shengritong.network;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.evmerix.shengritong.AppTestCase;

public class ApiServiceTest extends AppTestCase {

	/** Keeps what the server answered: "ok" or "error", the status, the info and the data. */
	static class Reply extends ApiJsonHandler {
		/**
		 * kind is set last in keep and is the field await polls, so status, info and data are
		 * already filled when waiting ends.
		 */
		String kind, info, data;
		int status;

		Reply() {
			super(RuntimeEnvironment.getApplication(), false);
		}

		@Override
		public void onServerOk(int status, String info, String data) {
			// Both callbacks write through keep, so a Reply holds exactly one answer, tagged ok or
			// error.
			keep("ok", status, info, data);
		}

		@Override
		public void onServerError(int status, String info, String data) {
			keep("error", status, info, data);
		}

		private void keep(String kind, int status, String info, String data) {
			this.status = status;
			this.info = info;
			this.data = data;
			this.kind = kind;
		}

		Reply await() {
			// Blocks through waitUntil until either callback has run.
			waitUntil(() -> kind != null);
			return this;
		}
	}

	@Test
	public void registersLogsInAndReadsTheProfileWithTheToken() throws Exception {
		String phone = "13900000001";
		assertEquals("ok", sent(r -> ApiService.sendVerifyCode(phone, r)).kind);
		// The verify code is read from the server's store, where the earlier sendVerifyCode put
		// it.
		Reply registered = sent(r -> ApiService.register(phone, "pw123456", server.store().verifyCode(phone), false, r));
		assertEquals("ok 注册成功", registered.kind + " " + registered.info);

		Reply login = sent(r -> ApiService.login(phone, "pw123456", r));
		assertEquals("ok", login.kind);
		// The login answer's data is a JSON object whose token authorises the profile read.
		String token = new JSONObject(login.data).getString("token");

		Reply profile = sent(r -> ApiService.getProfile(token, r));
		assertEquals("ok", profile.kind);
		assertEquals(phone, new JSONObject(profile.data).getString("mobile"));

		Reply wrong = sent(r -> ApiService.login(phone, "wrong", r));
		assertEquals("error 1 密码错误", wrong.kind + " " + wrong.status + " " + wrong.info);
	}

	private static Reply sent(java.util.function.Consumer<Reply> call) {
		// Each call gets a fresh Reply, so answers never mix between calls.
		Reply reply = new Reply();
		call.accept(reply);
		return reply.await();
	}
}
