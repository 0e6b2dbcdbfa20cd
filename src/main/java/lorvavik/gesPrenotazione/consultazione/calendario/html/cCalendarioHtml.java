/*
 * Assembles the whole calendar page. The head comes from cCalendarioHtmlInt. A POST form named
 * "calendario" holds the week header, the schedule table, the footer and the hidden state fields.
 * The booking-detail forms, the context menu and a label-filling script follow it. Light mode
 * leaves out the header and the footer.
 */
package lorvavik.gesPrenotazione.consultazione.calendario.html;

import raltavik.http.classFormHtmlObject;
import raltavik.sql.SqlQueryException;

import valvaLio.classJsObject;

import lorvavik.gesPrenotazione.consultazione.calendario.dati.consultazioneDati;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDettaglio.html.pDettaglioHtmlForms;
import lorvavik.raltavik_function.obj.functionObj;

import java.sql.SQLException;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class cCalendarioHtml {

	private functionObj fObj = null;

	/* costruttore */
	public cCalendarioHtml(functionObj fO) {
		fObj = fO;
	}

	public String gestione(consultazioneDati dati) throws SQLException,
			SqlQueryException, IllegalArgumentException,
			IllegalAccessException, Exception {
		// dati
		String s = new String("");

		Document doc = new Document();
		Body bod = new Body();
		classFormHtmlObject mainForm = new classFormHtmlObject("calendario", "",
				"POST", "");

		// classi
		cCalendarioHtmlInt tipo_dati = new cCalendarioHtmlInt();
		cCalendarioHtmlTestata testata = new cCalendarioHtmlTestata();
		cCalendarioHtmlSchema schema = new cCalendarioHtmlSchema(fObj);
		cCalendarioHtmlFoot foot = new cCalendarioHtmlFoot();
		cCalendarioHtmlHide hidden = new cCalendarioHtmlHide();
		cCalendarioHtmlMenu menu = new cCalendarioHtmlMenu();
		pDettaglioHtmlForms dettforms = new pDettaglioHtmlForms();

		doc.setHead(tipo_dati.draw(fObj));

		
		if (!dati.light.equalsIgnoreCase("S"))
			mainForm.appendSome(testata.draw(dati));

		mainForm.appendSome(schema.draw(dati));
		if (!dati.light.equalsIgnoreCase("S"))
			mainForm.appendSome(foot.draw());

		mainForm.appendSome(hidden.draw(dati));
		bod.addElement(mainForm.toString());

		bod.addElement(dettforms.draw(fObj));

		// The menu comes after schema.draw, because schema.getTable() holds the grid only once
		// draw has filled it.
		bod.addElement(menu.draw(fObj.bUtente, dati, schema.getTable(), fObj.hSessione));

		// Placed after the form and the menu, so the labelled elements are already in the markup
		// when fillLabels runs.
		bod.addElement("\n<SCRIPT>\n\tfillLabels(arrayLabelName,arrayLabelValue);\n</SCRIPT>\n");

		classJsObject.setNullContextMenuEvent(bod, fObj.bUtente);

		doc.setBody(bod);
		s = doc.toString();
		return s;
	}
}
