/*
 * Adds the from and to date inputs to the form. Each is filled from the request or with today's
 * date formatted dd/MM/yyyy, and escaped with GestioneCDC.esc.
 */
package src.ListeLavoro;

import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classFormHtmlObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.apache.ecs.html.Body;

/**
 * Intervallo di date della lista di lavoro (txtDaData, txtAData in gg/mm/aaaa): valori
 * della request (DataDa, DataA) o la data di oggi.
 */
public class GestioneData {

	private baseUser utente = null;
	private HttpServletRequest request = null;
	private CContextParam contextParam = null;

	public GestioneData(baseUser utente, HttpServletRequest request, CContextParam contextParam) {
		this.utente = utente;
		this.request = request;
		this.contextParam = contextParam;
	}

	public void creaData(classFormHtmlObject form, Body body) {
		// Today is computed once, so both inputs fall back to the same day.
		String oggi = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		String da = valore("DataDa", oggi);
		String a = valore("DataA", oggi);
		form.appendSome("<label id='lblDaData'>Dal</label><input type='text' name='txtDaData' id='txtDaData' size='10' maxlength='10' value='"
				+ GestioneCDC.esc(da) + "'>\n");
		form.appendSome("<label id='lblAData'>Al</label><input type='text' name='txtAData' id='txtAData' size='10' maxlength='10' value='"
				+ GestioneCDC.esc(a) + "'>\n");
	}

	private String valore(String nome, String standard) {
		String v = request.getParameter(nome);
		// Only the shape is checked: exactly two digits, two digits and four digits separated by
		// slashes. A value with a one-digit day, or a missing one, falls back to today, while
		// impossible values of the right shape pass through.
		return (v == null || !v.matches("\\d{2}/\\d{2}/\\d{4}")) ? standard : v;
	}
}
