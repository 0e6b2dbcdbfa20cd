package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.filtri.html;

import lorvavik.gesPrenotazione.disabilitaMacchina.dati.structDisabilitaMacchina;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.obj.functionObj;

/**
 * The gesDisabMaccFiltriHtmlFiltri class allows to manage the filter html component (room, machine, area).
 */
public class gesDisabMaccFiltriHtmlFiltri extends functionHTML {
	
	/**
	 * draw the filter html component (room, machine, area).
	 * @return The Html source
	 */
	public String draw(functionObj fObj,structDisabilitaMacchina tDisMac){
		// A single functionDB serves all three combos. Each combo reads the arrays filled by the
		// setArrayDati call just before it, so the fill-then-read order must stay interleaved as
		// written.
		functionDB 			fDB 	= new functionDB(fObj);
		super.init_table();
		super.init_riga();
		
		//SALA
		fDB.setBlank("N");
		// Only active rooms are listed, ordered by description.
		fDB.setArrayDati("TAB_SAL", "DESCR","IDEN","ATTIVO = 'S'", "DESCR", "S", "N");
		super.creaColonnaDescr("","lblSala");
		super.creaColonnaCombo("selSala", fDB.getArrayDati(), fDB.getArrayCodici(), tDisMac.iden_sal,"S","onChange","javascript:aggiorna_cmb(this.value, 'MAC', 'SAL', 'selMac', 'selMac,selArea');check_aggiorna();");
		// the ids are concatenated into the conditions, so only numeric ids are accepted
		if (!tDisMac.iden_sal.matches("-?\\d+")){
			// With no numeric room selected, the IDEN=-1 condition keeps the machine list empty
			// unless a row has that id.
			fDB.setArrayDati("TAB_MAC", "DESCR","IDEN","IDEN=-1", "DESCR", "S", "N");
		}
		else{
			// The lists cascade: machines come from the selected room and areas from the selected
			// machine, active rows only.
			fDB.setArrayDati("TAB_MAC", "DESCR","IDEN","ATTIVO = 'S' and IDEN_SAL="+tDisMac.iden_sal, "DESCR", "S", "N");
		}
		
		//MACCHINA
		super.creaColonnaDescr("","lblMac");
		super.creaColonnaCombo("selMac", fDB.getArrayDati(), fDB.getArrayCodici(), tDisMac.iden_mac,"S","onChange","javascript:aggiorna_cmb(this.value, 'ARE', 'MAC', 'selArea', 'selArea');check_aggiorna();");
		if (!tDisMac.iden_mac.matches("-?\\d+")){
			fDB.setArrayDati("TAB_ARE", "DESCR","IDEN","IDEN=-1", "DESCR", "S", "N");
		}
		else{
			fDB.setArrayDati("TAB_ARE", "DESCR","IDEN","ATTIVO = 'S' and IDEN_MAC="+tDisMac.iden_mac, "DESCR", "S", "N");
		}
		
		//AREA
		super.creaColonnaDescr("","lblArea");
		super.creaColonnaCombo("selArea", fDB.getArrayDati(), fDB.getArrayCodici(), tDisMac.iden_are,"S","onChange","javascript:check_aggiorna();");
		super.aggiungiRiga();
		
		return super.getTable().toString();
	}
}
