package lorvavik.gesCardio.cardioSPECT.model;

import raltavik.winbuild.CSessionError;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.gesCardio.cardioSPECT.model.html.cSPECTModelHtml;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Generatore della tabella dei segmenti SPECT
 **/

public class cardioGesSPECTModel
{


// private var
private functionObj fObj = null;


/**
 * Costruttore e faccio l' impostazione base
 * @param cServlet classe servlet passata
 * @param httpSessione classe http passata
 * @param hSessione classe sessione hhtp passata
 */
public cardioGesSPECTModel(ServletContext cServlet, HttpServletRequest httpSessione, HttpSession hSessione)
{
	this.fObj = new functionObj(cServlet, httpSessione, hSessione);
}

public cardioGesSPECTModel(ServletContext cServlet, HttpServletRequest httpSessione)
{
	// Never creates a session. With none, gestione returns the session error page.
	this(cServlet, httpSessione, httpSessione.getSession(false));
}



/**
 * A secondo dei parametri passati scategliere il modello da usare e generare
 * @return
 */
public String gestione17()
{
	// Each variant passes a fully qualified class name that is loaded by reflection. Renaming or
	// moving those classes fails only at run time.
	return this.gestione("lorvavik.gesCardio.cardioSPECT.model.html.cSPECTModelHtml17");
}

public String gestione20()
{
	return this.gestione("lorvavik.gesCardio.cardioSPECT.model.html.cSPECTModelHtml20");
}

public String gestione17bulls()
{
	return this.gestione("lorvavik.gesCardio.cardioSPECT.model.html.cSPECTModelHtml17Bulls");
}

public String gestione20bulls()
{
	return this.gestione("lorvavik.gesCardio.cardioSPECT.model.html.cSPECTModelHtml20Bulls");
}


private String gestione(String objDraw)
{
	String sHtml  = new String("");
	cardioGesFields		fields	= null;
	cSPECTModelHtml pSPECTModel	= null;

	if(this.fObj.hSessione != null)
	{
		fields = new cardioGesFields();
		fields.load_data(this.fObj, "SPECT_MODEL");

		try
		{
			pSPECTModel	= new cSPECTModelHtml();
			pSPECTModel.set_obj_draw(objDraw);
			sHtml = pSPECTModel.draw(this.fObj, fields);
		}
		catch(Exception exc)
		{
			// Any failure, including a missing class or method, returns the exception message as
			// the page. That message may be null.
			sHtml = exc.getMessage();
		}
	}
	else // se la sessione non e' avviata  manda la pagina relativa
	{
		sHtml = CSessionError.buildHTML();
	}
	return sHtml;
}


}
