/*
 * Servlet that answers GET and POST alike through doElabora, writing an HTML page. With an
 * existing session, it builds a menuHideIntegrazioniEngine from the session, the servlet context
 * stored at init and the request, then prints the HTML that the engine creates. A
 * RaltavikWorklistException is printed as its HTML text, with a stack trace. Without a session,
 * the servlet prints the session-error page instead.
 */
package menu;

import raltavik.winbuild.CSessionError;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import worklist.RaltavikWorklistException;

public class menuHideIntegrazioni extends HttpServlet
{
	private ServletConfig sConfig = null;
	private ServletContext context = null;
	
	@Override
	public void init( ServletConfig sConfig ) throws ServletException
	{
		super.init( sConfig );
		this.sConfig = sConfig;
		// The context is kept from init because doElabora hands it to the engine on each request.
		this.context = this.sConfig.getServletContext();
	}

	public void destroy()
	{
	}

	protected void doElabora( HttpServletRequest req, HttpServletResponse res ) throws ServletException, IOException 
	{
    	// Passing false never creates a session, so a request without one gets the session-error
    	// page.
    	HttpSession session = req.getSession( false );
    	Object oError = null;
    	
    	res.setContentType( "text/html" );
    	PrintWriter out = res.getWriter();
    	if( session != null )
    	{
			try
			{
				// Only RaltavikWorklistException is caught here. Other failures go to the container.
				menuHideIntegrazioniEngine mhie = new menuHideIntegrazioniEngine( session, context, req );
		   		out.println( mhie.creaDocumentoHtml() );
			}
			catch( RaltavikWorklistException iwe )
			{
				out.println( iwe.toHTMLText() );
				iwe.printStackTrace();
			}
    	}
    	else 
    	{
   	    	out.println( CSessionError.buildHTML() );
   	    	out.close( );
    	}
	}

	protected void doGet( HttpServletRequest req, HttpServletResponse res ) throws ServletException, IOException 
    {
		doElabora( req, res );
    }
	
	protected void doPost( HttpServletRequest req, HttpServletResponse res ) throws ServletException, IOException 
    {
		doElabora( req, res );
	}
}
