/*
 * Renders one worklist cell as an HTML span showing the state of the request tied to the row.
 * processData(Iview) fetches STATO_RICHIESTA through SnodoUtils.getDatiRichiestaAssociata, using
 * the row's IDEN and session. It then parses PROPRIETA_ESA as JSON, and its flags choose one of
 * three CSS class families: richiesta, richiestaRadio or prenotazione. Within the chosen family,
 * the state letter picks the span. Clickable spans call apriCartella or apriPolaris with the IDEN.
 */
package whale.processClass;

import raltavik.http.classColDataTable;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

import java.util.Properties;

import org.json.JSONObject;

import whale.snodo.SnodoUtils;

public class IconaStatoAvanzRichProcess implements IprocessDataTable {

	public IconaStatoAvanzRichProcess() {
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
			// IDEN both keys this lookup and is put, unescaped, into the onclick arguments below.
			Properties datiRich = SnodoUtils.getDatiRichiestaAssociata(view.getField("IDEN"), view.getBaseInfo().getSessione());
			String statoRichiesta = datiRich.getProperty("STATO_RICHIESTA");

			/* prendo i dati analizzandoli*/
			JSONObject json = new JSONObject(view.getField("PROPRIETA_ESA"));

			// Flags are checked in order and compared to "S" ignoring case, so a row with both
			// RICHIEDIBILE_LABO and RICHIEDIBILE_RADIO set takes this branch. If RICHIEDIBILE_LABO
			// is "S", the || skips PRELEVABILE. org.json's get throws JSONException for an absent
			// key, so a missing flag that is actually read ends in the catch.
			if ((json.get("RICHIEDIBILE_LABO").toString().equalsIgnoreCase("S")) || (json.get("PRELEVABILE").toString().equalsIgnoreCase("S"))){
				// A null state means the returned properties have no STATO_RICHIESTA; the span
				// then has no onclick.
				if (statoRichiesta==null){
					ris = "<SPAN class='richiestaErrata'>&nbsp;</SPAN>";
				}else if (statoRichiesta.equalsIgnoreCase("P")){
					ris = "<SPAN class='richiestaPrenotata' onclick='apriCartella(\"RICHIESTA\",\"" + view.getField("IDEN") + "\");'></SPAN>";
				}else if (statoRichiesta.equalsIgnoreCase("I")){
					ris = "<SPAN class='richiestaInviata' onclick='apriCartella(\"RICHIESTA\",\"" + view.getField("IDEN") + "\");'></SPAN>";
				}else if (statoRichiesta.equalsIgnoreCase("E")){
					ris = "<SPAN class='richiestaEseguita' onclick='apriCartella(\"RICHIESTA\",\"" + view.getField("IDEN") + "\");'></SPAN>";
				} else if (statoRichiesta.equalsIgnoreCase("R")){
					ris = "<SPAN class='richiestaRefertata' onclick='apriCartella(\"RICHIESTA\",\"" + view.getField("IDEN") + "\");'></SPAN>";
				} else {
					// An unknown letter shows the raw IDEN as text instead of an icon; for
					// example, "A" lands here in this family.
					ris = "<DIV class=classDatiTabella>" + view.getField("IDEN") + "</DIV>";
				}
			} else if (json.get("RICHIEDIBILE_RADIO").toString().equalsIgnoreCase("S")){
				if (statoRichiesta==null){
					ris = "<SPAN class='richiestaRadioErrata'>&nbsp;</SPAN>";
				}else if (statoRichiesta.equalsIgnoreCase("P")){
					ris = "<SPAN class='richiestaRadioPrenotata' onclick='apriCartella(\"RICHIESTA\",\"" + view.getField("IDEN") + "\");'></SPAN>";
				}else if (statoRichiesta.equalsIgnoreCase("I")){
					ris = "<SPAN class='richiestaRadioInviata' onclick='apriCartella(\"RICHIESTA\",\"" + view.getField("IDEN") + "\");'></SPAN>";
				}else if (statoRichiesta.equalsIgnoreCase("E")){
					ris = "<SPAN class='richiestaRadioEseguita' onclick='apriCartella(\"RICHIESTA\",\"" + view.getField("IDEN") + "\");'></SPAN>";
				} else if (statoRichiesta.equalsIgnoreCase("R")){
					ris = "<SPAN class='richiestaRadioRefertata' onclick='apriCartella(\"RICHIESTA\",\"" + view.getField("IDEN") + "\");'></SPAN>";
				}  else {
					ris = "<DIV class=classDatiTabella>" + view.getField("IDEN") + "</DIV>";
				}
			} else if (json.get("PRENOTABILE_POLARIS").toString().equalsIgnoreCase("S")){
				// This family accepts A where the other two accept I; for example, "I" here falls
				// to the raw-IDEN default.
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
				}  else {
					ris = "<DIV class=classDatiTabella>" + view.getField("IDEN") + "</DIV>";
				}
			} else {
				// A row whose flags are all present but none is "S" gets an empty cell.
				ris = "<SPAN >&nbsp;</SPAN>";
			}
		} catch (Exception e) {
			// Any exception gives this same blank span. This includes a null datiRich,
			// PROPRIETA_ESA that is not JSON, or a missing flag.
			ris ="<SPAN >&nbsp;</SPAN>";
		}
		return ris;
	}
	
	/**
	 * Null becomes &nbsp;. Any other value, including "", is returned unchanged.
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
