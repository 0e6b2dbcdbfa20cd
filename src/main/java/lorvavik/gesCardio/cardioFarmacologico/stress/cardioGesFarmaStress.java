/*
 * Produces the page HTML for one request. When the helper object holds a session, gestione loads
 * the FARMA_STRESS field data and hands it to cFarmaStressHtml to draw. Otherwise it returns the
 * session error page from CSessionError.
 */
package lorvavik.gesCardio.cardioFarmacologico.stress;

import raltavik.winbuild.CSessionError;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.gesCardio.cardioFarmacologico.stress.html.cFarmaStressHtml;
import lorvavik.raltavik_function.obj.functionObj;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class cardioGesFarmaStress
{
	private functionObj fObj = null;

	public cardioGesFarmaStress(ServletContext sc, HttpServletRequest rq, HttpSession ss)
	{
		fObj = new functionObj( sc, rq, ss);
	}

	public cardioGesFarmaStress(ServletContext sc, HttpServletRequest rq)
	{
		// getSession(false) never creates a session, so functionObj receives null when the caller
		// has none, and gestione then takes the error branch.
		this( sc, rq, rq.getSession(false));
	}

	public String gestione()
	{
		String rtn = new String("");

		if (fObj.hSessione != null)
		{
			String txt_html = null;
			cFarmaStressHtml cFStressHtml = new cFarmaStressHtml();
			cardioGesFields cgFields = new cardioGesFields();

			// The fields must be loaded before draw, which reads each field's value and state
			// through get_field.
			cgFields.load_data(fObj, "FARMA_STRESS");
			txt_html = cFStressHtml.draw(fObj, cgFields);

			rtn = txt_html;
		}
		else
		{
			rtn = CSessionError.buildHTML();
		}
		return rtn;
	}
}
