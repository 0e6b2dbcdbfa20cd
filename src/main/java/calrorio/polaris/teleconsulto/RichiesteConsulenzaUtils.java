/*
 * Builds the consultation request form (scheda) for an exam and performs its database updates.
 * getScheda derives the request state with getStatoRichiesta, takes a new tag from the static
 * counter, and composes the exam header, the field rows and the button bar. Every element ID
 * carries that tag, so several forms can share a page and the button scripts can find their
 * fields. The state letter decides whether fields are editable (N, M) or read-only copies of the
 * saved header, and which buttons appear. salvaScheda and annullaRichiesta write through
 * RichiesteConsulenzaTestata and GenericTable, and any identifier concatenated into an SQL filter
 * is first checked by checkIden.
 */
package calrorio.polaris.teleconsulto;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Stack;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import calrorio.database.DbException;
import calrorio.database.DbUtils;
import calrorio.database.basetables.GenericTable;
import calrorio.database.polaris.RichiesteConsulenzaTestata;
import calrorio.servlets.RaltavikServletException;
import calrorio.servlets.polaris.Engine4ServletPolaris;
import calrorio.servlets.polaris.PolarisElements;
import calrorio.utils.StringUtils;

import org.apache.ecs.Element;
import org.apache.ecs.html.Div;
import org.apache.ecs.html.Form;
import org.apache.ecs.html.Input;
import org.apache.ecs.html.Option;
import org.apache.ecs.html.Select;
import org.apache.ecs.html.TD;
import org.apache.ecs.html.TR;
import org.apache.ecs.html.Table;
import org.apache.ecs.html.TextArea;

/**
 * Inherits the data connection, logged user and request context from Engine4ServletPolaris; its
 * own work and output steps do nothing.
 */
public class RichiesteConsulenzaUtils extends Engine4ServletPolaris {
	
	public RichiesteConsulenzaUtils() throws RaltavikServletException{
		
	}

	/**
	 * Shared by all instances and incremented once per getScheda; its value is the tagID suffix of
	 * every element ID in that form, so the third form built since class load gets IDs such as
	 * QUESITO_3.
	 */
	static long id_counter = 0;
	
	public RichiesteConsulenzaUtils(ServletContext context,
			HttpServletRequest request, HttpServletResponse response)
			throws RaltavikServletException {

		super(context, request, response);
	}
	
	/**
	 * Reads DATIESAME for the exam and wraps it in the standard header table with ID
	 * esame_<tagID>; only the first row is used, and no row raises a DbException.
	 */
	public Element getDatiAnagEsame(String tagID, String iden_esame) throws Exception{
		PreparedStatement stat = null;
		ResultSet res = null;
		try {
			stat = getDataConnection().prepareStatement("select DATIESAME from VIEW_RICH_CONS_DATIESAME where IDEN=?");
			stat.setString(1, iden_esame);
			res = stat.executeQuery();
			if (res.next()) {
				Table ret = PolarisElements.getTabHeaderComplete(res.getString("DATIESAME"));
				ret.setID("esame_" + tagID);
				return ret;
			}
			else throw new DbException("RichiesteConsulenzaTestata.getDatiAnagEsame() - Impossibile trovare dati anagrafici o esame");
		} catch (SQLException e) {
			throw new DbException(e);
		}finally{
			DbUtils.close(res);
			DbUtils.close(stat);
			res = null;
			stat = null;
		}
	}
	
	
	/**
	 * Returns the request body as an HTML string: reparto combo, three text areas, urgency combo,
	 * and a read-only status box showing the readable state plus, when known, the last change time
	 * in parentheses. States A, P and C add rows naming who cancelled the request, took charge of
	 * it or reported on it.
	 */
	public String getDatiRichiesta(String tagID, String iden_esame, String iden_testata, char stato) throws Exception{
		Div form = new Div();
		form.setID("richiesta_" + tagID);
		Table table = new Table();
		
		table.addElement(getComboReparto(tagID, iden_esame, iden_testata, stato));
		table.addElement(getTextAreaRow(tagID, iden_esame, iden_testata, "QUESITO", "Quesito", stato, "longtext"));
		table.addElement(getTextAreaRow(tagID, iden_esame, iden_testata, "QUADRO_CLI", "Quadro clinico", stato, "longtext"));
		table.addElement(getTextAreaRow(tagID, iden_esame, iden_testata, "NOTE", "Note", stato, "longtext"));
		table.addElement(getComboUrgenza(tagID, iden_esame, iden_testata, "URGENTE", "Urgenza", stato));
		String timediff = getAggiornamentoRichiesta(iden_testata);
		if (!DbUtils.isVuoto(timediff))
			timediff = " (" + timediff + ")";
		table.addElement(getStatusTextBox(tagID, iden_testata, "Stato richiesta", stato, "oneline", getStatoRichiestaReadable(stato) + timediff ));
		switch (stato) {
		case 'A':
			table.addElement(getTextAreaRow(tagID, iden_esame, iden_testata, "DESCR_UTE_CANCELLATO", "Annullata da ", stato, "oneline" ));
			break;
		case 'P':
			table.addElement(getTextAreaRow(tagID, iden_esame, iden_testata, "UTE_PRESA_IN_CARICO", "Presa in carico da", stato, "oneline" ));
			break;
		case 'C':
			table.addElement(getTextAreaRow(tagID, iden_esame, iden_testata, "UTE_PRESA_IN_CARICO", "Presa in carico da", stato, "oneline" ));
			table.addElement(getTextAreaRow(tagID, iden_esame, iden_testata, "UTE_COMPLETATA", "Refertata da", stato, "oneline" ));
			break;
		}
		
		form.addElement(table);
		return form.toString();
	}
	
	/**
	 * Builds a labelled select with ID <field>_<tagID>. The first option whose value equals
	 * default_value is selected and the loop stops there, after explicitly unselecting the earlier
	 * options; for an urgency default of "2", options 0 and 1 get false and option 2 gets true.
	 * When nothing matches, every option has been unselected and an empty-valued "Predefinito"
	 * option is put first.
	 */
	protected TR getComboRow(String tagID, String fieldToPopulate, String label, char stato, Option[] arr, String default_value) throws Exception{
		TR ret = getRow(label);
		Select combo = new Select();
		combo.setID(fieldToPopulate + "_" + tagID);
		
		if (!DbUtils.isVuoto(default_value)){
			boolean trovato = false;
			for (int i = 0; !trovato && i < arr.length; i++) {
				trovato = default_value.equals(arr[i].getValue());
				arr[i].setSelected(trovato);
			}
			if (!trovato){
				Option[] arr2 = new Option[arr.length + 1];
				Option questo = new Option("Predefinito","");
				arr2[0] = questo;
				System.arraycopy(arr, 0, arr2, 1, arr.length);
				arr = arr2;
			}
		}
		
		combo.addElement(arr);
		ret.addElement(PolarisElements.getTdField(combo));
		// Only new (N) and in-edit (M) requests keep the combo enabled; every other state disables
		// it.
		switch (stato) {
		case 'M':
		case 'N':
			break;
		default:
			combo.setDisabled(true);
		}
		return ret;		
	}

	/**
	 * Offers four urgency levels with values 0 to 3. The current value comes from the exam while
	 * the request is editable, and from the saved header otherwise.
	 */
	protected TR getComboUrgenza(String tagID, String iden_esame, String iden_testata, String campo, String label, char stato) throws Exception  {
		Option arr[] = new Option[]{
			(Option)new Option("Non urgenza", 		0, "Non urgenza").setClass("optNoUrg"),
			(Option)new Option("Urgenza differita", 1, "Urgenza differita").setClass("optUrgDif"),
			(Option)new Option("Urgenza", 			2, "Urgenza").setClass("optUrg"),
			(Option)new Option("Emergenza", 		3, "Emergenza").setClass("optEme"),
		};
		String default_value = null;
		switch (stato) {
		case 'N':
		case 'M':
			// prendo i valori dalla richiesta di esame
			default_value = getTableField("ESAMI", "IDEN=" + checkIden(iden_esame), campo);
			break;
		default:
			// prendo i valori dalla testata della richiesta
			default_value = getTableField("VIEW_RICHIESTE_CONSU", "IDEN=" + checkIden(iden_testata), campo);
			break;			
		}
		return getComboRow(tagID, campo, label, stato, arr, default_value);
	}
		

	private TR getRow(String label) {
		TR ret = new TR();
		ret.addElement(PolarisElements.getTdLabel(label));
		return ret;
	}

	/**
	 * Read-only text input showing fixedValue. The state class from getDivClassByStatus is
	 * appended only when it is non-empty, so state N keeps just the style class and "disabled".
	 */
	protected TR getStatusTextBox(String tagID, String iden_testata, String label, char stato, String style, String fixedValue) {
		TR row = getRow(label);
		String addStyle = ""; 
		addStyle = RichiesteConsulenzaUtils.getDivClassByStatus(stato);
		if (!DbUtils.isVuoto(addStyle))
			style += " " + addStyle;
		
		Input textbox = new Input();
		textbox.setType("TEXT");
		textbox.setClass(style + " disabled");
		textbox.setValue(StringUtils.voidStringIfNull(fixedValue));
		textbox.setReadOnly(true);
		row.addElement(PolarisElements.getTdField(textbox));
		return row;

	}

	/**
	 * Text area row with ID <campo>_<tagID>, the same ID the Registra script reads. In editable
	 * states the area starts empty and gains a button that copies the exam's value, but only when
	 * the exam has one; otherwise it shows the saved header value, HTML-escaped, read-only and
	 * with the disabled class.
	 */
	protected TR getTextAreaRow(String tagID, String iden_esame, String iden_testata, String campo, String label, char stato, String style) throws Exception {
		TR row = getRow(label);
		TextArea textbox = new TextArea();
		textbox.setID(campo + "_" + tagID);
		row.addElement(PolarisElements.getTdField(textbox));
		
		// in funzione dello stato gestiamo la riga
		switch (stato) {
		case 'N':
		case 'M':
			String default_value = getTableField("ESAMI", "IDEN=" + checkIden(iden_esame), campo);
			if (!DbUtils.isVuoto(default_value))
				row.addElement(new TD(creaBottoneCampo("ESAMI", campo, "IDEN=" + checkIden(iden_esame), tagID)));
			break;
		default:
			String valore = getTableField("VIEW_RICHIESTE_CONSU", "IDEN=" + checkIden(iden_testata), campo);
			textbox.addElement(escapeHtml(valore));
			textbox.setReadOnly(true);
			style += " disabled";
		}
		textbox.setClass(style);
		return row;
	}

	/**
	 * Returns the button bar as a header-style table string. Registra passes tagID, exam, header
	 * and the five field values in the same order as salvaScheda's parameters, then a reload
	 * callback; an empty header id there means a new request. Nuova asks for an empty form for the
	 * same exam and writes it into the START div.
	 */
	public String getBottoniScheda(String tagID, String iden_esame, String iden_testata, char stato) {
		Table tab = new Table().setCellPadding(0).setCellSpacing(0);
		tab.setID("BOTTONI_" + tagID);
		tab.setClass("classTabHeader");
		TR tr_new = new TR();
		TD td_new = null;
		td_new = new TD();
		td_new.setClass("classTabHeaderSxUncut");
		tr_new.addElement(td_new);
		TD td_new2 = new TD();
		tr_new.addElement(td_new2);
		td_new2.setClass("classTabHeaderMiddle");
		
		// preparo i pulsanti per riutilizzarli
		Div registra = PolarisElements.getPulsante("Registra", "javascript:" +
		"RichiesteConsulenzaUtils.salvaScheda('" +
				tagID 
				+ "','" + iden_esame + "','" 
				+ StringUtils.voidStringIfNull(iden_testata)
				+ "',document.getElementById('QUESITO_" + tagID + "').value, " +
				"document.getElementById('QUADRO_CLI_" + tagID + "').value, " +
				"document.getElementById('NOTE_" + tagID+ "').value, " +
				"document.getElementById('URGENTE_" + tagID + "').value, " +
				"document.getElementById('CDC_REMOTO_" + tagID + "').value, " +
				"function(){window.location.reload();}" +
				");", "pulsante");
		Div elimina = PolarisElements.getPulsante("Elimina", "javascript:" +
		"if (confirm('Annullare questa richiesta?')) " +
		"{RichiesteConsulenzaUtils.annullaRichiesta('" + StringUtils.voidStringIfNull(iden_testata) + "', false, " +
				"function(){window.location.reload();});}", "pulsanteleft");
		Div nuova = PolarisElements.getPulsante("Nuova", "javascript:" +
		"if (confirm('Nuova richiesta di consulenza?')) " +
		"{RichiesteConsulenzaUtils.getScheda('" + StringUtils.voidStringIfNull(iden_esame) + "','', " +
				"function(x){document.getElementById('START').innerHTML=x;});}", "pulsante");
		
		
		// N gets Registra; A, C and D get Nuova; M falls through and gets both Registra and
		// Elimina; P and Z get Elimina. Chiudi is added in every state.
		switch (stato) {
		case 'N':
			td_new2.addElement(registra);
			break;
		case 'A':
		case 'C':
		case 'D':
			td_new2.addElement(nuova);
			break;
		case 'M':
			td_new2.addElement(registra);
		case 'P':
		case 'Z':
			td_new2.addElement(elimina);
			break;
		default:
			break;
		}
		
		td_new2.addElement(PolarisElements.getPulsante("Chiudi", "javascript:self.close();", "pulsante"));
		
		td_new = new TD();
		td_new.setClass("classTabHeaderDxUncut");
		tr_new.addElement(td_new);
		tab.addElement(tr_new);	
		return tab.toString();
	}

	/**
	 * Saves the form, and QUESITO is required. A header row is inserted when iden_testata is
	 * empty, and the generated IDEN is read from the Properties on top of the returned stack;
	 * otherwise the existing header is updated by IDEN. The detail row keyed by header and exam
	 * then goes through updateOrInsert, using the same Statement.
	 */
	public void salvaScheda(String tagID, String iden_esame, String iden_testata, String QUESITO, String QUADRO_CLI, String NOTE, String URGENTE, String CDC_REMOTO) throws Exception {
		Statement stat = null;
		try{
			if (DbUtils.isVuoto(QUESITO))
				throw new Exception("Il quesito deve essere compilato");
			stat = getDataConnection().createStatement();
			RichiesteConsulenzaTestata testata = new RichiesteConsulenzaTestata(stat);
			testata.setSequenceName("SEQ_RICH_CONS_TESTATA");			
			
			testata.setQUESITO(QUESITO);
			testata.setQUADRO_CLI(QUADRO_CLI);
			testata.setNOTE(NOTE);
			testata.setURGENTE(URGENTE);
			testata.setUTE_INS(getUtente());
			// CDC_REMOTO has the form server/reparto built by getComboReparto: "S1/R2" sets server
			// S1 and reparto R2, while "S1" or a value with two or more slashes sets only the
			// server.
			if (!DbUtils.isVuoto(CDC_REMOTO)) {
				String[] split = CDC_REMOTO.split("/");
				testata.setSERVER_REMOTO(split[0]);
				if (split.length == 2)
					testata.setREPARTO_REMOTO(split[1]);
			}
				
			
			if (DbUtils.isVuoto(iden_testata)){
				Stack insert = testata.insert(new String[]{"IDEN"});
				Properties p = (Properties)insert.pop();
				iden_testata = p.getProperty("IDEN");
			}else
				testata.update("IDEN=" + checkIden(iden_testata));
				
			GenericTable dett = new GenericTable("RICHIESTE_CONSULENZA_DETTAGLIO", stat);
			dett.setField("IDEN_TESTATA", iden_testata);
			dett.setField("IDEN_ESAME", iden_esame);
			dett.updateOrInsert("IDEN_TESTATA=" + checkIden(iden_testata) + " and IDEN_ESAME=" + checkIden(iden_esame), null);
		} catch (SQLException e) {
			throw new DbException(e);
		}finally{
			DbUtils.close(stat);
			stat = null;
		}		
	}
	
	/**
	 * Validates an identifier before it is concatenated into an SQL filter. After trimming it must
	 * be digits with an optional leading minus, so " 42 " returns "42", while null, "" or "4a"
	 * throw IllegalArgumentException.
	 */
	private static String checkIden(String iden) {
		if (iden == null || !iden.trim().matches("-?\\d+"))
			throw new IllegalArgumentException("Identificativo non valido: " + iden);
		return iden.trim();
	}

	/**
	 * Ampersands are replaced first so the entities added by the later replacements are not
	 * escaped again; "a<b" becomes "a&lt;b", and null stays null.
	 */
	private static String escapeHtml(String s) {
		if (s == null)
			return null;
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private String getUtente() {
		String user = null;
		if (logged_user == null)
			user = "0";
		else 
			user = "" + logged_user.iden_per;
		return user;
	}

	/**
	 * Cancels a request: logicallyDeleted false sets ANNULLATA and the cancelling user, true sets
	 * DELETED to S and the deleting user. The update matches only rows with COMPLETATA='0'. When
	 * no IDEN comes back, for example because the request is completed, it throws.
	 */
	public void annullaRichiesta(String iden_testata, boolean logicallyDeleted) throws Exception {
		Statement stat = null;
		try{
			stat = getDataConnection().createStatement();
			RichiesteConsulenzaTestata testata = new RichiesteConsulenzaTestata(stat);
			if (!logicallyDeleted){
				testata.setANNULLATA("1");	
				testata.setUTE_ANNULLATA(getUtente());
			}else{
				testata.setDELETED("S");
				testata.setUTE_CANC(getUtente());
			}
			// impedisco l'update se la richiesta è stata completata
			Stack update = testata.update("COMPLETATA='0' and IDEN=" + checkIden(iden_testata), new String[]{"IDEN"});
			Properties p = (Properties)update.pop();
			String idenTestata = p.getProperty("IDEN");
			if (DbUtils.isVuoto(idenTestata))
				throw new Exception("Richiesta completata, impossibile annullarla");
			
		} catch (SQLException e) {
			throw new DbException(e);
		}finally{
			DbUtils.close(stat);
			stat = null;
		}
	}

	/**
	 * Button whose script asks the client-side getTableField for one column of the filtered row.
	 * The result is appended to the current text of <campo>_<idEntita>, so anything the user has
	 * typed is kept.
	 */
	public Element creaBottoneCampo(String tabella, String campo, String filter, String idEntita) {
		Input bottone = new Input();
		bottone.setValue("Recupera dall'esame");
		bottone.setType("BUTTON");
		bottone.setOnClick("javascript:" +
		   "RichiesteConsulenzaUtils.getTableField(" +
		   "'" +
		   tabella + "'," +
		   "'" + filter + "'," +
		   "'" + campo + "'," +
		   "function(str){" +
		   	"var p=document.getElementById('" + campo + "_" + idEntita + "'); " +
		   	"p.value=p.value+str}" +
		   ");");
		return bottone;
	}

	/**
	 * The tagID is drawn before any part is built, because the header, body and buttons all embed
	 * it in their IDs. The state is computed once and passed to each part.
	 */
	public String getScheda(String idenEsame, String idenTestata) throws Exception {
		char stato = getStatoRichiesta(idenTestata);
		String tagID = (++id_counter) + "";
		Div scheda = new Div();
		scheda.setClass("scheda_richieste");
		scheda.setID("scheda_" + tagID);
		Form form = new Form();
		form.setName("scheda_" + tagID);
		form.addElement(new Input().setName("IDEN_ESAME").setType("hidden").setValue(idenEsame));
		form.addElement(new Input().setName("IDEN_TESTATA").setType("hidden").setValue(StringUtils.voidStringIfNull(idenTestata)));
		form.addElement(getDatiAnagEsame(tagID, idenEsame));
		form.addElement(getDatiRichiesta(tagID, idenEsame, idenTestata, stato));
		form.addElement(getBottoniScheda(tagID, idenEsame, idenTestata, stato));
		scheda.addElement(form);
		return scheda.toString();
	}

	/**
	 * Lists remote services for the exam's REPARTO from VIEW_CDC_TELECONSULTO, using CDC_REMOTO as
	 * the option value. For a saved header the default is SERVER_REMOTO || '/' || REPARTO_REMOTO,
	 * the same shape salvaScheda splits. An empty list becomes a single "Predefinito" option.
	 */
	private TR getComboReparto(String tagID, String iden_esame, String iden_testata, char stato) throws Exception {
		String reparto = getTableField("ESAMI", "IDEN=" + checkIden(iden_esame), "REPARTO");
		String cdc_predefinito = "";
		ArrayList<Option> arr = new ArrayList<Option>();
		PreparedStatement stat = null;
		ResultSet res = null;
		try{
			stat = this.getDataConnection().prepareStatement("select * from VIEW_CDC_TELECONSULTO where REPARTO=?");
			stat.setString(1, reparto);
			res = stat.executeQuery();
			while (res.next()) {
				arr.add(new Option(res.getString("CDC_REMOTO_DESCR"),res.getString("CDC_REMOTO"),res.getString("CDC_REMOTO_DESCR")));
			}
			if (!DbUtils.isVuoto(iden_testata)) {
				cdc_predefinito = getTableField("VIEW_RICHIESTE_CONSU", "IDEN=" + checkIden(iden_testata), "SERVER_REMOTO || '/' || REPARTO_REMOTO");
			}
		}catch (SQLException e) {
			throw new DbException(e);
		}finally{
			DbUtils.close(res);
			DbUtils.close(stat);
		}
		Option[] arr2 = arr.toArray(new Option[0]);
		if (DbUtils.isVuoto(arr2))
			arr2 = new Option[]{new Option("Predefinito")};
		
		return getComboRow(tagID, "CDC_REMOTO", "Reparto consultato", stato, arr2, cdc_predefinito);
	}

	public String getTableField(String tabella, String filter, String campo) throws Exception {
		return DbUtils.getTableField(tabella, filter, campo, getDataConnection());
	}

	public char getStatoRichiesta(String iden_testata) throws Exception{		
		try {
			return getStatoRichiesta(iden_testata, getDataConnection());
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}
	
	/**
	 * Derives the state from the header view in a fixed priority: completed beats deleted, which
	 * beats cancelled; otherwise the state is Z until PRESA_IN_CARICO is '1', then P. A row that
	 * is both completed and deleted reads as C. An empty id returns N without any query.
	 */
	protected static char getStatoRichiesta(String iden_testata, Connection dataConnection) throws Exception {
		//		A= annullata
		//		C = Completata
		//		D = Cancellata
		//		M = in modifica
		//		N = nuova
		//		P = presa in carico
		//		Z = in attesa di elaborazione
		if (DbUtils.isVuoto(iden_testata))
			return 'N';
		PreparedStatement stat = null;
		ResultSet res = null;
		try {
			stat = dataConnection.prepareStatement("select * from VIEW_RICHIESTE_CONSU where iden=?");
			stat.setString(1, iden_testata);
			res = stat.executeQuery();
			res.next();
			if ("1".equals(res.getString("COMPLETATA")))
				return 'C';
			if ("S".equals(res.getString("DELETED")))
				return 'D';
			if ("1".equals(res.getString("ANNULLATA")))
				return 'A';
			if (!"1".equals(res.getString("PRESA_IN_CARICO")))
				return 'Z';
			
			
			return 'P';
		} catch (SQLException e) {
			throw new DbException(e);
		}finally{
			DbUtils.close(res);
			DbUtils.close(stat);
			res = null;
			stat = null;
		}
	}

	/**
	 * Returns the formatted time of the change that matches the current state, such as
	 * DATA_ORA_PRESA_IN_CARICO for P or DATA_ORA_INS for Z. N and any other state without a column
	 * give "", which getDatiRichiesta then leaves out.
	 */
	public String getAggiornamentoRichiesta(String iden_testata) throws Exception {
		String tabella = "VIEW_RICHIESTE_CONSU";
		String filter = DbUtils.isVuoto(iden_testata) ? null : "IDEN=" + checkIden(iden_testata);
		char statoRichiesta = getStatoRichiesta(iden_testata);
		switch (statoRichiesta){
			case 'A':
				return getTableField(tabella, filter, getToCharAggiornamento("DATA_ORA_ANNULLAMENTO"));
			case 'C':
				return getTableField(tabella, filter, getToCharAggiornamento("DATA_ORA_COMPLETAMENTO"));
			case 'D':
				return getTableField(tabella, filter, getToCharAggiornamento("DATA_ORA_CANCELLAZIONE"));
			case 'P':
				return getTableField(tabella, filter, getToCharAggiornamento("DATA_ORA_PRESA_IN_CARICO"));
			case 'Z':
				return getTableField(tabella, filter, getToCharAggiornamento("DATA_ORA_INS"));
		}
		return "";
	}
	
	/**
	 * Builds an SQL TO_CHAR expression that renders the column as day/month/year with 24-hour time
	 * and seconds.
	 */
	protected String getToCharAggiornamento(String campo) {
		return "TO_CHAR(" + campo + ", 'DD/MM/YYYY HH24:MI:SS')";
	}

	/**
	 * Any letter not listed, including Z, reads as IN ATTESA DI ELABORAZIONE.
	 */
	public static String getStatoRichiestaReadable(char stato) {
		switch (stato){
		case 'C':
			return "COMPLETATA";
		case 'D':
			return "ELIMINATA";
		case 'A':
			return "ANNULLATA";
		case 'P':
			return "PRESA IN CARICO";
		case 'M':
			return "IN MODIFICA";
		case 'N':
			return "NUOVA";		
		}
		return "IN ATTESA DI ELABORAZIONE";
	}
	
	/**
	 * N maps to no class, while Z, M and any unknown letter all get the waiting class.
	 */
	public static String getDivClassByStatus(char stato){
		String addStyle = "";
		switch (stato) {
		case 'N':
			addStyle = "";
			break;
		case 'P':
			addStyle = "richieste_consulenza_presa_in_carico";
			break;
		case 'C':
			addStyle = "richieste_consulenza_completata";
			break;
		case 'A':
			addStyle = "richieste_consulenza_annullata";
			break;
		case 'D':
			addStyle = "richieste_consulenza_eliminata";
			break;
		default:
			addStyle = "richieste_consulenza_in_attesa";
			break;
		}
		return addStyle;
	} 
	
	/**
	 * Returns IDENTESTATA unchanged unless it is empty and an exam id is given; in that case the
	 * header linked to the exam is read from VIEW_RICH_CONS_RICHIESTE.
	 */
	public static String getIdenTestata(String IDENTESTATA,	String IDENESAME, Connection driverConnection) throws Exception {
		if (DbUtils.isVuoto(IDENTESTATA) && !DbUtils.isVuoto(IDENESAME)){
			//recupero l'id della testata dall'esame
			IDENTESTATA = DbUtils.getTableField("VIEW_RICH_CONS_RICHIESTE", "IDEN_ESAME=" + checkIden(IDENESAME), "IDEN_TESTATA", driverConnection);
		}
		return IDENTESTATA;
	}

	/**
	 * Writes nothing; callers use the HTML strings and elements that the other methods return.
	 */
	@Override
	public void output() throws IOException {
		
	}

	@Override
	public void outputSessionError() throws IOException {
		
	}

	@Override
	public void work() throws RaltavikServletException {
		
	}
}
