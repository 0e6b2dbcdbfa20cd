/*
 * Builds the address of a PDF request to the print servlet for exams filtered by department, room,
 * provenance, date range and status. setParam must run first. It stores the report info, the
 * request map and the servlet request, and it creates the error logger from the logged-in user's
 * web connection. Elaborazione then reads the map, assembles a selection formula, URL-encodes it
 * and stores the finished address in strUrlServletPdf, which getUrlPdf returns. When an exception
 * is thrown, the address keeps its earlier value.
 */
package src.Sel_Stampa;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class Elaborazione_LL_sala 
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
private CLogError log    =  null;

	public void Elaborazione(){
	String strSql = "";
		
	try {
		// Several codes can arrive joined by asterisks. The department text goes into the formula
		// as received, while the provenance text below has its asterisks turned into commas. A
		// missing department throws at the split and ends in the catch below.
		String Reparto = (String)Richieste.get("stampaReparto");
		String idenReparto [] = Reparto.split("[*]");
		String idenRepartoList = "";
		if(Reparto!=null && !Reparto.equalsIgnoreCase(""))
			idenRepartoList = "{esami.reparto} in [\""+Reparto+"";
		
		String idenSal =(String)Richieste.get("idenSal");
		String idenSal2 [] = idenSal.split("[*]");
		String idenSalList = "";
		idenSalList = idenSalList + "";
		idenSalList = idenSalList + " {esami.iden_sal} in [" + idenSal + ""+"";
		
		String StampaStato = (String)Richieste.get("stampaStato");
		String Provenienza =(String)Richieste.get("Provenienza");
		
		String IdenProvenienza [] = Provenienza.split("[*]");
		String IdenProvenienzaList = "";
		
		// A provenance of "3*7" becomes "3,7", so it reads as a list inside the in [...] clause.
		Provenienza = Provenienza.replaceAll("[*]",",");
		if(!Provenienza.equalsIgnoreCase(""))
			IdenProvenienzaList = IdenProvenienzaList+"{esami.iden_pro} in [" + Provenienza +""+"";
		
		// dd/MM/yyyy -> yyyyMMdd
		String data_da = (String)Richieste.get("DataDa");
		
		// Positions 6-10 hold the year, 3-5 the month and 0-2 the day, so a DD/MM/YYYY string
		// becomes YYYYMMDD. That form is used by the dat_esa comparison and by both prompt
		// parameters. Input shorter than ten characters throws and ends in the catch.
		data_da = data_da.substring(6,10)
				+ data_da.substring(3,5)
				+ data_da.substring(0,2) ;
	    
		String data_a = (String)Richieste.get("DataA");		
		data_a = data_a.substring(6,10)
				+ data_a.substring(3,5)
				+ data_a.substring(0,2);
		
		String DateRangeFilter = "({esami.dat_esa}>= '" + data_da + "' and {esami.dat_esa}<= '" + data_a + "' )";

		// Each filter that is present adds its clause, its closing bracket and a trailing "and",
		// and the date range appended last closes the chain. For example, department 5 alone gives
		// {esami.reparto} in ["5" ] and({esami.dat_esa}>= ...).
		String FormulaParziale = "";
		if(!idenRepartoList.equalsIgnoreCase(""))
			FormulaParziale += idenRepartoList + "\" ] and";			
		if(!idenSal.equalsIgnoreCase(""))
			FormulaParziale += idenSalList + " ] and";
		if(!Provenienza.equalsIgnoreCase(""))
			FormulaParziale += IdenProvenienzaList + " ] and";
		
		FormulaParziale += DateRangeFilter;
		
		if (FormulaParziale.length() < 2 ) 
			strUrlServletPdf = "";			
		else {
			// Status is matched with like, and single quotes are doubled so an apostrophe stays
			// inside the literal. A null status becomes the text null through String.valueOf.
			FormulaParziale += "and {esami.stato} like '"+ String.valueOf(StampaStato).replace("'", "''") + "'" ;
			FormulaParziale += "and {esami.deleted}='N'" ;
			
			try {
				// Encoding turns spaces, quotes, braces and brackets into escapes, so the formula
				// travels as the single value of sf. If UTF-8 is refused, the unencoded formula is
				// used.
				FormulaParziale = URLEncoder.encode(FormulaParziale,
						"UTF-8");
				
			} catch (UnsupportedEncodingException e) {
				log.writeLog(e.getMessage());
			}
			// The address is built from the printInfo base URL, then ServletStampe, the report
			// name, the encoded formula and the two converted dates as prompt values.
			strUrlServletPdf = myParam.getUrlRaltavik();
			strUrlServletPdf = strUrlServletPdf+"ServletStampe?report="
			+myParam.getReportName(); 
			strUrlServletPdf = strUrlServletPdf+"&sf="+FormulaParziale;
			strUrlServletPdf = strUrlServletPdf+"&prompt<data_da>="+data_da;
			strUrlServletPdf = strUrlServletPdf+"&prompt<data_a>="+data_a;
		}
	}
	catch (Exception e) {
		if (log != null)
			log.writeLog("Errore Elaborzione_LL_Sala",3);
	}
}

public String getUrlPdf() {
	return(strUrlServletPdf);
}

/**
 * This must be called before Elaborazione. The user lookup needs the request's session. A failure
 * while creating the logger is swallowed, which leaves log null.
 */
public void setParam(printInfo myParam,Hashtable Richieste,HttpServletRequest myRequest,CContextParam myContextParam) {
	this.myParam=myParam;
	this.Richieste=Richieste;
	this.myRequest=myRequest;
	this.logged_user = Global.getUser(this.myRequest.getSession());
	this.myContextParam=myContextParam;
	try{
		log = new CLogError(
				logged_user.db.getWebConnection(),
				myRequest,
				"elabStampa",logged_user.login);	
		log.setFileName("Elaborazione_LL_Sala");
		log.setClassName("src.Sel_Stampa.Elaborazione_LL_Sala");		
	}
	catch(Exception ex){};
}

/**
 * No copy count is taken from the request for this report, so an empty string is returned.
 */
public String getNCopie(){
	return "";
}

}
