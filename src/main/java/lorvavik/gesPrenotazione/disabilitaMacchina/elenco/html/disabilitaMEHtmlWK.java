package lorvavik.gesPrenotazione.disabilitaMacchina.elenco.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.sql.SqlQueryException;

import lorvavik.gesPrenotazione.disabilitaMacchina.dati.structDisabilitaMacchina;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.wk.functionWK;

import java.util.Hashtable;

public class disabilitaMEHtmlWK {

	private String sMenu = null;
	
	public disabilitaMEHtmlWK() {
		
		super();
		sMenu = new String(""); 
	}
	
	public String draw(functionObj fObj ,structDisabilitaMacchina par) throws RaltavikHttpException,SqlQueryException,Exception {
		
		String a_ritorno = new String("");
		String sWhere = new String("");

	    /* definisco i campi della query */
		Hashtable hFields = 
			new Hashtable();

		/* tabella di mapping degli attributi */
		Hashtable hAttributes = 
			new Hashtable();

		
		/* definisco la tabella di mapping tra il nome del campo
		 * e il parametro della query string del campo hidden
		 */
		Hashtable tParam = 
			new Hashtable();
		
		
		tParam.put("IDEN_TESTATA",		
			 "a_iden_testata");
		
		tParam.put("IDEN_DETTAGLIO",		
				 "a_iden_dettaglio");

		tParam.put("IDEN_SAL",		
				 "a_iden_sal");

		tParam.put("IDEN_MAC",		
				 "a_iden_mac");

		tParam.put("IDEN_ARE",		
				 "a_iden_are");

		/* gli identificativi entrano nella query solo se numerici */
		if ( ! par.iden_sal.equalsIgnoreCase("") && par.iden_sal.matches("\\d+") ) {
			if ( ! sWhere.equalsIgnoreCase("") )
				sWhere = sWhere + " and ";

			sWhere = sWhere + "IDEN_SAL = " + par.iden_sal;
		}
		
		if ( ! par.iden_mac.equalsIgnoreCase("") && par.iden_mac.matches("\\d+") ) {
			if ( ! sWhere.equalsIgnoreCase("") )
			sWhere = sWhere + " and ";
	
			sWhere = sWhere + "IDEN_MAC = " + par.iden_mac;
		}
		
		if ( ! par.iden_are.equalsIgnoreCase("") && par.iden_are.matches("\\d+") ) {
			if ( ! sWhere.equalsIgnoreCase("") )
				sWhere = sWhere + " and ";
	
			sWhere = sWhere + "(IDEN_ARE = " + par.iden_are + " or IDEN_ARE is null)";
		}
		
		if ( ! par.stato.equalsIgnoreCase("") && ! par.stato.equalsIgnoreCase("RD") ) {
			if ( ! sWhere.equalsIgnoreCase("") )
				sWhere = sWhere + " and ";
	
			sWhere = sWhere + "STATO = '" + par.stato.replace("'", "''") + "'";
		}
		
		if ( ! par.da_data.equalsIgnoreCase("") ) {
			if ( ! sWhere.equalsIgnoreCase("") )
				sWhere = sWhere + " and ";
	
			sWhere = sWhere + "DA_DATA >= '" + par.da_data.replace("'", "''") + "'";
		}
		
		if ( ! par.a_data.equalsIgnoreCase("") ) {
			if ( ! sWhere.equalsIgnoreCase("") )
				sWhere = sWhere + " and ";
	
			sWhere = sWhere + "A_DATA <= '" + par.a_data.replace("'", "''") + "'";
		}

		/* Costruisco il blocco del where per la query */
		if ( ! sWhere.equalsIgnoreCase("") )
			sWhere = "where " + sWhere;
		
		/* inizializzo l'oggetto web work */
		functionWK cWk = new functionWK(
				fObj.bUtente,
				"javascript:illumina(this.sectionRowIndex, a_iden_testata);HideShowAllGroupRows(this.sectionRowIndex);" + par.wk_onclick,
				par.wk_name ,
				"TIPO_WK",
				"TAB_CAMPI_WK",
				"TAB_ATTR_CAMPI_WK",
				sWhere,
				hFields,
				hAttributes,
				tParam,
				false);
		
		
		/* inserisco l'oggetto baseWrapperInfo */
		cWk.setBaseInfo(new baseWrapperInfo(
				fObj.bUtente,
				fObj.bGlobale,
				fObj.bPC,
				fObj.hSessione,
				fObj.sContxt,
				fObj.hRequest));
		
		cWk.setKeyForCollapse("IDEN_DETTAGLIO");
		
		/* aggiungo gli attributi 
		 * OnMouseOver e OnMouseOut per tutte le righe
		 * della wk
		 */
		cWk.addAttributeEveryRow("onMouseOver","javascript:rowSelect_over(this.sectionRowIndex);");
		cWk.addAttributeEveryRow("onMouseOut","javascript:rowSelect_out(this.sectionRowIndex);");
		
		
		/* Genero il menu legato alla wk */
		cWk.generaMenu(fObj.bUtente,par.wk_menu,fObj.hSessione);
		
		/* costruisco cWk */
		a_ritorno = a_ritorno + cWk.getTitle();
		a_ritorno = a_ritorno + cWk.getTable("onContextMenu","").toString();
		a_ritorno = a_ritorno + cWk.getArrayJs().toString();

	    /* 
		 * la stringa sMenu contiene il menu generato per la wk
		 */
		sMenu = cWk.getMenu();
		
		/* ritorno la stringa gia' costruita*/
		return a_ritorno;
	}
	 
	
	public String draw_menu(){
		
		return sMenu;
	}
}
