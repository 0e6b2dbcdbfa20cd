/*
 * Holds one patient's identity data and that patient's exam list for the merge screen. loadDati
 * copies the first row of a patient query into the m_ fields. getEsami then uses m_iden to fill
 * a_esami from VIEW_ACCORPA, so it needs a successful loadDati first. Both methods return false on
 * failure and keep the SQL message in msg_errore, which getErrore returns.
 */
package lorvavik.raltavik_merge;

import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

public class mergeDati
	extends functionStr
	implements Serializable
{
	// costruttore
	public mergeDati()
	{
		// Field initializers run before this body, so the empty strings set by initDati replace
		// their null defaults.
		initDati();
	}

	// variabile globale da usare per eventuale messagio di errore
	private String msg_errore = null;

	/**
	 * Resets every field to empty and a_esami to zero rows; with m_iden empty, getEsami skips its
	 * queries and returns false until loadDati runs again.
	 */
	public void initDati()
	{
		msg_errore = new String("");
		m_iden = new String("");
		m_nominativo = new String("");
		m_data = new String("");
		m_cod_fisc = new String("");
		m_tessera = new String("");
		m_id_patient = new String("");
		a_esami = new String[0][2];
	}

	// anagrafica
	public String m_iden = null;
	public String m_nominativo = null;
	public String m_data = null;
	public String m_cod_fisc = null;
	public String m_tessera = null;
	public String m_id_patient = null;

	/**
	 * Reads only the first row; a null or empty ResultSet returns false and leaves the fields as
	 * they were.
	 */
	public boolean loadDati(ResultSet rs)
	{
		boolean esito = false;
		if (rs != null)
		{
			try
			{
				if (rs.next())
				{
					m_iden = verifica_dato(rs.getInt("IDEN"), rs.wasNull());
					// Surname and name are each trimmed and joined by a single space.
					m_nominativo = verifica_dato(rs.getString("COGN")).trim() + " " + verifica_dato(rs.getString("NOME")).trim();
					m_data = formatta_data(verifica_dato(rs.getString("DATA")).trim());
					m_cod_fisc = verifica_dato(rs.getString("COD_FISC"));
					m_tessera = verifica_dato(rs.getString("TESSERA_SANITARIA"));
					m_id_patient = verifica_dato(rs.getString("ID_PAZ_DICOM"));
					esito = true;
				}
			}
			catch(SQLException err)
			{
				msg_errore = err.getMessage();
				System.out.println(msg_errore);
			}
		}
		return esito;
	}

	public String getErrore()
	{
		return msg_errore;
	}

	// esami
	public String[][] a_esami = (String[][])null;

	public boolean getEsami(functionObj fObj)
	{
		String id_paz = new String("");
		String myCmd = new String("");
		functionDB fDB = new functionDB(fObj);
		ResultSet rs = null;
		boolean esito = false;
		// conto le righe da estrarre
		int nRows = 0;
		int iRows = 0;
		if (!m_iden.equalsIgnoreCase(""))
		{
			try
			{
				// The row count sizes a_esami before the rows are read, so the count and the data
				// come from two separate queries on the same filter.
				myCmd = "select count(*) from VIEW_ACCORPA where IDEN_ANAG = " + m_iden;
				rs = fDB.openRs(myCmd);
				if (rs.next())	nRows = rs.getInt(1);
				fDB.close(rs);
				rs = null;
				// imposto l'array degli esami
				a_esami = new String[nRows][2];
				// lancio la query dei dati
				myCmd = "select * from VIEW_ACCORPA where IDEN_ANAG = " + m_iden;
				rs = fDB.openRs(myCmd);
				while (rs.next())
				{
					String val_iden = verifica_dato(rs.getInt("IDEN"), rs.wasNull());
					String val_data = formatta_data(verifica_dato(rs.getString("DAT_ESA")));
					String val_stato = verifica_dato(rs.getString("STATO"));
					String val_cod = verifica_dato(rs.getString("COD_ESA"));
					String val_esa = verifica_dato(rs.getString("DESCR"));
					// Each row becomes one display string: date, two &nbsp entities, state, five,
					// code, two, description; column 0 keeps the exam IDEN.
					String val_esame = val_data + "&nbsp&nbsp" + val_stato + "&nbsp&nbsp&nbsp&nbsp&nbsp" + val_cod + "&nbsp&nbsp" + val_esa;
					a_esami[iRows][0] = val_iden;
					a_esami[iRows][1] = val_esame;
					iRows ++;
				}
				esito = true;
			}
			catch(SQLException err)
			{
				msg_errore = err.getMessage();
				System.out.println(msg_errore);
			}
			catch(SqlQueryException err)
			{
				msg_errore = err.getMessage();
				System.out.println(msg_errore);
			}
			finally
			{
				if (rs != null)
				{
					try
					{
						fDB.close(rs);
					}
					catch(Exception err)
					{
						System.out.println(err.getMessage());
					}
				}
			}
		}
		return esito;
	}
}
