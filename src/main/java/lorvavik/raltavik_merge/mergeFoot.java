/*
 * Builds the HTML button bar of the merge page, a header/footer table holding two button columns.
 */
package lorvavik.raltavik_merge;

import raltavik.http.classDivButton;
import raltavik.http.classTabHeaderFooter;

/**
 * Pulsanti dell'accorpamento: registra (sposta gli esami scelti) e chiudi.
 */
public class mergeFoot
{
	public mergeFoot()
	{
	}

	public String draw()
	{
		classTabHeaderFooter datTabBottoni = new classTabHeaderFooter("&nbsp;");
		datTabBottoni.setClasses("classTabHeader", "classTabFooterSx", "classTabHeaderMiddle", "classTabFooterDx");
		// Both buttons run client-side script with the gestione_merge form as argument, so the
		// page must define registra, chiudi and a form of that name.
		datTabBottoni.addColumn("classButtonHeader", new classDivButton("Registra", "pulsante", "javascript:registra(document.gestione_merge);", "btRegistra", ""));
		datTabBottoni.addColumn("classButtonHeader", new classDivButton("Chiudi", "pulsante", "javascript:chiudi(document.gestione_merge);", "btChiudi", ""));
		return datTabBottoni.toString();
	}
}
