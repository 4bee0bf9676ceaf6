// Stands in for the app's backend: a tiny JSON writer and reader (objects are LinkedHashMaps, arrays Lists).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
	private final String s;
	private int p;

	private Json(String s) { this.s = s; }

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static String write(Object v) {
		StringBuilder b = new StringBuilder();
		write(b, v);
		return b.toString();
	}

	private static void write(StringBuilder b, Object v) {
		if (v == null) b.append("null");
		else if (v instanceof Map) {
			b.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				if (!first) b.append(',');
				first = false;
				str(b, e.getKey().toString());
				b.append(':');
				write(b, e.getValue());
			}
			b.append('}');
		} else if (v instanceof List) {
			b.append('[');
			List<?> l = (List<?>) v;
			for (int i = 0; i < l.size(); i++) { if (i > 0) b.append(','); write(b, l.get(i)); }
			b.append(']');
		} else if (v instanceof Number || v instanceof Boolean) b.append(v);
		else str(b, v.toString());
	}

	private static void str(StringBuilder b, String s) {
		b.append('"');
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') b.append('\\').append(c);
			else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
			else b.append(c);
		}
		b.append('"');
	}

	/**
	 * Text that is valid JSON but has more after it fails here rather than being cut short: "1 2"
	 * reads the 1, skips the space, and then finds p at 2 of 3, so it throws.
	 */
	static Object parse(String s) { Json j = new Json(s); Object v = j.value(); j.ws(); if (j.p != s.length()) throw j.err(); return v; }

	private RuntimeException err() { return new IllegalArgumentException("bad JSON at " + p); }

	private void ws() { while (p < s.length() && Character.isWhitespace(s.charAt(p))) p++; }

	private Object value() {
		ws();
		if (p >= s.length()) throw err();
		char c = s.charAt(p);
		if (c == '{') {
			Map<String, Object> m = new LinkedHashMap<>();
			p++; ws();
			if (s.charAt(p) == '}') { p++; return m; }
			while (true) {
				ws();
				String k = string();
				ws(); if (s.charAt(p++) != ':') throw err();
				m.put(k, value());
				ws(); c = s.charAt(p++);
				if (c == '}') return m;
				if (c != ',') throw err();
			}
		}
		if (c == '[') {
			List<Object> l = new ArrayList<>();
			p++; ws();
			if (s.charAt(p) == ']') { p++; return l; }
			while (true) {
				l.add(value());
				ws(); c = s.charAt(p++);
				if (c == ']') return l;
				if (c != ',') throw err();
			}
		}
		if (c == '"') return string();
		for (String w : new String[]{"true", "false", "null"})
			if (s.startsWith(w, p)) { p += w.length(); return w.equals("null") ? null : Boolean.valueOf(w); }
		int st = p;
		while (p < s.length() && "+-0123456789.eE".indexOf(s.charAt(p)) >= 0) p++;
		String n = s.substring(st, p);
		if (n.isEmpty()) throw err();
		// Whole numbers come back as Long and all others as Double. For example, 3 gives 3L and
		// 3.0 or 3e0 give a Double; JSON itself makes no such split.
		return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : Double.valueOf(n);
	}

	private String string() {
		if (s.charAt(p++) != '"') throw err();
		StringBuilder b = new StringBuilder();
		while (true) {
			char c = s.charAt(p++);
			if (c == '"') return b.toString();
			if (c != '\\') { b.append(c); continue; }
			c = s.charAt(p++);
			switch (c) {
				case 'n': b.append('\n'); break;
				case 't': b.append('\t'); break;
				case 'r': b.append('\r'); break;
				case 'b': b.append('\b'); break;
				case 'f': b.append('\f'); break;
				case 'u': b.append((char) Integer.parseInt(s.substring(p, p + 4), 16)); p += 4; break;
				default: b.append(c);
			}
		}
	}
}
