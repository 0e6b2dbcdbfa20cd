package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRapporto.html.worklist;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.wk.functionWK;

import java.util.Hashtable;

/**
 * Questa classe e' una java class che crea la lista di lavoro per il rapporto degli esami.
 *
 * E' la tabella che mostra l'elenco degli esami del paziente in questione, con le righe selezionabili
 * ed il relativo menu.
 *
 */
public class pRapportoWkHtml {

	private functionObj fObj = null;
	/**
	 * Empty until draw runs; draw_menu returns "" if it is called first.
	 */
	private String sMenu = null;

	/**
	 * Costruttore di classe
	 * @param obj: oggetto funzionale al funzionamento della classe
	 */
	public pRapportoWkHtml(functionObj obj){
		//costruttore
		fObj = obj;
		sMenu = new String("");

	}// costruttore di classe

	/**
	 * Questa classe e' una java class che crea la lista di lavoro per il rapporto degli esami.
	 *
	 * E' la tabella che mostra l'elenco degli esami del paziente in questione, con le righe selezionabili
	 * ed il relativo menu.
	 *
	 * @param iden: Identificativo del paziente
	 * @return Ritorna una stringa con, al suo interno, con l'oggetto html creato.
	 */
	public String draw(String iden) throws RaltavikHttpException, SqlQueryException, Exception{
		String ret = new String("");
		pRapportoWkHtmlTest prwht = null;
		pRapportoWkHtmlFoot prwhf = null;

		prwht = new pRapportoWkHtmlTest();
		prwhf = new pRapportoWkHtmlFoot();

		/******************************************************************************************************/

		Hashtable htCampiWk = new Hashtable();
		Hashtable htAttrWk = new Hashtable();
		Hashtable htEval = new Hashtable();
		String sWhere = new String("");
		functionWK fWk = null;

		//inizializzo l'hashtable di eval
		htEval.put("IDEN_ESAME","a_iden_esame");
		htEval.put("IDEN_ANAG","a_iden_anag");
		htEval.put("IDEN_ESA","a_iden_esa");
		htEval.put("NUM_PRE","a_num_pre");
		htEval.put("CDC","a_reparto");

		// The identifier is parsed as a long before it enters the where clause: " 123 " gives
		// "where IDEN_ANAG = 123", while null, empty or non-numeric input throws
		// NumberFormatException.
		sWhere += "where IDEN_ANAG = " + Long.parseLong(String.valueOf(iden).trim());

		fWk = new functionWK(fObj.bUtente, "javascript:illumina_multiplo(this.sectionRowIndex, a_iden_esame);", "WK_PRENOTAZIONE_RIEPILOGO","TIPO_WK","TAB_CAMPI_WK", "TAB_ATTR_CAMPI_WK", sWhere, htCampiWk, htAttrWk, htEval, false);
		fWk.setBaseInfo(new baseWrapperInfo(fObj.bUtente,fObj.bGlobale,fObj.bPC,fObj.hSessione,fObj.sContxt,fObj.hRequest));
		fWk.addAttributeEveryRow("onMouseOver","javascript:rowSelect_over(this.sectionRowIndex);");
		fWk.addAttributeEveryRow("onMouseOut","javascript:rowSelect_out(this.sectionRowIndex);");

		// The menu built here is stored in sMenu once the table has been drawn.
		fWk.generaMenu(fObj.bUtente, "prenotazione_riepilogo",fObj.hSessione);

		/******************************************************************************************************/

		ret = prwht.draw();	//introduco il pRapportoWkHtmlTest (prwht)
		// Output order: header, title, table, footer, then the JS array of row values.
		ret += fWk.getTitle();								//introduco alla stringa ret il titolo della lista di lavoro
		ret += fWk.getTable("onContextMenu", "return illumina_multiplo(this.sectionRowIndex, a_iden_esame);").toString();	//introduco alla stringa ret la lista di lavoro

		ret += prwhf.draw();									//introduco il pRapportoWkHtmlFoot
		ret += fWk.getArrayJs().toString();						//introduco l'array Js

		sMenu = fWk.getMenu();

		return(ret);
	}// fine draw

	/**
	 * Questo metodo torna la stringa per la formazione del menu della pagina web, generata durante draw.
	 *
	 * @return sMenu: Ritorna la stringa con il menu
	 */
	public String draw_menu(){
		return(sMenu);
	}// fine draw_menu

}// fine classe pRapportoWkHtml
