package raltavik.winbuild;

import raltavik.GestioneWorklist.generateWorklist;
import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import rendaBex.classStringUtil;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import processClass.classElaboraRestVisione;

/**
 * Gestione della finestra Worklist: preparo il testo HTML 
 * mostrato a video.
 */
public class CWorklistSegreteria {

	//Oggetto per gestione LOG.
	private	CLogError log = null;

	private HttpSession         session 		= null;
	private HttpServletRequest  request 		= null;
	private ServletContext      context 		= null;
	private baseUser 			logged_user 		= null;
	private boolean				visualizzazione 	= false;  
	


	
	/**
	 * Costruttore senza parametri.
	 */
	public CWorklistSegreteria() 
	{
		
	}

	/**
	 * Costruttore.
	 * @param req - HttpServletRequest con i dati della richiesta
	 * @param con - ServletContext di connessione
	 * @param sess - HttpSession di sessione
	 * @param bLocal - indica se la pagina deve essere di visualizzazione o meno
	 */
	public CWorklistSegreteria(HttpServletRequest req, ServletContext con,
							     HttpSession sess, boolean bLocal, String tipo,
								 CLogError logError, baseUser user)
    {
    	this.session 		   = sess;
    	this.request 		   = req;
    	this.context 		   = con;
    	this.visualizzazione   = bLocal;
    	this.logged_user 	   = user;
    	this.log 			   = logError;
    	// logError must not be null, since it is used here at once.
    	this.log.setClassName("raltavik.winbuild.CWorklistSegreteria");
    }

	/**
	 * Genera la pagina HTML della worklist di segreteria.
	 */
	public String creaOutput()
	{
		String sout = null;
		
		try 
		{
			String tipo_operazione_segreteria = request.getParameter("operazione_segreteria");
			
			// Elenco delle funzioni sulle righe della tabella: <Nome procedura, Istanza classe java>
			Hashtable       funz_su_riga 	   = new Hashtable();
			Hashtable       htClosingTable     = new Hashtable();
			// Elenco delle colonne della tabella.
			ArrayList listaColonneDB = new ArrayList();
			ArrayList listaNomiCol = new ArrayList();
			listaColonneDB.add("iden");
			listaNomiCol.add("iden_worklist");
			listaColonneDB.add("stato");
			listaNomiCol.add("iden_stato");
			// Istruzione eventualmente da eseguire sull'OnClick della tabella.
			String sTableClickEvent = "";
			int idenCol = 1;
			// Nome della tabella che contiene le worklist.
			String strNomeTabella   = "";
			String tableName        = "";
			String s_table_name     = "";
			
			// The row highlight on click is only wired when the page is not view-only.
			if (!visualizzazione)
				sTableClickEvent = "illumina(this.sectionRowIndex);";

			// A missing operazione_segreteria makes this call throw. The catch below then logs it,
			// and the method returns null.
			if (tipo_operazione_segreteria.equalsIgnoreCase("C"))
			{
				strNomeTabella = "WK_STORICO_SEGR_CONS";
				tableName = "SEGR_CONSEGNA_PAZ";
				s_table_name = "SEGR_CONS_PAZ_ESAMI";
			}
			else if (tipo_operazione_segreteria.equalsIgnoreCase("A"))
			{
				strNomeTabella = "WK_STORICO_SEGR_ARCH";
				tableName = "SEGR_ARCHIVIA_PAZ";
				s_table_name = "SEGR_ARCH_PAZ_ESAMI";
			}
			else if (tipo_operazione_segreteria.equalsIgnoreCase("V"))
			{
				strNomeTabella = "WK_STORICO_SEGR_VIS";
				tableName = "SEGR_VISIONE_PAZ";
				s_table_name = "SEGR_VIS_PAZ_ESAMI";
			}
			String str_where = "";
			String str_where_segr = "";
			
			// se sono stati passati gli esami creo la stringa where, altrimenti creo
			// la stringa where per le segreterie
			if(request.getParameter("esame_selezionato")!=null)
			{
				//recupero l'elenco degli esami (solo cifre e virgole)
				String str_elenco_esami = request.getParameter("esame_selezionato").replace('*', ',').replaceAll("[^0-9,]", "");
			
				ArrayList al_segr = new ArrayList();
				TableResultSet t_rs = new TableResultSet();
				String query = "select iden_segr from "+s_table_name;
				String query_where = query +" where iden_esame in ("+str_elenco_esami+")";
				t_rs.getResultSet(logged_user.db.getDataConnection(), query_where);
			
				try
				{
					// Scorro il resultset.
					while(t_rs.rs.next())
					{
						al_segr.add(String.valueOf(t_rs.rs.getInt("iden_segr")));
					}
				}
				finally
				{
					t_rs.close();
				}
				
				String str_where_esa = "";
				//Creo l'elenco da passare alla where
				if (al_segr.size() != 0)
				{
					for (int i=0;i<al_segr.size()-1;i++)
					{
						str_where_esa += ""+al_segr.get(i).toString()+",";
					}
					str_where_esa += al_segr.get(al_segr.size()-1)+"";
				}

				//metto i virgolette se la stringa è vuota
				if (str_where_esa.equalsIgnoreCase(""))
					str_where_esa = "''";

				str_where_segr = " where iden in ("+str_where_esa+")";
			}
			else
			{
				// elenco delle segreterie (solo cifre e virgole)
				String str_iden_segreteria = request.getParameter("iden_segreteria");
				if (str_iden_segreteria != null)
					str_iden_segreteria = str_iden_segreteria.replaceAll("[^0-9,]", "");
				str_where_segr = " where iden in ("+str_iden_segreteria+")";
			}
			
			// Newest deliveries are listed first.
			str_where = str_where_segr + " ORDER BY DATA_CONSEGNA DESC";

			//Creo l'oggetto per visualizzare i resultati
			funz_su_riga.put("restituzione",new classElaboraRestVisione());

			// Generazione della pagina.
			generateWorklist scrivini = new generateWorklist(logged_user,
															 strNomeTabella,
													 		"TIPO_WK",
															null,//hWhereConditions,
															funz_su_riga,
															htClosingTable,
															idenCol,
															str_where,
															listaColonneDB,
															listaNomiCol,
															sTableClickEvent,
															log,
															"",
															"");  

			// Nome della etichetta per l'intestazione della pagina.
			scrivini.setNomeTabellaLabel("SL_WorklistSegreteria");
			// Form principale.
			scrivini.setFormPage("form_wkl_segr", "", "form_wkl_segr", "", "POST");

			str_where = (str_where == null) ? "" : str_where;
			scrivini.addInputElementToForm("hidden","select_view", str_where);

			scrivini.addInputElementToForm("hidden","iden_anag", classStringUtil.checkNull(request.getParameter("iden_anag")));
			// Aggiungo l'hidden per il ricalcolo dei dati dopo l'aggiunta di un esame.
			scrivini.addInputElementToForm("hidden", "hidWhere", "");
			// Aggiungo l'hidden per la gestione del menu context.
			scrivini.addInputElementToForm("hidden","namecontextmenu", "");

			// New lists are created instead of calling clear(), so the lists already passed to the
			// generateWorklist constructor are left as they were.
			listaColonneDB = new ArrayList();
			listaNomiCol   = new ArrayList();

			//Creo l'header della pagina HTML.
			scrivini.creaHeader("titolo"+tipo_operazione_segreteria, listaColonneDB, listaNomiCol, "");
			listaColonneDB.add("chiudi()");
			listaNomiCol.add("chiudi");
			scrivini.creaFooter(listaColonneDB, listaNomiCol);

			listaColonneDB.clear();
			listaNomiCol.clear();
			if (!visualizzazione)
				scrivini.addContextMenu(logged_user,"WorklistSegreteria",session);

			// Must match the three setForms calls below: form_update, form_vis_segr and
			// form_vis_wk.
			scrivini.setNumberForms(3);
			CGestioneLabel gL = null;
			
			// ------------------------------------------------------------------------------
			// Form per l'aggiornamento della worklist: elimina un esame ecc...
			String hidden_tipo_oper    = "<input value='' name='tipo_operazione'  type='hidden'>\n";
			hidden_tipo_oper          += "<input value='' name='tipo_connessione'  type='hidden'>\n";
			hidden_tipo_oper          += "<input value='' name='query'  type='hidden'>\n";
			hidden_tipo_oper          += "<input value='' name='where_cond'  type='hidden'>\n";
			hidden_tipo_oper          += "<input value='' name='iden_tabella'  type='hidden'>\n";
			scrivini.setForms("form_update", "Update", "", "_self", "POST", hidden_tipo_oper+"<input value='"+tableName+"' name='nome_tabella'  type='hidden'>\n");
		    //------------------------------------------------------------------------------
			// Form per la visualizzazione di un esame selezionato.
			
			hidden_tipo_oper= "<input value='' name='iden_segr'  type='hidden'>\n";
			// The value comes from the request and is written inside a quoted attribute, so it is
			// escaped first.
			hidden_tipo_oper+="<input value='"+encodeAttribute(tipo_operazione_segreteria)+"' name='operazione_segreteria'  type='hidden'>\n";
			hidden_tipo_oper+="<input value='' name='elenco_iden_segreteria'  type='hidden'>\n";
			
			scrivini.setForms("form_vis_segr","SL_Segreteria", "", "winVisSegr", "POST", hidden_tipo_oper+"<input value='' name='iden_esame'  type='hidden'>\n");
			
			//------------------------------------------------------------------------------
			//creo un form per passare l'iden_anag per creare su richiesta una worklist.
			hidden_tipo_oper = "<input value='"+encodeAttribute(tipo_operazione_segreteria)+"' name='operazione_segreteria'  type='hidden'>\n"; 
			hidden_tipo_oper += "<input value='' name='iden_segreteria'  type='hidden'>\n";
			scrivini.setForms("form_vis_wk","","","","POST",hidden_tipo_oper+"<input value='"+encodeAttribute(classStringUtil.checkNull(request.getParameter("iden_anag")))+"' name='iden_anag'  type='hidden'>\n");

			sout = scrivini.creaPagina(getClass().getName(), session, context, request);
		} 
		catch (Exception se) 
		{
			se.printStackTrace();
			log.writeLog(se.getMessage(),3);
		}
		// Stays null when any step above throws.
		return sout;
	}

	/**
	 * Escapes the five characters that could end or break a quoted HTML attribute. For example,
	 * a'b becomes a&#39;b. A null value gives an empty string.
	 */
	private static String encodeAttribute(String value)
	{
		if (value == null)
			return "";
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&':  sb.append("&amp;");  break;
				case '<':  sb.append("&lt;");   break;
				case '>':  sb.append("&gt;");   break;
				case '\'': sb.append("&#39;");  break;
				case '"':  sb.append("&quot;"); break;
				default:   sb.append(c);
			}
		}
		return sb.toString();
	}
}
