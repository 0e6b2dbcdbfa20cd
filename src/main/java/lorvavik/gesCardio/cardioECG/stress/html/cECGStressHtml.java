package lorvavik.gesCardio.cardioECG.stress.html;

import valvaLio.classJsObject;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

/**
 * Classe cECGStressHtml, costruisce il codice HTML per il test da sforzo ECG.
 */
public class cECGStressHtml extends standardHTML {

    /**
     * 
     * Costruisce il codice HTML.
     *  
     * @param fObj Oggetto functionObj.
     * @param cMain Oggetto cardioGesFields con i campi della pagina.
     * @return Ritorna una stringa contenente il codice HTML generato.
     */    
    public String draw(functionObj fObj, cardioGesFields cMain) {
        Document doc = new Document();
        Body bdy = new Body();
        // Kept as locals because, after drawing, their field name lists are also written into the
        // page script.
        cECGStressHtmlDerivazione Html = new cECGStressHtmlDerivazione();
        cECGStressHtmlStato Html2 = new cECGStressHtmlStato();

        doc.setHead(draw_head(fObj,this.getClass().getName(),"CARDIO_ECG_STRESS"));

        // The form name "ecg_stress" is what the handlers in cECGStressHtmlStato address as
        // document.ecg_stress, so renaming it breaks them. Only the "Positivo" group gets the
        // navigation buttons.
        bdy.addElement(draw_form("ecg_stress", "", "POST", "", 
					"<table><tr><td>" + Html.draw("Positivo", true, cMain) + "</td></tr>" +
                    "<tr><td>" + Html.draw("Negativo", false, cMain) + "</td></tr>" +
                    "<tr><td colspan='2'>" + Html2.draw(cMain) + "</td></tr>" +
					"<tr><td colspan='2'>" + draw_foot("").toString() + "</td></tr></table>").toString());
       
        // The script is placed after the form so that the form's elements already exist when it
        // runs. txtMaxPositivo and txtMaxNegativo are the "txtMax" + T fields of the two lead
        // groups, and a_fields joins the name lists of all three groups.
        bdy.addElement("\n<SCRIPT>" +
                		"\n\t" + cMain.get_js_check() +
						"\n\tcopyStato();" + 
						"\n\tcheck_ondat();" +
						"\n\tcheck_aritmia();" +
						"\n\tvar a_fields = new Array(" + Html.getElencoNameObj() + "," + Html2.getElencoNameObj() + ");" +
						"\n\tset_campi_number('txtMaxPositivo,txtMaxNegativo,txtOndaMax', false);" +
        		    "\n</SCRIPT>\n");
        
        classJsObject.setNullContextMenuEvent(bdy, fObj.bUtente);
                               
        doc.setBody(bdy);
        return doc.toString();
    }
}
