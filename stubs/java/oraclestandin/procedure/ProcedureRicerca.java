package oraclestandin.procedure;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STAND-IN for the Oracle Text operators CONTAINS and SCORE (CTXSYS in the real database) used by
 * the report text search, as Java methods behind H2 aliases (db/schema/03-ricerca.sql).
 * A query is a list of alternatives joined by OR (or |); an alternative is a list of words joined
 * by AND (or &amp;) or blanks, all of which must occur in the text; % in a word stands for any
 * letters. Case is ignored.
 */
public final class ProcedureRicerca {

	// score of the row last tested by CONTAINS, for each label (H2 computes the ORDER BY value of a
	// row right after its WHERE condition, on the same thread)
	private static final ThreadLocal<Map<Integer, Integer>> PUNTEGGI = ThreadLocal.withInitial(HashMap::new);

	private ProcedureRicerca() {
	}

	/**
	 * CONTAINS(testo, query, label): the score of the text for the query, 1..100, or 0 when it
	 * does not match; the score is kept for SCORE(label).
	 */
	public static int contains(String testo, String query, int label) {
		int punteggio = punteggio(testo, query);
		PUNTEGGI.get().put(label, punteggio);
		return punteggio;
	}

	/** SCORE(label): the score that CONTAINS gave the current row under that label. */
	public static int score(int label) {
		Integer p = PUNTEGGI.get().get(label);
		return p == null ? 0 : p;
	}

	static int punteggio(String testo, String query) {
		if (testo == null || query == null || query.trim().isEmpty()) return 0;
		String t = testo.toLowerCase(Locale.ITALIAN);
		int migliore = 0;
		for (String alternativa : query.toLowerCase(Locale.ITALIAN).split("\\s+or\\s+|\\|")) {
			int totale = 0;
			boolean tutte = true;
			for (String parola : alternativa.split("\\s+and\\s+|&|\\s+")) {
				if (parola.trim().isEmpty()) continue;
				int n = occorrenze(t, parola.trim());
				if (n == 0) { tutte = false; break; }
				totale += n;
			}
			if (tutte && totale > 0) migliore = Math.max(migliore, Math.min(100, totale * 10));
		}
		return migliore;
	}

	private static int occorrenze(String testo, String parola) {
		String re = "\\b" + Pattern.quote(parola).replace("%", "\\E\\w*\\Q") + "\\b";
		Matcher m = Pattern.compile(re, Pattern.UNICODE_CHARACTER_CLASS).matcher(testo);
		int n = 0;
		while (m.find()) n++;
		return n;
	}
}
