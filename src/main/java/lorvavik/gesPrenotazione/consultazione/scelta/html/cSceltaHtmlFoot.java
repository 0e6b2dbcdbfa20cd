/*
 * Builds the footer bar: a hint label about CTRL multi-selection and four buttons that call
 * seleziona_tutti, deseleziona_tutti, applica and chiudi in the page's JavaScript. Only the
 * applica button carries data, fDati.tipo, which is placed inside a single-quoted JavaScript
 * string after passing through jsLiteral.
 */
package lorvavik.gesPrenotazione.consultazione.scelta.html;

import raltavik.http.classDivButton;
import raltavik.http.classTabHeaderFooter;

import lorvavik.gesPrenotazione.consultazione.scelta.dati.cSceltaDati;

public class cSceltaHtmlFoot {
	public cSceltaHtmlFoot() {}


	public String draw( cSceltaDati fDati ) {
		String html = "<table><tr></tr></table>";
		//
		classTabHeaderFooter footer = null;
		classDivButton button = null;

		//Footer pulsantiera a DX
		footer = new classTabHeaderFooter( "&nbsp;" );
		footer.setClasses( "classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx" );
		
		footer.addColumn( "classTabHeaderMiddleFiltri", "<label id='lblCtr'>"+"Per selezione MULTIPLA tenere premuto il tasto CTRL"+"</label>" );

		button = new classDivButton( "", "pulsante", "javascript:seleziona_tutti();", "btSeleziona", "" );
		footer.addColumn( "classButtonHeader", button );

		button = new classDivButton( "", "pulsante", "javascript:deseleziona_tutti();", "btDeseleziona", "" );
		footer.addColumn( "classButtonHeader", button );
		
		// Escaping keeps any quote or bracket in tipo from ending the string literal inside the
		// javascript: URL.
		button = new classDivButton( "", "pulsante", "javascript:applica('"+jsLiteral( fDati.tipo )+"');", "btApplica", "" );
		footer.addColumn( "classButtonHeader", button );

		button = new classDivButton( "", "pulsante", "javascript:chiudi();", "btChiudi", "" );
		footer.addColumn( "classButtonHeader", button );

		html = footer.toString();
		return html;
	
	}

	private static String jsLiteral( String s ) {
		String sValue = String.valueOf( s );
		StringBuffer sb = new StringBuffer( sValue.length() );
		for ( int i = 0; i < sValue.length(); i++ ) {
			char c = sValue.charAt( i );
			if ( Character.isLetterOrDigit( c ) || c == '_' ) {
				sb.append( c );
			} else {
				String hex = Integer.toHexString( c );
				sb.append( "\\u" ).append( "0000".substring( hex.length() ) ).append( hex );
			}
		}
		return sb.toString();
	}
		
}
