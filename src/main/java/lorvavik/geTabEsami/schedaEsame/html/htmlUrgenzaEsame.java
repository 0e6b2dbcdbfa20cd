package lorvavik.geTabEsami.schedaEsame.html;

import raltavik.http.classLabelHtmlObject;

import lorvavik.geTabEsami.schedaEsame.configurazione.structConfig;
import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.raltavik_function.html.standardHTML;

/**
* Drawer della sezione "Urgenza".
* Disegna un pulsante per ogni grado di urgenza (Non urgenza, Urgenza differita,
* Urgenza, Emergenza); i pulsanti chiamano onClick la funzione JS
* {@code cambia_urgenza(idx)}.
*/
public class htmlUrgenzaEsame extends standardHTML{
	/**
	* Costruttore vuoto: la sezione non richiede database.
	*/
	public htmlUrgenzaEsame(){
	}
	
	/**
	* Disegna la sezione Urgenza con un pulsante per ogni grado, nell'ordine
	* del parametro ORDINE_URGENZA.
	*/
	public String draw(datiEsame esame, structConfig config){
		String tmpStr = new String("");
		String buttoni[] =	{"btNonUrgenza", "btUrgenzaDifferita", "btUrgenza", "btEmergenza"};
		classLabelHtmlObject	lblTitoloUrgenza = new classLabelHtmlObject("","","lblTitoloUrgenza");
		classLabelHtmlObject	lblNotaUrgenza	 = new classLabelHtmlObject("","","lblNotaUrgenza");
		
//leggo dai parametri di configurazione l'ordine dei gradi di urgenza
		String urgenza = "";
		String elenco_urg[] = null;
		urgenza = config.config_db.getParametro("ORDINE_URGENZA");
		if(
			urgenza == null ||
			urgenza.equalsIgnoreCase("")
		)
		//cfg default: le colonne verranno disegnate in ordine fisso
			urgenza = "0*1*2*3";	
		//indici dei gradi di urgenza nell'ordine di visualizzazione
		elenco_urg = urgenza.split("[*]");
		set_check_empty(true);
		draw_testata("lxlTitleUrgent", lblTitoloUrgenza.toString() + lblNotaUrgenza.toString(),
				"javascript:ShowHideLayer('divUrgenza');", "apri_chiudi_urgenza");
		init_riga();
			setStatusColonna(config.urgenza.grado_di_urgenza);
			for (int i = 0; i < elenco_urg.length; i++){
				creaColonnaPulsante("", "javascript:cambia_urgenza('" + elenco_urg[i] + "');", buttoni[Integer.valueOf(elenco_urg[i]).intValue()], "", "pulsanteUrgenza" + elenco_urg[i], "", "", "25%");
			}
		aggiungiRiga();
		draw_div("divUrgenza", config.urgenza.div);
		return draw_group_layer();
	}
//------------------------------------------------------------------------------------
}
