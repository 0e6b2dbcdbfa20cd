/*
 * Builds the HTML page for inserting or editing one medical diary entry of a patient. draw reads
 * the operation and identifiers from the request, calls getDiarioMedico to fill the entry fields
 * from the database, then lays out the form, hidden fields and footer buttons. drawLayerInfo reads
 * the same fields for the audit panel placed inside that form. The three setters must be called
 * before draw, which reads request parameters and passes all three objects to functionObj.
 */
package qualezo.html.ricerca_generica.scheda;

import raltavik.a_util.CUtility;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.sql.TableResultSet;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class CDiarioMedico {
	private HttpSession session = null;
	private HttpServletRequest request = null;
	private ServletContext context = null;
	private String paziente = null;
	private String testo = null;
	private int progressivo = 0;
	private String utente_inserimento = null;
	private String utente_modifica = null;
	private String utente_cancellazione = null;
	private String data_ora_inserimento = null;
	private String data_ora_modifica = null;
	private String data_ora_cancellazione = null;
	private String deleted = null;
	private ElcoLoggerInterface logInterface;

	public CDiarioMedico() {
		logInterface = new ElcoLoggerImpl(this.getClass().getName());
	}

	public void setHttpServletRequest(HttpServletRequest request) {
		this.request = request;
	}

	public void setServletContext(ServletContext context) {
		this.context = context;
	}

	public void setHttpSession(HttpSession session) {
		this.session = session;
	}

	/**
	 * Returns the whole page as a string. Any exception is logged and the document built so far is
	 * returned. A missing hoperazione parameter makes the equals call throw during the lookup, so
	 * the page then comes back without head or body.
	 */
	public String draw() {
		Body body = null;
		Document doc = null;
		standardHTML html = null;
		functionObj objFunc = null;
		String iden_diario = "";
		String operazione = "";
		String iden_anag = "";
		String[] js_script = { "", "" };
		String[] js_label = { "", "" };
		String[] js_id = { "", "" };
		String[] js_title = { "", "" };
		body = new Body();
		doc = new Document();
		html = new standardHTML();
		objFunc = new functionObj(this.context, this.request, this.session);
		try {
			iden_diario = this.request.getParameter("iden_diario");
			operazione = this.request.getParameter("hoperazione");
			iden_anag = this.request.getParameter("iden_anag");
			// Must run before the rows are built, because the patient, text, progressive number
			// and deleted flag used below come from this lookup.
			this.getDiarioMedico(objFunc, operazione, iden_diario, iden_anag);
			html.init_table();
			html.setViewCalendar(true);

			// colonna paziente
			html.creaColonnaDescr("", "lpaziente", "40");
			html.setDisabled(true);
			html.creaColonnaField("paziente", CUtility.check_value(paziente),
					"80");
			html.aggiungiRiga();

			// The progressive number belongs only to a stored entry, so its read-only row appears
			// in modify mode alone; on insert progressivo stays 0 and is hidden.
			if (operazione.equals("M")) {
				html.creaColonnaDescr("", "lprogr", "40");
				html.setDisabled(true);
				html.creaColonnaField("progressivo",
						String.valueOf(progressivo), "80");
				html.aggiungiRiga();
			}

			// colonna testo
			html.creaColonnaDescr("", "ltesto", "40");
			// Re-enables input after the read-only rows above, so the text area is the only
			// editable field.
			html.setDisabled(false);
			html.creaColonnaTxtArea("testo", CUtility.check_value(testo), "10",
					"80");
			html.set_attributo_colonna("colspan", "60");
			html.aggiungiRiga();

			// campi nascosti
			html.creaCampoHide("hoperazione", operazione);
			// Hidden fields send the operation, diary identifier and patient identifier back with
			// the submission.
			html.creaCampoHide("hiden", CUtility.check_value(String
					.valueOf(iden_diario)));
			html.creaCampoHide("iden_anag", CUtility.check_value(iden_anag));
			html.aggiungiRiga();

			// inserisco tutto nel documento principale
			doc.setHead(html.draw_head(objFunc, this.getClass().getName(),
					"CDiarioMedico"));
			html.draw_testata("titolo", "",
					"javascript:ShowHideLayer('div');", "ac");
			html.draw_div("div", "block", html.getTable().toString());
			// un diario cancellato si puo' solo chiudere
			if (CUtility.check_value(this.deleted).equals("S")) {
				// A deleted entry (flag S) gets only the close button in slot 1, while slot 0
				// keeps its empty script, label and id.
				js_script[1] = "chiudi();";
				js_label[1] = "lchiudi";
				js_id[1] = "idChiudi";
			} else {
				// Otherwise slot 0 is the register button and slot 1 the close button; the four
				// arrays stay parallel, one index per button.
				js_script[0] = "registra();";
				js_script[1] = "chiudi();";
				js_label[0] = "lregistra";
				js_label[1] = "lchiudi";
				js_id[0] = "idReg";
				js_id[1] = "idChiudi";
			}
			// The main form holds the header group layer, the audit panel from drawLayerInfo and
			// the footer buttons, in that order.
			body.addElement(html.draw_form(
					"form",
					"",
					"POST",
					"",
					html.draw_group_layer()
							+ this.drawLayerInfo()
							+ html.draw_foot("", "", js_script, js_label,
									js_id, js_title))
					.toString());

			// The same builder is reset and reused for a second form, form_scandb, with three
			// blank hidden fields.
			html.init_table();
			html.creaCampoHide("myric", "");
			html.creaCampoHide("myproc", "");
			html.creaCampoHide("mywhere", "");
			html.aggiungiRiga();

			body.addElement(html.draw_form("form_scandb", "", "POST", "",
					html.getTable().toString()).toString());

			body.addElement(html.draw_form_calendar().toString());
			body
					.addElement("\n<SCRIPT>\n\tfillLabels(arrayLabelName,arrayLabelValue);\n\tsetPage(document);\n</SCRIPT>\n");
			classJsObject
					.setNullContextMenuEvent(body, objFunc.bUtente);
			doc.setBody(body);
		} catch (Exception e) {
			this.logInterface.error(e.getMessage());
		}
		return doc.toString();
	}

	// accetta solo identificativi numerici, altrimenti usa null nella query
	private static String sqlNumber(String value) {
		// Lets through only an optional minus sign followed by digits, so the value enters the
		// query text as a plain number; anything else, null included, becomes the literal null.
		// Example: 42 stays 42, while 4a gives null, and iden = null matches no row.
		if (value != null && value.matches("-?\\d+")) {
			return value;
		}
		return "null";
	}

	private void getDiarioMedico(functionObj objFunc, String operazione,
			String iden_specializza, String iden_anag) {
		TableResultSet trs = null;
		String query = null;

		trs = new TableResultSet();
		try {
			// Insert mode needs only the patient name, looked up by the patient identifier; only
			// the first row is read.
			if (operazione.equals("I")) {
				query = "select * from view_worklist_anag where iden = "
						+ sqlNumber(iden_anag);
				trs.getResultSet(objFunc.bUtente.db.getDataConnection(),
						query);
				if (trs.rs.next()) {
					this.paziente = trs.rs.getString("paziente");
					this.progressivo = 0;
				}
			}
			// Modify mode loads the whole entry, audit fields and deleted flag included, by the
			// diary identifier passed from draw.
			if (operazione.equals("M")) {
				query = "select * from view_diario_medico where iden = "
						+ sqlNumber(iden_specializza);
				trs.getResultSet(objFunc.bUtente.db.getDataConnection(),
						query);
				if (trs.rs.next()) {
					this.paziente = trs.rs.getString("paziente");
					this.testo = trs.rs.getString("testo");
					this.progressivo = trs.rs.getInt("progressivo");
					this.utente_inserimento = trs.rs.getString("ute_ins");
					this.utente_modifica = trs.rs.getString("ute_mod");
					this.utente_cancellazione = trs.rs.getString("ute_canc");
					this.data_ora_inserimento = trs.rs
							.getString("data_ora_inserimento");
					this.data_ora_modifica = trs.rs
							.getString("data_ora_modifica");
					this.data_ora_cancellazione = trs.rs
							.getString("data_ora_cancellazione");
					this.deleted = trs.rs.getString("deleted");
				}
			}
		} catch (Exception ef) {
			this.logInterface.error(query + " --- " + ef.getMessage());
			// Logged together with the failing query, then rethrown so that draw stops building
			// the page.
			throw new RuntimeException(ef);
		} finally {
			try {
				// Closing runs in every case; an error while closing is swallowed so it cannot
				// replace the original exception.
				trs.close();
				trs = null;
			} catch (Exception ef) {
				query = null;
			}
		}
	}

	/**
	 * Builds a read-only panel of six rows: user and date-time of insertion, modification and
	 * cancellation. It reads the fields loaded by getDiarioMedico, so it is meaningful only after
	 * that lookup.
	 */
	public String drawLayerInfo() {
		standardHTML html = null;
		String data_ora_ins = "";
		String data_ora_mod = "";
		String data_ora_canc = "";
		html = new standardHTML();
		new functionObj(this.context, this.request, this.session);
		// definisco la tabella delle informazioni extra
		html.init_table();
		// titolo delle informazioni extra
		html.draw_testata("ltitoloInfo", "",
				"javascript:ShowHideLayer('div_info');", "ac_info");
		// riga 1
		html.creaColonnaDescr("", "luteIns", "40");
		html.setDisabled(true);
		html.creaColonnaField("ute_ins", CUtility.check_value(this.utente_inserimento),
				"60");
		html.aggiungiRiga();
		// riga 2
		html.creaColonnaDescr("", "ldoi", "40");
		html.setDisabled(true);
		try {
			data_ora_ins = CUtility.check_value(this.data_ora_inserimento);
		} catch (Exception e) {
			data_ora_ins = "";
		}

		html.creaColonnaField("data_ora_ins", data_ora_ins, "60");
		html.aggiungiRiga();
		// riga 3
		html.creaColonnaDescr("", "luteMod", "40");
		html.setDisabled(true);
		html.creaColonnaField("ute_mod", CUtility.check_value(this.utente_modifica),
				"60");
		html.aggiungiRiga();
		// riga 4
		html.creaColonnaDescr("", "ldom", "40");
		html.setDisabled(true);
		try {
			data_ora_mod = CUtility.check_value(this.data_ora_modifica);
		} catch (Exception e) {
			data_ora_mod = "";
		}
		html.creaColonnaField("data_ora_mod", data_ora_mod, "60");
		html.aggiungiRiga();
		// riga 5
		html.creaColonnaDescr("", "luteCanc", "40");
		html.setDisabled(true);
		html.creaColonnaField("ute_canc", CUtility.check_value(this.utente_cancellazione),
				"60");
		html.aggiungiRiga();
		// riga 6
		html.creaColonnaDescr("", "ldoc", "40");
		html.setDisabled(true);
		try {
			data_ora_canc = CUtility.check_value(this.data_ora_cancellazione);
		} catch (Exception e) {
			data_ora_canc = "";
		}
		html.creaColonnaField("data_ora_canc", data_ora_canc,
				"60");
		html.aggiungiRiga();
		// The panel goes into its own div_info layer, whose header calls
		// ShowHideLayer('div_info'), and the grouped markup is returned for embedding in the main
		// form.
		html.draw_div("div_info", "", html.getTable().toString());
		return html.draw_group_layer();
	}
}
