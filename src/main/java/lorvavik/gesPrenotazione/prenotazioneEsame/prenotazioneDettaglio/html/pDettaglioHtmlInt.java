/*
 * Builds the page head. It adds the external include files registered under this class name, then
 * JavaScript copies of the global, user and PC objects, and then the label array for
 * "amb_PrenotazioneEsameDettaglio". If any JS conversion throws RaltavikHttpException, the
 * exception message is appended as text and the elements added before the failure are kept.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDettaglio.html;

import raltavik.http.RaltavikHttpException;
import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

/**
 * <p>Titolo: pDettaglioHtmlInt</p>
 * <p>Descrizione: prenotazione dettaglio Html</p>
 */
public class pDettaglioHtmlInt {


    public pDettaglioHtmlInt() {

    }

    /**
     * Disegna
     * @return
     */
    public classHeadHtmlObject draw(functionObj pStandard) {
        String sOut=new String("");
        classHeadHtmlObject hIntest=null;

        classJsObject hJsObj=new classJsObject();
        classTabExtFiles tab=new classTabExtFiles();

        hIntest=new classHeadHtmlObject();

        // The include list is keyed by this class's fully qualified name, so moving or renaming
        // the class changes which files are included.
        hIntest.addElement(classTabExtFiles.getIncludeString(pStandard.bUtente, "", getClass().getName(),pStandard.sContxt));

        try {
            hIntest.addElement(classJsObject.javaClass2jsClass(pStandard.bGlobale));
            hIntest.addElement(classJsObject.javaClass2jsClass(pStandard.bUtente));
            hIntest.addElement(classJsObject.javaClass2jsClass(pStandard.bPC));

            hIntest.addElement(hJsObj.getArrayLabel("amb_PrenotazioneEsameDettaglio",pStandard.bUtente));
            sOut=hIntest.toString();
        }
        catch (RaltavikHttpException h) {
            // The message replaces the missing scripts in the head instead of failing the page.
            sOut=h.getMessage();
            hIntest.addElement(sOut);
        }

        return hIntest;
    }

    /**
     * String form of draw, for callers that need the markup instead of the head object.
     */
    public String draws(functionObj pStandard) {
        return draw(pStandard).toString();
    }
}
