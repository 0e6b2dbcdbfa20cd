/*
 * Renders the request-state cell of a data table row. processData(Iview) takes the row's IDEN
 * field and looks up the linked request through SnodoUtils.getDatiRichiestaAssociata. It then maps
 * the STATO_RICHIESTA letter to a styled, clickable span. The String overload turns null into a
 * non-breaking space, and processColumn returns its input unchanged.
 */
package whale.processClass;

import raltavik.http.classColDataTable;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

import java.util.Properties;

import whale.snodo.SnodoUtils;

public class StatoRichiestaWhaleProcess implements IprocessDataTable{
public StatoRichiestaWhaleProcess() {}
	public String processData(String data){
		return (data == null ? "&nbsp;" : data);
	}
	public classColDataTable processColumn(classColDataTable colInfo){
		return colInfo;
	}

	public String processData(Iview parent){
		String html = "";
		
		String descrizione_breve = "";
		String descrizione_lunga = "";
		
		
		try {
			
			//ottengo i dati dell'esame associato alla richiesta
			Properties datiEsame = SnodoUtils.getDatiRichiestaAssociata(parent.getField("IDEN"),parent.getBaseInfo().getSessione());

			String stato=datiEsame.getProperty("STATO_RICHIESTA");
			
			// P, I, E and R are compared ignoring case, so p and P give the same class, and each
			// span calls apriCartella with the row IDEN. A missing STATO_RICHIESTA leaves stato
			// null, so this call throws and the catch returns the blank span.
			if(stato.equalsIgnoreCase("P")){ 
				html = "<SPAN class='richiestaPrenotata' onclick='apriCartella(\"RICHIESTA\",\""+parent.getField("IDEN")+"\");'>"+descrizione_breve+"</SPAN>";
			}
			else if(stato.equalsIgnoreCase("I")){
				html = "<SPAN class='richiestaInviata' onclick='apriCartella(\"RICHIESTA\",\""+parent.getField("IDEN")+"\");'>"+descrizione_breve+"</SPAN>";
			}
			else if(stato.equalsIgnoreCase("E")){
				html = "<SPAN class='richiestaEseguita' onclick='apriCartella(\"RICHIESTA\",\""+parent.getField("IDEN")+"\");'>"+descrizione_breve+"</SPAN>";
			}
			else if(stato.equalsIgnoreCase("R")){
				html = "<SPAN class='richiestaRefertata' onclick='apriCartella(\"RICHIESTA\",\""+parent.getField("IDEN")+"\");'>"+descrizione_breve+"</SPAN>";
			}
			else {
				html = "<DIV class=classDatiTabella>"+parent.getField("IDEN")+"</DIV>";
			}	
		} catch (Exception e) {
			html = "<SPAN >&nbsp;</SPAN>";
		}
		
		return html;
	}
}
