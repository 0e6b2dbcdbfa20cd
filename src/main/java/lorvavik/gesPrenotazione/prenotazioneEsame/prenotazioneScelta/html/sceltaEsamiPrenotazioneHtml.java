/*
 * Builds the whole exam-choice page as one HTML string. The head comes from
 * sceltaEsamiPrenotazioneHtmlInt. The body holds a POST form named "elenco", made of the header
 * bar, the exam table and the footer, followed by script blocks. The same
 * sceltaEsamiPrenotazioneHtmlElenco instance renders the table and then the data arrays. A
 * SQLException raised while reading rsEsami is passed up to the caller.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneScelta.html;

import raltavik.http.classFormHtmlObject;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class sceltaEsamiPrenotazioneHtml
{
	// ####################################
	public String draw ( functionObj fO, ResultSet rsEsami, String js_click )
			throws SQLException
	{
		//--------------------------------------------------------------
		// dichiarazioni di variabili
		//--------------------------------------------------------------
		Document html_doc = null;
		Body html_body = null;
		classFormHtmlObject html_form = null;
		// classi HTML
		sceltaEsamiPrenotazioneHtmlInt html_head = null; // scripting del body
		sceltaEsamiPrenotazioneHtmlTest html_intestazione = null; // intestazione
		sceltaEsamiPrenotazioneHtmlElenco html_elenco = null; // elenco
		sceltaEsamiPrenotazioneHtmlFoot html_piede = null; // piede del body


		//==============================================================
		//inizio di codice eseguibile
		//==============================================================
		html_doc = new Document ();
		html_body = new Body ();
		html_form = new classFormHtmlObject ( "elenco", "", "POST", "" );
		html_head = new sceltaEsamiPrenotazioneHtmlInt ();
		html_intestazione = new sceltaEsamiPrenotazioneHtmlTest ();
		html_elenco = new sceltaEsamiPrenotazioneHtmlElenco ();
		html_piede = new sceltaEsamiPrenotazioneHtmlFoot ();

		//==============================================================
		// intestazione per lo scripting
		//==============================================================
		html_doc.setHead ( html_head.draw ( fO ) );

		//==============================================================
		// scrivo il codice HTML del BODY
		//==============================================================
		html_form.appendSome ( html_intestazione.draw ( js_click ) );
		// Reading rsEsami here is what fills the id and index lists that html_elenco keeps for
		// draw_array below.
		html_form.appendSome ( html_elenco.draw ( rsEsami ) );
		html_form.appendSome ( html_piede.draw () );

		// aggiungo form
		html_body.addElement ( html_form.toString () );
		// This must come after html_elenco.draw(rsEsami): draw is the only place that fills the
		// lists, so calling it earlier would emit empty arrays.
		html_body.addElement ( html_elenco.draw_array () ); // scrivo i dati
		// This runs only after the form and the data script are already in the body, so it acts on
		// elements and variables written above.
		html_body.addElement ( "\n" + // attribuisco stringhe e javascript.
				"<SCRIPT>\n" + "\tfillLabels(arrayLabelName,arrayLabelValue);\n"
				+ "</SCRIPT>\n" );
		classJsObject.setNullContextMenuEvent ( html_body, fO.bUtente );

		html_doc.setBody ( html_body );
		// This is appended after setBody, so setPage is the last script in the document and runs
		// once everything before it has been parsed.
		html_doc.appendBody ( "<script>\n" + "\tsetPage(document);\n"
				+ "</script>" );

		return html_doc.toString ();
	}
}
