/*
 * Renders a worklist cell with the richiestaRadio span family and reads no JSON flags. The state
 * is STATO_RICHIESTA, fetched through SnodoUtils.getDatiRichiestaAssociata with the row's IDEN and
 * session. Letters P, I, E and R, in either case, give spans that call apriCartella with the IDEN.
 * Other letters show the IDEN as text.
 */
package whale.processClass;

import raltavik.http.classColDataTable;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

import java.util.Properties;

import whale.snodo.SnodoUtils;

public class StatoRichRadioWhaleProcess implements IprocessDataTable {

	public StatoRichRadioWhaleProcess() {
	}
	
	/**
	 * processeng con Iview
	 * @param view Iview
	 * @return String
	 */
	public String processData(Iview view) {
		String ris = "";
		String linea = "";
		try {
			Properties datiRich = SnodoUtils.getDatiRichiestaAssociata(view.getField("IDEN"), view.getBaseInfo().getSessione());
			String statoRichiesta = null;
			statoRichiesta = datiRich.getProperty("STATO_RICHIESTA");
			
			// A missing STATO_RICHIESTA leaves the state null, so this call throws
			// NullPointerException and the catch renders the blank span.
			if (statoRichiesta.equalsIgnoreCase("P")){
				ris = "<SPAN class='richiestaRadioPrenotata' onclick='apriCartella(\"RICHIESTA\",\"" + view.getField("IDEN") + "\");'></SPAN>";
			}else if (statoRichiesta.equalsIgnoreCase("I")){
				ris = "<SPAN class='richiestaRadioInviata' onclick='apriCartella(\"RICHIESTA\",\"" + view.getField("IDEN") + "\");'></SPAN>";
			}else if (statoRichiesta.equalsIgnoreCase("E")){
				ris = "<SPAN class='richiestaRadioEseguita' onclick='apriCartella(\"RICHIESTA\",\"" + view.getField("IDEN") + "\");'></SPAN>";
			} else if (statoRichiesta.equalsIgnoreCase("R")){
				ris = "<SPAN class='richiestaRadioRefertata' onclick='apriCartella(\"RICHIESTA\",\"" + view.getField("IDEN") + "\");'></SPAN>";
			} else {
				// Letters outside P, I, E and R, such as "A", show the IDEN as text.
				ris = "<DIV class=classDatiTabella>" + view.getField("IDEN") + "</DIV>";
			}
		} catch (Exception e) {
			// Every exception, whether from the lookup or from a null state, gives the same blank
			// span.
			ris ="<SPAN >&nbsp;</SPAN>";
		}
		return ris;
	}
	
	/**
	 * Null becomes &nbsp; and other values pass unchanged.
	 */
	public String processData(String arg) {
		String ris = "&nbsp;";
		ris = arg;
		if (arg == null) ris = "&nbsp;";
		return ris;
	}

	public classColDataTable processColumn(classColDataTable arg) {
		return arg;
	}
}
