/*
 * Writes the department multi-select into the caller's form and records the comma-joined codes and
 * their count. Readers such as GestioneSale use these values, so creaCDC must run before
 * stringaCDC or getnumeroCDC; otherwise those return "" and 0. Every option is written
 * preselected.
 */
package src.ListeLavoro;

import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;

import rendaBex.classCentroDiCosto;

import javax.servlet.http.HttpServletRequest;

/**
 * Scelta dei centri di costo (reparti) dell'utente per le liste di lavoro: un select
 * multiplo "cdc" (id selCDC) con i reparti dell'utente.
 */
public class GestioneCDC {

	private baseUser utente = null;
	private HttpServletRequest request = null;
	private CContextParam contextParam = null;
	private String listaCDC = "";
	private int numeroCDC = 0;

	public GestioneCDC(baseUser utente, HttpServletRequest request, CContextParam contextParam) {
		this.utente = utente;
		this.request = request;
		this.contextParam = contextParam;
	}

	public void creaCDC(classFormHtmlObject form) {
		StringBuffer sb = new StringBuffer();
		StringBuffer lista = new StringBuffer();
		// Reset on each call so a repeated call does not add to the previous count; lista is
		// rebuilt from scratch.
		numeroCDC = 0;
		sb.append("<label id='lblCDC'>Reparti</label><select name='cdc' id='selCDC' multiple size='5'>");
		// A null department list leaves an empty select, an empty code list and a count of 0.
		if (utente.listaReparti != null) {
			for (int i = 0; i < utente.listaReparti.size(); i++) {
				String cod = String.valueOf(utente.listaReparti.get(i));
				String descr = cod;
				try {
					// The description comes from the parallel list at the same index. If that list
					// is shorter or null, holds another type, or has an empty descr, the code
					// itself is shown; for example code 12 with descr "" displays '12'.
					Object o = utente.listaOggettiReparto.get(i);
					if (o instanceof classCentroDiCosto && !((classCentroDiCosto) o).descr.equals(""))
						descr = ((classCentroDiCosto) o).descr;
				} catch (Exception e) {
				}
				sb.append("<option value='").append(esc(cod)).append("' selected>").append(esc(descr)).append("</option>");
				if (lista.length() > 0)
					lista.append(",");
				lista.append(cod);
				numeroCDC++;
			}
		}
		sb.append("</select>\n");
		listaCDC = lista.toString();
		form.appendSome(sb.toString());
	}

	/** codici dei reparti dell'utente separati da virgola */
	public String stringaCDC() {
		return listaCDC;
	}

	public int getnumeroCDC() {
		return numeroCDC;
	}

	/**
	 * '&' is replaced first so the entities added afterwards are not escaped again; null gives ""
	 * and "a<b" gives "a&lt;b".
	 */
	static String esc(String s) {
		if (s == null)
			return "";
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
	}
}
