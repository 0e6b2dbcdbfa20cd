/*
 * Fills a scaricoDati from the NUM_PRE request parameter and a warehouse id read from fObj.bPC,
 * then looks up that warehouse's description and group in MG_MAGAZZINI. Lookup and query errors
 * are caught, and the object keeps empty strings for what could not be read.
 */
package lorvavik.scaricoMateriale.dati;

import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;
import java.sql.SQLException;

public class scaricoDatiRead
{
	// costruttore
	public scaricoDatiRead()
	{
	}

	// carico le componenti
	public scaricoDati read(functionObj fObj)
	{
		scaricoDati dati = new scaricoDati();
		// classi di funzione
		functionDB fDB = new functionDB(fObj);
		functionStr strUtil = new functionStr();
		// classi ausiliarie
		String myCmd = new String("");
		Class refClass= fObj.bPC.getClass();
		int iRet = 0;
		// recupero dati dai parametri
		dati.num_pre = fObj.cParam.getParam("NUM_PRE").trim();
		// recupero l'id del magazzino
		try
		{
			// Reflection reads a public field named sezione_maga as an int; if it is missing, not
			// accessible or not convertible to int, id_magazzino stays empty and the query below
			// is skipped.
			iRet = refClass.getField("sezione_maga").getInt(fObj.bPC);
			dati.id_magazzino = String.valueOf(iRet);
		}
		catch(SecurityException err){}
		catch(NoSuchFieldException err1){}
		catch(IllegalAccessException err2){}
		catch(IllegalArgumentException err3){}
		if (!dati.id_magazzino.equalsIgnoreCase(""))
		{
			ResultSet rs = null;
			try
			{
				myCmd = "select DESCR, GRUPPO from MG_MAGAZZINI where IDEN = " + dati.id_magazzino;
				rs = fDB.openRs(myCmd);
				if (rs.next())
				{
					dati.descr_magazzino = strUtil.verifica_dato(rs.getString("DESCR"));
					dati.gruppo_magazzino = strUtil.verifica_dato(rs.getString("GRUPPO"));
				}
				// Closing here and setting rs to null keeps the finally block from closing it a
				// second time.
				fDB.close(rs);
				rs = null;
			}
			catch(SqlQueryException err)
			{
				System.out.println(err.getMessage());
			}
			catch(SQLException err1)
			{
				System.out.println(err1.getMessage());
			}
			finally
			{
				if (rs != null)
				{
					try
					{
						fDB.close(rs);
					}
					catch(Exception err2)
					{
					}
				}
			}
		}
		return dati;
	}
}
