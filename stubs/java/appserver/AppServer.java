/*
 * Serves the app's HTTP API on loopback from an AppStore. handle() maps the path after PREFIX to a
 * route, and parse() fills a Req from the query and from a url-encoded or multipart body. The
 * route calls the store with the request's parameters, and its map is sent back as JSON. Unknown
 * paths get 404, and a runtime error gets 500 with its text. Paths under /files/ return the stored
 * bytes.
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server (www.app-server.example and www.festapp.example), which can't be
 * had here: a small HTTP server on loopback answering every path that ApiService, SyncService and
 * BlessGroupTopicPub call under /app/index.php/, with what it keeps in {@link AppStore}. Uploaded
 * files come back under /files/. Point the app at it with the system property
 * {@code app.server} = {@link #baseUrl()}.
 *
 * <pre>java -cp gson.jar:. appserver.AppServer 8080</pre>
 */
public class AppServer {
	public static final String PREFIX = "/app/index.php/";

	/** Parameters from the query, a url-encoded form or a multipart form; uploaded files by part name. */
	static class Req {
		final Map<String, String> p = new HashMap<>();
		final Map<String, String> fileNames = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();

		String get(String key) {
			String v = p.get(key);
			return v == null ? "" : v;
		}
	}

	private final HttpServer http;
	private final AppStore store = new AppStore();
	private final Map<String, Function<Req, Object>> routes = new HashMap<>();
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	private AppServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		store.fileBase = "http://127.0.0.1:" + port() + "/files/";
		routes();
	}

	/** Starts a server on the port (0: any free port). */
	public static AppServer start(int port) throws IOException {
		AppServer server = new AppServer(port);
		server.http.start();
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** What {@code app.server} takes, e.g. http://127.0.0.1:8080/app/index.php/ */
	public String baseUrl() {
		return "http://127.0.0.1:" + port() + PREFIX;
	}

	public AppStore store() {
		return store;
	}

	public static void main(String[] args) throws IOException {
		AppServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.baseUrl());
	}

	private void routes() {
		AppStore s = store;
		routes.put("Account/send_verify_code", r -> s.sendVerifyCode(r.get("mobile"), r.get("force")));
		routes.put("Account/verification", r -> s.verification(r.get("mobile"), r.get("verify_code")));
		routes.put("Account/register", r -> s.register(r.get("username"), r.get("password"), r.get("verify_code"), r.get("force")));
		routes.put("Account/login", r -> s.login(r.get("username"), r.get("password")));
		routes.put("Account/find_pwd_mobile", r -> s.findPwdMobile(r.get("mobile"), r.get("password"), r.get("verify_code")));
		routes.put("Account/find_pwd_email", r -> s.findPwdEmail(r.get("email")));
		routes.put("Account/set_pwd", r -> s.setPwd(me(r), r.get("old_pwd"), r.get("new_pwd")));
		routes.put("Account/set_profile", r -> s.setProfile(me(r), r.p));
		routes.put("Account/set_nickname", r -> s.setNickname(me(r), r.get("nickname")));
		routes.put("Account/get_profile", r -> s.getProfile(me(r)));
		routes.put("Api/Account/get_profile", r -> s.getProfile(me(r)));
		routes.put("Api/Account/set_avatar", r -> s.setAvatar(me(r), r.fileNames.get("avatar"), r.files.get("avatar")));
		routes.put("Api/Common/uploadImg", r -> AppStore.ok(AppStore.map("url", s.saveFile(r.fileNames.get("image"), r.files.get("image")))));
		routes.put("Api/Contact/match", r -> s.match(me(r), r.get("mobiles")));
		routes.put("Api/Contact/detail", r -> s.contactDetail(me(r), r.get("mobile")));
		routes.put("Api/Contact/syncGroup", r -> AppStore.ok(s.sync(me(r), "group", JsonParser.parseString(r.get("data")))));
		routes.put("Api/Contact/sync", r -> {
			JsonElement up = JsonParser.parseString(r.get("data"));
			JsonObject down = new JsonObject();
			down.add("birthday", s.sync(me(r), "birthday", up.isJsonObject() ? up.getAsJsonObject().get("birthday") : null));
			return AppStore.ok(down);
		});
		routes.put("Api/Contact/download", r -> {
			JsonObject down = new JsonObject();
			if (r.p.containsKey("exclude_group")) down.add("group", s.download(me(r), "group", r.get("exclude_group")));
			if (r.p.containsKey("exclude_birthday")) down.add("birthday", s.download(me(r), "birthday", r.get("exclude_birthday")));
			return AppStore.ok(down);
		});
		routes.put("Api/Commemorates/sync", r -> AppStore.ok(s.sync(me(r), "commemorate", JsonParser.parseString(r.get("data")))));
		routes.put("Api/Commemorates/download", r -> AppStore.ok(s.download(me(r), "commemorate", r.get("exclude_id"))));
		routes.put("Api/Message/type", r -> s.messageTypes(me(r), r.get("type")));
		routes.put("Api/Message/getList", r -> s.messageList(me(r), r.get("typeid"), r.get("offset"), r.get("limit")));
		routes.put("Api/Message/favorite", r -> s.favouriteList(me(r), r.get("offset"), r.get("limit")));
		routes.put("Api/Message/collect", r -> s.collect(me(r), r.get("message_id")));
		routes.put("Api/Wishes/getList", r -> s.wishList(me(r), r.get("user_id"), r.get("offset"), r.get("limit")));
		routes.put("Api/Wishes/post", r -> s.postWish(me(r), r.get("to_uid"), r.get("content")));
		routes.put("Blessing/get_list", r -> s.blessingList(me(r), r.get("offset"), r.get("limit"), r.get("keyword"), r.get("user_id")));
		routes.put("Blessing/post", r -> {
			List<String> images = new ArrayList<>();
			for (int i = 1; r.files.containsKey("image" + i); i++) images.add(s.saveFile(r.fileNames.get("image" + i), r.files.get("image" + i)));
			return s.postBlessing(me(r), r.get("content"), images);
		});
		routes.put("Blessing/comment", r -> s.comment(me(r), r.get("blessing_id"), r.get("content"), r.get("to_uid")));
		routes.put("Blessing/receiveComment", r -> s.receivedComments(me(r), r.get("offset"), r.get("limit")));
		routes.put("Blessing/hot", r -> s.hot(me(r)));
		routes.put("Blessing/detail", r -> s.detail(me(r), r.get("blessing_id")));
		routes.put("Blessing/praise", r -> s.praise(me(r), r.get("blessing_id")));
	}

	private AppStore.Account me(Req r) {
		return store.me(r.get("token"));
	}

	/** Runs on the server's one dispatcher thread, so requests reach the store one at a time. */
	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.startsWith("/files/")) {
				byte[] bytes = store.file(path.substring(7));
				send(ex, bytes == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "image/jpeg", bytes == null ? new byte[0] : bytes);
				return;
			}
			Function<Req, Object> route = path.startsWith(PREFIX) ? routes.get(path.substring(PREFIX.length())) : null;
			Object reply;
			if (route == null) {
				reply = AppStore.error(1, "no such path: " + path);
			} else {
				try {
					reply = route.apply(parse(ex));
				} catch (AppStore.ApiError e) {
					reply = AppStore.error(e.status, e.getMessage());
				}
			}
			System.out.println("[appserver] " + ex.getRequestMethod() + " " + path + " -> " + ((Map<?, ?>) reply).get("status"));
			send(ex, route == null ? 404 : 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Req parse(HttpExchange ex) throws IOException {
		Req r = new Req();
		form(ex.getRequestURI().getRawQuery(), r);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (type.startsWith("multipart/form-data") && boundary.find()) {
			multipart(body, boundary.group(1), r);
		} else {
			form(new String(body, StandardCharsets.UTF_8), r);
		}
		return r;
	}

	private static void form(String encoded, Req r) {
		if (encoded == null || encoded.isEmpty()) return;
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				r.p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	/** Parts as loopj's and httpmime's multipart entities write them; a part with a filename is a file. */
	private static void multipart(byte[] body, String boundary, Req r) {
		String s = new String(body, StandardCharsets.ISO_8859_1);  // one char per byte, so indices match
		String delim = "--" + boundary;
		int pos = s.indexOf(delim);
		while (pos >= 0 && !s.startsWith("--", pos + delim.length())) {
			int head = s.indexOf("\r\n", pos) + 2, value = s.indexOf("\r\n\r\n", head) + 4;
			int end = s.indexOf("\r\n" + delim, value);
			if (value < 4 || end < 0) break;
			String headers = s.substring(head, value);
			String name = attribute(headers, "name"), fileName = attribute(headers, "filename");
			byte[] bytes = Arrays.copyOfRange(body, value, end);
			if (fileName != null) {
				r.files.put(name, bytes);
				r.fileNames.put(name, fileName);
			} else if (name != null) {
				r.p.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
			pos = end + 2;
		}
	}

	private static String attribute(String headers, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}
}
