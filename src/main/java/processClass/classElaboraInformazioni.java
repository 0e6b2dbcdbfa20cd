/*
 * Fills a cell and its title for the info column. processData reads QUESITO and QUADRO_CLI into
 * the shared field info and returns an icon span, or a non-breaking space when both are empty.
 * processColumn then copies info into the title, so it shows the text left by the last processData
 * call.
 */
package processClass;

import raltavik.http.classColDataTable;

import rendaBex.classStringUtil;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

/**
 * Colonna "Info" della worklist richieste: quesito e quadro clinico della richiesta
 * nel title della cella.
 */
public class classElaboraInformazioni implements IprocessDataTable {

	/**
	 * State shared between calls: empty until a processData call sets it, then overwritten by each
	 * later one.
	 */
	private String info = "";

	@Override
	public classColDataTable processColumn(classColDataTable c) {
		if (!info.equalsIgnoreCase("")) {
			c.addAttribute("title", info);
		}
		return c;
	}

	@Override
	public String processData(Iview iview) {
		String quesito = leggi(iview, "QUESITO");
		String quadro = leggi(iview, "QUADRO_CLI");
		info = quesito;
		if (!quadro.equalsIgnoreCase("")) {
			// The separator is added only when both parts exist: quesito A and quadro B give "A -
			// B", and an empty quesito gives just B.
			info += (info.equalsIgnoreCase("") ? "" : " - ") + quadro;
		}
		return info.equalsIgnoreCase("") ? "&nbsp;" : "<span class='classInfoRichiesta'>i</span>";
	}

	@Override
	public String processData(String valore) {
		info = classStringUtil.checkNull(valore);
		return info.equalsIgnoreCase("") ? "&nbsp;" : "<span class='classInfoRichiesta'>i</span>";
	}

	private String leggi(Iview iview, String campo) {
		try {
			return classStringUtil.checkNull(iview.getField(campo));
		} catch (Exception e) {
			// A missing or unreadable field counts as empty, so one bad column does not break the
			// cell.
			return "";
		}
	}
}
