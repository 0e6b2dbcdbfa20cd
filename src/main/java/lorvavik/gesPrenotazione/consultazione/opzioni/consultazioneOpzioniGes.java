/*
 * Builds the HTML page of consultation options. Request parameters are read into a
 * consultazioneOpzioniDati bean with defaults. A filter class named by the servlet init parameter
 * classPrenotaFiltriConsulta, or a fixed default class, is loaded by reflection. Its CDC and SALE
 * values feed generated JavaScript calls placed before the request's own script, and cOpzioniHtml
 * then draws the page. The filter object is driven in order: init with the functionObj, then
 * check_filtri, then the four getters; any failure is logged and the exception text is returned
 * instead of the page.
 */
package lorvavik.gesPrenotazione.consultazione.opzioni;

import lorvavik.gesPrenotazione.consultazione.opzioni.dati.consultazioneOpzioniDati;
import lorvavik.gesPrenotazione.consultazione.opzioni.html.cOpzioniHtml;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.lang.reflect.Method;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * classe adatta a gestire le opzioni di estrazione di dati da consultare per il sistema
 */
public class consultazioneOpzioniGes
{
	/**dichiarazioni variabili a livello di classe di utility*/
	private functionObj				fObj		= null;
	private functionStr				fStr  		= null;
	
	/**costruttore della classe della classe*/
	public consultazioneOpzioniGes(ServletContext p_xContxt,
								   HttpServletRequest p_xReq, 
								   HttpSession     p_xSess)
	{
		this.fObj    = new functionObj(p_xContxt, p_xReq, p_xSess);
		this.fStr    = new functionStr();
	}
	/**costruttore alternativo della classe*/
	public consultazioneOpzioniGes(ServletContext p_xContxt, 
							       HttpServletRequest p_xReq)
	{
		// getSession(false) does not create a session, so the session passed on is null when none
		// exists.
		this(p_xContxt, p_xReq, p_xReq.getSession(false));
	}
	/**
	 * Pagina per gestire le opzioni di consultazione per il sistema
	 */
	public String gestione()
	{
		String response_txt = new String("");
		String js           = new String("");
		String js_method_2d = new String("");		
		
		cOpzioniHtml          pDesktop  = new cOpzioniHtml();
		consultazioneOpzioniDati dati   = this.readDati();

		Object       xObj       = null;
		// Parameter types used to look up init(functionObj) on the filter class.
		Class[]	     types      = {functionObj.class};
		Method       meth       = null;
		// Empty argument array for the no-argument methods invoked below.
		Object[]     o          = {};
		Object[]     p          = {};
		Class        xClasse    = null;
		
		String      xClasName       = this.fObj.sContxt.getInitParameter("classPrenotaFiltriConsulta");
		
		// A missing or empty init parameter falls back to the built-in filter class.
		if(xClasName==null || xClasName.equalsIgnoreCase(""))
		{
			xClasName = "lorvavik.gesPrenotazione.consultazione.scelta.db.consultazioneSceltaDB";
		}
		
		try
		{
			xClasse       = Class.forName(xClasName);
			// newInstance needs an accessible no-argument constructor; any reflection failure
			// lands in the catch below.
			xObj          = xClasse.newInstance();
			
			meth          = xClasse.getMethod("init", types);
			p             = new Object[1];
			p[0]          = this.fObj;
		    // init is invoked first and check_filtri second, before any getter result is read.
		    meth.invoke(xObj, p);

			meth          = xClasse.getMethod("check_filtri");
			meth.invoke(xObj, o);
			
			meth          = xClasse.getMethod("getCDC");
			// Example: getCDC returning "01" and getDescrCDC returning "Sede" yield
			// set_view_cdc("01", "Sede"); followed by a newline, and the SALE pair is built the
			// same way.
			js_method_2d  = "set_view_cdc(\"" + (String) (meth.invoke(xObj, o))+"\", \"";
			
			meth          = xClasse.getMethod("getDescrCDC");
			js_method_2d = js_method_2d + (String) (meth.invoke(xObj, o))+"\");\n"; 
			
			meth          = xClasse.getMethod("getSALE");
			js_method_2d  = js_method_2d + "set_view_sale(\"" + (String) (meth.invoke(xObj, o))+"\", \""; 
			
			meth          = xClasse.getMethod("getDescrSALE");
			js_method_2d = js_method_2d + (String) (meth.invoke(xObj, o))+"\");\n"; 
			
			// The filter-derived calls come before the request's own script, which readDati has
			// made end with a semicolon.
			js = js_method_2d + dati.js;
			
			response_txt = pDesktop.draw(this.fObj, dati, js);
		}
		catch(Exception cnfe)
		{
			this.fObj.sContxt.log("consultazioneOpzioniGes.gestione: " + xClasName, cnfe);
			// The caller receives the exception's toString in place of HTML.
			response_txt = cnfe.toString();
		}

		return response_txt;
	}
	/**
	 * Legge i parametri della richiesta per le opzioni di consultazione.
	 * @return bean di dati
	 */
	private consultazioneOpzioniDati readDati()
	{
		
		consultazioneOpzioniDati dati = new consultazioneOpzioniDati();

		// tipo, valore and prenota are upper-cased while js keeps its case; each getParam result
		// is trimmed directly.
		dati.tipo              = this.fObj.cParam.getParam("tipo").trim().toUpperCase();
		dati.valore            = this.fObj.cParam.getParam("valore").trim().toUpperCase();
		dati.prenota           = this.fObj.cParam.getParam("prenota").trim().toUpperCase();
		dati.js                = this.fObj.cParam.getParam("js").trim();
		
		// A missing trailing semicolon is added so the emitted script statement is terminated; an
		// empty js becomes ";".
		if(!dati.js.endsWith(";"))
		{
			dati.js = dati.js + ";";
		}
		
		dati.attivo_filtro_web = this.fObj.cParam.getParam("attivo_filtro_web").trim();
		// Both filters default to S and automatic display defaults to N when the parameter is
		// absent or blank.
		if(dati.attivo_filtro_web.equalsIgnoreCase(""))
		{
			dati.attivo_filtro_web = "S";
		}

		dati.attivo_filtro_sql = this.fObj.cParam.getParam("attivo_filtro_sql").trim();
		if(dati.attivo_filtro_sql.equalsIgnoreCase(""))
		{
			dati.attivo_filtro_sql = "S";
		}

		dati.auto_visualizza = this.fObj.cParam.getParam("auto_visualizza").trim();
		if(dati.auto_visualizza.equalsIgnoreCase(""))
		{
			dati.auto_visualizza = "N";
		}

		dati.data = this.fObj.cParam.getParam("txtdata").trim();
		// A blank txtdata falls back to fStr.getDate().
		if(dati.data.equalsIgnoreCase(""))
		{
			dati.data = this.fStr.getDate();
		}
		
		return dati;
	}
}
