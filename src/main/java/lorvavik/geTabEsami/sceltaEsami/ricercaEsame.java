/*
 * Builds one HTML table row for searching an exam: a text field for the exam code, a C/D radio
 * choice, a case-sensitivity checkbox and a search button, and returns the table markup. The
 * preselected radio value comes from the RICERCA_DEFAULT parameter of the SCELTA_ESAME
 * configuration.
 */
package lorvavik.geTabEsami.sceltaEsami;

import raltavik.http.classInputHtmlObject;

import lorvavik.raltavik_function.config.functionConfig;
import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.obj.functionObj;

public class ricercaEsame extends varStructScelta
{
	public  ricercaEsame()
	{
		super();
	}
	public String draw(datiSelect dati, functionObj a_obj)
	{
		String 				stRiturno				= new String("C");
		functionHTML		a_fHTML					= new functionHTML();
		functionConfig		a_fConfig				= new functionConfig(a_obj);
		classInputHtmlObject	a_field					= null;
		try
		{
			a_fConfig.loadConfig("SCELTA_ESAME")	;
			stRiturno	= a_fConfig.getParametro("RICERCA_DEFAULT");
			// Null, empty or any value other than C or D, and any exception while loading, all
			// fall back to "C"; a valid value is kept as stored, so "d" stays lowercase.
			if (stRiturno==null)							stRiturno = new String("C");
			else	if (stRiturno.equalsIgnoreCase(""))		stRiturno = new String("C");
			else	if (stRiturno.equalsIgnoreCase("C") || stRiturno.equalsIgnoreCase("D"));
			else { stRiturno = new String("C");	}
		}
		catch(Exception ex) 								{ stRiturno = new String("C"); }

		a_fHTML.creaColonnaDescr("","lblRicerca","","");
		a_field	= new classInputHtmlObject("text",	"codice_esame",		"","","");
		a_fHTML.creaColonnaField(a_field, "","onKeyPress","javascript:annulla_invio();");
		a_fHTML.creaColonnaOption("optRicerca", new String[]{"C","D"}, new String[]{"lblRicCodice","lblRicDescr"},
				     	"","onclick","javascript:check_ricerca();", stRiturno);
		a_fHTML.creaColonnaCheck("chkRicercaSens","S","Ricerca sensibile","",false);
		a_fHTML.set_attributo_colonna("style","display:none");
		a_fHTML.set_attributo_colonna("id","tdCheckRicerca");

		a_fHTML.creaColonnaPulsante("","javascript:ricerca();","lblBtCerca");
		a_fHTML.aggiungiRiga();

		return a_fHTML.getTable().toString();
	}
}
