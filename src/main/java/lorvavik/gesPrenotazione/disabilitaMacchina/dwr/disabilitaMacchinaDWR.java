/*
 * Provides methods that browser script calls through DWR. carica_combo passes a string to the
 * database function concat_fields and returns that function's result. elimina_testata deletes a
 * header row after deleting each of its detail rows through elimina_dettaglio, which first removes
 * the detail's time rows. Each public method calls init before it touches the database; init takes
 * the servlet context and request from the current DWR WebContext. Identifiers that are blank or
 * not all digits make the delete methods do nothing.
 */
package lorvavik.gesPrenotazione.disabilitaMacchina.dwr;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.directwebremoting.WebContext;
import org.directwebremoting.WebContextFactory;

public class disabilitaMacchinaDWR {
	
	private  ServletContext contxt 				= null;
	private  HttpServletRequest req     		= null;

	private functionObj fObj   					= null;
	private functionDB fDB						= null;
	private functionStr fStr					= null;
	
	private void init() throws Exception{
		
		init(true);
	}
	
	/**
	 * With the flag true, which init() always passes, fObj and fDB are rebuilt on every call.
	 * contxt and req are fetched from WebContextFactory only while they are still null.
	 */
	private void init(boolean forse300105) throws Exception{

		if ( fDB == null || forse300105 ) {
			
			if ( contxt == null ) {
			
				WebContext wContext = WebContextFactory.get();
				contxt = wContext.getServletContext();
			}
			
			if ( req == null ) {
			
				WebContext wContext = WebContextFactory.get();
				req = wContext.getHttpServletRequest();
			}
		
			fObj = new functionObj(contxt,req);
			fDB= new functionDB(fObj);
		}
		
		// fStr is recreated on every call, whatever the flag.
		fStr = new functionStr();
	}
	
	/**
	 * Any failure, including a failure inside init, is swallowed and yields an empty string, so
	 * callers cannot tell an error from an empty result.
	 */
	public String carica_combo(String unione){
		
		String a_ritorno 	= new String("");
		String unione_campi = new String("");
		
		String sql  = "{ call ? := concat_fields(?) }";
		CallableStatement cStmt = null;

		try {
		
			/* preparo lo statement */
			init();
			
			cStmt = fDB.getConnectData().prepareCall (sql);
			
			/* registro il parametro out */
			cStmt.registerOutParameter(1, java.sql.Types.VARCHAR);
		
			cStmt.setString(2, unione);
		
			/* eseguo la query */
			cStmt.executeUpdate();
			// The commit runs on the same data connection that prepared the call, before the
			// result is read.
			fDB.getConnectData().commit();
			a_ritorno = cStmt.getString(1);
			
			/* Chiudo lo statement */
			cStmt.close();
		
		} catch (Exception e) {
			a_ritorno = "";
			if ( cStmt != null ) {
				try { cStmt.close(); } catch (Exception ex) { }
			}
		} 
		
		return a_ritorno;
	}


	/**
	 * Children are deleted before the parent: each detail of the header goes through
	 * elimina_dettaglio, and the TAB_DISABILITAZIONE row is deleted last. Any exception is
	 * rethrown as a RuntimeException, which reaches the caller.
	 */
	public void elimina_testata(String iden){
		
		String query         = new String("");
		String iden_dettaglio= new String("");				
		ResultSet rset       = null;
		
		// A null iden throws on trim. " 42 " trims to "42" and passes the check; "4a" or "" skips
		// all work silently.
		String a_iden = iden.trim();
		
		/* l'identificativo deve essere numerico perche' finisce nella query */
		if ( ! a_iden.equalsIgnoreCase("") && a_iden.matches("\\d+") ) { 

			try {
		
				init();
				
				/* Cancello prima i dati della riga di dettaglio selezionata */
				query = "select * from TAB_DETT_DISABILITAZIONE "
						+ "where IDEN_DISABILITAZIONE = " + a_iden;
				
				rset=fDB.openRs(query);
				// Detail ids are first collected into a list and the result set is closed before
				// any delete runs.
				List<String> dettagli = new ArrayList<String>();
				while (rset.next()) {
				   	iden_dettaglio = fStr.verifica_dato(rset.getInt("IDEN"),rset.wasNull());
				   	dettagli.add(iden_dettaglio);
				}
				fDB.close(rset);
				
				for (int i = 0; i < dettagli.size(); i++) {
					iden_dettaglio = dettagli.get(i);
					// Each id goes through elimina_dettaglio, so it passes the digit check again
					// there.
					elimina_dettaglio(iden_dettaglio);
				}
				
				
				/* delete from TAB_DISABILITAZIONE where IDEN = iden */ 
				query = "delete from TAB_DISABILITAZIONE " +  
					    "where IDEN = " + a_iden ;
				
				fDB.executeQueryData(query);


			} catch (Exception e) {
				// Segnalo l'errore al chiamante
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Deletes the rows of TAB_DETT_DISAB_ORARIO that have IDEN_DETT equal to the id, then the
	 * TAB_DETT_DISABILITAZIONE row itself. A failure is wrapped in a RuntimeException.
	 */
	public void elimina_dettaglio(String iden){
		
		String query         = new String("");
				
		String a_iden = iden.trim();
		
		/* l'identificativo deve essere numerico perche' finisce nella query */
		if ( ! a_iden.equalsIgnoreCase("") && a_iden.matches("\\d+") ) { 

			try {
		
				init();
	
				/* Cancello prima i dati di orari */
				query = "delete from TAB_DETT_DISAB_ORARIO " +  
					    "where IDEN_DETT = " + a_iden ;
				
				fDB.executeQueryData(query);

				/* delete from TAB_DETT_DISABILITAZIONE where IDEN = iden */ 
				query = "delete from TAB_DETT_DISABILITAZIONE " +  
					    "where IDEN = " + a_iden ;
				
				fDB.executeQueryData(query);
	
			} catch (Exception e) {
				// Segnalo l'errore al chiamante
				throw new RuntimeException(e);
			}
		}
	}
}
