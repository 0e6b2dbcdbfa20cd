/*
 * Builds the response for the report screen. When an HTTP session exists, it loads the REFERTO
 * fields and opens a connection with the CARDIOLOGIA_XML configuration. It then calls the
 * UTILITY_XML.PREPARA_GENERATORE_REFERTI procedure with the record key and the user login. If the
 * procedure's output string is not blank it is returned as is; if it is null or blank, the HTML
 * page drawn by cRefertoHtml is returned instead. Without a session the session-error page is
 * returned.
 */
package lorvavik.gesCardio.cardioReferto;

import raltavik.winbuild.CSessionError;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.gesCardio.cardioReferto.html.cRefertoHtml;
import lorvavik.raltavik_function.config.functionConfig;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;

import java.sql.CallableStatement;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class cardioGesReferto
{

// private var
private functionObj fObj = null;

/**
 * Costruttore e faccio l' impostazione base
 * @param cServlet classe servlet passata
 * @param httpSessione classe http passata
 * @param hSessione classe sessione hhtp passata
 */
public cardioGesReferto(ServletContext cServlet, HttpServletRequest httpSessione, HttpSession hSessione)
{
	this.fObj = new functionObj(cServlet, httpSessione, hSessione);
}

public cardioGesReferto(ServletContext cServlet, HttpServletRequest httpSessione)
{
	// getSession(false) yields null when the request has no session, so gestione then returns the
	// session-error page instead of creating a session.
	this(cServlet, httpSessione, httpSessione.getSession(false));
}



/**
 * Inizio a stabilire che cosa faire del gestionale
 * @return il codice generato dalla procedura o la pagina del referto
 */
public String gestione()
{
	String codHtml  = new String("");
	functionDB 			db 		= null;
	CallableStatement 	stmt	= null;
	functionConfig		fConfig	= null;
	cardioGesFields		fields	= null;
	String sFileXml		= null;

	if(this.fObj.hSessione != null)
	{
		fields = new cardioGesFields();
		fields.load_data(this.fObj, "REFERTO");

		try
		{
			db = new functionDB(this.fObj);
			fConfig = new functionConfig(this.fObj);
			fConfig.loadConfig("CARDIOLOGIA_XML");
			db.create_my_connection(fConfig.getParametro("CONNESSIONE"), fConfig.getParametro("UTENTE"), fConfig.getParametro("PASSWORD"));

			stmt = db.getConnectMy().prepareCall("{call UTILITY_XML.PREPARA_GENERATORE_REFERTI(?,?,?)}");
			stmt.setString(1, fields.getChiave(this.fObj));
			stmt.setString(2, this.fObj.bUtente.login);
			stmt.registerOutParameter(3,java.sql.Types.VARCHAR);
			stmt.execute();
			sFileXml = stmt.getString(3);
			codHtml = sFileXml;
			stmt.close();
			// Clearing stmt keeps the catch block from closing a statement that is already closed.
			stmt = null;


			// The procedure result stands unless it is null or blank; for example, an output of "
			// " trims to "" and triggers the page build below.
			if(sFileXml == null || sFileXml.trim().equalsIgnoreCase(""))
			{
				// faccio la gestione normale
				codHtml = new cRefertoHtml().draw(this.fObj, fields);
			}

			db.close_connection_my();
		}
		catch (SQLException sqlexc)
		{
			// On a database error the message text itself becomes the response, and the statement
			// and connection are closed with any close failure ignored.
			codHtml=sqlexc.getMessage();
			try
			{
				if(stmt != null) stmt.close();
			}
			catch (Exception closeExc)
			{
			}
			try
			{
				if(db != null) db.close_connection_my();
			}
			catch (Exception closeExc)
			{
			}
		}
	}
	else
	{
		codHtml=CSessionError.buildHTML();
	}

	return codHtml;
}




}// fine class
