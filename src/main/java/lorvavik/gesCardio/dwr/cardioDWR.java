/*
 * Exposes three methods for browser calls through DWR: saving submitted field values for a record
 * key and rewriting its XML, fetching the next scripted step for the logged-in user from
 * CARDIOMN.GENERATORE_REFERTO, and deleting a record's XML. Every public method first calls init,
 * which rebuilds the shared helper fields from the current DWR request. Those fields therefore
 * hold per-call state and must not be used before init runs.
 */
package lorvavik.gesCardio.dwr;

import lorvavik.gesCardio.cardioDati.cardioGesFields;
import lorvavik.gesCardio.cardioDati.cardioGesXml;
import lorvavik.gesCardio.cardioDati.cardioStructField;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.ResultSet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.directwebremoting.WebContextFactory;

public class cardioDWR{

	private ServletContext				contxt		= null;
	private HttpServletRequest			req			= null;
	private functionObj					fObj		= null;
	private functionDB					fDB			= null;
	private functionStr					fStr		= null;
	private cardioGesFields				cGesDati	= null;
	
	/**
	 * Each public method calls this first, so fObj, fDB and cGesDati always reflect the request of
	 * the call in progress.
	 */
	private void init() throws Exception{
		contxt		= WebContextFactory.get().getServletContext();
		req			= WebContextFactory.get().getHttpServletRequest();
		fObj		= new functionObj(contxt, req);
		fDB			= new functionDB(fObj); 
		fStr		= new functionStr();
		cGesDati	= new cardioGesFields();
	}
	
	public String readDati(String dati){
		String			out	= new String("");
		String[]		aDati, aVal;
		
		aDati	= null;
		aVal	= null;
		//
		dati	= dati.trim();
		if(!dati.equalsIgnoreCase("")){
			try{
				// Expects key§name=value@name=value...; without a § the index 1 lookup throws, and
				// the method returns that exception's message. An empty return means the save
				// succeeded.
				aDati	= dati.split("\u00a7");
				aVal	= aDati[1].split("@");
				//
				init();
				cGesDati.load_data(fObj, aDati[0]);
				//
				for(int j=0; j<aVal.length; j++){
					// The appended space keeps an empty value from being dropped by split:
					// "ESITO=" becomes ["ESITO", " "], and the trim then stores "".
					String[] aCampo	= (aVal[j] + " ").split("=");
					cGesDati.set_field(aCampo[0], new cardioStructField("", aCampo[1].trim()));
				}
				// Values are saved before the XML is written, and the XML is built from the same
				// cGesDati.
				cGesDati.save_data(fObj, aDati[0]);
				new cardioGesXml(fObj).saveXml(cGesDati, aDati[0]);
			}
			catch(Exception e){
				out	= e.getMessage();
			}
		}
		else	out	= "Errore nel passaggio dei dati!!!";
		//
		return	out;
	}
	
	public String readGeneratoreNextOperazione(String seq){
		String		out		= new String("");
		String		utente	= new String("");
		ResultSet	rs		= null;
		//
		if(seq==null || seq.trim().equalsIgnoreCase("")){
			seq	= new String("-1"); 
		}
		try{
			init();
			//
			utente	= fObj.bUtente.login;
			//
			String		sql	= new String("");
			//
			sql = "select SEQUENZA, COMMANDO_JS, STOP " +
				  "from CARDIOMN.GENERATORE_REFERTO ";
			sql += "where UTENTE = '" + String.valueOf(utente).replace("'", "''") + "'";
			// The reply is STOP::SEQUENZA::COMMANDO_JS for the user's first row after seq. A null
			// or blank seq becomes -1, so the first row is returned. A non-numeric seq makes
			// parseLong throw, giving ERROR::-1::message.
			sql += " and SEQUENZA > " + Long.parseLong(seq.trim());
			sql += " order by SEQUENZA asc";
			rs	= fDB.openRs(sql);
			if(rs.next())	out	= fStr.verifica_dato(rs.getString("STOP")) + "::" + fStr.verifica_dato(rs.getInt("SEQUENZA"),rs.wasNull()) + "::" + fStr.verifica_dato(rs.getString("COMMANDO_JS"));
			else			out	= "END::0::END";
			fDB.close(rs);
			rs	= null;
		}
		catch(Exception e){
			out	= "ERROR::-1::" + e.getMessage();
		}
		//
		return	out;
	}
	
	public void annullaXml(String chiave){
		cardioGesXml		cGesXml	= null;
		
		cGesXml	= null;
		//
		try{
			init();
			cGesDati.load_data(fObj, chiave);
			cGesXml	= new cardioGesXml(fObj);
			cGesXml.deleteXml(cGesDati);
		}
		catch(Exception e){
			// Rethrown unchecked so the failure reaches the DWR caller, since the method has no
			// return value to carry it.
			throw new RuntimeException(e.getMessage(), e);
		}
	}
}
