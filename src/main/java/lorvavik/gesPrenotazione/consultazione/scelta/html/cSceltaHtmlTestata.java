/*
 * Builds the title bar, which holds an empty label whose CSS class is "lblTitolo" followed by
 * fDati.tipo; for example, tipo "WEB" gives "lblTitoloWEB". tipo is escaped with htmlAttr before
 * it is joined into the attribute value.
 */
package lorvavik.gesPrenotazione.consultazione.scelta.html;

import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

import lorvavik.gesPrenotazione.consultazione.scelta.dati.cSceltaDati;

public class cSceltaHtmlTestata {
	public cSceltaHtmlTestata() {
	}
	
    public String draw( cSceltaDati fDati ) {
    	String html = "<table><tr></tr></table>";
    	
        classTabHeaderFooter testata = null;
        classLabelHtmlObject lblHeadTitolo = null;
        
        lblHeadTitolo = new classLabelHtmlObject( "", "", "lblTitolo"+htmlAttr( fDati.tipo ) );
		
        //testata con il titolo
		testata = new classTabHeaderFooter( lblHeadTitolo );
		
		html = testata.toString();
		//restituisce l'html
		return html;
	}

    /**
     * Replaces &, <, >, " and ' with entities and copies every other character unchanged. A null
     * input becomes "null".
     */
    private static String htmlAttr( String s ) {
        String sValue = String.valueOf( s );
        StringBuffer sb = new StringBuffer( sValue.length() );
        for ( int i = 0; i < sValue.length(); i++ ) {
            char c = sValue.charAt( i );
            switch ( c ) {
                case '&': sb.append( "&amp;" ); break;
                case '<': sb.append( "&lt;" ); break;
                case '>': sb.append( "&gt;" ); break;
                case '"': sb.append( "&quot;" ); break;
                case '\'': sb.append( "&#39;" ); break;
                default: sb.append( c );
            }
        }
        return sb.toString();
    }
}
