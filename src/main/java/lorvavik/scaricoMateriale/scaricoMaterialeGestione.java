/*
 * Drives the material-unloading module: it reads the screen data and renders it as HTML, returning
 * the error message text instead when rendering fails.
 */
package lorvavik.scaricoMateriale;

import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.scaricoMateriale.dati.scaricoDatiRead;
import lorvavik.scaricoMateriale.html.scaricoHtml;

import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

// Classe principale gestione modulo
public class scaricoMaterialeGestione
	extends functionObj
{
	// costruttore
	public scaricoMaterialeGestione(ServletContext sCx, HttpServletRequest rQ, HttpSession ses)
	{
		super(sCx, rQ, ses);
	}

	public scaricoMaterialeGestione(ServletContext sCx, HttpServletRequest rQ)
	{
		// getSession(false) passes the existing session, or null when there is none, without
		// creating one.
		this(sCx, rQ, rQ.getSession(false));
	}

	public String gestione()
	{
		String myHtml = new String("");
		scaricoHtml print = new scaricoHtml();
		scaricoDatiRead dati = new scaricoDatiRead();
		try
		{
			// read catches its own errors and declares no checked exceptions, so the two catches
			// below cover draw.
			myHtml = print.draw(this, dati.read(this));
		}
		catch(SQLException err)
		{
			myHtml = err.getMessage();
		}
		catch(SqlQueryException err1)
		{
			myHtml = err1.getMessage();
		}
		return myHtml;
	}
}
