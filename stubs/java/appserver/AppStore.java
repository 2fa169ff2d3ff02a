/*
 * Each method checks its string arguments, changes the maps and lists above and returns a
 * status/info/data map built with map and ok, or throws ApiError, whose status and message suit
 * error. Calls made for a user first need me to turn a token from register or login into its
 * Account. One counter, nextId, numbers accounts, blessings and newly inserted synced records
 * alike, while a message id is its list position plus one, which favouriteList and collect rely
 * on. Blessings, wishes and favourites are kept newest first by inserting at index 0, and page
 * then filters and cuts them by offset and limit, where an offset or limit that is not a number
 * counts as 0 or 20. sync and download share the per-account record maps, and once sync has
 * deleted an id, a later update of that id comes back with result 2.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in for the app's server, which can't be had here: the data it keeps, in memory. Accounts
 * with tokens and verify codes, profiles, blessings with comments and praises, wishes, message
 * favourites, uploaded files, and the groups, birthdays and commemorates each account syncs up.
 * Message types and messages are a small fixed seed. Each method returns the whole reply
 * ({@code status}, {@code info}, {@code data}) or throws {@link ApiError}.
 */
public class AppStore {
	/** A reply with a status other than 0: 1 failure, 18 stale token, 23 account taken, 29 no such account. */
	static class ApiError extends RuntimeException {
		final int status;

		ApiError(int status, String info) {
			super(info);
			this.status = status;
		}
	}

	static class Account {
		long id;
		String mobile = "", email = "", password, nickname = "", avatar = "", birthday = "";
		int sex, ignoreYear, isLunar;
	}

	static class Blessing {
		long id, time;
		Account author;
		String content;
		List<String> images;
		Set<Long> praisers = new HashSet<>();
		List<Comment> comments = new ArrayList<>();
	}

	static class Comment {
		Blessing on;
		Account from, to;
		String content;
		long time;
	}

	static class Wish {
		Account from;
		long toUid, time;
		String content;
	}

	static class Message {
		int id, typeid, hot;
		String content;
	}

	private final Random random = new Random();
	private long nextId = 1;
	String fileBase = "/files/";
	private final Map<String, Account> accounts = new HashMap<>();  // by mobile or e-mail
	private final Map<String, Account> tokens = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();       // mobile -> last verify code
	private final Map<String, byte[]> files = new HashMap<>();
	private final List<Blessing> blessings = new ArrayList<>();      // newest first
	private final List<Wish> wishes = new ArrayList<>();              // newest first
	private final List<Map<String, Object>> types = new ArrayList<>();
	private final List<Message> messages = new ArrayList<>();
	private final Map<Long, List<Integer>> favourites = new HashMap<>();
	/** Synced records by account id, then kind (group, birthday, commemorate), then server id. */
	private final Map<Long, Map<String, Map<Long, JsonObject>>> records = new HashMap<>();
	private final Map<Long, Set<Long>> deleted = new HashMap<>();

	public AppStore() {
		type(1, "1", "长辈", "祝您福如东海，寿比南山！", "愿您身体健康，生日快乐，天天开心！");
		type(2, "1", "朋友", "生日快乐！愿你新的一岁万事如意。", "又长大一岁啦，祝你心想事成，笑口常开！");
		type(3, "1", "恋人", "亲爱的，生日快乐，愿每个生日都有我陪你过。", "你的笑是我最好的礼物，生日快乐！");
		type(4, "2", "春节", "新春快乐，阖家幸福，万事如意！", "恭贺新禧，祝您新年大吉，财源广进！");
		type(5, "2", "中秋节", "月圆人团圆，祝您中秋快乐！", "但愿人长久，千里共婵娟。中秋节快乐！");
		type(6, "2", "通用", "节日快乐，愿您天天好心情！", "佳节将至，送上真诚的祝福，愿您平安喜乐。");
	}

	private void type(int typeid, String category, String typename, String... contents) {
		Map<String, Object> t = map("typeid", typeid, "typename", typename);
		t.put("category", category);
		types.add(t);
		for (String content : contents) {
			Message m = new Message();
			m.id = messages.size() + 1;
			m.typeid = typeid;
			m.content = content;
			messages.add(m);
		}
	}

	// ---------- replies ----------

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static Map<String, Object> ok(Object info, Object data) {
		return map("status", 0, "info", info, "data", data);
	}

	static Map<String, Object> ok(Object data) {
		return ok("", data);
	}

	static Map<String, Object> error(int status, String info) {
		return map("status", status, "info", info, "data", "");
	}

	private static ApiError fail(String info) {
		return new ApiError(1, info);
	}

	private static <T> List<T> page(List<T> all, Predicate<T> keep, String offset, String limit) {
		List<T> hits = new ArrayList<>();
		for (T t : all) {
			if (keep.test(t)) hits.add(t);
		}
		int from = Math.min(toInt(offset, 0), hits.size());
		return hits.subList(from, Math.min(hits.size(), from + toInt(limit, 20)));
	}

	private static int toInt(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	private static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}

	// ---------- accounts ----------

	/** The account a token was issued to; an unknown token is stale (18). */
	Account me(String token) {
		Account a = tokens.get(token);
		if (a == null) throw new ApiError(18, "登录已过期，请重新登录");
		return a;
	}

	private Account account(long id) {
		for (Account a : accounts.values()) {
			if (a.id == id) return a;
		}
		return null;
	}

	/** Digits only, without a leading 86 country code: "+86 138-0000-0000" finds 13800000000. */
	private Account byMobile(String mobile) {
		String digits = mobile.replaceAll("\\D", "");
		if (digits.length() == 13 && digits.startsWith("86")) digits = digits.substring(2);
		Account a = accounts.get(digits);
		return a != null && a.email.isEmpty() ? a : null;
	}

	private static String name(Account a) {
		return a == null ? "" : !a.nickname.isEmpty() ? a.nickname : a.email.isEmpty() ? a.mobile : a.email;
	}

	private String newToken(Account a) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, a);
		return token;
	}

	private Map<String, Object> profile(Account a) {
		Map<String, Object> m = map("id", a.id, "nickname", a.nickname, "mobile", a.mobile, "email", a.email);
		m.putAll(map("avatar", a.avatar, "birthday", a.birthday, "sex", a.sex, "ignore_year", a.ignoreYear,
				"is_lunar", a.isLunar));
		return m;
	}

	/** The code for a mobile as last texted (also in the log), or null. */
	public String verifyCode(String mobile) {
		return codes.get(mobile);
	}

	private void checkCode(String mobile, String code) {
		if (code.isEmpty() || !code.equals(codes.get(mobile))) throw fail("验证码错误");
	}

	/** force "" registers (a taken number is 23), "1" finds a password (an unknown number is 29), "2" always sends. */
	Map<String, Object> sendVerifyCode(String mobile, String force) {
		if (!mobile.matches("\\d{11}")) throw fail("手机号格式不正确");
		boolean exists = accounts.containsKey(mobile);
		if (force.isEmpty() && exists) throw new ApiError(23, "该手机号已注册");
		if (force.equals("1") && !exists) throw new ApiError(29, "该账号未注册");
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile, code);
		System.out.println("[appserver] verify code for " + mobile + ": " + code);
		return ok("验证码已发送", "");
	}

	Map<String, Object> verification(String mobile, String code) {
		checkCode(mobile, code);
		return ok("验证成功", "");
	}

	/** An e-mail registers without a code; a mobile needs its code, and force=1 takes over a registered number. */
	Map<String, Object> register(String username, String password, String code, String force) {
		if (username.isEmpty() || password.isEmpty()) throw fail("账号和密码不能为空");
		Account a = accounts.get(username);
		boolean email = username.contains("@");
		if (!email) checkCode(username, code);
		if (a != null && (email || !force.equals("1"))) throw new ApiError(23, "该账号已注册");
		if (a == null) {
			a = new Account();
			a.id = nextId++;
			if (email) a.email = username; else a.mobile = username;
			accounts.put(username, a);
		}
		a.password = password;
		codes.remove(username);
		return ok("注册成功", map("token", newToken(a)));
	}

	Map<String, Object> login(String username, String password) {
		Account a = accounts.get(username);
		if (a == null) throw new ApiError(29, "该账号未注册");
		if (!a.password.equals(password)) throw fail("密码错误");
		return ok("登录成功", map("token", newToken(a), "profile", profile(a)));
	}

	Map<String, Object> findPwdMobile(String mobile, String password, String code) {
		Account a = accounts.get(mobile);
		if (a == null) throw new ApiError(29, "该账号未注册");
		checkCode(mobile, code);
		if (password.isEmpty()) throw fail("密码不能为空");
		a.password = password;
		codes.remove(mobile);
		return ok("密码重置成功", "");
	}

	/** Sets a new random password and "mails" it, i.e. writes it to the log. */
	Map<String, Object> findPwdEmail(String email) {
		Account a = accounts.get(email);
		if (a == null || a.email.isEmpty()) throw new ApiError(29, "该账号未注册");
		a.password = String.format("%06d", random.nextInt(1000000));
		System.out.println("[appserver] new password mailed to " + email + ": " + a.password);
		return ok("新密码已发送到您的邮箱，请查收", "");
	}

	/** A changed password ends every session of the account. */
	Map<String, Object> setPwd(Account me, String oldPwd, String newPwd) {
		if (!me.password.equals(oldPwd)) throw fail("原密码错误");
		if (newPwd.isEmpty()) throw fail("新密码不能为空");
		me.password = newPwd;
		tokens.values().removeIf(a -> a == me);
		return ok("密码修改成功", "");
	}

	/** Only the fields given change. */
	Map<String, Object> setProfile(Account me, Map<String, String> p) {
		if (p.containsKey("nickname")) me.nickname = p.get("nickname");
		if (p.containsKey("birthday")) me.birthday = p.get("birthday");
		if (p.containsKey("ignore_year")) me.ignoreYear = toInt(p.get("ignore_year"), 0);
		if (p.containsKey("is_lunar")) me.isLunar = toInt(p.get("is_lunar"), 0);
		if (p.containsKey("sex")) me.sex = toInt(p.get("sex"), 0);
		return ok("保存成功", profile(me));
	}

	Map<String, Object> setNickname(Account me, String nickname) {
		if (nickname.trim().isEmpty()) throw fail("昵称不能为空");
		me.nickname = nickname.trim();
		return ok("保存成功", profile(me));
	}

	Map<String, Object> getProfile(Account me) {
		return ok(profile(me));
	}

	// ---------- files ----------

	/** Keeps an upload and gives its URL on this server. */
	String saveFile(String filename, byte[] bytes) {
		if (bytes == null) throw fail("没有上传文件");
		String ext = filename == null ? "" : filename.replaceAll("^.*?(\\.\\w+)?$", "$1");
		String name = "f" + (files.size() + 1) + ext.toLowerCase();
		files.put(name, bytes);
		return fileBase + name;
	}

	byte[] file(String name) {
		return files.get(name);
	}

	Map<String, Object> setAvatar(Account me, String filename, byte[] bytes) {
		me.avatar = saveFile(filename, bytes);
		return ok("头像已保存", map("data", me.avatar));
	}

	// ---------- contacts ----------

	/** Registered mobiles among the comma-separated numbers, each with its profile birthday; contact_id is the server id of my synced birthday record with that mobile, 0 if none. */
	Map<String, Object> match(Account me, String mobiles) {
		List<Object> out = new ArrayList<>();
		for (String mobile : mobiles.split(",")) {
			Account a = byMobile(mobile);
			if (mobile.trim().isEmpty() || a == null || a.birthday.isEmpty()) continue;
			long cid = records(me, "birthday").values().stream().filter(r -> r.has("mobile") && !r.get("mobile").isJsonNull()
					&& mobile.equals(r.get("mobile").getAsString())).mapToLong(r -> num(r, "id")).findFirst().orElse(0);
			Map<String, Object> m = map("mobile", mobile, "user_id", a.id, "contact_id", cid, "avatar", a.avatar);
			m.putAll(map("birthday", a.birthday, "ignore_year", a.ignoreYear, "is_lunar", a.isLunar, "sex", a.sex));
			out.add(m);
		}
		return ok(out);
	}

	/** is_user/user_id 0 when the number has no account; blessing = posts, wishes = wishes to them, desire = wishes by them. */
	Map<String, Object> contactDetail(Account me, String mobile) {
		Account a = byMobile(mobile);
		if (a == null) return ok(map("is_user", 0, "user_id", 0, "avatar", "", "birthday", "", "blessing", 0));
		long posts = blessings.stream().filter(b -> b.author == a).count();
		long to = wishes.stream().filter(w -> w.toUid == a.id).count();
		long by = wishes.stream().filter(w -> w.from == a).count();
		Map<String, Object> m = map("is_user", a.id, "user_id", a.id, "avatar", a.avatar, "birthday", a.birthday);
		m.putAll(map("ignore_year", a.ignoreYear, "is_lunar", a.isLunar, "blessing", posts, "wishes", to, "desire", by));
		return ok(m);
	}

	// ---------- blessings ----------

	private Map<String, Object> bless(Blessing b, Account viewer) {
		List<Object> comments = new ArrayList<>();
		for (Comment c : b.comments) comments.add(comment(c));
		Map<String, Object> m = map("blessing_id", "" + b.id, "user_id", "" + b.author.id, "nickname", name(b.author),
				"avatar", b.author.avatar, "content", b.content, "time", time(b.time));
		m.putAll(map("images", b.images, "thumb", b.images, "praise", "" + b.praisers.size(),
				"has_praise", b.praisers.contains(viewer.id) ? "1" : "0", "comment", "" + b.comments.size(),
				"comment_list", comments));
		return m;
	}

	private static Map<String, Object> comment(Comment c) {
		return map("content", c.content, "from_uid", "" + c.from.id, "from_uname", name(c.from),
				"to_uid", c.to == null ? "" : "" + c.to.id, "to_uname", name(c.to));
	}

	private Blessing blessing(String id) {
		for (Blessing b : blessings) {
			if (("" + b.id).equals(id)) return b;
		}
		throw fail("该祝福不存在");
	}

	Map<String, Object> postBlessing(Account me, String content, List<String> images) {
		if (content.trim().isEmpty()) throw fail("请输入您要分享的信息");
		Blessing b = new Blessing();
		b.id = nextId++;
		b.author = me;
		b.content = content;
		b.images = images;
		b.time = System.currentTimeMillis();
		blessings.add(0, b);
		return ok("发表成功", bless(b, me));
	}

	/** Newest first; keyword filters the content, user_id the author. */
	Map<String, Object> blessingList(Account me, String offset, String limit, String keyword, String userId) {
		List<Object> out = new ArrayList<>();
		for (Blessing b : page(blessings, b -> b.content.contains(keyword)
				&& (userId.isEmpty() || userId.equals("" + b.author.id)), offset, limit)) {
			out.add(bless(b, me));
		}
		return ok(out);
	}

	/** The new comment is both info and data: some handlers read one, some the other. */
	Map<String, Object> comment(Account me, String blessingId, String content, String toUid) {
		Blessing b = blessing(blessingId);
		if (content.trim().isEmpty()) throw fail("评论不能为空");
		Comment c = new Comment();
		c.on = b;
		c.from = me;
		c.to = account(toInt(toUid, 0));
		c.content = content;
		c.time = System.currentTimeMillis();
		b.comments.add(c);
		return ok("评论成功", comment(c));
	}

	/** Comments by others on my blessings or in reply to me, newest first. */
	Map<String, Object> receivedComments(Account me, String offset, String limit) {
		List<Comment> all = new ArrayList<>();
		for (Blessing b : blessings) all.addAll(b.comments);
		all.sort((x, y) -> Long.compare(y.time, x.time));
		List<Object> out = new ArrayList<>();
		for (Comment c : page(all, c -> c.from != me && (c.on.author == me || c.to == me), offset, limit)) {
			out.add(map("blessing_id", "" + c.on.id, "nickname", name(c.from), "avatar", c.from.avatar,
					"content", c.content, "image", c.on.images.isEmpty() ? "" : c.on.images.get(0), "time", time(c.time)));
		}
		return ok(out);
	}

	/** The most praised blessing, the newest of equals. */
	Map<String, Object> hot(Account me) {
		Blessing hot = null;
		for (Blessing b : blessings) {
			if (hot == null || b.praisers.size() > hot.praisers.size()) hot = b;
		}
		if (hot == null) throw fail("暂无热门祝福");
		return ok(bless(hot, me));
	}

	Map<String, Object> detail(Account me, String blessingId) {
		return ok(bless(blessing(blessingId), me));
	}

	/** Praise again to take it back. */
	Map<String, Object> praise(Account me, String blessingId) {
		Blessing b = blessing(blessingId);
		if (!b.praisers.remove(me.id)) b.praisers.add(me.id);
		return ok(map("praise", "" + b.praisers.size(), "has_praise", b.praisers.contains(me.id) ? "1" : "0"));
	}

	// ---------- wishes ----------

	private static Map<String, Object> wish(Wish w) {
		return map("name", name(w.from), "avatar", w.from.avatar, "content", w.content, "timestamp", w.time / 1000);
	}

	Map<String, Object> wishList(Account me, String userId, String offset, String limit) {
		List<Object> out = new ArrayList<>();
		for (Wish w : page(wishes, w -> ("" + w.toUid).equals(userId), offset, limit)) out.add(wish(w));
		return ok(out);
	}

	Map<String, Object> postWish(Account me, String toUid, String content) {
		if (content.trim().isEmpty()) throw fail("祝愿不能为空");
		Wish w = new Wish();
		w.from = me;
		w.toUid = toInt(toUid, 0);
		w.content = content;
		w.time = System.currentTimeMillis();
		wishes.add(0, w);
		return ok("发送成功", wish(w));
	}

	// ---------- messages ----------

	/** type "1" birthday, "2" festival. */
	Map<String, Object> messageTypes(Account me, String category) {
		List<Object> out = new ArrayList<>();
		for (Map<String, Object> t : types) {
			if (t.get("category").equals(category)) out.add(map("typeid", t.get("typeid"), "typename", t.get("typename")));
		}
		return ok(out);
	}

	private List<Integer> favourites(Account me) {
		return favourites.computeIfAbsent(me.id, k -> new ArrayList<>());
	}

	private Map<String, Object> message(Message m, Account me) {
		return map("message_id", m.id, "content", m.content, "hot", m.hot,
				"has_collect", favourites(me).contains(m.id) ? 1 : 0);
	}

	Map<String, Object> messageList(Account me, String typeid, String offset, String limit) {
		List<Object> out = new ArrayList<>();
		for (Message m : page(messages, m -> typeid.equals("" + m.typeid), offset, limit)) out.add(message(m, me));
		return ok(out);
	}

	/** Latest favourite first. */
	Map<String, Object> favouriteList(Account me, String offset, String limit) {
		List<Object> out = new ArrayList<>();
		for (Integer id : page(favourites(me), id -> true, offset, limit)) out.add(message(messages.get(id - 1), me));
		return ok(out);
	}

	/** Collect again to take it back; hot counts the collects. */
	Map<String, Object> collect(Account me, String messageId) {
		int id = toInt(messageId, 0);
		if (id < 1 || id > messages.size()) throw fail("该祝福语不存在");
		Message m = messages.get(id - 1);
		List<Integer> mine = favourites(me);
		if (mine.remove(Integer.valueOf(id))) m.hot--; else { mine.add(0, id); m.hot++; }
		return ok(map("has_collect", mine.contains(id) ? 1 : 0, "hot", m.hot));
	}

	// ---------- sync: kind is group, birthday or commemorate ----------

	private Map<Long, JsonObject> records(Account me, String kind) {
		return records.computeIfAbsent(me.id, k -> new HashMap<>()).computeIfAbsent(kind, k -> new LinkedHashMap<>());
	}

	private static long num(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? 0 : e.getAsLong();
	}

	/**
	 * Applies what the app sends up, one reply per live record with its localid and result: 1 inserted
	 * (new server id), 3 the server copy replaced, 4 the server copy is newer and comes back, 2 deleted
	 * on the server. A record with status 0 is a deletion and gets no reply.
	 */
	JsonArray sync(Account me, String kind, JsonElement items) {
		Map<Long, JsonObject> recs = records(me, kind);
		Set<Long> gone = deleted.computeIfAbsent(me.id, k -> new HashSet<>());
		JsonArray out = new JsonArray();
		for (JsonElement e : items != null && items.isJsonArray() ? items.getAsJsonArray() : new JsonArray()) {
			JsonObject in = e.getAsJsonObject();
			long id = num(in, "id");
			if (num(in, "status") == 0) {
				if (recs.remove(id) != null) gone.add(id);
				continue;
			}
			JsonObject kept = recs.get(id);
			int result;
			if (kept == null && gone.contains(id)) {
				result = 2;
				kept = in;
			} else if (kept == null || num(in, "mtime") >= num(kept, "mtime")) {
				result = kept == null ? 1 : 3;
				kept = in.deepCopy();
				kept.addProperty("id", result == 1 ? nextId++ : id);
				kept.remove("localid");
				kept.remove("result");
				recs.put(num(kept, "id"), kept);
			} else {
				result = 4;
			}
			JsonObject reply = kept.deepCopy();
			reply.addProperty("localid", num(in, "localid"));
			reply.addProperty("result", result);
			out.add(reply);
		}
		return out;
	}

	/** The account's records whose server ids are not in the comma-separated exclude list. */
	JsonArray download(Account me, String kind, String exclude) {
		Set<String> skip = new HashSet<>(List.of(exclude.split(",")));
		JsonArray out = new JsonArray();
		for (Map.Entry<Long, JsonObject> r : records(me, kind).entrySet()) {
			if (!skip.contains("" + r.getKey())) out.add(r.getValue().deepCopy());
		}
		return out;
	}
}
