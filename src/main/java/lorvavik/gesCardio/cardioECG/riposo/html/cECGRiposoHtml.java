/*
 * Assembles the full resting ECG document. The head is followed by a form named ecg_riposo, which
 * contains the outcome block, the repolarization block and the footer. When the PROTOCOLLO
 * configuration has hTipoConf "1", the SPECT rest contents are added to the form. A trailing
 * script runs the field checks, builds a_fields from the name lists the blocks collected while
 * drawing, and marks the ST max fields as numeric.
 */
package lorvavik.gesCardio.cardioECG.riposo.html;

import valvaLio.classJsObject;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.gesCardio.cardioSPECT.riposo.html.cSPECTRiposoHtml;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class cECGRiposoHtml extends standardHTML
{
	public String draw(functionObj fObj, cardioGesFields gSet)
	{
		Document bUtente = new Document();
		Body bBody = new Body();
		cECGRiposoHtmlEsito ecgEsito = new cECGRiposoHtmlEsito();
		cECGRiposoHtmlAlterazioni ecgAlterazioni = new cECGRiposoHtmlAlterazioni();
		cardioGesFields gSet_Conf = new cardioGesFields();
		cSPECTRiposoHtml cHTMLSpectRiposo = null;

		// The protocol configuration is loaded separately from gSet; only hTipoConf is read from
		// it.
		gSet_Conf.load_data(fObj, "PROTOCOLLO");

		bUtente.setHead(this.draw_head(fObj, this.getClass().getName(), "CARDIO_ECG_RIPOSO"));

		if (gSet_Conf.get_field("hTipoConf").getDescrizione().equalsIgnoreCase("1"))
		{
			cHTMLSpectRiposo = new cSPECTRiposoHtml();
			bBody.addElement(draw_form(
					"ecg_riposo",
					"",
					"POST",
					"",
					ecgEsito.draw(fObj, gSet)
							+ ecgAlterazioni.draw(gSet)
							+ draw_foot("").toString()
							+ cHTMLSpectRiposo.draw_contents(gSet, false)).toString());

			// The blocks' getElencoNameObj is read only after their draw calls in the statement
			// above, since the names are collected during drawing. The SPECT names are added only
			// in this branch.
			bBody.addElement(
					"\n<SCRIPT>\n\t"
							+ gSet.get_js_check()
							+ "\n\tcopyStato();\n\tvar a_fields = new Array("
							+ ecgEsito.getElencoNameObj()
							+ ","
							+ ecgAlterazioni.getElencoNameObj()
							+ ","
							+ cHTMLSpectRiposo.getElencoNameObj()
							+ ");\n\tchkStato();\n\t\nset_campi_number('txtSTSopraMax,txtSTSottoMax');</SCRIPT>\n");
		}
		else
		{
			bBody.addElement(draw_form(
					"ecg_riposo",
					"",
					"POST",
					"",
					ecgEsito.draw(fObj, gSet)
							+ ecgAlterazioni.draw(gSet)
							+ draw_foot("").toString()).toString());

			bBody.addElement(
					"\n<SCRIPT>\n\t"
							+ gSet.get_js_check()
							+ "\n\tcopyStato();\n\tvar a_fields = new Array("
							+ ecgEsito.getElencoNameObj()
							+ ","
							+ ecgAlterazioni.getElencoNameObj()
							+ ");\n\tchkStato();\n\t\nset_campi_number('txtSTSopraMax,txtSTSottoMax');</SCRIPT>\n");
		}
		// Applied to the body before it is attached to the document.
		classJsObject.setNullContextMenuEvent(bBody, fObj.bUtente);

		bUtente.setBody(bBody);
		return bUtente.toString();
	}
}
