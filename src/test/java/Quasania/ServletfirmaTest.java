/*
 * Drives the report signature pages through a logged-in session and checks the HTML each returns
 * for a given report and department. The accedi helper logs in by posting to inizioServlet, and
 * Update_FirmatoTest reuses it. The firma helper posts the full signature form, so every test
 * sends the same field set and varies only the target page, the report id and the department.
 */
package Quasania;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import prova.Applicazione;

/**
 * Firma del referto: i dati DAO (SrvDAO), la pagina di firma (Servletfirma) e quelle per Santer e
 * SISS (copie, oscuramento, paziente fuori regione).
 */
public class ServletfirmaTest {

	/**
	 * Package-visible so other tests in this package share the same login. It posts login,
	 * password and hostname to inizioServlet rather than calling Sessione.accedi, then returns the
	 * session that made that login.
	 */
	static Applicazione.Sessione accedi() throws Exception {
		Applicazione.Sessione s = new Applicazione.Sessione();
		s.post("inizioServlet", "login", "medico", "password", "medico1", "hostname", "127.0.0.1");
		return s;
	}

	private static String firma(Applicazione.Sessione s, String pagina, String referto, String reparto) throws Exception {
		// Every form field is sent, most of them empty, so each target page gets the same form
		// shape. Only the page, idenRef and HREPARTO change between calls.
		return s.post(pagina, "idenRef", referto, "HTESTO_TXT", "Testo", "HTESTO_RTF", "", "sorgente", "consolle",
				"HidenSecondoMed", "", "HREPARTO", reparto, "hidFunctionToCall", "", "DAO", "", "Hash", "", "xslt", "");
	}

	@Test
	public void datiDaoSecondoLaConfigurazioneDelReparto() throws Exception {
		Applicazione.Sessione s = accedi();
		String rad = firma(s, "SrvDAO", "11000", "RAD");
		// Report 11000 under RAD gets the plain DAO form, with a textarea and regDao. Report 11001
		// under ECO gets the Santer call with GENERAXML, so the form follows the department.
		assertTrue(rad.contains("</textarea>") && rad.contains("javascript:regDao();"));
		assertTrue(firma(s, "SrvDAO", "11001", "ECO").contains("javascript:regDaoSanter('GENERAXML');"));
	}

	@Test
	public void paginaDiFirmaSiss() throws Exception {
		Applicazione.Sessione s = accedi();
		String p = firma(s, "ServletfirmaSISS", "11000", "RAD");
		// Report 11000 under RAD is expected with two copies, obscuring flags 10100 and the
		// out-of-region flag S. The Santer page for 11001 under ECO gives one copy.
		assertTrue(p.contains("var n_copie='2'") && p.contains("var Oscuramento='10100'") && p.contains("FUORI_REGIONE ='S'"));
		assertTrue(firma(s, "ServletfirmaSanter", "11001", "ECO").contains("var n_copie='1'"));
	}

	@Test
	public void paginaDiFirmaDelReferto() throws Exception {
		Applicazione.Sessione s = accedi();
		// come il modulo formRegistraDAO di SrvDAO: senza H_XML_MODULE_OUTPUT e H_HTML_MODULE_OUTPUT
		String p = s.post("Servletfirma", "idenRef", "11000", "HTESTO_TXT", "Testo", "HTESTO_RTF", "", "sorgente", "consolle",
				"HidenSecondoMed", "", "HREPARTO", "RAD", "hidFunctionToCall", "", "DAO", "PGRhbz4=", "Hash", "abc", "Xslt", "1.0");
		// The regex accepts any all-digit value in the hidden HIden_vr field, because the test
		// does not fix that value. The DAO payload must be echoed unchanged in HinputDAO.
		assertTrue(p, p.contains("var ID_referto='11000'") && p.contains("<form id='id_aggiorna'")
				&& p.contains("name='HinputDAO' type='hidden' value='PGRhbz4='") && p.matches("(?s).*name='HIden_vr' type='hidden' value='\\d+'.*"));
	}

	@Test
	public void esitiDelModuloNellaPaginaDiFirma() throws Exception {
		Applicazione.Sessione s = accedi();
		String p = s.post("Servletfirma", "idenRef", "11000", "HTESTO_TXT", "Testo", "HTESTO_RTF", "", "sorgente", "consolle",
				"HidenSecondoMed", "", "HREPARTO", "RAD", "hidFunctionToCall", "", "H_XML_MODULE_OUTPUT", "ModuloXml",
				"H_HTML_MODULE_OUTPUT", "ModuloHtml");
		// Both module outputs must come back verbatim, in hidden fields with the same names.
		assertTrue(p, p.contains("name='H_XML_MODULE_OUTPUT' type='hidden' value='ModuloXml'")
				&& p.contains("name='H_HTML_MODULE_OUTPUT' type='hidden' value='ModuloHtml'"));
	}

	@Test
	public void consensoNegatoNeiDatiDao() throws Exception {
		Applicazione.Sessione s = accedi();
		// The argument is a star-separated string whose second field, 0, is the authorization. The
		// reply must contain 0*OK*OK.
		assertTrue(s.dwr("dwrDAOQuasania", "UpdateDao", "00000*0*Consenso negato*11001").contains("0*OK*OK"));
		String dao = firma(s, "SrvDAO", "11001", "ECO");
		// The lookahead finds the input tag named Autorizzazione and fails if that same tag
		// carries checked. The test passes only when the field is present and unchecked after 0
		// was stored.
		assertTrue(dao, dao.contains("name='Autorizzazione'") && !dao.matches("(?s).*<input(?=[^>]*name='Autorizzazione')[^>]*checked.*"));
	}
}
