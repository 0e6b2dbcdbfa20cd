/*
 * Assembles the options panel by joining its header, the options form and its footer in that
 * order. Only the form receives fn and _dati, because it reads the warehouse list from the
 * database.
 */
package lorvavik.scaricoMateriale.html.opzioni;

import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.scaricoMateriale.dati.scaricoDati;

public class scaricoOpzioniHtml {
    public scaricoOpzioniHtml()
    {    
    }
    
    public String draw( functionObj fn, scaricoDati _dati )
    {
        String s_return = new String( "" );
        
        scaricoOpzioniHtmlTestata testata = new scaricoOpzioniHtmlTestata();
        scaricoOpzioniHtmlOpt opzioni = new scaricoOpzioniHtmlOpt();
        scaricoOpzioniHtmlFoot footer = new scaricoOpzioniHtmlFoot();
        
        s_return = testata.draw();
        s_return += opzioni.draw( fn, _dati );
        s_return += footer.draw();
        
        return s_return;
    }
}
