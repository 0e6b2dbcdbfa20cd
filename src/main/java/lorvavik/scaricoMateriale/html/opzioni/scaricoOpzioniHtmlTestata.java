/*
 * Renders the options panel header as a title label inside a header bar, with no buttons.
 */
package lorvavik.scaricoMateriale.html.opzioni;

import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

public class scaricoOpzioniHtmlTestata{
    public scaricoOpzioniHtmlTestata( )
    {
        
    }
    
    public String draw()
    {
        classLabelHtmlObject titolo = new classLabelHtmlObject( "Opzioni", "", "lblTitoloOpt" );
        classTabHeaderFooter header = new classTabHeaderFooter( titolo );
        return header.toString();
    }
}
