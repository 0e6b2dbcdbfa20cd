/*
 * Assembles the complete work page: a head from standardHTML, a "vitro" form holding the work-list
 * table from htmlVitroWorkWK, and a separate signing form. After them come the list's JS arrays,
 * its menu and a script that passes the base URL and the database init parameters to
 * prepara_variabili.
 */
package lorvavik.vitro.html;

import valvaLio.classJsObject;

import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.obj.functionObj;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

import whale.core.Global;

/**
 * html relativo al work di firma esami per vitro
 *
 *
 */
public class htmlVitroWork extends standardHTML
{
	//-------------------------------------------------------------------------
	public String draw (functionObj fObj)
	{
		Document doc = new Document ();
		Body bodyForm = new Body ();
		htmlVitroWorkWK htmlWk = new htmlVitroWorkWK ();
		String suffixParam = Global.getBaseUrl ();
		// Init parameters that are not set come back null and appear as the text null inside the
		// script call below.
		String d = fObj.sContxt.getInitParameter ("DbDriver");
        String u = fObj.sContxt.getInitParameter ("DataUser");
        String p = fObj.sContxt.getInitParameter ("DataPwd");
        String cs = fObj.sContxt.getInitParameter ("ConnectionString");

		//preparaVars varie..
		doc.setHead (super.draw_head (fObj, getClass ().getName (), "VITRO_WK", false, new String [0], true, true, true));

		//compongo il body del doc..
		bodyForm.addElement (draw_form ("vitro", "", "POST", "", htmlWk.draw (fObj)).toString ());
		bodyForm.addElement (draw_form ("form_firma", "", "POST", "", "<input value='' name='iden_per' type='hidden'>").toString ());//form x firma..
		// getArrayJS and getMenu return empty strings unless htmlWk.draw has already run, so the
		// vitro form above must be built first.
		bodyForm.addElement (htmlWk.getArrayJS ()
                            + "\n"
                            + htmlWk.getMenu ()
                            + "\n<SCRIPT>\n\tprepara_variabili('" + suffixParam + "', '" + d + "', '" + u + "', '" + p + "', '" + cs + "');\n</SCRIPT>");

		classJsObject.setNullContextMenuEvent (bodyForm, fObj.bUtente); //javascript:return false;

		doc.setBody (bodyForm);

		return doc.toString ();
	}
}
