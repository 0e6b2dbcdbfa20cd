/*
 * Builds the ServletStampe report address for TAB_PER rows, filtered by the cost centres resolved
 * from the requested wards, optionally by the active flag, and optionally sorted. setParam must be
 * called first: it stores the request map, the print settings and the session user, and tries to
 * create a logger. Elaborazione then writes strUrlServletPdf, which getUrlPdf hands back.
 */
package src.Sel_Stampa;

import raltavik.a_sql.CLogError;
import raltavik.a_util.CContextParam;
import raltavik.a_util.CUtility;
import raltavik.http.baseClass.baseUser;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class Elaborazione_Tab_Per implements IElaborazioneStampa {
	private String PdfWhere = "";
	private printInfo myParam = null;
	private String strUrlServletPdf = "";
	private HttpServletRequest myRequest = null;
	private Hashtable Richieste = null;
	private HttpSession mySessione = null;
	private baseUser logged_user = null;
	private String requestIden = "";
	private CContextParam myContextParam = null;
	private CLogError log= null;
	
	public void Elaborazione() {
		String sf = "";
		int i = 50;
		int j = 0;
		String reparto = (String) Richieste.get("stampaReparto");
		try
		{
			// Asterisk-separated wards become a comma list for CUtility.CDCArrayList. If
			// stampaReparto, stampaTabAtti or stampaTabOrdin is null, the exception goes to the
			// catch and the address stays as it was.
			String partPipe = reparto.replace('*',',');
			String src_edv_cmplx_list = null;
			ArrayList cdc = CUtility.CDCArrayList(logged_user, partPipe); 
			// Each cost centre adds one like test joined by or, so 01 and 02 give {TAB_PER.CDC}
			// like "01" or{TAB_PER.CDC} like "02" .
			for (int i1 = 0; i1 < cdc.size(); i1++)
	        {
	            if(sf.equalsIgnoreCase(""))
	            {
	            	sf = "{TAB_PER.CDC}" + " like \"" + ((String)cdc.get(i1)).trim() + "\" ";
	            }
	            else
	            	sf += " or" + "{TAB_PER.CDC}" + " like \"" + ((String)cdc.get(i1)).trim() + "\" ";
	        }
			// Only percent signs are escaped, as %25, so a wildcard inside a cost-centre code
			// reaches the servlet as a literal percent.
			String cdcWhere = sf.replaceAll("%", "%25");			
			
			String clausolaAtti = "";
			String crit_att = (String)Richieste.get("stampaTabAtti");
			String campi_order = "";
			String campi_order_et = (String)Richieste.get("stampaTabOrdin");

			 String campo_et_spl[] = null;
		     String tipo_order_et = (String)Richieste.get("stampaTabTipoOrdin");	
		     campo_et_spl = null;
			if(crit_att.equalsIgnoreCase("S"))
				clausolaAtti = "{TAB_PER.ATTIVO} like \"S\"";

			// Every listed field gets the same direction: NOME*COGN with direction D gives
			// &orderby=TAB_PER.NOME(D),TAB_PER.COGN(D), appended after sf.
			if(!(campi_order_et.equalsIgnoreCase("")))
			{
				campo_et_spl = campi_order_et.split("[*]");
				for(int j1=0;j1<=(campo_et_spl.length)-1;j1++)
				{
					if(campi_order.equalsIgnoreCase(""))
						campi_order = "&orderby=TAB_PER." + campo_et_spl[j1] + "(" +tipo_order_et+")";
					else
						campi_order =  campi_order + ",TAB_PER." + campo_et_spl[j1] + "(" +tipo_order_et+")";
				}				
			}
			
			if(!(crit_att.equalsIgnoreCase("S")))
				clausolaAtti = cdcWhere;
			
			// In the combination below, flag S yields {TAB_PER.ATTIVO} like "S" and (cost-centre
			// tests). Any other flag places the cost-centre tests on both sides of the and. When
			// there are no cost centres, only clausolaAtti remains, which is the active test or an
			// empty string.
			if(partPipe.length()==0)
			{
				/*******cdcwhere vuota: nessun filtro sui cdc**********/
			}
			/**********le and li aggiungo immediatamente in fase di creazione della stringa************************/
			cdcWhere = cdcWhere.length()==0 ? clausolaAtti : clausolaAtti + " and (" + cdcWhere + ")";	
			
			strUrlServletPdf = myParam.getUrlRaltavik();
			strUrlServletPdf = strUrlServletPdf + "ServletStampe?report=" + myParam.getReportName();
			strUrlServletPdf = strUrlServletPdf + "&sf=" + cdcWhere;

			if(!(campi_order.equalsIgnoreCase("")))
			{
			}

			strUrlServletPdf = strUrlServletPdf + campi_order;
		}
		catch(Exception e)
		{
			if(log != null)
				log.writeLog("Errore Elaborzione_Tab_Per",3);
		}
	}
	public String getUrlPdf() {
		return strUrlServletPdf;
	}
	public String getNCopie() {
		return (String) Richieste.get("stampaTabN_cop");
	}
	public void setParam(printInfo myParam, Hashtable Richieste, HttpServletRequest myRequest, CContextParam myContextParam) {
		this.myParam = myParam;
		this.Richieste = Richieste;
		this.myRequest = myRequest;
		this.logged_user = Global.getUser(this.myRequest.getSession());
		this.myContextParam = myContextParam;
		try{
			// A failure here is ignored and leaves log null, which the catch in Elaborazione
			// checks before writing.
			this.log = new CLogError(this.logged_user.db.getWebConnection(), this.myRequest, "elabStampa", this.logged_user.login);
			this.log.setFileName("ElaborazioneTab_Per");
			this.log.setClassName("src.Sel_Stampa.ElaborazioneTab_Per");							
		}catch(Exception e){}
	}
}
