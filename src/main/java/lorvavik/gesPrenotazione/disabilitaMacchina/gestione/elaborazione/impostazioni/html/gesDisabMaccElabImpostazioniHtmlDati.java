package lorvavik.gesPrenotazione.disabilitaMacchina.gestione.elaborazione.impostazioni.html;

import raltavik.http.classInputHtmlObject;

import lorvavik.gesPrenotazione.disabilitaMacchina.dati.structDisabilitaMacchina;
import lorvavik.raltavik_function.html.standardHTML;
import lorvavik.raltavik_function.str.functionStr;

/**
 * The gesDisabMaccElabImpostazioniHtmlDati class allows to manage the Data html component necessary to make up the detail form to disable the machine.
 */
public class gesDisabMaccElabImpostazioniHtmlDati extends standardHTML {

	private functionStr fStr =null;
	 
	public gesDisabMaccElabImpostazioniHtmlDati(){
		super();
		this.fStr=new functionStr();
	}
	
	/**
	 * draw the Data html component necessary to make up the detail form to disable the machine.
	 * @return The Html source
	 */
	public String draw(structDisabilitaMacchina tDisMac){
		// sVal, sLbl, sEvento and sAzione are parallel arrays, where index i of each describes one
		// radio option. They must keep the same length and order. Both options first copy their
		// value into Hstato. R then calls refresh_giorni and D calls blank_giorni.
		String[] sVal   = {"R","D"};
		String[] sLbl   = {"lblRiduzione*","lblDisabilita*"};
		String[] sEvento=  {"onClick","onClick"};
		String[] sAzione=  {"javascript:document.impostazioni.Hstato.value=this.value;refresh_giorni();","javascript:document.impostazioni.Hstato.value=this.value;blank_giorni();"};
		super.init_table();
		super.init_riga();
		
		this.setViewCalendar(true);
		
		super.creaColonnaDescr("","lblDaData");
		// Both date fields call refresh_giorni on blur, so changing either date triggers the same
		// recalculation.
		super.creaColonnaFieldDate(new classInputHtmlObject("text","da_data", this.fStr.formatta_data(tDisMac.da_data),"12","10") ,"","onBlur","refresh_giorni();");
		super.creaColonnaDescr("","lblAData");
		super.creaColonnaFieldDate(new classInputHtmlObject("text","a_data",   this.fStr.formatta_data(tDisMac.a_data),"12","10")  ,"","onBlur","refresh_giorni();");
		super.aggiungiRiga();

		super.creaColonnaDescr("","lblTipo");
		super.creaColonnaOption("rStato",sVal,sLbl,"3",sEvento,sAzione,tDisMac.stato);
		super.aggiungiRiga();

		super.creaColonnaDescr("","lblMotivo");
		super.creaColonnaField("descrizione",tDisMac.descrizione,"60","","3");
		super.aggiungiRiga();

	    return super.getTable().toString();
	}	
	
	/**
	 * The caller places this calendar form outside the settings form.
	 */
	public String form_calendario(){
		return super.draw_form_calendar().toString();
	}
}
