/*
 * Builds a cell for each view row. When the global flag attiva_sinc_medisurf equals S, ignoring
 * case, the cell is a 25px rollover image whose link calls syncToPacs with the jsMEDISURF type.
 * Otherwise the cell is an empty string. processColumn hands the column back unchanged, and the
 * String overload always returns a non-breaking space.
 */
package prisaNor;

import raltavik.http.classColDataTable;
import raltavik.http.classRollOverImg;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

public class classProcessMedisurfPatient implements IprocessDataTable{
 	/**
 	 * The client-side syncToPacs function receives this value as a quoted string argument.
 	 */
 	final String strPacsType = "jsMEDISURF";
 	
	@Override
	public classColDataTable processColumn(classColDataTable v_colDetail) {//non serve in questa implementazione
		
		return v_colDetail;
	}

	@Override
	public String processData(Iview v_view) {
		
		String strTemp=null;
		String strStatus="N";
		String strMedisurfHtml="";
		classRollOverImg zTagImg=null;
		// Any flag value other than S, including an empty one, leaves zTagImg null, and the
		// ternary below turns that into an empty cell.
		if(v_view.getBaseInfo().getGlobal().attiva_sinc_medisurf.equalsIgnoreCase("S")){
				String strMedisurfButtonOnHref="javascript:syncToPacs(\""+strPacsType+"\");";				
				zTagImg = new classRollOverImg(strMedisurfButtonOnHref,
							  "../../../imagexPix/button/mini/MP_off.gif",
							  "../../../imagexPix/button/mini/MP_on.gif",
								"",
								"25px","25px");
				zTagImg.setLinkOnHref("javascript:syncToPacs(\""+strPacsType+"\");");
				zTagImg.setLinkOnClick("");//lascio qualsiasi javascript piu avanzato all'applicativo
		}		
		// sincronizzazione non attiva: nessun pulsante
		strTemp=(zTagImg == null) ? "" : zTagImg.toString();
		
		return strTemp;
	}

	@Override
	public String processData(String strCodMedisurf) {
		/**dummy*/

		return "&nbsp;";
	}
}
