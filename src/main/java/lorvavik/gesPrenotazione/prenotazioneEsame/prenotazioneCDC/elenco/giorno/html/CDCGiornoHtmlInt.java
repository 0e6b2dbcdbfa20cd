/*
 * Builds the page head from the external include string for this class plus JavaScript versions of
 * the session user and PC objects.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneCDC.elenco.giorno.html;

import raltavik.http.classHeadHtmlObject;

import rendaBex.classTabExtFiles;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.obj.functionObj;

public class CDCGiornoHtmlInt {

    //costruttore
    public CDCGiornoHtmlInt() {
    }

    public classHeadHtmlObject draw(functionObj fObj) {

        classHeadHtmlObject classChtml = new classHeadHtmlObject();
        classTabExtFiles cTabExt = new classTabExtFiles();

        // The include string is requested with this class's fully qualified name together with the
        // user and the servlet context.
        classChtml.addElement(cTabExt.getIncludeString(fObj.bUtente, "", this.getClass().getName(), fObj.sContxt));
        // aggiungo classe java script dell'oggetto utente
        classChtml.addElement(classJsObject.javaClass2jsClass(fObj.bUtente));
        // aggiungo classe java script dell'oggetto PC
        classChtml.addElement(classJsObject.javaClass2jsClass(fObj.bPC));

        return classChtml;
    }

}
