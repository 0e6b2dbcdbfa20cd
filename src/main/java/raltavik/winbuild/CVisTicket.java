package raltavik.winbuild;

import raltavik.a_sql.CEsaInfo;
import raltavik.a_sql.CEsami;
import raltavik.a_sql.CTabEsa;
import raltavik.a_sql.CTabEsaData;
import raltavik.a_sql.CTabPro;
import raltavik.a_sql.CTabProData;
import raltavik.a_sql.CTabTick;
import raltavik.a_sql.CTabTickData;
import raltavik.a_sql.ISQLException;
import raltavik.a_util.CClientParam;
import raltavik.a_util.CContextParam;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.ElcoLoggerImpl;
import raltavik.sql.ElcoLoggerInterface;

import valvaLio.classJsObject;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.ecs.html.Body;
import org.apache.ecs.html.Head;

/***
 * 
 * CVisTicket permette di estrarre e gestire i ticket
*/
public class CVisTicket 
{
	// inizializzo la connessione e il log

	private ArrayList			f_alElencoEsami;
	private Connection		 	connessione_dati;
	private ElcoLoggerInterface	f_log = new ElcoLoggerImpl(getClass());
	private Hashtable			f_htTicket;
	//indica se fare il controllo dei ticket
	private boolean 			f_bControlloTicket;

//seta la connessione
	public CVisTicket(baseUser pbuWebUser) 
	{
		//Prende l'oggeto che contiene l'elenco degli esami
		f_alElencoEsami = new ArrayList();
		
		try
		{
			// If this fails, connessione_dati stays null and the error is only printed.
			connessione_dati = pbuWebUser.db.getDataConnection();
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		//indica se fare il controllo dei ticket
		f_bControlloTicket=true;
		f_htTicket=new Hashtable();
	}
public void buildHTML(Head phHead, Body phBody,
                        baseUser pbuWebUser, 
                        CClientParam pcpParam,
                        CContextParam pcdContext)
    {
    	String str_setFocus="";   	
    	String strBuffer=new String("");
		classJsObject cjjsoJS= new classJsObject();
		
		//recupero l'iden dell'esame selezionato
		String f_istr_esami= pcpParam.getParam("str_esami");
		
		//dichiaro il valore del ticket 
		float  floTicket=0;

//Costruzione della pagina
        //costruisco il titolo e le etichette delle label
        try
        {
            // A failure here is logged, and the page is still built without labels.
            phHead.addElement(cjjsoJS.getArrayLabel("SL_VisTicket",pbuWebUser));
        }
        catch (RaltavikHttpException ihe)
        {
            ihe.printStackTrace();
            this.f_log.error(ihe.getMessage());
            
        } 
        
        // Integer.parseInt throws NumberFormatException when str_esami is missing or not numeric.
        // A negative value is not added to the list, so the page then shows a ticket of 0.
        setIdenEsame(Integer.parseInt(f_istr_esami));
        
     // estrae la lista dei ticket da f_alElencoEsami
        extractTicket(pbuWebUser,pcdContext);
        
        //prende il ticket relativo all'esame selezionato
        floTicket=getTicket(Integer.parseInt(f_istr_esami));
       
//FUNZIONI CHE MI SCRIVONO LA PAGINA
        
        //estraggo l'astruzione per inserire le etichette delle label nella pagina
        phHead.addElement("<script type='text/javascript' src='std/jscript/fillLabels.js' language='JavaScript'></script>\n");
		
		//mando il ticket e la conversione in lire
		phBody.addElement("<script>\n");
		// Converts at 1936.27 lire per euro, rounded. For example, 10.0 Euro shows as L 19363.
		phBody.addElement("	alert(ritornaJsMsg(\"MSG_IMPORTOTICKET\")+' Euro "+String.valueOf(floTicket)+" - L "+String.valueOf(Math.round(floTicket*1936.27)) + "');\n");
		// The window closes as soon as the alert is dismissed.
		phBody.addElement("	self.close();\n");
		phBody.addElement("</script>\n");
		}

	
	//metodo che restituisce il valore del ticket dato l'iden dell'esame
	public float valore_ticket(baseUser pbuWebUser, CContextParam pcdContext, String str_iden)
    {
		//dichiaro il valore del ticket 
		float  floTicket=0;
		setIdenEsame(Integer.parseInt(str_iden));
        
     // estrae la lista dei ticket da f_alElencoEsami
        extractTicket(pbuWebUser,pcdContext);
        
        //prende il ticket relativo all'esame selezionato
        floTicket=getTicket(Integer.parseInt(str_iden));
        return floTicket;
		}

	/***
	* Metodo che estrae dalle tabelle i ticket in base all'elenco di esami selezionati 	
	*/
	public void extractTicket(baseUser pbuWebUser,CContextParam pcdContext)
	{
		int		liIndice	=0;
		//dichiaro una stringa nella quale mettere la query
		String	strSql	= new String("DELETED='N' AND (");
		String	strNumImp;
			
		//Oggetto per l'estrazione dell'entita ESAMI
		CEsami ce	=new CEsami(pbuWebUser,pcdContext);
		
		//Oggetto per l'estrazione dell'entita ESAMI
		CEsami ce1	=new CEsami(pbuWebUser,pcdContext);
		
		//Oggetto per mantenere in un ArrayList le informazioni 
		CEsaInfo ceInfo	=new CEsaInfo();
		
		//Oggetto per l'estrazione dati prestazioni
		CTabPro  cTabPro =new CTabPro(connessione_dati);
		CTabProData ctPrd=new CTabProData();
		
		//Oggetto per l'estrazione dati ticket
		CTabTick ctab_tick= new CTabTick(connessione_dati);
		CTabTickData ctabTickData=new CTabTickData();
		
		// With an empty list nothing is stored, and getTicket returns 0.
		if(this.f_alElencoEsami!=null && this.f_alElencoEsami.size()>0)
		{		
			//ciclo nell'elenco degli esami per creare la query
			for(int pos=0; pos < this.f_alElencoEsami.size(); pos++)
			{
				//estraggo il valore dell'oggeto ArrayList
				String elem=(String)f_alElencoEsami.get(pos);
				
				//controllo per l'or
				if(pos!=0)
					strSql=strSql.concat(" OR ");
				// Builds, for example, DELETED='N' AND (ESAMI.IDEN=4 OR ESAMI.IDEN=7).
				strSql=strSql.concat("ESAMI.IDEN="+Integer.parseInt(elem));
			}	
			strSql=strSql.concat(")");		
			ce.loadData(strSql);
			
			//ciclo per estrarre dall'elencoEsami la riga
			for(liIndice=0;liIndice<ce.getData().size();liIndice++)
			{
				//dichiaro l'oggeto CEsaInfo
				ceInfo=ce.getData(liIndice);
				
				//Faccio la select sull'entita prestazioni per controllare se sono intra o extra moenia
				try
				{
					// If loadData throws, ctPrd is reset to an empty object. The same holds for
					// ctabTickData below.
					cTabPro.loadData(String.valueOf(ceInfo.m_iIDEN_PRO),true);
					ctPrd=cTabPro.getData(0);
				}
				catch(ISQLException ctar)
				{
					ctPrd=new CTabProData();
					ctar.printStackTrace();
					this.f_log.error(ctar.getMessage());
				}
				
				//Faccio la select sull'entita TICKET per estrarne il valore
	            try
				{
					ctab_tick.loadData(ceInfo.m_iIDEN_TICK);
					ctabTickData=ctab_tick.getData(0);
				}
				catch(ISQLException ictar)
				{
					ctabTickData=new CTabTickData();
					ictar.printStackTrace();
					this.f_log.error(ictar.getMessage());
				}				
                
				// Intra-moenia services (code I) cost no ticket.
				if(ctPrd.m_strINT_EST!=null && ctPrd.m_strINT_EST.compareTo("I")==0)
				{
					//Se il ticket è gratuito allora lo metto a 0
					f_htTicket.put(String.valueOf(ceInfo.m_iIDEN), "0");
				}
				else
				{
					 // A ticket row with a valid iden and an exemption code is required. Otherwise
					 // the exam gets 0.
					 if(ctabTickData.f_iIDEN>=0 && ctabTickData.f_strESENTE!=null)
					 {
						 	// A missing request number is matched with IS NULL, because an
						 	// equality test against NULL would match no row.
						 	if(ceInfo.m_strNUM_IMP16==null)
				    			strNumImp = "NUMIMP_NUMRICH IS NULL";
				    		else
				    			strNumImp = "NUMIMP_NUMRICH='"+ceInfo.m_strNUM_IMP16.trim()+"'";
								
				    		// Loads every non-deleted exam of the same patient, on the same date
				    		// and with the same request number. These exams share one ticket, and
				    		// getTicketValue sums over all of them.
				    		ce1.loadData("DAT_ESA='"+ceInfo.m_strDAT_ESA+"' AND IDEN_ANAG="+String.valueOf(ceInfo.m_iIDEN_ANAG)+" AND "+strNumImp+" AND DELETED='N'");
				    		
				    		// With the check off, every exam of the group gets the full group
				    		// total. With it on, only the exam that comes first in ce's order gets
				    		// an entry, and the others read back as 0 from getTicket.
				    		if (f_bControlloTicket == false || 
								controlloStessoTicket(ce.getData(),ce1.getData(),liIndice) == false)		 	
						 		f_htTicket.put(String.valueOf(ceInfo.m_iIDEN), String.valueOf(getTicketValue(ce1.getData(),ctabTickData.f_strESENTE,ctabTickData.f_fIMP_MAX_E,pbuWebUser,pcdContext)));
					 }
					 else
						 f_htTicket.put(String.valueOf(ceInfo.m_iIDEN), "0");
				}
			}
		}
	}
	
	
	
	public void setIdenEsame(int  pIden)
	{
		// Negative idens are ignored. The list is never cleared, so every later call also reloads
		// the idens added earlier, and duplicates are added again.
		if(pIden>=0)
			f_alElencoEsami.add(String.valueOf(pIden));
	}
	
	//controllo per decidere il prezzo del ticket
	public boolean controlloStessoTicket(ArrayList alEsame,ArrayList alStessoTicket,int pIden)
	{	
		boolean	bControlloTicket=false;
		boolean	bUscita=true;
		
		int k=0;
		int z=0;
		//dichiaro un oggetto contenente le informazioni di CEsaInfo
		CEsaInfo	cpiEsaO		=new CEsaInfo();
		CEsaInfo	cpiEsaS		=new CEsaInfo();
		
		// Scans the other exams in index order and stops at the first one that is also in the
		// same-ticket group. It returns true only if that exam comes before pIden, so only the
		// earliest exam of a group is charged.
		for (k=0; k<alEsame.size()&& bUscita==true; k++)
		{
			
			if (pIden != k)
			{
				//estraggo le informazioni
				cpiEsaO=(CEsaInfo) alEsame.get(k);
				
				for (z=0; z<alStessoTicket.size(); z++)
				{
					cpiEsaS=(CEsaInfo) alStessoTicket.get(z);
					
					if (cpiEsaO.m_iIDEN == cpiEsaS.m_iIDEN)
					{
						if (pIden > k)
							bControlloTicket=true;
						else
							bControlloTicket=false;
					
						bUscita=false;
						break;
					}
				}
			}
			else
				bControlloTicket=false;
		}
		
		return bControlloTicket;
	}
	
	
	public boolean getControlloTicket()
	{
		return f_bControlloTicket;
	}
	
	public void setControlloTicket(boolean paramTicket)
	{
		f_bControlloTicket=paramTicket;
	}
	
	public float getTicketValue(ArrayList alEsame, String ticketTypeExemption, float fMaxAmount, baseUser pbuWebUser,CContextParam pcdContext)
	{
		int 		j 			= 0;
		float 		fTicket 	= 0;		
		
		CTabEsa     cTabEsa		= new CTabEsa(pbuWebUser,pcdContext);
		CTabEsaData data		= new CTabEsaData();
		CEsaInfo	cInfo		= new CEsaInfo();
		
	 	for(j = 0; j < alEsame.size(); j++)
	 	{		
	 		cInfo=(CEsaInfo) alEsame.get(j);
		
	 		try
			{
	 			cTabEsa.loadData(cInfo.m_iIDEN_ESA);
	 			data=cTabEsa.getData(0);
			
				if (ticketTypeExemption.trim().compareTo("P")==0)
				{
					//se la prestazione viene eseguita in regime privato:
					if (data.f_fIMP_PRI_E > 0)
						fTicket += data.f_fIMP_PRI_E;
					else
						fTicket += data.f_fIMP_USL_E;
				}
				else if (ticketTypeExemption.trim().compareTo("E")==0)
				{
					//se il paziente e' esente:
				}
				else if (ticketTypeExemption.trim().compareTo("T")==0)
				{
					//altrimenti se e' stato specificato che il paziente paga fino ad un certo max
					//se il costo della prestazione e' inferiore al max lo pagherà per intero
					//altrimenti lo paga fino al max fisso
					if (data.f_fIMP_USL_E>0)
						fTicket += data.f_fIMP_USL_E;
					
					// The cap is applied to the running total on every pass, so the group total
					// never exceeds fMaxAmount. For example, with a max of 30 and costs of 20 and
					// 25, the total goes 20, then 45, which is capped to 30.
					if (Float.compare(fMaxAmount,fTicket)<0)
						fTicket = fMaxAmount;
				}
				else if (ticketTypeExemption.trim().compareTo("I")==0)
				{
					//se e' definito l'importo INT lo uso, altrimenti quello USL:
					if (data.f_fIMP_INT_E > 0)
						fTicket += data.f_fIMP_INT_E;
					else
						fTicket += data.f_fIMP_USL_E;
				}
			}
			catch(ISQLException cdae)
			{
				// An exam whose data cannot be loaded adds nothing, and the remaining exams are
				// still summed.
				cdae.printStackTrace();
				this.f_log.error(cdae.getMessage());
			}
	 	}
	 
	 	/*Se devo calcolare il ticket di più di un esame devo tener presente 
	 	 * se la prestazione ha lo stesso numero di impegnativa e la stessa data
	 	 */
	 	return fTicket;
	}
	
	//restituisce il prezzo del ticket
	public float getTicket(int pIden)
	{
		float	floTicket=0;
		String	strTicket=new String("");
		strTicket=(String)f_htTicket.get(String.valueOf(pIden));
		
		if(strTicket!=null)
		{
			try
			{
				// An absent or unparseable value gives 0.
				floTicket=Float.valueOf(strTicket).floatValue();
			}
			catch(NumberFormatException ne)
			{
				ne.printStackTrace();
				this.f_log.warn(ne.getMessage());
			}	
		}
		
		return 	floTicket;	
	}
	//restituisce tutto l'HashTable contenente i ticket
	public Hashtable getTicket()
	{
		return 	f_htTicket;	
	}
	
}
