/*
 * Fills a new fDati from the request parameters held in fObj.cParam and trims each value. events
 * and actions are split into arrays; the other values are copied as strings under parameter names
 * that differ from the field names, such as Hiden_anag for iden_anag.
 */
package lorvavik.gesPrenotazione.frameDati;

import lorvavik.raltavik_function.obj.functionObj;

public class fDatiRead
{
	public fDatiRead()
	{
	}
	
	public fDati read(functionObj fObj)
	{
		fDati objRet = new fDati();
		objRet.sServlet					= fObj.cParam.getParam("servlet").trim();
		// split takes a regex, so [*] matches a literal asterisk. For example, " a*b* " trims to
		// "a*b*" and yields ["a","b"], because split drops trailing empty strings.
		objRet.aEvents					= fObj.cParam.getParam("events").trim().
												split("[*]");
		objRet.aActions					= fObj.cParam.getParam("actions").trim()
												.split("[*]");
		objRet.iden_anag				= fObj.cParam.getParam("Hiden_anag").trim();
		objRet.iden_esa					= fObj.cParam.getParam("Hiden_esa").trim();
		objRet.iden_infoweb_richiesta	= fObj.cParam.getParam("Hiden_infoweb_richiesta").trim();
		objRet.tip_esec					= fObj.cParam.getParam("Htip_esec").trim();
		objRet.urgente					= fObj.cParam.getParam("urgente").trim();
		objRet.iden_med_rich			= fObj.cParam.getParam("iden_med_rich").trim();
		objRet.iden_tab_pro				= fObj.cParam.getParam("iden_tab_pro").trim();
		objRet.note						= fObj.cParam.getParam("txtNote").trim();
		objRet.quadro_clinico			= fObj.cParam.getParam("txtQuadroClinico").trim();
		objRet.quesito_clinico			= fObj.cParam.getParam("txtQuesitoClinico").trim();
		objRet.visual_bt_direzione		= fObj.cParam.getParam("visual_bt_direzione").trim();
		objRet.filtro_config_rapporto	= fObj.cParam.getParam("filtro_config_rapporto").trim();
		return objRet;
	}
}
/* ----------------------- end of file ---------------------------- */
