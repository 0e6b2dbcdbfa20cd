/*
 * Configures a Stampe run that renders one report file with a fixed record filter and hands the
 * output to the saver class named in SaverClasses, whose ToDb_ parameters point it at one column
 * of the table row chosen by the iden and progr arguments.
 */
package src.Sel_Stampa;

import calrorio.stampe.RaltavikStampeException;
import calrorio.stampe.Stampe;

public class todbBase64 {

	public static void main(String[] args) {
		// Fixed case; both arguments only shape the ToDb_Where clause.
		esecuzione("82",6);
	}
	
	
	
	private static void esecuzione(String iden,int progr){
		Stampe stampe = new Stampe();
		stampe.setParam("report", "C:/Imagox/RaltavikX" + "/WebContent/Pdf/Report/SCH/"+"REFERTO_RP.RPT");
		stampe.setParam("user", "dbuser");
		stampe.setParam("password", "<PASSWORD>");
		// The record filter is a literal, independent of the iden argument.
		stampe.setParam("sf","{esami.iden}=109");
		
		stampe.setParam("SaverClasses", "calrorio.stampe.SaveToDbBlobBase64");			
		stampe.setParam("ToDb_Driver", "oracle.jdbc.driver.OracleDriver");
		stampe.setParam("ToDb_ConnString", "jdbc:oracle:thin:@192.168.1.56:1521:IMAGIX");
		stampe.setParam("ToDb_User", "dbuser");
		stampe.setParam("ToDb_Pwd", "<PASSWORD>");
		stampe.setParam("ToDb_Table", "VERSIONI_REFERTI");
		stampe.setParam("ToDb_Field", "PDF_NON_FIRMATO");
		// Example: iden "82" and progr 6 give IDEN_REF=82 and PROGR=6.
		stampe.setParam("ToDb_Where", "IDEN_REF="+iden+" and PROGR="+progr);
		// An RaltavikStampeException from the run is caught and its stack trace is printed.
		try {
			// Called only after every parameter above is set.
			stampe.esegui();
		} catch (RaltavikStampeException e) {
			e.printStackTrace();
		}
		
	}

}
