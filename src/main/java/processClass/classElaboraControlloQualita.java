package processClass;

import raltavik.http.classColDataTable;

import jallaLin.IprocessDataTable;

import quariLio.QuariLioException;
import quariLio.Iview;

/**
 * Colours the quality-control cell. The flag is set by processData and read by processColumn, so
 * processData must run first for each row.
 */
public class classElaboraControlloQualita implements IprocessDataTable {
	private int controllo_di_qualita;

	/* (non-Javadoc)
	 * @see jallaLin.IprocessDataTable#processColumn(raltavik.http.classColDataTable)
	 */
	@Override
	public classColDataTable processColumn(classColDataTable o) {
		switch (controllo_di_qualita){
		case 0:
				o.addAttribute("class","bianco");
				o.addAttribute("title", "Nessun Controllo di Qualit\u00e0");
			break;
		case 1:
				o.addAttribute("class","giallo");
				o.addAttribute("title", "Superato");
			break;
		default:
				o.addAttribute("class","rosso");
				o.addAttribute("title", "Non superato");
			break;
		}
		return o;
	}

	/* (non-Javadoc)
	 * @see jallaLin.IprocessDataTable#processData(quariLio.Iview)
	 */
	@Override
	public String processData(Iview infoVista) {
		String controllo_qualita=null;
		try{
			// "S" gives 1 (yellow, passed) and "N" gives 2 (red). Empty (a null column) or a read
			// error gives 0. Any other value keeps the previous row's flag.
			controllo_qualita=infoVista.getField("CONTROLLO_DI_QUALITA").toString();
			if(controllo_qualita.equals(""))
				controllo_di_qualita=0;
			else if(controllo_qualita.equalsIgnoreCase("S"))
				controllo_di_qualita=1;
			else if(controllo_qualita.equalsIgnoreCase("N"))
				controllo_di_qualita=2;
			
		} catch(QuariLioException quariLioException){
			controllo_di_qualita=0;
		}
		
		// The cell has no text, only the class and title set in processColumn.
		return "";
	}

	/* (non-Javadoc)
	 * @see jallaLin.IprocessDataTable#processData(java.lang.String)
	 */
	@Override
	public String processData(String name) {
		return "&nbsp;";
	}

}
