/*
 * Renders a worklist cell as a prenotazione state span without reading any JSON flags. The state
 * is STATO_RICHIESTA from SnodoUtils.getDatiRichiestaAssociata, keyed by the row's IDEN and
 * session. Letters P, A, E and R, in either case, give spans that call apriPolaris with the IDEN.
 * A missing state gives prenotazioneErrata.
 */
package whale.processClass;

import raltavik.http.classColDataTable;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

import java.util.Properties;

import whale.snodo.SnodoUtils;

public class StatoPrenPolarisProcess implements IprocessDataTable {

	public StatoPrenPolarisProcess() {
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
			String statoRichiesta = datiRich.getProperty("STATO_RICHIESTA");
			
			if (statoRichiesta==null){
				ris = "<SPAN class='prenotazioneErrata'>&nbsp;</SPAN>";
			}else if (statoRichiesta.equalsIgnoreCase("P")){
				ris = "<SPAN class='prenotazionePrenotata' onclick='apriPolaris(\"PRENOTAZIONE\",\"" + view.getField("IDEN") + "\");'></SPAN>";
			}else if (statoRichiesta.equalsIgnoreCase("A")){
				ris = "<SPAN class='prenotazioneAccettata' onclick='apriPolaris(\"PRENOTAZIONE\",\"" + view.getField("IDEN") + "\");'></SPAN>";
			}else if (statoRichiesta.equalsIgnoreCase("E")){
				ris = "<SPAN class='prenotazioneEseguita' onclick='apriPolaris(\"PRENOTAZIONE\",\"" + view.getField("IDEN") + "\");'></SPAN>";
			} else if (statoRichiesta.equalsIgnoreCase("R")){
				ris = "<SPAN class='prenotazioneRefertata' onclick='apriPolaris(\"PRENOTAZIONE\",\"" + view.getField("IDEN") + "\");'></SPAN>";
			} else {
				// Other letters, including I, show the IDEN as plain text.
				ris = "<DIV class=classDatiTabella>" + view.getField("IDEN") + "</DIV>";
			}
		} catch (Exception e) {
			// Exceptions render the same prenotazioneErrata span as a missing state, so the two
			// cases look alike in the table.
			ris ="<SPAN class='prenotazioneErrata'>&nbsp;</SPAN>";
		}
		return ris;
	}
	
	public String processData(String arg) {
		String ris = "&nbsp;";
		// Null becomes &nbsp;. Any other value, an empty string included, comes back unchanged.
		ris = arg;
		if (arg == null) ris = "&nbsp;";
		return ris;
	}

	public classColDataTable processColumn(classColDataTable arg) {
		return arg;
	}
}
