/*
 * Builds the HTML fragment for the entry and edit form of one scientific code row: a title label,
 * a two-column table of fields and a footer with save and close buttons. The operation read from
 * the request, MOD or INS, decides whether the row is first loaded from the database, which title
 * is shown, whether the read-only iden field appears and which event runs the client-side code
 * check. The request parameter "procedura" chooses between the two code tables, both for loading
 * and for the check. The three pieces are concatenated and returned for the caller to place inside
 * its form.
 */
package raltavik.Tabelle.codici_scientifici;

import raltavik.a_sql.CCodiciScientificiData;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.http.classDivButton;
import raltavik.http.classDivHtmlObject;
import raltavik.http.classInputHtmlObject;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTDHtmlObject;
import raltavik.http.classTRHtmlObject;
import raltavik.http.classTabHeaderFooter;
import raltavik.http.classTableHtmlObject;

import javax.servlet.http.HttpServletRequest;

public class CCodiciScientificiUpdate{

	// riferimento all'utente loggato
	private baseUser logged_user = null;

	// variabile che contiene l'operazione da eseguire
	// l'operazione puo' essere una insert o una update
	// per capire quali operazioni fare
	private String getOperazione = null;

	// identificativo della tabella
	private int iden = 0;

	// riferimento al request attuale
	private HttpServletRequest request = null;

	/********************
	 * costruttori vari *
	********************/

	/**
	* CCodiciScientificiUpdate - Costruttore base
	*/
	public CCodiciScientificiUpdate(){}

	/**
	* CCodiciScientificiUpdate - Costruttore secondario
	*
	*
	* @param logged_user baseUser
	* @param request HttpServletRequest
	* @param iden int
	*/
	public CCodiciScientificiUpdate(baseUser logged_user,HttpServletRequest request,int iden){
		this.logged_user = logged_user;
		// Only the values "MOD" and "INS", compared ignoring case, change what write produces.
		this.getOperazione = request.getParameter("hoperazioneTab");
		this.iden = iden;
		this.request = request;
	}

	/**
	* write
	*
	*
	* @return String
	*/
	public String write() throws RaltavikHttpException{

		/***************************************************
		 * Dichiarazioni di matrici, variabili e oggetti *
		****************************************************/
		// oggetto . bean che contiene i dati utili per le modifiche
		// dell'oggetto
		CCodiciScientificiData bean = new CCodiciScientificiData();

		// In MOD the empty bean is replaced by the loaded row; in INS it keeps its initial fields,
		// which the null checks further down turn into empty strings. Any failure while loading
		// becomes a RaltavikHttpException.
		if(getOperazione != null && getOperazione.equalsIgnoreCase("MOD")){

			// questo blocco try/catch serve per estrarre tutti i risultati con cui
			// prepolare i campi della form per l'operazione di modifica
			try{

				Object con = null;

				raltavik.a_sql.CCodiciScientifici codici_scientifici = new raltavik.a_sql.CCodiciScientifici(logged_user.db.getDataConnection());
				// "procedura" must be present: "T_CS", ignoring case, selects
				// TAB_CODICI_SCIENTIFICI and any other value selects TAB_CODICI_SCIENTIFICI_1. The
				// same choice is repeated for NomeTabella below, so the two must be kept in step.
				if (request.getParameter("procedura").equalsIgnoreCase("T_CS")) codici_scientifici.loadData("TAB_CODICI_SCIENTIFICI",iden,false);
				else codici_scientifici.loadData("TAB_CODICI_SCIENTIFICI_1",iden,false);
				// Index 0 takes the first row loaded for this iden.
				bean = codici_scientifici.getData(0);

			}catch (Exception e){e.printStackTrace();throw new RaltavikHttpException(e.getMessage());}
		}

		// contenuto del totale della pagina
		classDivHtmlObject table = new classDivHtmlObject("div");

		// label per visualizzare il titolo dell'operazione in corso
		classLabelHtmlObject titoloIns = new classLabelHtmlObject("","","titolo_ins");
		classLabelHtmlObject titoloMod = new classLabelHtmlObject("","","titolo_mod");

		// riga is set only for MOD or INS and is used by the return statement, so write expects
		// one of those two operations.
		classTabHeaderFooter riga = null;

		if(getOperazione != null && getOperazione.equalsIgnoreCase("MOD"))
			riga = new classTabHeaderFooter(titoloMod);

		if(getOperazione != null && getOperazione.equalsIgnoreCase("INS"))
			riga = new classTabHeaderFooter(titoloIns);


		classTableHtmlObject tabella_lookup = new classTableHtmlObject();
							 tabella_lookup.addAttribute("class","classDataEntryTable");
							 tabella_lookup.addAttribute("cols","2");

		classTRHtmlObject row = new classTRHtmlObject();

		// The first row holds iden only in MOD; in INS it is still appended to the table, but with
		// no cells.
		if(getOperazione != null && getOperazione.equalsIgnoreCase("MOD")){

			classTDHtmlObject td_label_iden = new classTDHtmlObject();
							  td_label_iden.addAttribute("width","35%");
							  td_label_iden.addAttribute("class","classTdLabelNoWidth");
			td_label_iden.appendSome(new classLabelHtmlObject("","","iden"));
						row.appendSome(td_label_iden);
		}

		if(getOperazione != null && getOperazione.equalsIgnoreCase("MOD")){
			classTDHtmlObject td_editor_iden = new classTDHtmlObject();
							 td_editor_iden.addAttribute("class","classTdField");
							 td_editor_iden.addAttribute("onClick","document.form.iden.focus();");
			// The field is named "iden" because CCodiciScientificiInsMod reads the parameter
			// "iden" when registrazione is set and passes it to update. It is read-only, so the
			// key cannot be edited.
			classInputHtmlObject input_iden = new classInputHtmlObject("text","iden",String.valueOf(bean.iden),"50","5");
								 input_iden.setReadOnly(true);
								 input_iden.addAttribute("onBlur","document.focus();");
			td_editor_iden.appendSome(input_iden);
						   row.appendSome(td_editor_iden);
		}

		classTRHtmlObject row_1 = new classTRHtmlObject();
		classTDHtmlObject td_label_codice = new classTDHtmlObject();
						  td_label_codice.addAttribute("width","35%");
						  td_label_codice.addAttribute("class","classTdLabelNoWidth");
				  td_label_codice.appendSome(new classLabelHtmlObject("","","codice"));
					  row_1.appendSome(td_label_codice);

		classTDHtmlObject td_editor_codice = new classTDHtmlObject();
						  td_editor_codice.addAttribute("class","classTdField");
		// in alcuni casi il contenuto dell'attributo codice e' null quindi
		// in questi casi assumo che questo valore e' "" (stringa vuota)

		if(bean.codice == null) bean.codice = "";

		String NomeTabella = "";
		if (request.getParameter("procedura").equalsIgnoreCase("T_CS")) NomeTabella = "TAB_CODICI_SCIENTIFICI";
		else NomeTabella = "TAB_CODICI_SCIENTIFICI_1";

		// The name "codice" matches the request parameter that insert and update write to the
		// codice column.
		classInputHtmlObject input_codice = new classInputHtmlObject("text","codice", bean.codice,"50","30");

		// Both events upper-case the value and call checkForInsert with the chosen table. In INS
		// the check runs on every blur; in MOD it runs only when the value has changed, so an
		// unchanged code in an existing row is not checked.
		if(getOperazione != null && getOperazione.equalsIgnoreCase("INS"))
		input_codice.addAttribute("onBlur","javascript:this.value=this.value.toUpperCase();checkForInsert('attivo', '" + NomeTabella + "', 'codice', document.form.codice.value.toUpperCase());");
		if(getOperazione != null && getOperazione.equalsIgnoreCase("MOD"))
		input_codice.addAttribute("onChange","javascript:this.value=this.value.toUpperCase();checkForInsert('attivo', '" + NomeTabella + "', 'codice', document.form.codice.value.toUpperCase());");

		td_editor_codice.appendSome(input_codice);
					row_1.appendSome(td_editor_codice);

		classTRHtmlObject row_2 = new classTRHtmlObject();
		classTDHtmlObject td_label_descrizione = new classTDHtmlObject();
						  td_label_descrizione.addAttribute("class","classTdLabelNoWidth");
				  td_label_descrizione.appendSome(new classLabelHtmlObject("","","descrizione"));
					  row_2.appendSome(td_label_descrizione);
			classTDHtmlObject td_editor_descrizione = new classTDHtmlObject();
							  td_editor_descrizione.addAttribute("class","classTdField");
							  td_editor_descrizione.addAttribute("onClick","document.form.descrizione.focus();");

		// in alcuni casi il contenuto dell'attributo descrizione e' null quindi
		// in questi casi assumo che questo valoro e' "" (stringa vota)
		if(bean.descrizione == null) bean.descrizione = "";

		// Upper-cased on blur like codice, so the stored description is in capitals whenever the
		// field has been left.
		classInputHtmlObject input_descrizione = new classInputHtmlObject("text","descrizione",bean.descrizione,"50","60");
				 input_descrizione.addAttribute("onBlur","this.value=this.value.toUpperCase();document.focus();");
			 td_editor_descrizione.appendSome(input_descrizione);
						 row_2.appendSome(td_editor_descrizione);

		classTRHtmlObject row_3 = new classTRHtmlObject();
		classTDHtmlObject td_label_attivo = new classTDHtmlObject();
						  td_label_attivo.addAttribute("class","classTdLabelNoWidth");
				  td_label_attivo.appendSome(new classLabelHtmlObject("","","attivo"));
					  row_3.appendSome(td_label_attivo);

		classTDHtmlObject td_editor_attivo = new classTDHtmlObject();
						  td_editor_attivo.addAttribute("class","classTdField");
						  td_editor_attivo.addAttribute("onClick","document.form.attivo.focus();");

		// In INS the flag is cleared, so the checkbox starts with an empty value and unchecked.
		if(getOperazione != null && getOperazione.equalsIgnoreCase("INS")) bean.attivo = "";

		classInputHtmlObject input_attivo = new classInputHtmlObject("checkbox","attivo",bean.attivo);
				 input_attivo.addAttribute("onBlur","document.focus();");
		// The box is checked only when the stored value is "N" in either case; for example "S", an
		// empty value or null leaves it unchecked.
		if (bean.attivo != null && bean.attivo.equalsIgnoreCase("N")) input_attivo.setChecked(true);

		// insert and update take the attivo column only from the parameter "hattivo". This hidden
		// field starts empty, so the state of the checkbox reaches the database only if its value
		// is copied into hattivo before the form is submitted.
		classInputHtmlObject input_menuattivo = new classInputHtmlObject("hidden","hattivo","");

		td_editor_attivo.appendSome(input_attivo);
		td_editor_attivo.appendSome(input_menuattivo);
					row_3.appendSome(td_editor_attivo);

		// The rows are appended in a fixed order: iden, codice, descrizione, attivo.
		tabella_lookup.appendSome(row);
		tabella_lookup.appendSome(row_1);
		tabella_lookup.appendSome(row_2);
		tabella_lookup.appendSome(row_3);

		// The footer uses the same header and footer classes as the page; its buttons call the
		// client functions salva() and chiudi().
		classTabHeaderFooter tabfooter = new classTabHeaderFooter("&nbsp;");
							 tabfooter.setClasses("classTabHeader","classTabFooterSx","classTabHeaderMiddle","classTabFooterDx");

		classDivButton button_salva = new classDivButton("",
														 "pulsante",
														 "javascript:salva();",
														 "registra",
														 "");

		classDivButton button_chiudi = new classDivButton("",
														  "pulsante",
														  "javascript:chiudi();",
														  "chiudi",
														  "");

		tabfooter.addColumn("classButtonHeader",button_salva.toString());
		tabfooter.addColumn("classButtonHeader",button_chiudi.toString());

		table.appendSome(tabella_lookup);

		// The title header comes first, then the field table, then the button footer.
		return riga.toString() + table.toString() + tabfooter.toString();
	}
}
