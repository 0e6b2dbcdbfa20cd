/*
 * Builds the header bar of the unloaded materials panel: a title and three button columns,
 * Escludi, Sel. tutto and Desel. tutto, added left to right. Escludi calls the page function
 * cancella_scarico.
 */
package lorvavik.scaricoMateriale.html.scaricato;

import raltavik.http.classDivButton;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

public class scaricoScaricatoHtmlTestata {
    public scaricoScaricatoHtmlTestata( )
    {
        
    }
    
    public String draw()
    {
        classLabelHtmlObject titolo = new classLabelHtmlObject( "Materiali scaricati", "", "lblTitoloScaricati" );
        classTabHeaderFooter header = new classTabHeaderFooter( titolo );
        classDivButton escludi = new classDivButton( "Escludi", "pulsante", "javascript:cancella_scarico();", "sopstaScaricato", "" );
        // Here sel_des receives the element itself, sElencoScar reached through
        // document.gestione_scarico, which is the list rendered by scaricoScaricatoHtmlElenco. The
        // boolean is the only difference between the two buttons.
        classDivButton sel_tutto = new classDivButton( "Sel. tutto", "pulsante", "javascript:sel_des(document.gestione_scarico.sElencoScar, true);", "selezionaScaricato", "" );
        classDivButton desel_tutto = new classDivButton( "Desel. tutto", "pulsante", "javascript:sel_des(document.gestione_scarico.sElencoScar, false);", "deselezionaScaricato", "" );
        header.addColumn( "classButtonHeader", escludi.toString() );
        header.addColumn( "classButtonHeader", sel_tutto.toString() );
        header.addColumn( "classButtonHeader", desel_tutto.toString() );
        
        return header.toString();
    }
}
