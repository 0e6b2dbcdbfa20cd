/*
 * Builds the search panel header: a Ricerca title with two button columns added left to right.
 * Cerca calls cerca_materiale and Pulisci calls pulisci.
 */
package lorvavik.scaricoMateriale.html.ricerca;

import raltavik.http.classDivButton;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

public class scaricoRicercaHtmlTestata
{
    public scaricoRicercaHtmlTestata( )
    {
        
    }
    
    public String draw()
    {
        classDivButton cerca;
        classDivButton pulisci;
        classLabelHtmlObject titolo = new classLabelHtmlObject( "Ricerca", "", "lblRicerca" );
        classTabHeaderFooter header = new classTabHeaderFooter( titolo );
        cerca = new classDivButton( "Cerca", "pulsante", "javascript:cerca_materiale();", "btCerca", "" );
        // Each button is given its own element id.
        pulisci = new classDivButton( "Pulisci", "pulsante", "javascript:pulisci();", "btPulisci", "" );
        header.addColumn( "classButtonHeader", cerca.toString() );
        header.addColumn( "classButtonHeader", pulisci.toString() );
        
        return header.toString();
    }
}
