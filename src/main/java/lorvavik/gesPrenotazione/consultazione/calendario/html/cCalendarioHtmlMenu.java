/*
 * Renders the drop-down menu named by dati.context_menu for this user and session against the
 * calendar table. A null menu or a RaltavikUtilException yields an empty string, so the page still
 * renders.
 */
package lorvavik.gesPrenotazione.consultazione.calendario.html;

import raltavik.http.baseClass.baseUser;
import raltavik.http.classDataTable;

import rendaBex.RaltavikUtilException;
import rendaBex.classMenuFactory;

import lorvavik.gesPrenotazione.consultazione.calendario.dati.consultazioneDati;

import javax.servlet.http.HttpSession;

public class cCalendarioHtmlMenu
{
	public String draw(baseUser bUtente, consultazioneDati dati, classDataTable tabella, HttpSession hSessione)
	{
		String s = new String("");
		String nomeMenu = dati.context_menu;
		classMenuFactory mnuF = new classMenuFactory(bUtente,nomeMenu,hSessione);
		try
		{
			s = mnuF.getMenuTendina(tabella);
			if(s==null)
				s="";
		}
		catch(RaltavikUtilException e){}	
		return s;
	}
}
