/*
 * Builds a ServletStampe URL from the print-selection values in a request. setParam must be called
 * first so that the printInfo and the request table are available. Elaborazione then assembles a
 * selection formula from department, room, origin, exam-date range and state, URL-encodes it and
 * keeps the full URL. getUrlPdf returns that URL, or an empty string before Elaborazione has run.
 */
package src.Sel_Stampa;

import raltavik.a_util.CContextParam;
import raltavik.http.baseClass.baseUser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class Elaborazione_LL_prov implements IElaborazioneStampa
{
	private String	 PdfWhere          = "";
	private printInfo myParam          = null;
	private String	 strUrlServletPdf  = "";
	private HttpServletRequest myRequest  = null;

	private Hashtable Richieste = null;
	private HttpSession		  mySessione		  = null;

	private baseUser logged_user	 = null;
	private String	 requestIden = "";

	private CContextParam myContextParam = null;

	public void Elaborazione()
	{

		String sf = "";

		String repart = (String) Richieste.get("stampaReparto");
		String parto = "";
		repart.split("[*]");
		if (repart != null && !repart.equalsIgnoreCase(""))
		{
			parto += "{esami.reparto} in [\"" + repart + "";
		}

	

		String idensal = (String) Richieste.get("idenSal");
		String sal = "";
		idensal.split("[*]");

		if (!idensal.equalsIgnoreCase(""))
		{
			
			sal += " {esami.iden_sal} in [" + idensal + "";
		}

		String stampaStato = (String) Richieste.get("stampaStato");

		String provenie = (String) Richieste.get("Provenienza");
		String Prv = "";
		provenie.split("[*]");
		// Asterisk separators become commas, so 4*7*9 gives the list 4,7,9. Department and room
		// values keep their text as given.
		String Provenie = provenie.replace("*", ",");
		if (!Provenie.equalsIgnoreCase(""))
		{
			Prv += "{esami.iden_pro} in [" + Provenie + "";
		}

		String datada = (String) Richieste.get("DataDa");
		// Reorders dd/MM/yyyy into yyyyMMdd using characters 6–9, 3–4 and 0–1, so DataDa and DataA
		// must be present and at least ten characters long.
		datada = datada.substring(6, 10) + datada.substring(3, 5) + datada.substring(0, 2);

		String dataa = (String) Richieste.get("DataA");
		dataa = dataa.substring(6, 10) + dataa.substring(3, 5) + dataa.substring(0, 2);

		String wheredata = "({esami.dat_esa}>= '" + datada + "' and {esami.dat_esa}<= '" + dataa + "' )";
		// Each non-empty list clause gets its closing " ] and" here, so the clauses chain in front
		// of the date clause, which is always last.
		if (!parto.equalsIgnoreCase(""))
			parto += "\" ] and";

		if (!sal.equalsIgnoreCase(""))
			sal += " ] and";
		
		if (!Prv.equalsIgnoreCase(""))
			Prv += " ] and";
		sf = parto + sal + Prv + wheredata;
		

		if (sf.length() < 2)
			strUrlServletPdf = "";
		else
		{
			// Doubling single quotes keeps the state inside its quoted literal; a null state is
			// concatenated as the text null.
			sf += "and {esami.stato} like '" + (stampaStato == null ? null : stampaStato.replace("'", "''")) + "'";
			sf += "and {esami.deleted}='N'";
			try
			{
				// Encoding lets the whole formula pass as the single sf parameter. The date
				// prompts appended below are added without encoding.
				sf = URLEncoder.encode(sf, "UTF-8");
			}
			catch (UnsupportedEncodingException eu)
			{
			}

			strUrlServletPdf = myParam.getUrlRaltavik();
			strUrlServletPdf += "ServletStampe?report=" + myParam.getReportName();
			strUrlServletPdf += "&sf=" + sf;
			strUrlServletPdf += "&prompt<data_da>=" + datada;
			strUrlServletPdf += "&prompt<data_a>=" + dataa;
		}
	}

	public String getUrlPdf()
	{
		return strUrlServletPdf;
	}

	
	public void setParam(printInfo printInfo, Hashtable Richiesta, HttpServletRequest myReq, CContextParam contextParam)
	{
		myParam = printInfo;
		Richieste = Richiesta;
		myRequest = myReq;
		myContextParam = contextParam;
	}

	public String getNCopie()
	{
		return "";
	}

}
