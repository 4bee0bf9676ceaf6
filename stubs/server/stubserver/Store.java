// Stands in for the app's backend: the in-memory store of the seed (seed.json) and of everything the app posts (uploaded files under a temp dir).
package stubserver;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

public final class Store {
	/** Birthday "not set": the app sends MIN_DATE and reads SENTINEL back (AppConfig.getMinDate()/getSentinelValue()). */
	public static final String MIN_DATE = "1900-01-01";
	public static final long SENTINEL = -2208988800L;

	public static class User { public int id, type, expertType, grade = 1, point; public String cellphone = "", password = "", qqToken = "", qqId = "", wxToken = "", nickname = "", gender = "F", description = "", photo = "", push = ""; public Long birthday; public double lng, lat; public long seen, time; }
	public static class Wall { public int id, owner, type, status, awardType, seenMsg; public String name = "", info = "", image = "", webUrl = ""; public double lng, lat, radius = 5; public long time; public boolean deleted; }
	public static class Fav { public int id, user, wall, seenMsg; }
	public static class Message { public int id, author, smile, category, wall, orig, duration, likes, comments, receives, newComment, newLike; public String text = "", voice = "", image = "", platform = ""; public double lng, lat; public long time; public boolean deleted; }
	public static class Like { public int id, user, message; public long time; }
	public static class Comment { public int id, message, author, type, duration, toUser; public String text = "", voice = "", image = ""; public double lng, lat; public long time; }
	public static class Follow { public int id, user, followee; public long time; public boolean newToUser, newToFollowUser; }
	public static class Invite { public int id, inviter, invitee; public String message = ""; public double lng, lat; public long time; }
	public static class Friend { public int id, a, b; public long time; }
	public static class Chat { public int id, from, to, type, duration; public String content = ""; public double lng, lat; public long time; public boolean read, listened; }
	public static class Encounter { public int id, user, other, message; public long time; public boolean isNew; }
	public static class Notif { public int id, to, actor, message, wall; public String type; public long time; public boolean isNew = true; }
	public static class Category { public int id, type; public String name = "", desc = "", image = "", small = "", web = ""; }
	public static class Expert { public int id; public String name = ""; }
	public static class Report { public int user, message, reason; public long time; }
	public static class Share { public int user, message; public String platform; public long time; }

	public final List<User> users = new ArrayList<>();
	public final List<Wall> walls = new ArrayList<>();
	public final List<Fav> favs = new ArrayList<>();
	public final List<Message> messages = new ArrayList<>();
	public final List<Like> likes = new ArrayList<>();
	public final List<Comment> comments = new ArrayList<>();
	public final List<Follow> follows = new ArrayList<>();
	public final List<Invite> invites = new ArrayList<>();
	public final List<Friend> friends = new ArrayList<>();
	public final List<Chat> chats = new ArrayList<>();
	public final List<Encounter> encounters = new ArrayList<>();
	public final List<Notif> notifs = new ArrayList<>();
	public final List<Category> categories = new ArrayList<>();
	public final List<Expert> experts = new ArrayList<>();
	public final List<Report> reports = new ArrayList<>();
	public final List<Share> shares = new ArrayList<>();
	/** login_token -> user id */
	public final Map<String, Integer> tokens = new HashMap<>();
	public final File dir;
	/** The terms page (seed "contract"). */
	public final String contract;
	private final Map<String, Integer> seq = new HashMap<>();

	Store(File dir, String seed) {
		this.dir = dir;
		Map<?, ?> s = (Map<?, ?>) Json.parse(seed);
		contract = str(s, "contract");
		for (Object o : list(s, "users")) {
			Map<?, ?> m = (Map<?, ?>) o;
			User u = new User();
			u.id = num(m, "user_id"); u.nickname = str(m, "nickname"); u.gender = str(m, "gender"); u.description = str(m, "description");
			u.photo = str(m, "photo_url"); u.expertType = num(m, "expert_type"); u.grade = num(m, "grade"); u.point = num(m, "point");
			users.add(u);
			seq.merge("user", u.id, Math::max);
		}
		for (Object o : list(s, "categories")) {
			Map<?, ?> m = (Map<?, ?>) o;
			Category c = new Category();
			c.id = num(m, "category_id"); c.name = str(m, "category_name"); c.desc = str(m, "category_desc"); c.image = str(m, "image_url");
			c.small = str(m, "small_imgurl"); c.web = str(m, "web_url"); c.type = num(m, "category_type");
			categories.add(c);
		}
		for (Object o : list(s, "expert_types")) {
			Expert e = new Expert();
			e.id = num((Map<?, ?>) o, "expert_id"); e.name = str((Map<?, ?>) o, "expert_name");
			experts.add(e);
		}
	}

	private static List<?> list(Map<?, ?> m, String k) { return m.get(k) == null ? List.of() : (List<?>) m.get(k); }
	private static String str(Map<?, ?> m, String k) { return m.get(k) == null ? "" : m.get(k).toString(); }
	private static int num(Map<?, ?> m, String k) { return m.get(k) == null ? 0 : ((Number) m.get(k)).intValue(); }

	public synchronized int next(String kind) { return seq.merge(kind, 1, Integer::sum); }

	static <T> T first(List<T> l, Predicate<T> p) { for (T t : l) if (p.test(t)) return t; return null; }

	public synchronized User user(int id) { return first(users, u -> u.id == id); }
	public synchronized User userByPhone(String cellphone) { return first(users, u -> !u.cellphone.isEmpty() && u.cellphone.equals(cellphone)); }
	public synchronized User userByToken(String token) { Integer id = tokens.get(token); return id == null ? null : user(id); }
	public synchronized Wall wall(int id) { return first(walls, w -> w.id == id && !w.deleted); }
	public synchronized Message message(int id) { return first(messages, m -> m.id == id && !m.deleted); }
	public synchronized List<Message> messagesByWall(int wallId) { return messages.stream().filter(m -> !m.deleted && m.wall == wallId).collect(Collectors.toList()); }
	public synchronized List<Message> messagesByAuthor(int userId) { return messages.stream().filter(m -> !m.deleted && m.author == userId).collect(Collectors.toList()); }
	public synchronized List<Comment> commentsOf(int messageId) { return comments.stream().filter(c -> c.message == messageId).collect(Collectors.toList()); }
	public synchronized List<Chat> chatsBetween(int a, int b) { return chats.stream().filter(c -> c.from == a && c.to == b || c.from == b && c.to == a).collect(Collectors.toList()); }
	public synchronized List<Notif> notificationsOf(int userId) { return notifs.stream().filter(n -> n.to == userId).collect(Collectors.toList()); }
	public synchronized boolean follows(int user, int followee) { return first(follows, f -> f.user == user && f.followee == followee) != null; }
	public synchronized boolean friends(int a, int b) { return first(friends, f -> f.a == a && f.b == b || f.a == b && f.b == a) != null; }
	/** The stored file behind a relative media URL ("/media/..."), or null. */
	public File file(String url) {
		if (url == null || !url.startsWith("/media/")) return null;
		File f = new File(dir, url.substring(1));
		try { return f.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator) && f.isFile() ? f : null; } catch (IOException e) { return null; }
	}

	/** Saves an upload as /media/KIND/N_RANDOM.EXT (images as .jpg/.png plus a _small copy) and returns that URL. */
	public String save(String kind, String filename, byte[] data, boolean image) throws IOException {
		String ext = filename.contains(".") ? filename.substring(filename.lastIndexOf('.') + 1).toLowerCase() : "";
		if (image ? !ext.equals("png") : !ext.matches("[a-z0-9]{1,5}")) ext = image ? "jpg" : "bin";
		String base = next("file") + "_" + UUID.randomUUID().toString().substring(0, 8);
		File d = new File(dir, "media/" + kind);
		d.mkdirs();
		File f = new File(d, base + "." + ext);
		Files.write(f.toPath(), data);
		if (image) {
			File small = new File(d, base + "_small." + ext);
			try {
				BufferedImage src = ImageIO.read(f);
				int w = src == null ? 0 : src.getWidth(), h = src == null ? 0 : src.getHeight(), max = Math.max(w, h);
				if (max > 200) {
					int sw = Math.max(1, w * 200 / max), sh = Math.max(1, h * 200 / max);
					BufferedImage dst = new BufferedImage(sw, sh, ext.equals("png") ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
					dst.getGraphics().drawImage(src.getScaledInstance(sw, sh, Image.SCALE_SMOOTH), 0, 0, null);
					if (ImageIO.write(dst, ext, small)) return "/media/" + kind + "/" + f.getName();
				}
			} catch (Throwable ignored) { }
			Files.write(small.toPath(), data);
		}
		return "/media/" + kind + "/" + f.getName();
	}
}
