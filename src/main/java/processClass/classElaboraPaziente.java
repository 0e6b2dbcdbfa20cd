/*
 * Formats the patient-name cell and marks homonyms. processData(Iview) reads NUMERO_DUPLICATI and,
 * when it parses to a positive count, wraps PAZIENTE in a span with class classSpanOmonimo;
 * otherwise it returns PAZIENTE as is. The other methods pass their input through.
 */
package processClass;

import raltavik.http.classColDataTable;
import raltavik.http.classSpanHtmlObject;

import jallaLin.IprocessDataTable;

import quariLio.QuariLioException;
import quariLio.Iview;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class classElaboraPaziente implements IprocessDataTable {


	private Iview infoVista=null;

	private static Logger LOG = null;

	static {

		LOG = LoggerFactory.getLogger(classElaboraPaziente.class);
	}

	//Costruttore
	public classElaboraPaziente () {

	}

	@Override
	public String processData(Iview iview) {
		
		String ritorno = "";
		int num = 0;
		try {
			String n = iview.getField("NUMERO_DUPLICATI");
			if (n.equalsIgnoreCase("")) {
				num = 0;
			}
			else {
				try {
					// An unparsable count such as "abc" falls back to 0, so the name is shown
					// without the span.
					num = Integer.parseInt(iview.getField("NUMERO_DUPLICATI"));
				}
				catch (Exception e) {
					num = 0;
				}
			}

			if (num > 0) {
				classSpanHtmlObject ritorno_span = new classSpanHtmlObject(iview.getField("PAZIENTE"));
				ritorno_span.addAttribute("class", "classSpanOmonimo");
				ritorno = ritorno_span.toString();
			}
			else {
				ritorno = iview.getField("PAZIENTE");
			}

		}
		catch (QuariLioException e) {
			// If any field read in the try fails, the plain name is tried again, and "## Error ##"
			// is returned only when PAZIENTE cannot be read either.
			LOG.error("classElaboraPaziente: NUMERO_DUPLICATI field not found");
			try {
				ritorno = iview.getField("PAZIENTE");
			}
			catch (QuariLioException ex) {
				ritorno = "## Error ##";
			}

		}
		
		return ritorno;

	}

	@Override
	public String processData(String lastResult) {

		return lastResult;
	}

	@Override
	public classColDataTable processColumn(classColDataTable c) {
		return c;
	}

}
