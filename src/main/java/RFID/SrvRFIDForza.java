/*
 * Servlet that answers GET and POST alike by building the forced-check page with RFIDForzaEngine
 * and writing its HTML to the response. Without an existing session it writes the session error
 * page, closes the writer and stops. Any exception from the engine, including a head failure
 * rethrown as RuntimeException, is logged with each stack frame, and the client receives only one
 * error line.
 */
package RFID;

import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;
import raltavik.winbuild.CSessionError;

import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class SrvRFIDForza extends HttpServlet {

private javax.servlet.ServletConfig sConfig = null;
private javax.servlet.ServletContext myContext = null;

public void init(javax.servlet.ServletConfig _sC) throws javax.servlet.ServletException {

  super.init(_sC);

  this.sConfig = _sC;
  // The context is kept so each per-request engine can read includes and session data through it.
  this.myContext = this.sConfig.getServletContext();


  }

protected void processRequest(
	HttpServletRequest req,
	HttpServletResponse res)

	throws
	  javax.servlet.ServletException,
	  java.io.IOException
{

	String javaCode=null;
	HttpSession session=null;
	HttpServletRequest request=null;
	HttpServletResponse response=null;
	ElcoLoggerInterface eli = new ElcoLoggerImpl(SrvRFIDForza.class);
	PrintWriter out=null;

	request=req;
	response=res;

	// false means no session is created here, so a missing or expired one leads to the error page
	// below.
	session=request.getSession(false);
	out=response.getWriter();

    if (session==null) {

    	eli.warn("Sessione nulla impossibile continuare");
        out.println(CSessionError.buildHTML());
        out.close();
        return;

    	}

        try {

                // A new engine per request, so its public fields are never shared between
                // requests.
                RFIDForzaEngine SrvRFIDForzaEngine = new RFIDForzaEngine(session, myContext,request, response);

                SrvRFIDForzaEngine.elabora();

                out.println( SrvRFIDForzaEngine.getHtml() );

        } catch (Exception e) {

        eli.error(e.getMessage());

        // The only error text the client sees; the banner and stack frames go to the log.
        out.println("Errore nella Generazione della pagina: ");
        eli.error(e.getMessage());

        eli.error(e.getLocalizedMessage());
        eli.error("**************                ************");
        // Logs every stack frame separately.
        for (int i=0; i < e.getStackTrace().length; i++) {
             eli.error(e.getStackTrace()[i].toString());
             }

	}

}


protected void doGet(
	HttpServletRequest request,
	HttpServletResponse response)
	throws javax.servlet.ServletException,
		   java.io.IOException {

	processRequest(request, response);

}

protected void doPost(
	HttpServletRequest request,
	HttpServletResponse response)
	throws javax.servlet.ServletException,
		   java.io.IOException {

	processRequest(request, response);

}

public void destroy() {
}

}
