/*
 * Colors a column by screening progress. processData(Iview) reads five screening fields, made
 * null-safe with checkNull, and sets screening to a code from 0 to 6 or to -1. processColumn maps
 * that code to a CSS class and title, and shows -1 or any unknown code as NO Screening. The code
 * lives in the field between the two calls, so processColumn reflects the last row read.
 */
package processClass;

import raltavik.http.classColDataTable;

import rendaBex.classStringUtil;

import jallaLin.IprocessDataTable;

import quariLio.Iview;

public class classElaboraScreening implements IprocessDataTable {

	private int screening=-1;

	@Override
	public classColDataTable processColumn(classColDataTable c) {

		switch (screening) {

			case 0:
				c.addAttribute("class", "screening_no");
				c.addAttribute("title", "NO Screening");
            break;
		    
			case 1:
				c.addAttribute("class", "screening_tecnico");
				c.addAttribute("title", "Screening inserito da tecnico");
            break;
		    
			case 2:
				c.addAttribute("class", "screening_primo_radiologo");
				c.addAttribute("title", "Screening primo radiologo");
            break;
		    
			case 3:
				c.addAttribute("class", "screening_negativo");
				c.addAttribute("title", "Screening Negativo");
            break;

			case 4:
				c.addAttribute("class", "screening_approfondimenti");
				c.addAttribute("title", "Screening Approfondimenti");
            break;

			case 5:
				c.addAttribute("class", "screening_non_negativo");
				c.addAttribute("title", "Screening non Negativo");
            break;

			case 6:
				c.addAttribute("class", "screening_con_approfondimento");
				c.addAttribute("title", "Screening con esame di approfondimento");
            break;
		    
			default:
				c.addAttribute("class", "screening_no");
				c.addAttribute("title", "NO Screening");
            break;
		}
		return c ;
	}

	@Override
	public String processData(Iview iview) {

		String tecnico = null;
		String rad1=null;
		String rad2=null;
		String esito=null;


		try {
			
			tecnico = classStringUtil.checkNull(iview.getField("TECNICO_SCREENING")).toString();
			rad1 = classStringUtil.checkNull(iview.getField("RAD1_SCREENING")).toString();
			esito = classStringUtil.checkNull(iview.getField("ESITO_SCREENING")).toString();
			rad2 = classStringUtil.checkNull(iview.getField("RAD2_SCREENING")).toString();
			String approfondimento_esame = classStringUtil.checkNull(iview.getField("SCREENING_APPROFONDIMENTO")).toString();
			
			// The order of checks matters: an exact, case-sensitive S in SCREENING_APPROFONDIMENTO
			// wins over every other field. The checks after it follow the workflow, so with
			// TECNICO set and RAD1 empty the code is 1 whatever ESITO says.
			if (approfondimento_esame.equals("S")) {
				screening=6;
			}
			else if (tecnico.equalsIgnoreCase("")) { // da fare
				screening=0;  
			}
			else if (!tecnico.equalsIgnoreCase("") && rad1.equalsIgnoreCase("")) {  // in approvazione
				screening=1;
			}
			else if (!rad1.equalsIgnoreCase("") && rad2.equalsIgnoreCase("")) { // da approvare
				screening=2;
			}
			else if (esito.equalsIgnoreCase("NON NEGATIVO")){ 
				screening=5;
			}
			else if (esito.equalsIgnoreCase("NEGATIVO")){ 
				screening=3;
			}
			else if (esito.equalsIgnoreCase("APPROFONDIMENTI")){
				// If ESITO matches none of the three values, screening falls back to -1
				// and shows "NO Screening".
				screening=4;
			}
			else {
				screening=-1;
			}
		            
			
		} catch (Exception e) {

			// An exception leaves screening at the previous row's code.
			e.printStackTrace();

		}

		return "";
	}

	@Override
	public String processData(String lastResult) {
		return "&nbsp;";
	}

}
