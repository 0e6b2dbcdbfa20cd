/*
 * Loads one secretariat record (patient viewing, archiving or delivery) by its id into public
 * fields, joining the record table with its exam link table, ESAMI and TAB_PER. Each loader
 * returns a screen mode: "INS" when no row is found, otherwise "UPD" or "READONLY". Scalar fields
 * keep the values of the last row read, while iden_esame collects every row's exam id.
 * baseSegrConsegnaPaz also fills the lookup lists used by the delivery form. Errors are written
 * through the CLogError given to the constructor, and the method still returns the mode it had
 * reached.
 */
package raltavik.Segreteria;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

public class baseSegreteria
{
	/**
	 * consegnante starts as null, while the other text fields start empty; baseSegrVisionePaz's
	 * READONLY test depends on consegnante being non-null.
	 */
	public String data_consegna = "", data_restituzione = "", signore = "", stato = "", consegnante = null;
	public int iden_pro, iden_anag, iden_tab_per, iden_tab_tipo_supporto, iden_prot_stampa, iden_tipo_formato, quantita, restituzione;
	/**
	 * iden_esame is appended to and never reset, so calling two loaders on the same instance joins
	 * both sets of exam ids.
	 */
	public String immediato = "", DESCR_TAB_PER="", completato = "", medico_base = "", op_consegna = "", ricevente = "", documentazione = "", iden_esame = "", ora_consegna = "";
	/**
	 * Each _iden list is parallel to its _descr list, so index i of one matches index i of the
	 * other; all are built by baseSegrConsegnaPaz.
	 */
	public ArrayList al_supp_erogaz_iden = null, al_supp_erogaz_descr = null, al_documentazione = null, al_prot_stampa_iden = null, al_prot_stampa_descr = null, al_formato_iden = null, al_formato_descr = null;
	private CLogError log = null;
	public int iden_stato_cart;


// -------------------------------------------------------------------------------------------------------------->

	public baseSegreteria(CLogError log)
	{
		this.log = log;
		// log must not be null, because the constructor calls it straight away.
		this.log.setClassName("raltavik.Segreteria.baseSegreteria");
	}
	
// -------------------------------------------------------------------------------------------------------------->

	public String baseSegrVisionePaz(baseUser logged_user, String segr_iden)
	{
		// The local stato is the returned screen mode, while this.stato receives the stato column
		// from the database.
		String stato = "INS";
		PreparedStatement ps = null;
	
		try
		{
			String query = null;
			query = "select SVP.iden_pro, iden_tab_per, data_consegna, signore, SVP.stato, ";
			query += "iden_anag, SVPE.iden_esame, restituzione, SVP.consegnante, ricevente, data_restituzione ," +
					 "TP.DESCR DESCR_TAB_PER ";
			query += "from SEGR_VISIONE_PAZ SVP, SEGR_VIS_PAZ_ESAMI SVPE, ESAMI E,TAB_PER TP ";
			query += "where SVP.iden = SVPE.iden_segr and ";
			
			// Each comma-separated id gets its own placeholder: "10, 11" gives "?, ?" bound to
			// "10" and "11" after trimming, and a null id binds one empty string.
			String[] idens = (segr_iden == null) ? new String[] { "" } : segr_iden.split(",");
			StringBuffer params = new StringBuffer();
			for (int i = 0; i < idens.length; i++)
				params.append(i == 0 ? "?" : ", ?");
			
			query += "SVPE.iden_esame = E.iden and SVP.IDEN_TAB_PER=TP.IDEN and SVPE.iden_segr in(" + params + ")";
			ps = logged_user.db.getDataConnection().prepareStatement(query);
			for (int i = 0; i < idens.length; i++)
				ps.setString(i + 1, idens[i].trim());
			ResultSet rs = ps.executeQuery();
			
			while (rs.next())
			{

				// Reset on every row, so the result reflects only the last row: an earlier
				// READONLY row is turned back to UPD if the next row does not qualify.
				stato = "UPD";
				
 				iden_pro = rs.getInt(1);
				iden_tab_per = rs.getInt(2);
				data_consegna = rs.getString(3);
				signore = rs.getString(4);
				this.stato = rs.getString(5);
				iden_anag = rs.getInt(6);
				// Builds a star-terminated list; exam rows 5 and 7 give "5*7*".
				iden_esame += rs.getInt(7) + "*";
				restituzione = rs.getInt(8);
				consegnante = rs.getString(9);
				ricevente = rs.getString(10);
				data_restituzione = rs.getString(11);
				DESCR_TAB_PER= rs.getString(12);
				
				if (consegnante != null && ricevente != null && data_restituzione != null)
					stato = "READONLY";
			}
			
			rs.close();
			ps.close();
			
		}
		catch (Exception e) 
		{ 
			e.printStackTrace();
			log.writeError("raltavik.Segreteria.baseSegreteria.baseSegrVisionePaz(): " + e.getMessage());
		}
		finally
		{
			// Closes the statement again for the error path; a second close on a statement already
			// closed has no effect.
			if (ps != null) try { ps.close(); } catch (Exception e) {}
		}

		return (stato);
	}

// -------------------------------------------------------------------------------------------------------------->
	
	public String baseSegrArchiviaPaz(baseUser logged_user, String segr_iden)
	{
		String stato = "INS";
		PreparedStatement ps = null;
	
		try
		{
			String query = null;
			
			query = "select iden_stato_cart, iden_tab_per, data_consegna, SAP.stato, ";
			query += "iden_anag, SAPE.iden_esame  ,TP.DESCR DESCR_TAB_PER ";
			query += "from SEGR_ARCHIVIA_PAZ SAP, SEGR_ARCH_PAZ_ESAMI SAPE, ESAMI E,TAB_PER TP ";
			query += "where SAP.iden = SAPE.iden_segr and TP.IDEN=SAP.IDEN_TAB_PER AND ";
			query += "SAPE.iden_esame = E.iden and SAPE.iden_segr = ?";
			
			ps = logged_user.db.getDataConnection().prepareStatement(query);
			// String.valueOf binds a null id as the text "null", so no row matches and the result
			// stays "INS".
			ps.setString(1, String.valueOf(segr_iden));
			ResultSet rs = ps.executeQuery();
			
			while (rs.next())
			{
				// Any archived row makes the record read-only; there is no "UPD" mode here.
				stato = "READONLY";
				
 				iden_stato_cart = rs.getInt(1);
				this.iden_tab_per = rs.getInt(2);
				data_consegna = rs.getString(3);
				this.stato = rs.getString(4);
				iden_anag = rs.getInt(5);
				iden_esame += rs.getInt(6) + "*";
				this.DESCR_TAB_PER = rs.getString(7);
				
			
			}
			
			rs.close();
			ps.close();
			
		}
		catch (Exception e) 
		{ 
			e.printStackTrace();
			log.writeError("raltavik.Segreteria.baseSegreteria.baseSegrArchiviaPaz(): " + e.getMessage());
		}
		finally
		{
			if (ps != null) try { ps.close(); } catch (Exception e) {}
		}

		return (stato);
	}

// -------------------------------------------------------------------------------------------------------------->
	public String baseSegrConsegnaPaz(baseUser logged_user, String segr_iden)
	{
		String stato = "INS";
		PreparedStatement ps = null;
	
		try
		{
			String query = null;
			
			query = "select iden_tab_per, iden_tab_tipo_supporto, data_consegna, SCP.stato, ";
			query += "immediato, completato, medico_base, op_consegna, ricevente, ";
			query += "documentazione, iden_prot_stampa, iden_tipo_formato, ";
			query += "quantita, ora_consegna, iden_anag, SCPE.iden_esame ,TP.DESCR DESCR_TAB_PER ";
			query += "from SEGR_CONSEGNA_PAZ SCP, SEGR_CONS_PAZ_ESAMI SCPE, ESAMI E ,TAB_PER TP ";
			query += "where SCP.iden = SCPE.iden_segr and ";
			query += "SCPE.iden_esame = E.iden and SCP.IDEN_TAB_PER=TP.IDEN and SCPE.iden_segr = ?";
			
			ps = logged_user.db.getDataConnection().prepareStatement(query);
			ps.setString(1, String.valueOf(segr_iden));
			ResultSet rs = ps.executeQuery();
			
			while (rs.next())
			{
				// Any existing delivery row makes the record read-only.
				stato = "READONLY";
				
 				iden_tab_per = rs.getInt(1);
				iden_tab_tipo_supporto = rs.getInt(2);
				data_consegna = rs.getString(3);
				this.stato = rs.getString(4);
				immediato = rs.getString(5);
				completato = rs.getString(6);
				medico_base = rs.getString(7);
				op_consegna = rs.getString(8);
				ricevente = rs.getString(9);
				documentazione = rs.getString(10);
				iden_prot_stampa = rs.getInt(11);
				iden_tipo_formato = rs.getInt(12);
				quantita = rs.getInt(13);
				ora_consegna = rs.getString(14);
				iden_anag = rs.getInt(15);
				iden_esame += rs.getInt(16) + "*";
				DESCR_TAB_PER = rs.getString(17);
			
			}
			
			rs.close();
			ps.close();
			
		}
		catch (Exception e) 
		{ 
			e.printStackTrace();
			log.writeError("raltavik.Segreteria.baseSegreteria.baseSegrConsegnaPaz(): " + e.getMessage());
			// Unlike the other loaders, a failure here forces READONLY instead of leaving the mode
			// reached so far.
			stato = "READONLY";
		}
		finally
		{
			if (ps != null) try { ps.close(); } catch (Exception e) {}
		}

		// The lookup lists are reloaded whether the main query succeeded or not, so the form
		// always has its choices.
		selTabTipoSupporto(logged_user);
		selDocumentazione();
		selTabProtocolliStampa(logged_user);
		selTabTipoFormato(logged_user);

		return (stato);
	}



// -------------------------------------------------------------------------------------------------------------->
	private void selTabTipoSupporto(baseUser logged_user)
	{
		TableResultSet trs = null;
		try
		{
			// The lists are recreated on each call, so a repeated call does not duplicate entries;
			// after a query error they stay empty or only partly filled.
			al_supp_erogaz_iden = new ArrayList();
			al_supp_erogaz_descr = new ArrayList();
			trs = new TableResultSet();
			trs.getResultSet(logged_user.db.getDataConnection(), "SELECT iden, descr FROM TAB_TIPO_SUPPORTO WHERE DELETED ='N' and ATTIVO = 'S' ORDER BY DESCR");
			
			while (trs.rs.next())
			{
				// Ids are stored as strings so that they can be compared with request values
				// without conversion.
				al_supp_erogaz_iden.add("" + trs.rs.getInt("iden"));
				al_supp_erogaz_descr.add(trs.rs.getString("descr"));
			}
			
			trs.close();
		}
		catch (Exception e) 
		{ 
			e.printStackTrace();
			log.writeError("raltavik.Segreteria.baseSegreteria.selTabTipoSupporto(): " + e.getMessage());
		}
		finally
		{
			if (trs != null) try { trs.close(); } catch (Exception e) {}
		}
	}

// -------------------------------------------------------------------------------------------------------------->
	private void selDocumentazione()
	{
		al_documentazione = new ArrayList();
		// A fixed list whose positions 0 to 2 stay in this order.
		al_documentazione.add(0, "Referto");
		al_documentazione.add(1, "Immagini");
		al_documentazione.add(2, "Referto + Immagini");
	}

// -------------------------------------------------------------------------------------------------------------->
	private void selTabProtocolliStampa(baseUser logged_user)
	{
		TableResultSet trs = null;
		try
		{
			al_prot_stampa_iden = new ArrayList();
			al_prot_stampa_descr = new ArrayList();
			trs = new TableResultSet();
			trs.getResultSet(logged_user.db.getDataConnection(), "SELECT iden, descr FROM TAB_PROTOCOLLI_STAMPA WHERE ATTIVO ='S' and DELETED = 'N' ORDER BY DESCR");
			
			while (trs.rs.next())
			{
				// Rows come ordered by description, so the two lists keep the same alphabetical
				// order.
				al_prot_stampa_iden.add("" + trs.rs.getInt("iden"));
				al_prot_stampa_descr.add(trs.rs.getString("descr"));
			}
			
			trs.close();
		}
		catch (Exception e) 
		{ 
			e.printStackTrace();
			log.writeError("raltavik.Segreteria.baseSegreteria.selTabProtocolliStampa(): " + e.getMessage());
		}
		finally
		{
			if (trs != null) try { trs.close(); } catch (Exception e) {}
		}
	}

// -------------------------------------------------------------------------------------------------------------->
	private void selTabTipoFormato(baseUser logged_user)
	{
		TableResultSet trs = null;
		try
		{
			al_formato_iden = new ArrayList();
			al_formato_descr = new ArrayList();
			trs = new TableResultSet();
			// Like the other lookups, only rows that are active and not deleted are loaded.
			trs.getResultSet(logged_user.db.getDataConnection(), "SELECT iden, descr FROM TAB_TIPO_FORMATO WHERE ATTIVO ='S' and DELETED = 'N' ORDER BY DESCR ");
			
			while (trs.rs.next())
			{
				al_formato_iden.add("" + trs.rs.getInt("iden"));
				al_formato_descr.add(trs.rs.getString("descr"));
			}
			
			trs.close();
		}
		catch (Exception e) 
		{ 
			e.printStackTrace();
			log.writeError("raltavik.Segreteria.baseSegreteria.selTabTipoFormato(): " + e.getMessage());
		}
		finally
		{
			if (trs != null) try { trs.close(); } catch (Exception e) {}
		}
	}
}
