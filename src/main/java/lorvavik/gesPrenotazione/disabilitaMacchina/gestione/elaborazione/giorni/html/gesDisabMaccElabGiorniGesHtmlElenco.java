package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.elaborazione.giorni.html;

import raltavik.http.classInputHtmlObject;

import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;

// Class gesDisabMaccElabGiorniGesHtmlElenco genera la stringa rappresentativa del tag html contenente la griglia dei giorni
public class gesDisabMaccElabGiorniGesHtmlElenco extends functionHTML {
	
	/**
	 * aJS1 and aJS2 accumulate across calls, so each instance should draw only one result set.
	 */
	private functionStr fStr=null;
	private String aJS1=null;
	private String aJS2=null;
	// variabile che contiene l'array javascript contenente i codici utilizzati per interrogazione
	private String aJS=null;
	
	// costruttore
	public gesDisabMaccElabGiorniGesHtmlElenco()
	{
		fStr=new functionStr();
		aJS1=new String("");
		aJS2=new String("");
		aJS=new String("");
	}
	
	// metodo draw : genera la stringa con il tag html della griglia e un array javascript contenente gli identificatori db
	//							della griglia html
	// parametri : in : ResultSet rs (riempito con la query di interrogazione su TAB_GIORNO_AREA)
	// return : in: String
	public String draw(ResultSet rs) throws SQLException
	{
		// istanziazione classe html griglia
		init_table("classDataTable");
		// aggiungi riga di intestazione
		init_riga();
		// aggiungi colonna di intestazione
		creaColonnaTitle("","lblGiorno");
		creaColonnaTitle("","lblSlot");
		creaColonnaTitle("","lblApre");
		creaColonnaTitle("","lblChiude");
		aggiungiRiga();
		
		// scorrimento del result set
		while(rs.next())
		{
			creaColonnaDescr(fStr.verifica_dato(rs.getString("GIORNO")),"");
			// wasNull refers to the last column read, so it must come right after the getInt whose
			// null it reports.
			creaColonnaViewField(fStr.verifica_dato(rs.getInt("SLOT"),rs.wasNull()),"");
			creaColonnaField(new classInputHtmlObject("text","ora_apre",fStr.verifica_dato(rs.getString("APRE")),
															 	 "6","5"),"","onBlur","javascript:checkora(this);check_ora_slot(this," + 
															 											 fStr.verifica_dato(rs.getInt("SLOT"),rs.wasNull()) + ");");
			creaColonnaField(new classInputHtmlObject("text","ora_chiude",fStr.verifica_dato(rs.getString("CHIUDE")),
															 	 		"6","5"),"","onBlur","javascript:checkora(this);check_ora_slot(this," + 
															 												 fStr.verifica_dato(rs.getInt("SLOT"),rs.wasNull()) + ");");
			aggiungiRiga();
			// The arrays stay aligned with the data rows: element i belongs to grid row i+1,
			// because row 0 is the header. Two rows give, for example, '3','4'.
			aJS1+=(aJS1.equalsIgnoreCase("")==true ? "'" : ",'") + 
						fStr.verifica_dato(rs.getInt("IDEN_GIORNO"),rs.wasNull()) + "'";
			aJS2+=(aJS2.equalsIgnoreCase("")==true ? "'" : ",'") + 
						fStr.verifica_dato(rs.getInt("IDEN"),rs.wasNull()) + "'";
		}
		// With no rows, both arrays are created empty by new Array().
		aJS="\n<script>\n" + 
				"\tvar a_iden_giorno = new Array(" + aJS1 + ");\n" + 
				"\tvar a_iden = new Array(" + aJS2 + ");\n" + 
				"</script>\n";
		return getTable().toString();
	}
	
	// metodo draw_js : restituisce lo script con gli array javascript generati dal metodo draw
	// return : in: String
	public String draw_js()
	{
		return aJS;
	}
}
