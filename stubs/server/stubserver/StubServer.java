// Stands in for the app's backend: serves /say/... from an in-memory Store, uploaded media under /media/ and the terms page /contract.html.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.ToIntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import stubserver.Store.*;

public final class StubServer {
	private final HttpServer http;
	private final ExecutorService pool;
	private final Store st;

	private StubServer(HttpServer http, Store st) {
		this.http = http;
		this.st = st;
		pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stubserver"); t.setDaemon(true); return t; });
		http.setExecutor(pool);
		http.createContext("/", this::handle);
		http.start();
	}

	public static StubServer start(int port) throws IOException {
		File dir = Files.createTempDirectory("yuyan-stubserver").toFile();
		HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		return new StubServer(h, new Store(dir, Files.readString(Path.of("stubs/server/seed.json"))));
	}

	public String baseUrl() { return "http://localhost:" + http.getAddress().getPort(); }

	public Store store() { return st; }

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
		try (Stream<Path> w = Files.walk(st.dir.toPath())) { w.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete()); } catch (IOException ignored) { }
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8000).baseUrl());
	}

	// ---- transport ----

	private static final class Err extends RuntimeException { Err(String m) { super(m); } }
	private static final class Part { final String name; final byte[] data; Part(String n, byte[] d) { name = n; data = d; } }
	private static final class Ctx { final Map<String, String> p = new HashMap<>(); final Map<String, Part> f = new HashMap<>(); User me; int meId; }

	private void handle(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath();
			if (path.startsWith("/say/")) api(x, path);
			else if (path.equals("/contract.html")) send(x, 200, "text/html; charset=utf-8", st.contract.getBytes(StandardCharsets.UTF_8));
			else {
				File f = st.file(path);
				if (f == null) send(x, 404, "text/plain", "not found".getBytes());
				else send(x, 200, type(f.getName()), Files.readAllBytes(f.toPath()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally { x.close(); }
	}

	private static String type(String n) {
		return n.endsWith(".jpg") ? "image/jpeg" : n.endsWith(".png") ? "image/png" : n.endsWith(".mp3") ? "audio/mpeg" : n.endsWith(".amr") ? "audio/amr" : "application/octet-stream";
	}

	private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, body.length);
		try (OutputStream o = x.getResponseBody()) { o.write(body); }
	}

	private void api(HttpExchange x, String path) throws IOException {
		String[] seg = path.split("/");
		String name = seg.length > 3 ? seg[3] : "";
		Ctx c = new Ctx();
		form(x.getRequestURI().getRawQuery(), c);
		byte[] body = x.getRequestBody().readAllBytes();
		String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
		if (ct.startsWith("multipart/") && b.find()) multipart(body, b.group(1), c);
		else form(new String(body, StandardCharsets.UTF_8), c);
		Map<String, Object> out;
		synchronized (st) {
			c.me = st.userByToken(c.p.getOrDefault("login_token", ""));
			c.meId = c.me == null ? 0 : c.me.id;
			if (c.me != null && has(c, "longitude") && has(c, "latitude")) { c.me.lng = d(c, "longitude"); c.me.lat = d(c, "latitude"); c.me.seen = now(); }
			try {
				Map<String, Object> r = call(name, c);
				if (r == null) { send(x, 404, "application/json; charset=utf-8", Json.write(Json.obj("status", 0, "ErrorMsg", "没有这个接口")).getBytes(StandardCharsets.UTF_8)); return; }
				out = new LinkedHashMap<>();
				out.put("status", 1);
				out.putAll(r);
			} catch (Err e) {
				out = Json.obj("status", 0, "ErrorMsg", e.getMessage());
			} catch (RuntimeException | IOException e) {
				e.printStackTrace();
				out = Json.obj("status", 0, "ErrorMsg", "服务器出错了");
			}
		}
		send(x, 200, "application/json; charset=utf-8", Json.write(out).getBytes(StandardCharsets.UTF_8));
	}

	private static void form(String s, Ctx c) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int e = kv.indexOf('=');
			if (e > 0) c.p.put(URLDecoder.decode(kv.substring(0, e), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
		}
	}

	private static void multipart(byte[] body, String boundary, Ctx c) {
		byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
		while (pos >= 0) {
			int start = pos + delim.length - 2;
			if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') break;
			start += 2;
			int next = indexOf(body, delim, start), hEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (next < 0 || hEnd < 0 || hEnd > next) break;
			String h = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(body, hEnd + 4, next);
			Matcher n = Pattern.compile("(?i);\\s*name=\"([^\"]*)\"").matcher(h), fn = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(h);
			if (n.find()) {
				if (fn.find()) c.f.put(n.group(1), new Part(fn.group(1), data));
				else c.p.put(n.group(1), new String(data, StandardCharsets.UTF_8));
			}
			pos = next + 2;
		}
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
			return i;
		}
		return -1;
	}

	// ---- parameters ----

	private static boolean has(Ctx c, String k) { return !s(c, k).isEmpty(); }
	private static String s(Ctx c, String k) { String v = c.p.get(k); return v == null || v.equals("null") ? "" : v; }
	private static int i(Ctx c, String k) { try { return (int) Double.parseDouble(s(c, k)); } catch (NumberFormatException e) { return 0; } }
	private static double d(Ctx c, String k) { try { return Double.parseDouble(s(c, k)); } catch (NumberFormatException e) { return 0; } }
	private static long now() { return System.currentTimeMillis() / 1000; }
	private static Err err(String m) { return new Err(m); }
	private static User need(Ctx c) { if (c.me == null) throw err("没有登录"); return c.me; }
	private String file(Ctx c, String k, String kind, boolean image) throws IOException { Part p = c.f.get(k); return p == null || p.data.length == 0 ? "" : st.save(kind, p.name, p.data, image); }
	private User userOr(int id) { User u = st.user(id); if (u == null) throw err("用户不存在"); return u; }
	private Message msgOr(int id) { Message m = st.message(id); if (m == null) throw err("消息不存在"); return m; }
	private Wall wallOr(int id) { Wall w = st.wall(id); if (w == null) throw err("墙不存在"); return w; }

	private static String gender(String g) { return g.equals("m") || g.equals("f") ? g.toUpperCase() : g; }
	private static Long birthday(String s) {
		if (s.isEmpty() || s.equals(Store.MIN_DATE)) return null;
		try { return LocalDate.parse(s, DateTimeFormatter.ofPattern("y-M-d")).atTime(12, 0).toEpochSecond(ZoneOffset.UTC); } catch (Exception e) { return null; }
	}
	/** Great-circle distance in km. */
	private static double km(double lng1, double lat1, double lng2, double lat2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 12742 * Math.asin(Math.min(1, Math.sqrt(a)));
	}
	/** Newest first by cursor id; start_id > 0 gives the items older than it; count <= 0 means all. */
	private static <T> List<T> page(Stream<T> s, ToIntFunction<T> id, Ctx c) {
		int start = i(c, "start_id"), n = i(c, "count");
		return s.filter(t -> start <= 0 || id.applyAsInt(t) < start).sorted(Comparator.comparingInt(id).reversed()).limit(n > 0 ? n : Long.MAX_VALUE).collect(Collectors.toList());
	}
	private static <T> List<Object> map(List<T> l, java.util.function.Function<T, Object> f) { return l.stream().map(f).collect(Collectors.toList()); }
	private static int b(boolean v) { return v ? 1 : 0; }
	private int maxMsgId() { return st.messages.stream().mapToInt(m -> m.id).max().orElse(0); }

	// ---- JSON shapes ----

	private int followCount(int u) { return (int) st.follows.stream().filter(f -> f.user == u).count(); }
	private int fanCount(int u) { return (int) st.follows.stream().filter(f -> f.followee == u).count(); }
	private int friendCount(int u) { return (int) st.friends.stream().filter(f -> f.a == u || f.b == u).count(); }
	private int encounterCount(int a, int b) { return (int) st.encounters.stream().filter(e -> e.user == a && e.other == b || e.user == b && e.other == a).count(); }

	private void stats(Map<String, Object> m, User u, int viewer) {
		m.put("follow_user_count", followCount(u.id)); m.put("fan_count", fanCount(u.id)); m.put("friend_count", friendCount(u.id));
		m.put("is_my_follow_user", b(st.follows(viewer, u.id))); m.put("is_my_fan_user", b(st.follows(u.id, viewer)));
	}

	private Map<String, Object> user(User u, int viewer, boolean phone) {
		Map<String, Object> m = Json.obj("user_id", u.id, "nickname", u.nickname, "gender", u.gender, "birthday", u.birthday == null ? Store.SENTINEL : u.birthday,
				"description", u.description, "expert_type", u.expertType, "photo_url", u.photo);
		if (phone || u.id == viewer) m.put("cellphone", u.cellphone);
		m.put("grade", u.grade); m.put("point", u.point);
		stats(m, u, viewer);
		return m;
	}

	private void author(Map<String, Object> m, int id, int viewer) {
		User u = st.user(id);
		if (u == null) u = new User();
		m.put("nickname", u.nickname); m.put("expert_type", u.expertType); m.put("gender", u.gender); m.put("grade", u.grade); m.put("point", u.point);
		stats(m, u, viewer);
		m.put("birthday", u.birthday == null ? Store.SENTINEL : u.birthday); m.put("photo_url", u.photo); m.put("description", u.description);
	}

	private Map<String, Object> msg(Message m, int viewer) {
		Wall w = m.wall == 0 ? null : st.wall(m.wall);
		Map<String, Object> o = Json.obj("message_id", m.id, "author_id", m.author, "smile_id", m.smile, "category_id", m.category,
				"text", m.deleted ? "" : m.text, "voice_url", m.deleted ? "" : m.voice, "duration", m.duration, "image_url", m.deleted ? "" : m.image,
				"longitude", m.lng, "latitude", m.lat, "time", m.time, "like_count", m.likes, "comment_count", m.comments, "receive_count", m.receives,
				"original_message_id", m.orig, "new_comment", m.newComment, "new_like", m.newLike, "wall_id", w == null ? 0 : w.id, "wall_name", w == null ? "" : w.name);
		author(o, m.author, viewer);
		return o;
	}

	private Map<String, Object> comment(Comment k, int viewer) {
		Map<String, Object> o = Json.obj("comment_id", k.id, "message_id", k.message, "comment_userid", k.author, "voice_url", k.voice, "duration", k.duration,
				"image_url", k.image, "text", k.text, "longitude", k.lng, "latitude", k.lat, "time", k.time, "type", k.type);
		User to = k.toUser == 0 ? null : st.user(k.toUser);
		if (to != null) o.put("touser_nickname", to.nickname);
		author(o, k.author, viewer);
		return o;
	}

	private Map<String, Object> wall(Wall w, int viewer) {
		Map<String, Object> o = Json.obj("wall_id", w.id, "owner_userid", w.owner, "name", w.name, "info", w.info, "image_url", w.image, "web_url", w.webUrl,
				"longitude", w.lng, "latitude", w.lat, "time", w.time, "radius", w.radius, "type", w.type, "status", w.status,
				"message_count", st.messagesByWall(w.id).size(), "favourate_count", (int) st.favs.stream().filter(f -> f.wall == w.id).count(), "award_type", w.awardType);
		if (viewer != 0) o.put("my_favourate", b(Store.first(st.favs, f -> f.wall == w.id && f.user == viewer) != null));
		return o;
	}

	private Map<String, Object> favWall(Wall w, int viewer, int user, int seen) {
		Map<String, Object> o = wall(w, viewer);
		o.put("newmsg_count", (int) st.messages.stream().filter(m -> !m.deleted && m.wall == w.id && m.id > seen && m.author != user).count());
		return o;
	}

	private static Map<String, Object> chat(Chat k) {
		return Json.obj("chat_id", k.id, "user_id", k.from, "receive_userid", k.to, "content_type", k.type, "longitude", k.lng, "latitude", k.lat,
				"time", k.time, "duration", k.duration, "voice_listened", b(k.listened), "chat_content", k.content);
	}

	private Map<String, Object> notif(Notif n) {
		Map<String, Object> o = Json.obj("notif_id", n.id, "type", n.type, "time", n.time, "new", b(n.isNew),
				"user_encounter_count", n.type.equals("encounter") ? encounterCount(n.actor, n.to) : 0);
		User a = n.actor == 0 ? null : st.user(n.actor);
		if (a != null) o.put("active_user", user(a, n.to, false));
		Message m = n.message == 0 ? null : st.message(n.message);
		if (m != null) o.put("message", msg(m, n.to));
		Wall w = n.wall == 0 ? null : st.wall(n.wall);
		if (w != null) o.put("wall", wall(w, n.to));
		return o;
	}

	private void notify(String type, int to, int actor, int message, int wall) {
		if (to == 0 || to == actor && actor != 0) return;
		Notif n = new Notif();
		n.id = st.next("notif"); n.type = type; n.to = to; n.actor = actor; n.message = message; n.wall = wall; n.time = now();
		st.notifs.add(n);
	}

	private Map<String, Object> messages(Stream<Message> s, Ctx c) { return Json.obj("messages", map(page(s, m -> m.id, c), m -> msg(m, c.meId))); }

	// ---- endpoints ----

	private Map<String, Object> call(String name, Ctx c) throws IOException {
		int me = c.meId;
		switch (name) {
			case "login": {
				int type = i(c, "type");
				String q = s(c, "qqtoken"), wx = s(c, "wx_token"), ph = s(c, "cellphone");
				User u = type == 1 ? Store.first(st.users, x -> !q.isEmpty() && x.qqToken.equals(q))
						: type == 2 ? Store.first(st.users, x -> !wx.isEmpty() && x.wxToken.equals(wx)) : st.userByPhone(ph);
				if (u == null) throw err("没有注册");
				if (type == 0 && !u.password.equals(s(c, "password"))) throw err("密码错误");
				String token = UUID.randomUUID().toString().replace("-", "");
				st.tokens.put(token, u.id);
				Map<String, Object> o = user(u, u.id, true);
				o.put("type", u.type); o.put("has_qqtoken", b(!u.qqToken.isEmpty())); o.put("has_cellphone", b(!u.cellphone.isEmpty()));
				if (!u.push.isEmpty()) o.put("push_registration", u.push);
				return Json.obj("login_token", token, "user", o);
			}
			case "logout":
				st.tokens.remove(s(c, "login_token"));
				return Json.obj();
			case "isregistered":
				return Json.obj("result", b(st.userByPhone(s(c, "cellphone")) != null));
			case "sendsms":
				return Json.obj();
			case "register": {
				User u = new User();
				u.type = i(c, "type");
				if (u.type == 1) {
					u.qqToken = s(c, "qqtoken"); u.qqId = s(c, "qq_id");
					if (u.qqToken.isEmpty()) throw err("QQ授权失败");
					if (Store.first(st.users, x -> x.qqToken.equals(u.qqToken)) != null) throw err("这个QQ号已经注册过了");
				} else if (u.type == 2) {
					u.wxToken = s(c, "wx_token");
					if (u.wxToken.isEmpty()) throw err("微信授权失败");
					if (Store.first(st.users, x -> x.wxToken.equals(u.wxToken)) != null) throw err("这个微信号已经注册过了");
				} else {
					u.cellphone = s(c, "cellphone"); u.password = s(c, "password");
					if (u.cellphone.isEmpty()) throw err("手机号不能为空");
					if (st.userByPhone(u.cellphone) != null) throw err("这个手机号已经注册过了");
				}
				u.nickname = s(c, "nickname"); u.gender = gender(s(c, "gender")); u.birthday = birthday(s(c, "birthday")); u.description = s(c, "description");
				u.photo = file(c, "photo", "avatar", true);
				u.id = st.next("user"); u.time = now();
				st.users.add(u);
				return Json.obj("user_id", u.id);
			}
			case "changepassword": {
				User u = st.userByPhone(s(c, "cellphone"));
				if (u == null) throw err("这个手机号没有注册");
				if (!has(c, "password")) throw err("密码不能为空");
				u.password = s(c, "password");
				return Json.obj();
			}
			case "commitregistrationid":
				need(c).push = s(c, "registration_id");
				return Json.obj();
			case "updateuserinfo": {
				User u = need(c);
				if (has(c, "nickname")) u.nickname = s(c, "nickname");
				if (has(c, "gender")) u.gender = gender(s(c, "gender"));
				if (c.p.containsKey("birthday")) u.birthday = birthday(s(c, "birthday"));
				if (c.p.containsKey("description")) u.description = s(c, "description");
				String photo = file(c, "photo", "avatar", true);
				if (!photo.isEmpty()) u.photo = photo;
				return Json.obj("user", user(u, u.id, true));
			}
			case "getuserinfobyid":
				return Json.obj("user", user(userOr(i(c, "user_id")), me, false));
			case "getuserextrainfo": {
				int u = userOr(i(c, "userid")).id, v = me != 0 ? me : i(c, "myid");
				return Json.obj("message_count", st.messagesByAuthor(u).size(),
						"like_messsage_count", (int) st.likes.stream().filter(l -> l.user == u && st.message(l.message) != null).count(),
						"follow_user_count", followCount(u), "fan_count", fanCount(u), "friend_count", friendCount(u),
						"encounter_user_count", (int) st.encounters.stream().filter(e -> e.user == u).mapToInt(e -> e.other).distinct().count(),
						"encountermecount", (int) st.encounters.stream().filter(e -> e.other == u).count(),
						"is_my_encounter_user", b(v != 0 && encounterCount(u, v) > 0), "is_my_follow_user", b(st.follows(v, u)), "is_my_fan_user", b(st.follows(u, v)));
			}
			case "getusernewstatus": {
				int u = need(c).id;
				return Json.obj("newfollowusers", (int) st.follows.stream().filter(f -> f.user == u && f.newToUser).count(),
						"newfans", (int) st.follows.stream().filter(f -> f.followee == u && f.newToFollowUser).count(),
						"newencounterusers", (int) st.encounters.stream().filter(e -> e.other == u && e.isNew).mapToInt(e -> e.user).distinct().count(),
						"newchats", (int) st.chats.stream().filter(k -> k.to == u && !k.read).count(),
						"newnotif", (int) st.notifs.stream().filter(n -> n.to == u && n.isNew).count());
			}
			// social graph
			case "follow": {
				need(c);
				int t = userOr(i(c, "followuserid")).id;
				if (t == me) throw err("不能关注自己");
				if (!st.follows(me, t)) {
					Follow f = new Follow();
					f.id = st.next("follow"); f.user = me; f.followee = t; f.time = now(); f.newToFollowUser = true;
					st.follows.add(f);
					notify("follow", t, me, 0, 0);
				}
				return Json.obj();
			}
			case "cancelfollow":
				need(c);
				st.follows.removeIf(f -> f.user == me && f.followee == i(c, "followuserid"));
				return Json.obj();
			case "getfollowusers": case "getfans": {
				int u = i(c, "user_id");
				boolean fans = name.equals("getfans");
				List<Object> l = map(page(st.follows.stream().filter(f -> (fans ? f.followee : f.user) == u && st.user(fans ? f.user : f.followee) != null), f -> f.id, c), f -> {
					Map<String, Object> o = user(st.user(fans ? f.user : f.followee), me, false);
					o.put("follow_id", f.id); o.put("newtouser", b(f.newToUser)); o.put("newtofollowuser", b(f.newToFollowUser));
					return o;
				});
				return fans ? Json.obj("fans", l, "follows", l) : Json.obj("follows", l);
			}
			case "getfriends": {
				int u = i(c, "user_id");
				return Json.obj("users", map(page(st.friends.stream().filter(f -> f.a == u || f.b == u), f -> f.id, c), f -> {
					Map<String, Object> o = user(userOr(f.a == u ? f.b : f.a), me, false);
					o.put("friend_id", f.id);
					return o;
				}));
			}
			case "invitefriend": {
				need(c);
				int t = userOr(i(c, "invitee_userid")).id;
				if (t == me) throw err("不能加自己为好友");
				st.invites.removeIf(v -> v.inviter == me && v.invitee == t);
				Invite v = new Invite();
				v.id = st.next("invite"); v.inviter = me; v.invitee = t; v.message = s(c, "message"); v.lng = d(c, "longitude"); v.lat = d(c, "latitude"); v.time = now();
				st.invites.add(v);
				notify("invite", t, me, 0, 0);
				return Json.obj("invitee_userid", String.valueOf(t));
			}
			case "cancelinvitefriend": {
				need(c);
				int a = i(c, "inviter_userid"), t = i(c, "invitee_userid");
				if (a != me && t != me) throw err("没有这个邀请");
				st.invites.removeIf(v -> v.inviter == a && v.invitee == t);
				return Json.obj();
			}
			case "addfriend": {
				need(c);
				int t = userOr(i(c, "friend_userid")).id;
				if (t == me) throw err("不能加自己为好友");
				if (!st.friends(me, t)) {
					Friend f = new Friend();
					f.id = st.next("friend"); f.a = me; f.b = t; f.time = now();
					st.friends.add(f);
				}
				st.invites.removeIf(v -> v.inviter == t && v.invitee == me || v.inviter == me && v.invitee == t);
				return Json.obj("friend_userid", String.valueOf(t));
			}
			case "getinviterusers": case "getinviteeusers": {
				need(c);
				boolean inviters = name.equals("getinviterusers");
				return Json.obj("users", map(st.invites.stream().filter(v -> (inviters ? v.invitee : v.inviter) == me).sorted(Comparator.comparingInt((Invite v) -> v.id).reversed()).collect(Collectors.toList()), v -> {
					Map<String, Object> o = user(userOr(inviters ? v.inviter : v.invitee), me, true);
					o.put("verify_message", v.message);
					return o;
				}));
			}
			case "getcellphoneusers": {
				need(c);
				Set<String> phones = new HashSet<>(Arrays.asList(s(c, "cellphone").split(",")));
				return Json.obj("users", map(st.users.stream().filter(u -> !u.cellphone.isEmpty() && phones.contains(u.cellphone)).collect(Collectors.toList()), u -> {
					Map<String, Object> o = user(u, me, true);
					Invite v = Store.first(st.invites, x -> x.inviter == u.id && x.invitee == me);
					o.put("verify_message", v == null ? "" : v.message);
					return o;
				}));
			}
			case "removenewnotifstatusoffollow":
				need(c);
				st.notifs.stream().filter(n -> n.to == me && n.type.equals("follow")).forEach(n -> n.isNew = false);
				st.follows.stream().filter(f -> f.followee == me).forEach(f -> f.newToFollowUser = false);
				return Json.obj();
			case "removenewnotifstatusofinvite":
				need(c);
				st.notifs.stream().filter(n -> n.to == me && n.type.equals("invite")).forEach(n -> n.isNew = false);
				return Json.obj();
			case "removefollowusersnewstatus":
				need(c);
				st.follows.stream().filter(f -> f.user == me).forEach(f -> f.newToUser = false);
				return Json.obj();
			case "removefansnewstatus":
				need(c);
				st.follows.stream().filter(f -> f.followee == me).forEach(f -> f.newToFollowUser = false);
				return Json.obj();
			case "removeencounterusersnewstatus":
				need(c);
				st.encounters.stream().filter(e -> e.other == me).forEach(e -> e.isNew = false);
				return Json.obj();
			// messages
			case "postmessage": {
				need(c);
				Message m = new Message();
				m.wall = i(c, "wall_id");
				Wall w = m.wall == 0 ? null : wallOr(m.wall);
				m.author = me; m.lng = d(c, "longitude"); m.lat = d(c, "latitude"); m.category = i(c, "category_id"); m.smile = i(c, "smile_id");
				m.orig = i(c, "orig_message_id"); m.duration = i(c, "duration"); m.platform = s(c, "platform"); m.text = s(c, "text");
				m.voice = file(c, "voice", "voice", false); m.image = file(c, "image", "image", true);
				if (m.text.isEmpty() && m.voice.isEmpty() && m.image.isEmpty()) throw err("内容不能为空");
				m.id = st.next("message"); m.time = now();
				st.messages.add(m);
				for (Follow f : st.follows) if (f.followee == me) notify("post", f.user, me, m.id, 0);
				if (w != null) {
					notify("wallnew", w.owner, me, 0, w.id);
					for (Fav f : st.favs) if (f.wall == w.id && f.user != w.owner) notify("favwallnew", f.user, me, 0, w.id);
				}
				Map<String, Object> o = msg(m, me);
				o.put("Time", m.time);
				return Json.obj("message", o);
			}
			case "deletemessage": {
				need(c);
				Message m = msgOr(i(c, "message_id"));
				if (m.author != me) throw err("只能删除自己的消息");
				m.deleted = true;
				return Json.obj();
			}
			case "getmessage":
				return messages(st.messages.stream().filter(m -> !m.deleted && m.author == i(c, "userid")), c);
			case "getlikemessagesbyuserid": {
				int u = i(c, "user_id");
				return Json.obj("messages", map(page(st.likes.stream().filter(l -> l.user == u && st.message(l.message) != null), l -> l.id, c), l -> {
					Map<String, Object> o = msg(st.message(l.message), me);
					o.put("like_id", l.id);
					return o;
				}));
			}
			case "getmessagesfromfollowusers": {
				need(c);
				Set<Integer> ids = st.follows.stream().filter(f -> f.user == me).map(f -> f.followee).collect(Collectors.toSet());
				return messages(st.messages.stream().filter(m -> !m.deleted && ids.contains(m.author)), c);
			}
			case "getnearbymessages": case "gethotmessages": {
				double lng = d(c, "longitude"), lat = d(c, "latitude"), r = has(c, "time") ? d(c, "time") : has(c, "distance") ? d(c, "distance") : -1;
				int cat = i(c, "category_id"), n = i(c, "count");
				String g = s(c, "gender"), sort = name.equals("gethotmessages") ? "hot" : has(c, "sort_method") ? s(c, "sort_method") : "time";
				Set<String> except = new HashSet<>(Arrays.asList(s(c, "except_id").split(",")));
				boolean near = name.equals("getnearbymessages");
				ToIntFunction<Message> hot = m -> m.likes + m.comments + m.receives;
				Comparator<Message> order = sort.equals("distance") ? Comparator.comparingDouble((Message m) -> km(lng, lat, m.lng, m.lat))
						: sort.equals("optimal") ? Comparator.comparingDouble((Message m) -> -(hot.applyAsInt(m) + 1) / (1 + km(lng, lat, m.lng, m.lat)))
						: sort.equals("hot") ? Comparator.comparingInt((Message m) -> -hot.applyAsInt(m)) : Comparator.comparingInt((Message m) -> 0);
				return Json.obj("messages", map(st.messages.stream().filter(m -> !m.deleted && (cat == 0 || m.category == cat) && !except.contains(String.valueOf(m.id)))
						.filter(m -> { User a = st.user(m.author); String ag = a == null ? "" : a.gender; return g.equals("M") ? ag.equals("M") : !g.equals("F") || !ag.equals("M"); })
						.filter(m -> !near || r <= 0 || km(lng, lat, m.lng, m.lat) <= r)
						.sorted(order.thenComparing(Comparator.comparingInt((Message m) -> m.id).reversed())).limit(n > 0 ? n : 20).collect(Collectors.toList()), m -> msg(m, me)));
			}
			case "getcomments":
				return Json.obj("comments", map(page(st.comments.stream().filter(k -> k.message == i(c, "message_id")), k -> k.id, c), k -> comment(k, me)));
			case "postcomment": {
				need(c);
				Message m = msgOr(i(c, "message_id"));
				Comment k = new Comment();
				k.message = m.id; k.author = me; k.type = i(c, "type"); k.duration = i(c, "duration"); k.toUser = i(c, "touser_id"); k.lng = d(c, "longitude"); k.lat = d(c, "latitude");
				if (k.type == 0) k.text = s(c, "text");
				else if (k.type == 1) k.voice = file(c, "voice", "voice", false);
				else k.image = file(c, "image", "image", true);
				if (k.text.isEmpty() && k.voice.isEmpty() && k.image.isEmpty()) throw err("评论不能为空");
				k.id = st.next("comment"); k.time = now();
				st.comments.add(k);
				m.comments++;
				if (m.author != me) m.newComment++;
				if (k.toUser != 0) notify("reply", k.toUser, me, m.id, 0);
				if (m.author != k.toUser) notify("comment", m.author, me, m.id, 0);
				return Json.obj("comment", comment(k, me));
			}
			case "postlike": {
				need(c);
				Message m = msgOr(i(c, "message_id"));
				if (Store.first(st.likes, l -> l.user == me && l.message == m.id) == null) {
					Like l = new Like();
					l.id = st.next("like"); l.user = me; l.message = m.id; l.time = now();
					st.likes.add(l);
					m.likes++;
					if (m.author != me) m.newLike++;
					notify("like", m.author, me, m.id, 0);
				}
				return Json.obj("like_count", m.likes);
			}
			case "getmessagelikestatus": {
				int m = msgOr(i(c, "message_id")).id, u = has(c, "user_id") ? i(c, "user_id") : me;
				return Json.obj("likestatus", b(Store.first(st.likes, l -> l.user == u && l.message == m) != null));
			}
			case "increasemessagereceivecount":
				return Json.obj("receive_count", ++msgOr(i(c, "message_id")).receives);
			case "removemessagefromwall": {
				need(c);
				Message m = msgOr(i(c, "message_id"));
				Wall w = st.wall(m.wall);
				if (w == null || w.owner != me) throw err("只有墙主才能移除消息");
				m.wall = 0;
				return Json.obj();
			}
			case "reportmessage": {
				Report r = new Report();
				r.user = need(c).id; r.message = msgOr(i(c, "message_id")).id; r.reason = i(c, "reason_id"); r.time = now();
				st.reports.add(r);
				return Json.obj();
			}
			case "commitshare": {
				Share h = new Share();
				h.user = need(c).id; h.message = msgOr(i(c, "message_id")).id; h.platform = s(c, "platform"); h.time = now();
				st.shares.add(h);
				return Json.obj();
			}
			case "removenewlikemark": case "removenewcommentmark": {
				need(c);
				Message m = msgOr(i(c, "message_id"));
				if (m.author == me) { if (name.equals("removenewlikemark")) m.newLike = 0; else m.newComment = 0; }
				return Json.obj();
			}
			case "getmessageextrainfo": {
				Message m = msgOr(i(c, "message_id"));
				return Json.obj("like_count", m.likes, "comment_count", m.comments, "receive_count", m.receives,
						"likestatus", b(Store.first(st.likes, l -> l.user == me && l.message == m.id) != null));
			}
			case "convertmessage":
				need(c);
				msgOr(i(c, "message_id"));
				return Json.obj();
			case "removenewnotifstatusbymessageid": {
				need(c);
				int id = i(c, "message_id");
				st.notifs.stream().filter(n -> n.to == me && n.message == id).forEach(n -> n.isNew = false);
				Message m = st.message(id);
				if (m != null && m.author == me) { m.newComment = 0; m.newLike = 0; }
				return Json.obj();
			}
			case "removenewnotifstatus": {
				need(c);
				Notif n = Store.first(st.notifs, x -> x.id == i(c, "notif_id") && x.to == me);
				if (n == null) throw err("没有这条通知");
				n.isNew = false;
				return Json.obj();
			}
			case "getnotifications":
				need(c);
				return Json.obj("notifications", map(page(st.notifs.stream().filter(n -> n.to == me), n -> n.id, c), this::notif));
			// walls
			case "createwall": {
				need(c);
				Wall w = new Wall();
				w.name = s(c, "name"); w.info = s(c, "info"); w.lng = d(c, "longitude"); w.lat = d(c, "latitude");
				if (w.name.isEmpty()) throw err("墙的名字不能为空");
				if (d(c, "radius") > 0) w.radius = d(c, "radius");
				w.image = file(c, "image", "wall", true);
				w.id = st.next("wall"); w.owner = me; w.time = now(); w.seenMsg = maxMsgId();
				st.walls.add(w);
				return Json.obj("wall", wall(w, me));
			}
			case "editwall": {
				need(c);
				Wall w = wallOr(i(c, "wall_id"));
				if (w.owner != me) throw err("只有墙主才能修改");
				if (has(c, "name")) w.name = s(c, "name");
				if (c.p.containsKey("info")) w.info = s(c, "info");
				if (d(c, "radius") > 0) w.radius = d(c, "radius");
				String img = file(c, "image", "wall", true);
				if (!img.isEmpty()) w.image = img;
				return Json.obj("wall", wall(w, me));
			}
			case "deletewall": {
				need(c);
				Wall w = wallOr(i(c, "wall_id"));
				if (w.owner != me) throw err("只有墙主才能删除");
				w.deleted = true;
				st.messages.stream().filter(m -> m.wall == w.id).forEach(m -> m.wall = 0);
				st.favs.removeIf(f -> f.wall == w.id);
				return Json.obj();
			}
			case "getwall":
				return Json.obj("wall", wall(wallOr(i(c, "wall_id")), me));
			case "getwallmessages": {
				int w = i(c, "wall_id");
				return messages(st.messages.stream().filter(m -> !m.deleted && (w == 0 ? st.wall(m.wall) == null : m.wall == w)), c);
			}
			case "getlocalwalls": case "getnearbywalls": {
				double lng = d(c, "longitude"), lat = d(c, "latitude");
				int n = i(c, "count");
				boolean local = name.equals("getlocalwalls");
				return Json.obj("walls", map(st.walls.stream().filter(w -> !w.deleted && (!local || km(lng, lat, w.lng, w.lat) <= w.radius))
						.sorted(Comparator.comparingDouble(w -> km(lng, lat, w.lng, w.lat))).limit(n > 0 ? n : Long.MAX_VALUE).collect(Collectors.toList()), w -> wall(w, me)));
			}
			case "getuserwalls": {
				int u = i(c, "user_id");
				return Json.obj("walls", map(page(st.walls.stream().filter(w -> !w.deleted && w.owner == u), w -> w.id, c), w -> favWall(w, me, u, w.seenMsg)));
			}
			case "getfavouratewalls": {
				int u = i(c, "user_id");
				return Json.obj("walls", map(page(st.favs.stream().filter(f -> f.user == u && st.wall(f.wall) != null), f -> f.wall, c), f -> favWall(st.wall(f.wall), me, u, f.seenMsg)));
			}
			case "addfavouratewall": {
				need(c);
				Wall w = wallOr(i(c, "wall_id"));
				if (Store.first(st.favs, f -> f.user == me && f.wall == w.id) == null) {
					Fav f = new Fav();
					f.id = st.next("fav"); f.user = me; f.wall = w.id; f.seenMsg = maxMsgId();
					st.favs.add(f);
				}
				return Json.obj();
			}
			case "cancelfavouratewall":
				need(c);
				st.favs.removeIf(f -> f.user == me && f.wall == i(c, "wall_id"));
				return Json.obj();
			case "clearmywallnewmessagecount": {
				need(c);
				Wall w = wallOr(i(c, "wall_id"));
				if (w.owner == me) w.seenMsg = maxMsgId();
				return Json.obj();
			}
			case "clearmyfavwallnewmessagecount": {
				need(c);
				int w = i(c, "wall_id"), max = maxMsgId();
				st.favs.stream().filter(f -> f.user == me && f.wall == w).forEach(f -> f.seenMsg = max);
				return Json.obj();
			}
			// chat
			case "sendchat": {
				need(c);
				Chat k = new Chat();
				k.from = me; k.to = userOr(i(c, "receive_userid")).id; k.type = i(c, "type"); k.duration = i(c, "duration"); k.lng = d(c, "longitude"); k.lat = d(c, "latitude");
				k.content = k.type == 0 ? s(c, "content") : file(c, "content", "chat", k.type == 2);
				if (k.content.isEmpty()) throw err("内容不能为空");
				k.id = st.next("chat"); k.time = now();
				st.chats.add(k);
				notify("chat", k.to, me, 0, 0);
				return Json.obj("chat", chat(k));
			}
			case "getchat": {
				need(c);
				int o = i(c, "user_id");
				if (i(c, "start_id") <= 0) st.chats.stream().filter(k -> k.from == o && k.to == me).forEach(k -> k.read = true);
				return Json.obj("chats", map(page(st.chats.stream().filter(k -> k.from == me && k.to == o || k.from == o && k.to == me), k -> k.id, c), StubServer::chat));
			}
			case "getchatusers": {
				need(c);
				Map<Integer, Chat> last = new LinkedHashMap<>();
				st.chats.stream().filter(k -> k.from == me || k.to == me).sorted(Comparator.comparingInt((Chat k) -> k.id).reversed()).forEach(k -> last.putIfAbsent(k.from == me ? k.to : k.from, k));
				List<Object> l = new ArrayList<>();
				last.forEach((o, k) -> {
					User u = st.user(o);
					if (u == null) return;
					Map<String, Object> j = user(u, me, false);
					j.put("new_chat_count", (int) st.chats.stream().filter(x -> x.from == o && x.to == me && !x.read).count());
					j.put("last_chat_sender", k.from); j.put("last_chat_content", k.content); j.put("last_chat_type", k.type); j.put("last_chat_time", k.time);
					l.add(j);
				});
				return Json.obj("users", l);
			}
			case "removenewchatstatus": {
				need(c);
				int from = i(c, "user_id");
				st.chats.stream().filter(k -> k.from == from && k.to == me).forEach(k -> k.read = true);
				return Json.obj();
			}
			// encounters
			case "postsingleencounter": {
				need(c);
				Message m = msgOr(i(c, "message_id"));
				if (m.author == me || Store.first(st.encounters, e -> e.user == me && e.message == m.id) != null) return Json.obj("result", 0);
				Encounter e = new Encounter();
				e.id = st.next("encounter"); e.user = me; e.other = m.author; e.message = m.id; e.time = now(); e.isNew = true;
				st.encounters.add(e);
				notify("encounter", m.author, me, m.id, 0);
				return Json.obj("result", 1);
			}
			case "getencounterusers": {
				int u = i(c, "user_id"), start = i(c, "start_id"), n = i(c, "count");
				boolean byCount = s(c, "sort_method").equals("count");
				Map<Integer, List<Encounter>> pairs = st.encounters.stream().filter(e -> e.user == u || e.other == u).collect(Collectors.groupingBy(e -> e.user == u ? e.other : e.user));
				List<Map<String, Object>> l = new ArrayList<>();
				pairs.forEach((o, es) -> {
					User x = st.user(o);
					if (x == null) return;
					Encounter lastE = es.stream().max(Comparator.comparingInt(e -> e.id)).get();
					Map<String, Object> j = user(x, me, false);
					int isNew = b(es.stream().anyMatch(e -> e.other == u && e.isNew));
					j.put("encounter_id", lastE.id); j.put("encounter_count", es.size()); j.put("last_time", lastE.time); j.put("new", isNew); j.put("newtouser", isNew);
					if (byCount || start <= 0 || lastE.id < start) l.add(j);
				});
				l.sort(byCount ? Comparator.comparingInt((Map<String, Object> j) -> -(Integer) j.get("encounter_count")).thenComparingInt(j -> -(Integer) j.get("encounter_id"))
						: Comparator.comparingInt((Map<String, Object> j) -> -(Integer) j.get("encounter_id")));
				List<Map<String, Object>> r = n > 0 && l.size() > n ? l.subList(0, n) : l;
				return Json.obj("encounteruses", r, "encounters", r);
			}
			case "getencountermessages": {
				int u = i(c, "user_id"), o = i(c, "encounter_userid");
				if (u == me && i(c, "start_id") <= 0) st.encounters.stream().filter(e -> e.user == o && e.other == u).forEach(e -> e.isNew = false);
				return Json.obj("messages", map(page(st.encounters.stream().filter(e -> e.user == u && e.other == o || e.user == o && e.other == u), e -> e.message, c), e -> {
					Message m = Store.first(st.messages, x -> x.id == e.message);
					Map<String, Object> j = msg(m, me);
					j.put("encounter_time", e.time); j.put("encounter_id", e.id);
					return j;
				}));
			}
			case "getencountercount":
				return Json.obj("count", encounterCount(i(c, "user_id"), i(c, "encounter_userid")));
			// reference data
			case "getallcategories":
				return Json.obj("categories", map(st.categories, k -> Json.obj("category_id", k.id, "category_name", k.name, "category_desc", k.desc, "image_url", k.image,
						"small_imgurl", k.small, "web_url", k.web, "category_type", k.type, "message_count", (int) st.messages.stream().filter(m -> !m.deleted && m.category == k.id).count())));
			case "getexpertusers":
				return Json.obj("users", map(st.users.stream().filter(u -> u.expertType != 0).collect(Collectors.toList()), u -> user(u, me, false)));
			case "getexperts":
				return Json.obj("expert_types", map(st.experts, e -> Json.obj("expert_id", e.id, "expert_name", e.name, "count", (int) st.users.stream().filter(u -> u.expertType == e.id).count())));
			case "getnearbyusers": {
				double lng = d(c, "longitude"), lat = d(c, "latitude");
				return Json.obj("users", map(st.users.stream().filter(u -> u.seen > 0 && u.id != me && km(lng, lat, u.lng, u.lat) <= 10)
						.sorted(Comparator.comparingDouble((User u) -> km(lng, lat, u.lng, u.lat)).thenComparingLong(u -> -u.seen)).limit(100).collect(Collectors.toList()), u -> {
					Map<String, Object> j = user(u, me, false);
					j.put("longitude", u.lng); j.put("latitude", u.lat); j.put("time", u.seen);
					return j;
				}));
			}
			default:
				return null;
		}
	}
}
