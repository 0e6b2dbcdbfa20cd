/*
 * Builds the header bar of the materials panel: a title label followed by three button columns,
 * Includi, Sel. tutto and Desel. tutto, added left to right in call order. Each button runs a page
 * script through a javascript: URL, and Includi calls aggiungi_materiale.
 */
package lorvavik.scaricoMateriale.html.materiale;

import raltavik.http.classDivButton;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

public class scaricoMaterialeHtmlTestata {
    public scaricoMaterialeHtmlTestata( )
    {
        
    }
    
    public String draw()
    {
        classLabelHtmlObject titolo = new classLabelHtmlObject( "Elenco Materiali", "", "lblTitoloMateria" );
        classTabHeaderFooter header = new classTabHeaderFooter( titolo );
        classDivButton includi = new classDivButton( "Includi", "pulsante", "javascript:aggiungi_materiale();", "sopstaMateriale", "" );
        // Select and deselect differ only in the boolean passed to sel_des, and both name their
        // target with the string 'oTableMateriali'.
        classDivButton sel_tutto = new classDivButton( "Sel. tutto", "pulsante", "javascript:sel_des('oTableMateriali', true);", "selezionaMateriale", "" );
        classDivButton desel_tutto = new classDivButton( "Desel. tutto", "pulsante", "javascript:sel_des('oTableMateriali', false);", "deselezionaMateriale", "" );
        header.addColumn( "classButtonHeader", includi.toString() );
        header.addColumn( "classButtonHeader", sel_tutto.toString() );
        header.addColumn( "classButtonHeader", desel_tutto.toString() );
        
        return header.toString();
    }
}
