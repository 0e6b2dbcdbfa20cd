/*
 * Shows an exam's dose, colored by preparation state. processData(Iview) stores DOSE and maps
 * STATO_ESAMEMN P, S or any other value to 0, 1 or 2. processColumn then sets the class and title
 * and appends the dose only for 0 and 1. Both fields carry over between calls, so processColumn
 * reflects the last row read.
 */
package processClass;

import raltavik.http.classColDataTable;

import rendaBex.classStringUtil;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

public class classElaboraMedicinaNucleareDose implements IprocessDataTable {


	private int preparato_somministrato=0;
	private String dose=null;


	@Override
	public classColDataTable processColumn(classColDataTable c) {

		switch (preparato_somministrato) {

			case 0:
				c.addAttribute("class", "preparato");
				c.addAttribute("title", "Preparato");
				c.appendSome(dose);
            break;
		    
			case 1:
				c.addAttribute("class", "somministrato");
				c.addAttribute("title", "Somministrato");
				c.appendSome(dose);
            break;
		    
			case 2:
				c.addAttribute("class", "bianco");
				c.addAttribute("title", "Da Preparare");
            break;
		    
			default:
				c.addAttribute("class", "bianco");
				c.addAttribute("title", "Da Preparare");
            break;
		}
		
		return c ;
	}

	@Override
	public String processData(Iview iview) {
		String ritorno = null;

		String stato   = null;

		try {

			stato = iview.getField("STATO_ESAMEMN").toString();

			// When DOSE is empty, dose is cleared so that no earlier row's value is shown.
			if (!iview.getField("DOSE").equals("")){
				dose = iview.getField("DOSE").toString();
			}
			else {
				dose = "";
			}
			
			// A null STATO_ESAMEMN becomes empty through checkNull and lands in state 2, while an
			// exception before this point keeps the previous row's state.
			if (classStringUtil.checkNull(stato).equalsIgnoreCase("P")) {
				preparato_somministrato=0;
			}
			else if (classStringUtil.checkNull(stato).equalsIgnoreCase("S")) {
				preparato_somministrato=1;
			}
			else {
				preparato_somministrato=2;
			}

		} catch (Exception e) {

			e.printStackTrace();

		}

		return "";
	}

	@Override
	public String processData(String lastResult) {
		return "&nbsp;";
	}

}
