/*
 * Builds the HTML option table for a booking detail. It adds optional rows for the room and
 * department descriptions, then one row with an area combo box filled by a database query, an
 * optional status label, a free-slots label and a clickable check image. The area list comes from
 * the explicit id list in iden_aree or, when that is empty, from the areas whose machines belong
 * to room iden_sal. The numeric helpers reduce those inputs to numeric text before they enter the
 * query conditions.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDettaglio.html;

import raltavik.http.classImgHtmlObject;

import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDettaglio.struct.structDatiDettaglio;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.obj.functionObj;

import java.math.BigDecimal;

public class pDettaglioHtmlOpt extends functionHTML
{
	/**
	 * Shared by the combo step: setBlank and setArrayDati must run before getArrayDati and
	 * getArrayCodici read the loaded lists.
	 */
	private functionDB fDB = null;
	
	public pDettaglioHtmlOpt(functionObj fObj)
	{
		fDB = new functionDB(fObj);
	}
	
	public String draw(structDatiDettaglio datiDettaglio)
	{
		classImgHtmlObject img = null;
		
		init_table();

		// The room and department rows appear only for non-empty text, and the fields must not be
		// null; structDatiDettaglio.init sets them to "".
		if (!datiDettaglio.descr_sala.equalsIgnoreCase(""))
		{
			creaColonnaDescr("","lblSala");
	    	creaColonnaViewField(datiDettaglio.descr_sala, "lblDescrSala", "4");
	    	aggiungiRiga();
		}
		
		if (!datiDettaglio.reparto.equalsIgnoreCase(""))
		{
			creaColonnaDescr("","lblReparto");
	    	creaColonnaViewField(datiDettaglio.reparto, "lblDescrReparto", "3");
	    	aggiungiRiga();
		}

		// Any check value other than "S" (in any case) shows the unticked image.
		if (!datiDettaglio.check.equalsIgnoreCase("S"))
			img = new classImgHtmlObject("imagexPix/schedaAnag/nospuntaradio.gif", "", 0);
		else
			img = new classImgHtmlObject("imagexPix/schedaAnag/spuntaradio2.gif", "", 0);

		img.addAttribute("id", "img_flag");
		img.addEvent("onclick", "javascript:swap_img_flag();");
		
    	creaColonnaDescr("","lblArea");

		fDB.setBlank(datiDettaglio.area_empty);
    	
    	// When iden_aree holds ids, only active areas among those ids are listed; otherwise areas
    	// are found through TAB_MAC rows of the room.
    	if (!datiDettaglio.iden_aree.equalsIgnoreCase(""))
    		fDB.setArrayDati("TAB_ARE", "DESCR", "IDEN", "ATTIVO = 'S' and IDEN in (" + elencoNumerico(datiDettaglio.iden_aree) + ")", "DESCR asc", "S", "I");
    	else
    	{
    		// A non-numeric room id gives null, so the condition reads literally, e.g. "abc" gives
    		// "TAB_MAC.IDEN_SAL = null".
    		String sala = numero(datiDettaglio.iden_sal);
    		fDB.setArrayDati("TAB_ARE, TAB_MAC", "TAB_ARE.DESCR", "TAB_ARE.IDEN", "TAB_MAC.IDEN_SAL = " + (sala == null ? "null" : sala) + " and TAB_ARE.IDEN_MAC = TAB_MAC.IDEN", "DESCR asc", "S", "I");
    	}
    	
    	creaColonnaCombo("cmbArea", fDB.getArrayDati(), fDB.getArrayCodici(), datiDettaglio.iden_area, "S", "onChange", "javascript:aggiorna();", "");
    	
    	// The agenda status label is added only when prenotabile is "1".
    	if (datiDettaglio.prenotabile.equalsIgnoreCase("1"))
    	{
    		creaColonnaDescr("","lblStatoAgenda");
    	}

    	creaColonnaDescr("","lblLiberi");
    	creaColonnaField(img);
    	aggiungiRiga();			

    	return getTable().toString();
	}

	/**
	 * Trims the value and returns it if BigDecimal accepts it, else null; a null input becomes "",
	 * which fails parsing and also yields null.
	 */
	private static String numero(String valore)
	{
		String s = valore == null ? "" : valore.trim();
		try
		{
			new BigDecimal(s);
			return s;
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	/**
	 * Keeps only numeric entries of a comma list, e.g. "3, x,7" gives "3,7"; when none survive it
	 * returns "null", so the clause becomes "IN (null)".
	 */
	private static String elencoNumerico(String valori)
	{
		StringBuffer sb = new StringBuffer();
		String[] elementi = valori.split(",");
		for (int i = 0; i < elementi.length; i++)
		{
			String n = numero(elementi[i]);
			if (n != null)
			{
				if (sb.length() > 0)
					sb.append(",");
				sb.append(n);
			}
		}
		return sb.length() > 0 ? sb.toString() : "null";
	}
}
