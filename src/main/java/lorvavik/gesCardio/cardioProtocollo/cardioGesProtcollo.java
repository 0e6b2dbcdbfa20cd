package lorvavik.gesCardio.cardioProtocollo;

import raltavik.winbuild.CSessionError;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.gesCardio.cardioProtocollo.html.cProtocolloHtml;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Builds the protocol page in order: session check, field load, then HTML.
 */
public class cardioGesProtcollo 
{
	private functionObj		fObj	= null;
	/*
	 * Costruttore.
	 */
	public  cardioGesProtcollo (ServletContext sCont, HttpServletRequest request, HttpSession hSessione)
	{
		this.fObj		= new functionObj (sCont, request, hSessione);
	}
	/*
	 * Costruttore.
	 */
	public  cardioGesProtcollo (ServletContext sCont, HttpServletRequest request) 
	{ this (sCont, request, request.getSession (false)); }
	/*
	 * Metodo che si occupa di compilare la pagina html.
	 */
	public String gestione ()
	{
		String					htmlElenco		= new String ("");
		
		cardioGesFields			dataBusiness	= null;
		cProtocolloHtml			htmlLiper		= null;
		
		// Se non sono collegato non posso fare nulla
		if (fObj.hSessione == null)
		{ htmlElenco = CSessionError.buildHTML (); }
		else
		{
			// Recupero le informazioni dal database per generare la pagina
			dataBusiness = new cardioGesFields ();
			// load_data must run before draw, because every section reads its values and states
			// from dataBusiness. With no session nothing is loaded and no database work happens.
			dataBusiness.load_data (fObj, "PROTOCOLLO");
	        
			// Costruzione dell'oggetto html
			htmlLiper = new cProtocolloHtml ();
            
            // Composizione HTML
            htmlElenco = htmlLiper.draw (fObj, dataBusiness);
		}
		
		// Holds either the session-error page or the full protocol document.
		return (htmlElenco);
	}
}
