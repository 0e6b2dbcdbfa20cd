/*
 * Produces the full exam-selection HTML page for a request. gestione fills a missing cost centre
 * from CDCManager, then calls elabora, which validates identifiers, runs the exam query and stores
 * the rows in the shared datiSelect as JS array literals plus a count and modality label. If
 * elabora succeeds, gestione checks a lock on the patient or exam and joins the
 * strutturaSceltaEsame body with the intestazioneHtmlScelta head. It appends one startup script
 * chosen by lock state and mode. Any elabora failure yields a fixed error page instead.
 */
package lorvavik.geTabEsami.sceltaEsami;

import raltavik.sql.SqlQueryException;

import valvaLio.classJsObject;

import lorvavik.raltavik_cdc.CDC;
import lorvavik.raltavik_cdc.CDCManager;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.lock_page.functionLock;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.ecs.Document;
import org.apache.ecs.html.Body;

public class gesSceltaEsame extends functionObj
{
	// variabili di classe
	private datiSelect dSel = null;
	private functionDB fDB= null;
	private functionStr fStr = null;

	// costruttore
	public gesSceltaEsame(ServletContext sContxt, HttpServletRequest bPC)
	{
		// eseguo il costruttore della classe padre
		super(sContxt, bPC);
		// istanzio le variabili della classe
		dSel = new datiSelect(this);
		fDB = new functionDB(sContxt, bPC);
		fStr = new functionStr();
	}

	// gestisco l'oggetto
 public String gestione()
 {
  Object obj = null;
  strutturaSceltaEsame body = null;
  String out0 = new String("");
  String out1 = new String("");
  Document html_document_8 = new Document();
  Body html_body_7 = new Body();
  intestazioneHtmlScelta jsScript = new intestazioneHtmlScelta();
  body = new strutturaSceltaEsame();
  boolean lockata = false;
  // se il cdc non è valorizzato lo ricavo dal CDCManager
  if(dSel.m_cdc.equalsIgnoreCase(""))
  {
	  // The cost centre is filled only when empty and before elabora, because m_cdc is part of the
	  // filter string passed to getQuerySelect.
	  CDCManager manager = new CDCManager(bGlobale, bPC, bUtente);
	  CDC cdc = manager.getCDC();
	  dSel.m_cdc = cdc.cdc;
  }
  // se l'elaborazione è riuscita
  if(elabora())
  {
	  
		//gestione lock
		if(!dSel.m_iden_anag.equalsIgnoreCase(""))
		{
			// The lock is checked on the patient id when present, otherwise on the exam id; with
			// neither, lockata stays false and no lock script runs.
			functionLock fLock = new functionLock(this);
			lockata = fLock.isLock("SCELTA_ESAME", dSel.m_iden_anag, "ANAG");
			obj = null;
		}
		else if(!dSel.m_iden_esame.equalsIgnoreCase(""))
		{
			functionLock fLock = new functionLock(this);
			lockata = fLock.isLock("SCELTA_ESAME", dSel.m_iden_esame, "ESAMI");
			obj = null;
		}
		
	    // cmd_extra is inserted unchanged as one statement in the ACR and default startup scripts.
	    String cmdExtra = cParam.getParam("cmd_extra").trim();
		html_body_7.addElement(body.draw(dSel, this));
		
		if(lockata)
		{
			// Script precedence is lock, then auto-continue, then ACR mode unless registration
			// type is 'A', then the default; a locked page shows the warning and runs m_close_js
			// instead of loading exams.
			html_body_7.addElement("<SCRIPT>\n\tfillLabels(arrayLabelName,arrayLabelValue);\n\ttutto_schermo();\n\tavviso_lock();\n\t" + dSel.m_close_js + "\n</SCRIPT>\n");
		}
		else if(body.autoContinue())
		{
			// Auto-continue submits at once through the generated avanti(), which still refuses an
			// empty selection.
			html_body_7.addElement("<SCRIPT>\n\tavanti();\n</SCRIPT>\n");
		}
	  else if(dSel.m_tipo_dormedor.equalsIgnoreCase("ACR") && !dSel.m_tipo_registrazione.equalsIgnoreCase("A"))
	  {
		  html_body_7.addElement("<SCRIPT>" 
			  + "\n\tfillLabels(arrayLabelName,arrayLabelValue);"
			  + "\n\tcreaDivACR('divAcrEsami', 1, 'DORMEDOR', null, null, add_esame_acr, '" + dSel.m_extra_db + "');"
			  + "\n\ttutto_schermo();"
			  + "\n\t" + cmdExtra  
			  + "\n</SCRIPT>\n");
	  }
	  else
	  {
		  // The default page loads the exam list with descriptions only ('D').
		  html_body_7.addElement("<SCRIPT>" 
										+ "\n\tcheck_ricerca();"
									  	+ "\n\tfillLabels(arrayLabelName,arrayLabelValue);"
										+ "\n\ttutto_schermo();"
										+ "\n\tcarica_lista_esami('D');\n\tset_descr_omino();"
										+ "\n\t" + cmdExtra 
									+ "\n</SCRIPT>\n");
		}

		classJsObject.setNullContextMenuEvent(html_body_7, bUtente);
		html_document_8.setHead(jsScript.draw_head(dSel, this));
		html_document_8.setBody(html_body_7);
		// The XHTML transitional doctype is prepended because the ECS Document output starts at
		// the html element.
		out1 = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">" + html_document_8.toString();
  }
  else
  {
	  out1 ="<html><body>Elaborazione fallita!</body></html>";
  }  
  // ritorno il risultato
  return out1; 	
 }

	// esegue l'elaborazione
	private boolean elabora()
	{
		boolean ret = false;
		// variabili locali
		String select = new String("");
		String from = new String("");
		String where = new String("");
		String order = new String("");
		String sql = new String("");
		ResultSet rs = null;
		Object obj = null;
		long nSel = 0;
		// gli identificativi devono essere numerici
		if(!isIdentificativo(dSel.m_iden_esame) || !isIdentificativo(dSel.m_iden_sal) || !isIdentificativo(dSel.m_iden_are))
		{
			// Any non-empty, non-numeric identifier stops processing before SQL is built, since
			// these ids are concatenated unquoted into the queries below.
			return false;
		}
		// ricavo l'identificativo dell'area dall'esame
		if(!dSel.m_iden_esame.equalsIgnoreCase(""))
		{
			// The area comes from the exam's ESAMI row, and for registration type 'P' IDEN_ESA is
			// also stored as the preselected exam; with no row both stay unchanged.
			sql = "select IDEN_ARE, IDEN_ESA from ESAMI where IDEN = " + dSel.m_iden_esame;
			try
			{
				rs = fDB.openRs(sql);
				if(rs.next())
				{
					dSel.m_iden_are = fStr.verifica_dato(rs.getInt("IDEN_ARE"), rs.wasNull());
					if(dSel.m_tipo_registrazione.equalsIgnoreCase("P"))
					{
						dSel.m_a_sel_iden = fStr.verifica_dato(rs.getInt("IDEN_ESA"), rs.wasNull());
					}
				}
				// rs is set to null after a normal close, so the finally block closes it only when
				// an exception left it open.
				fDB.close(rs);
				// elimina l'oggetto
				rs = null;
			}
			catch(SqlQueryException exSql)
			{
				System.out.println(exSql.getMessage());
				return false;
			}
			catch(SQLException exSQL)
			{
				System.out.println(exSQL.getMessage());
				return false;
			}
			finally
			{
				if(rs != null)
				{
					try
					{
						fDB.close(rs);
					}
					catch(Exception exClose)
					{
						System.out.println(exClose.getMessage());
					}
					rs = null;
				}
			}
		}
		// ricavo la query
		String filtroSale = dSel.m_iden_are;
		// Seven values are joined with '*', e.g. area 3, no room, no zone, modality RX, no user,
		// pro 7, cost centre CD1 give "3***RX**7*CD1".
		filtroSale += "*" + dSel.m_iden_sal;
		filtroSale += "*" + dSel.m_zona;
		filtroSale += "*" + dSel.m_modalita;
		filtroSale += "*" + dSel.m_utente_richiesta;
		filtroSale += "*" + dSel.m_iden_pro;
		filtroSale += "*" + dSel.m_cdc;
		// The first element of the configured DORMEDOR query for this registration type is used;
		// an empty result means the built-in TAB_ESA query below is used instead.
		sql = fDB.getQuerySelect("DORMEDOR", dSel.m_tipo_registrazione, filtroSale)[0];
		if(sql.equalsIgnoreCase(""))
		{
			select = "select distinct TAB_ESA.IDEN, TAB_ESA.DESCR, TAB_ESA.COD_ESA, TAB_ESA.METODICA ";
			from = "from TAB_ESA ";
			where = "where TAB_ESA.ATTIVO = 'S' ";
			if(!dSel.m_utente_richiesta.equalsIgnoreCase(""))
			{
				where += " and UTENTE_RICHIESTA " + dSel.m_utente_richiesta + " ";
			}
			// TARE_ESA is joined only for registration types 'A' or 'P' when a room or area is
			// given, and the join condition is added with it.
			if((dSel.m_tipo_registrazione.equalsIgnoreCase("A") || dSel.m_tipo_registrazione.equalsIgnoreCase("P")) && (!dSel.m_iden_sal.equalsIgnoreCase("") || !dSel.m_iden_are.equalsIgnoreCase("")))
			{
				from = from.trim() + ", TARE_ESA "; 
				if(!dSel.m_iden_sal.equalsIgnoreCase(""))
				{
					where += " and TARE_ESA.IDEN_SAL = " + dSel.m_iden_sal;
				}
				if(!dSel.m_iden_are.equalsIgnoreCase(""))
				{
					where += " and TARE_ESA.IDEN_ARE = " + dSel.m_iden_are;
				}
				// aggiungo la condizione di join
				where += " and TAB_ESA.IDEN = TARE_ESA.IDEN ";
			}
			// The zone is a substring match on CORPO, with single quotes doubled.
			if(!dSel.m_zona.equalsIgnoreCase(""))
			{
				// ricerca parziale sul campo CORPO
				where += "and TAB_ESA.CORPO like '%" + dSel.m_zona.replace("'", "''") + "%' ";
			}
			if(!dSel.m_modalita.equalsIgnoreCase(""))
			{
				where += "and TAB_ESA.METODICA = '" + dSel.m_modalita.replace("'", "''") + "' ";
			}
			where += " and (" + fDB.getFiltro("S") + ") ";
			order = "order by TAB_ESA.DESCR";
			sql = select + from + where + order;
		}

		try
		{
			// apro il recordset
			rs = fDB.openRs(sql);
			// The first row starts each literal list and later rows prepend ", ", e.g. ids 12 and
			// 15 give "'12', '15'"; only descriptions have ' replaced by an acute accent so a
			// quote cannot end the JS string.
			while(rs.next())
			{
				// verifico se è la prima registrazione e quindi setto la stringa iniziale
				if(dSel.m_a_iden.equalsIgnoreCase(""))
				{
					dSel.m_a_iden = "'" + fStr.verifica_dato(rs.getInt("IDEN"), rs.wasNull()) + "'";
					dSel.m_a_descr = "'" + fStr.verifica_dato(rs.getString("DESCR")).replaceAll("'","\u00b4") + "'";
					dSel.m_a_cod_esa = "'" + fStr.verifica_dato(rs.getString("COD_ESA")) + "'";
					dSel.m_a_metodica = "'" + fStr.verifica_dato(rs.getString("METODICA")) + "'";
				}
				else
				{
					dSel.m_a_iden += ", '" + fStr.verifica_dato(rs.getInt("IDEN"), rs.wasNull()) + "'";
					dSel.m_a_descr += ", '" + fStr.verifica_dato(rs.getString("DESCR")).replaceAll("'","\u00b4") + "'";
					dSel.m_a_cod_esa += ", '" + fStr.verifica_dato(rs.getString("COD_ESA")) + "'";
					dSel.m_a_metodica += ", '" + fStr.verifica_dato(rs.getString("METODICA")) + "'";
				}
				// incremento il contatore
				nSel = nSel + 1;
			}
			fDB.close(rs);
			// pulisco l'oggetto
			rs = null;
			// aggiorno l'informazione nella struct
			obj = null;
			// The row count becomes n_a_esa on the page and bounds the client loops over the
			// arrays.
			dSel.m_num_esami = String.valueOf(nSel);
			// ricavo la descrizione della modalità
			select = "select DESCR_PULSANTE ";
			from = "from TAB_TESA ";
			where = "where MET_APP_ORG = '" + dSel.m_modalita.replace("'", "''") + "' ";
			where += "and TIPO = 'M'";
			sql = select + from + where;
			rs = fDB.openRs(sql);
			if(rs.next())
			{
				// With no matching TAB_TESA row the modality label is reset to empty.
				dSel.m_descr_modalita = fStr.verifica_dato(rs.getString("DESCR_PULSANTE"));
			}
			else
			{
				dSel.m_descr_modalita = "";
			}
			fDB.close(rs);
			rs = null;
			// elaborazione riuscita
			ret = true;
		}
		catch(SQLException exSQL)
		{
			System.out.println(exSQL.getMessage());
		}
		catch(SqlQueryException exSql)
		{
			System.out.println(exSql.getMessage());
		}
		finally
		{
			if(rs != null)
			{
				try
				{
					fDB.close(rs);
				}
				catch(Exception exClose)
				{
					System.out.println(exClose.getMessage());
				}
			}
		}
		// true is returned only when both the exam query and the modality query complete without
		// exception.
		return ret;
	}

	// verifica che l'identificativo sia vuoto o numerico
	private boolean isIdentificativo(String valore)
	{
		// Null or blank counts as valid because it means the id was not supplied; otherwise it
		// must parse as a long, so "0042" passes and "12a" fails.
		if(valore == null || valore.trim().equals(""))
		{
			return true;
		}
		try
		{
			Long.parseLong(valore.trim());
			return true;
		}
		catch(NumberFormatException exNum)
		{
			return false;
		}
	}
}
