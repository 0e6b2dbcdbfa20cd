package processClass;

import raltavik.http.classColDataTable;

import rendaBex.classStringUtil;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

/**
 * Colonna URGENZA: la cella prende la classe css "urgenza_" + valore e un id per riga.
 * L'indice di riga e' statico: classWk lo riporta a 1 a ogni nuova worklist.
 */
public class classElaboraUrgenza implements IprocessDataTable {

	public static int classElaboraUrgenza_indiceRiga = 1;

	private String urgenza = "";

	@Override
	public classColDataTable processColumn(classColDataTable c) {
		if (!urgenza.equalsIgnoreCase("")) {
			c.addAttribute("class", "urgenza_" + urgenza);
		}
		c.addAttribute("id", "urgenza_" + (classElaboraUrgenza_indiceRiga++));
		return c;
	}

	@Override
	public String processData(Iview iview) {
		try {
			urgenza = classStringUtil.checkNull(iview.getField("URGENZA"));
		} catch (Exception e) {
			urgenza = "";
		}
		return processData(urgenza);
	}

	@Override
	public String processData(String valore) {
		urgenza = classStringUtil.checkNull(valore);
		return urgenza.equalsIgnoreCase("") ? "&nbsp;" : urgenza;
	}
}
