/*
 * Produces the HTML frameset for the disabilitaMacchina screen: a frame sized 140 for the options
 * and a second frame that takes the remaining space for the list, neither of which can be resized.
 * The class extends functionObj, so it receives the servlet context, request and session through
 * the superclass constructor.
 */
package lorvavik.gesPrenotazione.disabilitaMacchina;

import raltavik.http.classFrameHtmlObject;
import raltavik.http.classFramesetHtmlObject;

import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class disabilitaMacchinaGesFrame extends functionObj {
	
	public disabilitaMacchinaGesFrame ( ServletContext sContxt, HttpServletRequest req, HttpSession sess ) {
		super( sContxt, req, sess );
	}
	
	public disabilitaMacchinaGesFrame ( ServletContext sContxt, HttpServletRequest req ) {
		// getSession(false) never creates a session, so the session passed on is null when the
		// request has none.
		this ( sContxt, req, req.getSession( false ) );
	}
	
	
	public String gestione()
	{
		String html = new String("");
		classFramesetHtmlObject frameSet = null;
		classFrameHtmlObject frameOpzioni = null; 
		classFrameHtmlObject frameElenco = null; 
		//
		frameSet = new classFramesetHtmlObject ( "140, *", ""); 
			frameSet.addAttribute( "id", "frameMain" );
			frameSet.addAttribute( "frameborder", "no" );
			//
		  	frameOpzioni = new classFrameHtmlObject( "frameOpzioni", "disabilitaMacchinaOpzioni", "yes" );
		  	frameElenco = new classFrameHtmlObject( "frameElenco", "disabilitaMacchinaElenco", "yes" );
			//
		  	frameOpzioni.setNoResize( true );
		  	frameElenco.setNoResize( true );
			//
		frameSet.appendSome( frameOpzioni );
		frameSet.appendSome( frameElenco );
		//
		  	
		html = frameSet.toString();
		//
		return html;
	}
	
	

}
