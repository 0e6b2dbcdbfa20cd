package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.elaborazione.giorni.html;

import raltavik.http.classLabelHtmlObject;
import raltavik.http.classTabHeaderFooter;

// Class gesDisabMaccElabGiorniGesHtmlTest genera la stringa rappresentativa del tag html corrispondente al
// titolo della tabella di elaborazione dei giorni della disabilitazione
public class gesDisabMaccElabGiorniGesHtmlTest {
	
	// costruttore
	public gesDisabMaccElabGiorniGesHtmlTest()
	{
	}

	// metodo draw : genera la stringa rappresentativa del tag html
	// return : in: String
	public String draw()
	{
		classTabHeaderFooter chTHF=null;
		classLabelHtmlObject chLHO=null;
		
		// The label carries only the key lblGiorni and is wrapped as the title of the days table.
		chLHO=new classLabelHtmlObject("","","lblGiorni");
		chTHF=new classTabHeaderFooter(chLHO);
		
		return chTHF.toString();
	}
}
