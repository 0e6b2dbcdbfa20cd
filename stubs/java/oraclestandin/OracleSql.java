package oraclestandin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for Oracle's own SQL dialect where H2's Oracle mode lacks it: the outer-join marker
 * "(+)". A query "FROM a, b x WHERE ... x.c (+) = a.d ..." becomes
 * "FROM a LEFT JOIN b x ON x.c = a.d WHERE ... 1=1 ...": every table carrying the marker is
 * left-joined (after the tables its conditions name) with all its marked conditions, the other
 * tables of the FROM list are cross-joined as before and the rest of the WHERE stays as written.
 * Covers the shape the code uses: one FROM list followed by WHERE, conditions "t.col (+) = u.col"
 * or "u.col = t.col (+)". Any other SQL passes unchanged.
 * Also the function call "{ call ? := f(?) }" (Oracle's driver runs "{call X}" as the PL/SQL
 * block "begin X; end;") and the block "begin ? := f(?); end;" itself become the JDBC escape
 * "{? = call f(?)}" that H2 knows.
 */
public final class OracleSql {

	private static final String COL = "([A-Za-z_][\\w$#]*(?:\\.[A-Za-z_][\\w$#]*)+)";
	private static final Pattern MARK_LEFT = Pattern.compile(COL + "\\s*\\(\\+\\)\\s*=\\s*" + COL);
	private static final Pattern MARK_RIGHT = Pattern.compile(COL + "\\s*=\\s*" + COL + "\\s*\\(\\+\\)");
	private static final Pattern FROM = Pattern.compile("(?i)\\bfrom\\b");
	private static final Pattern WHERE = Pattern.compile("(?i)\\bwhere\\b");
	private static final Pattern CALL_ASSIGN = Pattern.compile("(?i)^\\s*\\{\\s*call\\s*\\?\\s*:=\\s*");

	// "begin ? := f(?); end;": Oracle's anonymous PL/SQL block around one call, run as that call
	private static final Pattern BLOCK = Pattern.compile("(?is)^\\s*begin\\s+(.*?)\\s*;\\s*end\\s*;?\\s*$");

	// "select s.currval from dual": Oracle names the column CURRVAL (NEXTVAL), H2 does not
	private static final Pattern SEQ_DUAL = Pattern.compile("(?i)^\\s*select\\s+([A-Za-z_][\\w$#.]*)\\.(currval|nextval)\\s+from\\s+dual\\s*;?\\s*$");

	// "from table(f(..))": Oracle's table function call, H2 takes f(..) itself
	private static final Pattern TABLE_FN = Pattern.compile("(?i)\\bfrom\\s+(table\\s*\\()");

	// "select ? from": Oracle types a bare bind in a select list (also in a UNION), H2 wants a cast
	private static final Pattern SELECT_BIND = Pattern.compile("(?i)\\bselect\\s+\\?\\s+from\\b");

	private OracleSql() {
	}

	public static String rewrite(String sql) {
		if (sql == null) return sql;
		Matcher bl = BLOCK.matcher(sql);
		if (bl.matches()) sql = "{call " + bl.group(1) + "}";
		Matcher ca = CALL_ASSIGN.matcher(sql);
		if (ca.find()) return "{? = call " + sql.substring(ca.end());
		sql = SELECT_BIND.matcher(sql).replaceAll("select cast(? as varchar2(4000)) from");
		Matcher sd = SEQ_DUAL.matcher(sql);
		if (sd.matches()) return "select " + sd.group(1) + "." + sd.group(2) + " " + sd.group(2) + " from dual";
		// from table(f(..)), a table function (split): H2 takes the function itself in the FROM list
		for (Matcher tf = TABLE_FN.matcher(sql); tf.find(); tf = TABLE_FN.matcher(sql)) {
			int i = tf.end() - 1;
			for (int depth = 0; i < sql.length(); i++)
				if (sql.charAt(i) == '(') depth++;
				else if (sql.charAt(i) == ')' && --depth == 0) break;
			if (i >= sql.length()) break;
			sql = sql.substring(0, tf.start(1)) + sql.substring(tf.end(), i) + sql.substring(i + 1);
		}
		if (!sql.contains("(+)")) return sql;
		Matcher mf = FROM.matcher(sql);
		if (!mf.find()) return sql;
		Matcher mw = WHERE.matcher(sql);
		if (!mw.find(mf.end())) return sql;

		// FROM list: key (alias, or table name without schema) -> table text
		Map<String, String> tables = new LinkedHashMap<String, String>();
		for (String item : sql.substring(mf.end(), mw.start()).split(",")) {
			String t = item.trim();
			if (t.isEmpty() || t.contains("(")) return sql;
			String[] w = t.split("\\s+");
			String key = w[w.length - 1];
			if (w.length == 1) key = key.substring(key.lastIndexOf('.') + 1);
			tables.put(key.toUpperCase(Locale.ROOT), t);
		}

		// marked conditions, grouped by the outer (nullable) table
		String where = sql.substring(mw.end());
		Map<String, List<String>> on = new LinkedHashMap<String, List<String>>();
		Map<String, List<String>> needs = new LinkedHashMap<String, List<String>>();
		for (Pattern p : new Pattern[] { MARK_LEFT, MARK_RIGHT }) {
			Matcher mc = p.matcher(where);
			StringBuffer rest = new StringBuffer();
			while (mc.find()) {
				String outerCol = p == MARK_LEFT ? mc.group(1) : mc.group(2);
				String otherCol = p == MARK_LEFT ? mc.group(2) : mc.group(1);
				String outer = qualifier(outerCol);
				String other = qualifier(otherCol);
				if (!tables.containsKey(outer) || !tables.containsKey(other)) return sql;
				add(on, outer, outerCol + " = " + otherCol);
				add(needs, outer, other);
				mc.appendReplacement(rest, "1=1");
			}
			mc.appendTail(rest);
			where = rest.toString();
		}

		// inner tables first, then each outer table once the tables it joins to are in
		StringBuilder from = new StringBuilder();
		List<String> placed = new ArrayList<String>();
		for (Map.Entry<String, String> e : tables.entrySet()) {
			if (on.containsKey(e.getKey())) continue;
			from.append(placed.isEmpty() ? "" : " CROSS JOIN ").append(e.getValue());
			placed.add(e.getKey());
		}
		while (placed.size() < tables.size()) {
			boolean progress = false;
			for (String outer : on.keySet()) {
				if (placed.contains(outer) || !placed.containsAll(needs.get(outer))) continue;
				from.append(" LEFT JOIN ").append(tables.get(outer)).append(" ON ")
						.append(String.join(" AND ", on.get(outer)));
				placed.add(outer);
				progress = true;
			}
			if (!progress) return sql;
		}
		return sql.substring(0, mf.end()) + " " + from + " " + sql.substring(mw.start(), mw.end()) + where;
	}

	private static String qualifier(String col) {
		String q = col.substring(0, col.lastIndexOf('.'));
		return q.substring(q.lastIndexOf('.') + 1).toUpperCase(Locale.ROOT);
	}

	private static void add(Map<String, List<String>> map, String key, String value) {
		List<String> l = map.get(key);
		if (l == null) map.put(key, l = new ArrayList<String>());
		l.add(value);
	}
}
