/*
 * Builds the print-servlet address for a daily booking summary over a given date and set of areas.
 * The report file comes from the print configuration row that matches the requested print function
 * and the department. setParam only stores the inputs. Elaborazione resolves session and user,
 * builds the logger, validates the areas, assembles and encodes the formula, then looks up the
 * report name. A failed check or lookup is logged when a logger exists and returns without setting
 * the address.
 */
package src.Sel_Stampa;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;

import rendaBex.classConfiguraStampe;

import lorvavik.raltavik_function.str.functionStr;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class Elaborazione_Riepilogo_Giorn 
implements IElaborazioneStampa
{
private String PdfWhere = "";
private printInfo myParam = null;
private String strUrlServletPdf = "";
private HttpServletRequest myRequest = null;
private Hashtable Richieste = null;
private HttpSession mySessione = null;
private baseUser logged_user = null; 
private String requestIden = "";
private CContextParam myContextParam = null ;

public void Elaborazione(){
	
	String strSql = "";
	classConfiguraStampe CStampa = null;
	String nomeReport = "";
	CLogError log    =  null;
	functionStr fs = new functionStr();

	mySessione = myRequest.getSession();
	logged_user = Global.getUser(mySessione);
	requestIden = (String)Richieste.get("stampaIdenEsame");
	// A failure here is ignored and leaves log null, which the null checks below allow for.
	try{
		log = new CLogError(
				logged_user.db.getWebConnection(),
				myRequest,
				"Elaborazione_Prenotazione",
				logged_user.login
			);	
		log.setFileName("Elaborazione_Prenotazione");
		log.setClassName("src.Sel_Stampa.Elaborazione_Prenotazione");		
		}
	catch(Exception ex){}
	
	String data = (String)Richieste.get("data");
	String aree = (String)Richieste.get("aree");
	String nome_reparto = myParam.getReparto();
	// nella formula la data resta un testo tra apici e le aree un elenco di numeri
	if (aree == null || !aree.matches("\\s*\\d+(\\s*,\\s*\\d+)*\\s*")) {
		if (log != null) log.writeLog("aree non valide per la formula di selezione", 3);
		return;
	}
	// The date goes through verifica_dato before being wrapped in quotes, while the validated
	// areas are placed in the list as given. With areas "1, 2" the formula ends in IDEN_AREE} in
	// [1, 2].
	String sf = "{VIEW_PRENOTAZIONE_ORARIO.DATA}='"+fs.verifica_dato(data, true)+"' and {VIEW_PRENOTAZIONE_ORARIO.IDEN_AREE} in ["+aree+"]";
		try {
			sf = URLEncoder.encode(sf,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			log.writeLog(e.getMessage());
		}
try {
	// The print function name comes from the stampaFunzioneStampa entry, and its configuration row
	// provides nomeReport.
	CStampa = new classConfiguraStampe(
			logged_user.db.getWebConnection(),
			(String)Richieste.get("stampaFunzioneStampa"),
			nome_reparto);
	}
catch (Exception ex) {
	if (log != null) log.writeLog("mancata connessione o mancanza dati sulla tabella configura_stampe", 3);
	return;
}
		// The base URL is appended to the current address, and the report path is
		// department/nomeReport.
		strUrlServletPdf = strUrlServletPdf + myParam.getUrlRaltavik();
		strUrlServletPdf = strUrlServletPdf+"ServletStampe?report="
		+nome_reparto+"/"+CStampa.nomeReport;
		strUrlServletPdf = strUrlServletPdf+"&sf="+sf;
	}
public String getUrlPdf() {
	return(strUrlServletPdf);
}

public void setParam(printInfo myParam,Hashtable Richieste,HttpServletRequest myRequest,CContextParam myContextParam) {
	this.myParam=myParam;
	this.Richieste=Richieste;
	this.myRequest=myRequest;
	this.myContextParam=myContextParam;
}

/**
 * No copy count applies, so the value is always empty.
 */
public String getNCopie(){
	return "";
}

}
