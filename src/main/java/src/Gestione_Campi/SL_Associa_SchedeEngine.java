/*
 * Builds the HTML page on which fields (campi) and web users are associated with a scheda and
 * given a state. The constructor reads the session user and the hidWhere, hidAzione and hidUtente
 * parameters and sets up logging, so it must run before creaDocumentoHtml, which puts the head
 * from addHead and the body from creaBody into an ECS Document. creaBody loads users, schede and
 * fields from the database and turns them into list boxes whose double-click handlers pass items
 * between paired lists. It wraps everything in a form posting to SL_AssociaDB, with hidden Hstr
 * fields and an associa button that calls applicaAssocia().
 */
package src.Gestione_Campi;

import raltavik.a_sql.CLogError;
import raltavik.a_sql.CWeb;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classFormHtmlObject;
import raltavik.http.classHeadHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classSelectHtmlObject;
import raltavik.http.classTabHeaderFooter;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.html.functionHTML;

import java.util.ArrayList;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

import whale.core.Global;

/**
 * Every value an instance holds comes from the request given to the constructor, so an instance
 * describes that one request.
 */
public class SL_Associa_SchedeEngine {

	private baseGlobal v_globali;
	private String Risultato = "";
	private HttpSession mySession = null;
	private raltavik.http.baseClass.baseUser logged_user = null;
	/**
	 * Web user from hidUtente. When it is null or empty, creaBody lists every user with movable
	 * lists. Otherwise it loads only this value and shows a single-row list.
	 */
	private String User = "";
	private CLogError log = null;
	/**
	 * Scheda id taken from the hidWhere parameter. creaBody writes it, escaped, into the hidden
	 * Hstr_scheda field so the posted form carries it on.
	 */
	private String Iden_scheda = "";
	private ServletContext Context = null;
	private String Azione = "";

	/**
	 * request.getSession(false) gives null when there is no session instead of creating one. Any
	 * failure while building the log is swallowed, which leaves log null, so every later write
	 * checks log != null first.
	 */
	public SL_Associa_SchedeEngine(HttpServletRequest req, ServletContext c){
		//recupero intanto la sessione dell'utente
		mySession = req.getSession(false);

		logged_user = Global.getUser(mySession);
		Iden_scheda = req.getParameter("hidWhere");
		Azione = req.getParameter("hidAzione");
		User = req.getParameter("hidUtente");

		Context = c;
		try{

			log = new CLogError( logged_user.db.getWebConnection(),req,"SL_Associa_Schede",logged_user.login);
			log.setFileName("SL_Associa_Schede" );
			log.setClassName("src.Sel_Stampa.SL_Associa_Schede");
		}catch(Exception E){

		}


		//Recupero le variabili globali
		try{
			// If the globals cannot be retrieved, v_globali stays null and the error is only
			// logged.
			v_globali = baseRetrieveBaseGlobal.getBaseGlobal(c,mySession);
		}
		catch(RaltavikHttpException e){
			if (log != null) log.writeError("Errore inizializzando v_globali "+e.getMessage());
		}


	}



	/**
	 * The label string from getArrayLabel is added after the links set by addHead. If it cannot be
	 * found, the failure is logged at level 3 and strPathJs is still null when it is passed to
	 * appendHead.
	 */
	public org.apache.ecs.Document creaDocumentoHtml(){
		org.apache.ecs.Document d = null;
		d = new org.apache.ecs.Document();
		d.setHead(addHead(logged_user));
		classJsObject js = new classJsObject();
		String strPathJs = null;
		try {
			strPathJs = js.getArrayLabel("ServletGestCampi",logged_user);

		} catch (RaltavikHttpException e) {
			if (log != null) log.writeLog("Problemi nel trovare nella tabella delle lingue i client esatti ",3);
		}
		d.appendHead(strPathJs);
		d.setBody(creaBody());
		return d;

	}

	/**
	 * Links are added in this order, so scripts and style sheets appear in the head in this
	 * sequence. If one addition throws, the rest are skipped and the head is returned with the
	 * links added so far.
	 */
	public classHeadHtmlObject addHead(baseUser global) {
		baseUser p_objWebUser = global;

		classHeadHtmlObject head = new classHeadHtmlObject();
		classJsObject js = new classJsObject(); ;
		try {
			/// aggiungo il file Javascritp utilizzato per aprire a tutto schermo la
			/// mia finestra del browser
			head.addJSLink("std/jscript/tutto_schermo.js");
			/// Inserisco tutti i file che sono stati previsti in un file Css separato per
    		/// agevolmente andare a coripre tutti quei stili che sono specificatamente utilizzati
    		/// per alcune parti del programma e quindi non di portata generale.


    		head.addCssLink("std/css/textArea.css");

    		// fillLabels.js is linked because the script at the end of creaBody's form calls
    		// fillLabels.
    		head.addJSLink("std/jscript/fillLabels.js");
    		head.addCssLink("std/css/button.css");
    		head.addCssLink("std/css/dataEntryTable.css");
    		head.addCssLink("std/css/normalBody.css");


    		head.addJSLink("std/jscript/src/SL_Stampa_Tab/SL_Stampa_Tab.js");

			head.addJSLink("std/jscript/optionJsUtil.js");


			// metto il css per l'header table
			head.addCssLink("std/css/headerTable.css");
			head.addCssLink("std/css/dataTable.css");
			head.addCssLink("std/css/dataEntryTable.css");
			head.addCssLink("std/css/filterTable.css");
			head.addJSLink("std/jscript/src/Gest_Campi/Gestione_associa.js");

		}
		catch(Exception E){
			if (log != null) log.writeLog("Problemi nel creare la testata della pagina Html ",3);

		}

		return head;
	}

	/**
	 * All loading and markup happen inside one try block. On any exception the error is logged,
	 * and the form is still added to the body with whatever was appended before the failure.
	 */
	public Body creaBody(){
		Body b = new Body();
		classFormHtmlObject formAssCampo = null;
		functionHTML tab = null;
		functionHTML tabtrasf = null;
		functionHTML tab1 = new functionHTML();
		classDivButton btnMAss = null;

		/*-------------------------------------------------------------*
		 * Dichiarazione delle classi che mi servono per creare la mia *
		 * pagina HTML.                                                *
		 *-------------------------------------------------------------*/

		formAssCampo =  new classFormHtmlObject("formAssCampo", "SL_AssociaDB", "POST");

		tab1.init_table();
		tab = new functionHTML();
		//////////////////////////////////////////
		/// Fase di inizializzazione variabili ///
		//////////////////////////////////////////
		tab.init_table();
		try{
		CWeb webDB = new CWeb(logged_user.db.getWebConnection(),1);
		String arrayIden[][] = null;
		CGes_campo_scheda scheda_db_gest = new CGes_campo_scheda(logged_user.db.getWebConnection());
		CGes_campo_scheda_Data scheda_gest = new CGes_campo_scheda_Data();
		String Array_web_user[][] = null;
		/// prima di tutta cosa carico la tabella degli utenti

		if(User!= null && !User.equalsIgnoreCase("")){

			webDB.loadData(User,true);
			Array_web_user = new String[webDB.getNRecordLoad()][2];
			for (int i = 0; i < webDB.getNRecordLoad(); i++){
				Array_web_user[i][0] = Integer.toString(webDB.getData(i).m_iIDEN);
				Array_web_user[i][1] = webDB.getData(i).m_strWEBUSER;
			}
		}else{
			webDB.loadData("%",true);
			Array_web_user = new String[webDB.getNRecordLoad()][2];
			for (int i = 0; i < webDB.getNRecordLoad(); i++){
				Array_web_user[i][0] = Integer.toString(webDB.getData(i).m_iIDEN);
				Array_web_user[i][1] = webDB.getData(i).m_strWEBUSER;
			}
		}
		scheda_db_gest.loadAllData();
		// schede and iden are filled in the same loop, so index i of each refers to the same
		// scheda. The combo built below depends on that pairing.
		String scheda_allAssoc[][] = new String[scheda_db_gest.getData().size()][2];
		ArrayList schede = new ArrayList();
		ArrayList iden = new ArrayList();
		for (int i = 0; i < scheda_db_gest.getData().size(); i++){
			schede.add(scheda_db_gest.getData(i).m_scheda);
			iden.add(Integer.toString(scheda_db_gest.getData(i).m_iden));
			scheda_allAssoc[i][0] = Integer.toString(scheda_db_gest.getData(i).m_iden);
			scheda_allAssoc[i][1] = scheda_db_gest.getData(i).m_scheda;
		}
		// oltre alle schede recupero tutti i campi
		CGes_campo_dettaglio D_det_gest = new CGes_campo_dettaglio(logged_user.db.getWebConnection());
		D_det_gest.loadallData();
		// Each row is {iden, campo}; for example, a field with iden 7 and campo X becomes
		// {"7","X"}.
		String Array_campi[][] = new String[D_det_gest.getData().size()][2];
		for (int i = 0; i < D_det_gest.getData().size(); i++){
			Array_campi[i][0] = Integer.toString(D_det_gest.getData(i).m_iden);
			Array_campi[i][1] = D_det_gest.getData(i).m_campo;
		}
		// The select names match the strings passed to add_list_elements in the handlers below, so
		// renaming one means changing those strings too.
		classSelectHtmlObject allCampi = new classSelectHtmlObject("allcampi");
		classSelectHtmlObject campoSelez = new classSelectHtmlObject("campo_selezionato");
		classSelectHtmlObject allSchede  = new classSelectHtmlObject("allschede");
		classSelectHtmlObject schedeSelez = new classSelectHtmlObject("schede_selezionato");
		classSelectHtmlObject allUtenti  = new classSelectHtmlObject("allutenti");
		classSelectHtmlObject utentiSelez = new classSelectHtmlObject("utenti_selezionati");
		allCampi.addAttribute("style","width:100%");
		campoSelez.addAttribute("style","width:100%");
		allSchede.addAttribute("style","width:100%");
		schedeSelez.addAttribute("style","width:100%");
		allUtenti.addAttribute("style","width:100%");
		utentiSelez.addAttribute("style","width:100%");

		/// riga per trovare la selezione
		tab.creaColonnaDescr("","","","20");
		tab.creaColonnaCombo(schedeSelez, schede, iden,"", "", "", "", "1");
		tab.aggiungiRiga();
		tab.creaColonnaDescr("","lbldescCamp","","20");
		// Double-clicking allcampi calls add_list_elements from allcampi to campo_selezionato, and
		// the handler on campo_selezionato calls it the other way. campo_selezionato starts empty
		// because no data array is passed to it.
		tab.creaColonnaSelect(allCampi, "", "ondblClick", "javascript:add_list_elements(\"allcampi\",\"campo_selezionato\")", "10", Array_campi);
		tab.creaColonnaDescr("","lbldescCampIns","","20");
		tab.creaColonnaSelect(campoSelez, "", "ondblClick", "javascript:add_list_elements(\"campo_selezionato\",\"allcampi\")", "10");
		tab.aggiungiRiga();
		tabtrasf = new functionHTML();
		// With no hidUtente, the page shows the full user list and an empty selected list, linked
		// by double-click handlers in both directions. With a user, only utenti_selezionati
		// appears: one row high, with no handler, and already filled with the rows loaded for that
		// user.
		if (User == null || User.equalsIgnoreCase("")){
			tabtrasf.creaColonnaDescr("","lbldescUten","","20");
			tabtrasf.creaColonnaSelect(allUtenti, "", "ondblClick", "javascript:add_list_elements(\"allutenti\",\"utenti_selezionati\")", "10", Array_web_user);
		}
		if(User != null && !User.equalsIgnoreCase("")){
			tabtrasf.creaColonnaDescrMiddle("","lbldescUtenIns");
			tabtrasf.creaColonnaSelect(utentiSelez, "", "", "", "1", Array_web_user);
		}
		else{
			tabtrasf.creaColonnaDescr("","lbldescUtenIns","","20");
			tabtrasf.creaColonnaSelect(utentiSelez, "", "ondblClick", "javascript:add_list_elements(\"utenti_selezionati\",\"allutenti\")", "10");
		}
		tabtrasf.aggiungiRiga();
		tab1.creaColonnaDescrMiddle("","lblImpostaStato");

		// stringa and indice are paired by index, so ReadOnly goes with "1", NotVisible with "10"
		// and Editable with "20" in the Ins_stato combo.
		ArrayList stringa = new ArrayList();
		ArrayList indice = new ArrayList();
		stringa.add(new String("ReadOnly"));
		stringa.add(new String("NotVisible"));
		stringa.add(new String("Editable"));
		indice.add(new String("1"));
		indice.add(new String("10"));
		indice.add(new String("20"));
		tab1.creaColonnaCombo("Ins_stato",stringa,indice,"","");
		tab1.aggiungiRiga();

		////////////////////////////////////////////////////////////
		///Riga dei pulsanti                                     ///
		////////////////////////////////////////////////////////////

		String testo = "associa";

		// Pulsante associa
		btnMAss =  new classDivButton("","pulsante","javascript:applicaAssocia();",testo,"");

		/*------------------------------------------------------------------------*
		 * Aggiungo le classi classLabelHtmlObject per creare il titolo di questa *
		 * pagina.                                                                *
		 *------------------------------------------------------------------------*/
		/* Ora devo settare tutti i vari elementi che costituiranno la pagina HTML */
		classLabelHtmlObject etichettaHeadPag = new classLabelHtmlObject("","","tit_associa");
		classTabHeaderFooter header = new classTabHeaderFooter(etichettaHeadPag.toString()+scheda_gest.m_scheda);

		classTabHeaderFooter tabPulsanti1 = new classTabHeaderFooter("\u00a0");
		tabPulsanti1.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");
		tabPulsanti1.addColumn("classButtonHeader",(btnMAss.toString()));

		formAssCampo.appendSome((new classInputHtmlObject("hidden","Hstr_campi","","")).toString());
		formAssCampo.appendSome((new classInputHtmlObject("hidden","Hstr_utenti","","")).toString());
		// Iden_scheda comes straight from the request, so it is escaped before it is placed in the
		// value attribute. For example, 5"x becomes 5&quot;x and cannot close the attribute early.
		// A null stays null.
		String idenSchedaHtml = encodeHtmlAttr(Iden_scheda);
		formAssCampo.appendSome((new classInputHtmlObject("hidden","Hstr_scheda",idenSchedaHtml,idenSchedaHtml)).toString());
		formAssCampo.appendSome((new classInputHtmlObject("hidden","Hstr_stato","","")).toString());
		formAssCampo.appendSome(header.toString());
		formAssCampo.appendSome(tab.getTable().toString());
		formAssCampo.appendSome(tabtrasf.getTable().toString());
		formAssCampo.appendSome(tab1.getTable().toString());
		formAssCampo.appendSome(tabPulsanti1.toString());

		// The script is written after all the form content, so the elements whose labels
		// fillLabels sets already exist when it runs.
		formAssCampo.appendSome("<SCRIPT>fillLabels(arrayLabelName,arrayLabelValue);</script>");

		}
		catch(Exception E){
			if (log != null) log.writeLog("Errore nella creazione del body"+E.getMessage(),3);
		}




		// This runs outside the try block, so the form is added even after an error while it was
		// being built.
		b.addElement(formAssCampo.toString());

		classJsObject.setNullContextMenuEvent(b,logged_user);



		return b;
	}

	/**
	 * Escapes the five characters that are special in a quoted HTML attribute; null stays null.
	 * For example, a"b<c becomes a&quot;b&lt;c. Text that is already escaped is escaped again:
	 * &amp; becomes &amp;amp;.
	 */
	private static String encodeHtmlAttr(String value){
		if (value == null){
			return null;
		}
		// The builder starts at the input length and grows when an entity longer than one
		// character is appended.
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++){
			char ch = value.charAt(i);
			switch (ch){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				// Escaping the single quote as well lets the result sit inside single-quoted
				// attributes, not only double-quoted ones.
				case '\'': sb.append("&#39;"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}
}
