/*
 * Assembles the whole exam-choice form, which posts to dati.m_next_servlet. When the request
 * already carries an identified selection and the visualizza_omino setting allows it, only the
 * hidden data is emitted and continua is set so the caller can skip the page. Otherwise it adds a
 * header, a table holding either the ACR list or the body map with the mode, search, select and
 * list blocks, and the footer. autoContinue reports the outcome and is meaningful only after draw.
 */
package lorvavik.geTabEsami.sceltaEsami;

import raltavik.http.classColDataTable;
import raltavik.http.classDataTable;
import raltavik.http.classLabelHtmlObject;
import raltavik.http.classRowDataTable;
import raltavik.http.classTabHeaderFooter;

import lorvavik.raltavik_function.obj.functionObj;

public class strutturaSceltaEsame extends varStructScelta
{
	/**
	 * Starts false and is only ever set to true inside draw, so a second draw on the same instance
	 * keeps a true from the first.
	 */
	private boolean continua;
	
	public strutturaSceltaEsame()
	{
		super();
		continua = false;
	}
	// chiamare dopo draw
	public boolean autoContinue()
	{
		return continua;
	}
	public String draw(datiSelect dati, functionObj a_obj)
	{
		String					stIncludi				= new String("");
		String					stVisualizza			= new String("");
		classLabelHtmlObject	a_lbl					= null;
		classTabHeaderFooter	a_header				= null;
		classColDataTable		a_td					= null;
		structOmino				a_structOmino			= new structOmino();
		modalitaEsame			a_modalitaEsame			= new modalitaEsame();
		ricercaEsame			a_ricercaEsame			= new ricercaEsame();
		selezionaEsami			a_select				= new selezionaEsami();
		elencoEsami				a_elencoEsami			= new elencoEsami();
		footSeleziona			a_footSelect			= new footSeleziona();
		formsScelta 			a_form					= new formsScelta();
		Class<?>				classe					= a_obj.bUtente.getClass();
		
		try
		{
			// bUtente's field is read by reflection from its runtime class; if visualizza_omino is
			// missing or inaccessible the exception is swallowed, stVisualizza stays "", and the
			// next check turns it into "3".
			stVisualizza = (String)classe.getField("visualizza_omino").get(a_obj.bUtente);  
		}
		catch (IllegalAccessException | IllegalArgumentException | SecurityException | NoSuchFieldException ex) { }
		
		if(stVisualizza.equalsIgnoreCase(""))
		{
			stVisualizza = "3";
		}
		
		stIncludi = "\n<form name='scelta_esame' action='"+attributoHtml(dati.m_next_servlet)+"' method='post' target = '_self'>\n";
		if(	(!dati.m_iden_richiesta.equalsIgnoreCase(""))            						&&
			(!dati.m_a_sel_iden.equalsIgnoreCase("")) 										&&
			(dati.m_a_sel_iden.equalsIgnoreCase("") ||
			 
				stVisualizza.equalsIgnoreCase("0") ||
				
				(
					!stVisualizza.equalsIgnoreCase("1") || 
					!dati.m_tipo_registrazione.equalsIgnoreCase("P") 
				) &&
				
				(
					!stVisualizza.equalsIgnoreCase("2") || 
					!dati.m_tipo_registrazione.regionMatches(true, 0, "I", 0, 1) 
				)
				
			)	 															            &&					
			(!stVisualizza.equalsIgnoreCase("3")) 
		  )
		{
			continua = true;
		}
		else
		{
			a_lbl		= new classLabelHtmlObject("","","lblTitoloScelta");
			a_header	= new classTabHeaderFooter(a_lbl);
			stIncludi	+= a_header.toString();
			a_col.clear();
			// ACR mode with a type other than A replaces the map and the other blocks with an
			// empty divAcrEsami div followed by the exam list.
			if (dati.m_tipo_dormedor.equalsIgnoreCase("ACR") && !dati.m_tipo_registrazione.equalsIgnoreCase("A"))
			{
				a_td = new classColDataTable("TD","","<div id='divAcrEsami' class='clsACR'></div>" + a_elencoEsami.draw(dati, a_obj));
			}
			else
			{
				classColDataTable a_tdOmino = new classColDataTable("TD","",a_structOmino.draw());
				a_tdOmino.addAttribute("style","vertical-align:top");
				a_col.add(a_tdOmino);
				a_td = new classColDataTable("TD","",
						((!dati.m_tipo_registrazione.equalsIgnoreCase("P")								  &&
						(!dati.m_tipo_registrazione.equalsIgnoreCase("A")								  &&
						 !dati.m_tipo_registrazione.equalsIgnoreCase("I")								  &&
						 !dati.m_tipo_registrazione.equalsIgnoreCase("M") ||
						 dati.m_visualizza_metodica.equalsIgnoreCase("S")										 ))?(a_modalitaEsame.draw(a_obj)):"") +
						 a_ricercaEsame.draw(dati, a_obj) +
						 a_select.draw(dati) +
						 a_elencoEsami.draw(dati, a_obj));
			}
			a_td.addAttribute("style","vertical-align:top");
			a_col.add(a_td);
			dataTable	= new classDataTable("",new classRowDataTable("",a_col));
			dataTable.addAttribute("cellpadding", "0");
			dataTable.addAttribute("cellspacing", "0");
			dataTable.addAttribute("class", "classTabHeader");
			
			stIncludi+= dataTable.toString();
			stIncludi+= a_footSelect.draw(dati);
		}
		// The hidden data and the closing tag are added on both paths, so the auto-continue output
		// is still a complete form.
		stIncludi+= a_form.datiNascosti(dati);
		stIncludi+= "\n</form>\n";
		return stIncludi;
	}
	/**
	 * The action sits in single quotes, so turning ' into &#39; keeps a quote in the servlet name
	 * from ending the attribute.
	 */
	private static String attributoHtml(String valore)
	{
		if (valore == null) return "";
		return valore.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
}
