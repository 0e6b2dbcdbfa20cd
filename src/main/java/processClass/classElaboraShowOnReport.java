/*
 * Renders a clickable toggle that shows whether a row appears in the report. processData(Iview)
 * builds a classDivButton with class classOnReport when SHOW_ON_REPORT is S in any case and
 * classNotOnReport otherwise, then adds an onclick that calls cambiaStatoOnReport and a tooltip.
 * If the field cannot be read, it logs the error and returns an empty string. The other methods
 * pass their input through.
 */
package processClass;

import raltavik.http.classColDataTable;
import raltavik.http.classDivButton;

import jallaLin.IprocessDataTable;

import quariLio.QuariLioException;
import quariLio.Iview;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class classElaboraShowOnReport implements IprocessDataTable {

	private Iview infoVista=null;

	private static Logger LOG = null;

	static {

		LOG = LoggerFactory.getLogger(classElaboraShowOnReport.class);
	}

	//Costruttore
	public classElaboraShowOnReport () {

	}

	@Override
	public String processData(Iview iview) {
		
		String nomeClassOnReport = "classOnReport";
		String nomeClassNotOnReport = "classNotOnReport";
		String l =  ""; 

		try {
			
			classDivButton ritorno;
			if(iview.getField("SHOW_ON_REPORT").equalsIgnoreCase("S"))
				ritorno = new classDivButton("",nomeClassOnReport,"","","");
			else
				ritorno = new classDivButton("",nomeClassNotOnReport,"","","");
			
			// The handler receives the div itself as this, so the client script gets the element
			// that was clicked.
			ritorno.addAttributeToDiv("onclick", "javascript:cambiaStatoOnReport(this);");
			ritorno.addAttributeToDiv("title", "Click per cambiare stato\n(nel referto / NON nel referto)");
			l = ritorno.toString();			

		} catch (QuariLioException e) {
			LOG.error("classElaboraShowOnReport: SHOW_ON_REPORT field not found");
		}
		return l;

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
