/*
 * Serves two calls made from the browser through DWR, whose WebContextFactory supplies the servlet
 * context and request. registra stores a chosen filter pair by loading a configurable class by
 * reflection and calling its init and registra_filtri methods. get_descr_filter asks the database
 * function concat_fields to build a description string. Both methods call init first, which
 * rebuilds the shared functionObj and functionDB helpers. Neither method throws: registra returns
 * an error message, or an empty string on success, and get_descr_filter returns the description or
 * an "Error: " text.
 */
package lorvavik.gesPrenotazione.consultazione.scelta.dwr;

import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.directwebremoting.WebContextFactory;

/**
 * Description:	 Gestione server per registrazione del campo scelto
 */

public class consultazioneSceltaDWR {

	private ServletContext contxt = null;
	private HttpServletRequest req = null;
	
    private functionObj fObj = null;
    private functionDB fDB = null;
    private functionStr fStr = null;
    
	/**
	 * Always passes true, so every call builds new fObj and fDB objects.
	 */
	private void init()
		throws Exception
	{
		init( true );
	}
	
	private void init( boolean bInit )
		throws Exception
	{
		// With bInit false, the helpers are built only when fDB is still null. contxt and req are
		// fetched only while null, so later calls on the same instance keep the first values.
		if(( fDB == null )||( bInit )) {
	        if ( contxt == null ) contxt = WebContextFactory.get().getServletContext();
	        if ( req == null ) req = WebContextFactory.get().getHttpServletRequest();
	        //
	        fObj = new functionObj( contxt, req );    		    
	        fDB = new functionDB( fObj );
	        //
		}	    
        fStr = new functionStr();
	}
	
	
	/**
	 * Expects "first#second", which is split on '#' and passed as two strings to registra_filtri.
	 * For example, "A#B" becomes registra_filtri("A","B"), and any parts after the second '#' are
	 * ignored. Input without '#' makes sFiltri[1] throw; that exception is caught and its message
	 * is returned. campo_valore must not be null, because trim runs outside the try. Blank input
	 * returns "" without doing anything.
	 */
	public String registra( String campo_valore ) {
		String sError = new String("");
		
		String sClassConsultazioneSceltaDB = null;
		Class classConsultazioneSceltaDB = null;
	    Object oConsultazioneSceltaDB = null;
	    
		String[] sFiltri = null;

	    //
	    Class[] aParameterTypesConstructor = new Class[] {
	            functionObj.class
	        };
	    // This placeholder array is replaced before use, once fObj exists after init.
	    Object[] aParameterValuesConstructor = new Object[] {
	    	};	 	    
	    //
	    Class[] aParameterTypesRegistraFiltri = new Class[] {
    			String.class,
    			String.class
		    };
	    Object[] aParameterValuesRegistraFiltri  = new Object[] {
		    	};
		
	    //
	    Method method_init = null;
	    Method method_registra_filtri = null;
		  
		campo_valore = campo_valore.trim();
		//
		if( !campo_valore.equalsIgnoreCase("") ) {
			
		    try {
		        init();
		        
				// When the context parameter classPrenotaFiltriConsulta is missing or blank, the
				// default class is used. Whichever class is named needs a public no-arg
				// constructor, init(functionObj) and registra_filtri(String, String).
				sClassConsultazioneSceltaDB = fObj.sContxt.getInitParameter( "classPrenotaFiltriConsulta" );
				if( (sClassConsultazioneSceltaDB == null) || (sClassConsultazioneSceltaDB.equalsIgnoreCase("")) )
					sClassConsultazioneSceltaDB = "lorvavik.gesPrenotazione.consultazione.scelta.db.consultazioneSceltaDB";

			    classConsultazioneSceltaDB = Class.forName( sClassConsultazioneSceltaDB );
				oConsultazioneSceltaDB = classConsultazioneSceltaDB.newInstance();

		        //Init
			    method_init = classConsultazioneSceltaDB.getMethod( "init", aParameterTypesConstructor );
			    aParameterValuesConstructor = new Object[] {
			            fObj
			    	};
			    // init has to run before registra_filtri so the loaded instance has its
			    // functionObj.
			    method_init.invoke( oConsultazioneSceltaDB, aParameterValuesConstructor );
			    
			    //Registra filtri
			    sFiltri = campo_valore.split("#");
			    method_registra_filtri = classConsultazioneSceltaDB.getMethod( "registra_filtri", aParameterTypesRegistraFiltri );
			    aParameterValuesRegistraFiltri  = new Object[] {
			        sFiltri[0],
					sFiltri[1]
			        }; 
			    method_registra_filtri.invoke( oConsultazioneSceltaDB, aParameterValuesRegistraFiltri );
			    
			} catch ( Exception e ) {
				// Reflective calls wrap errors raised inside init or registra_filtri in
				// InvocationTargetException. Unwrapping it returns that inner error's message
				// instead of the wrapper's.
				sError = ( e instanceof InvocationTargetException && ((InvocationTargetException) e).getTargetException() != null )
					? ((InvocationTargetException) e).getTargetException().getMessage()
					: e.getMessage();
			}
		}
		return sError;	
		
	}

	
	/**
	 * Passes the trimmed value with the fixed arguments ",", "*" and "S" to concat_fields and
	 * returns that function's result. The result can be null if the function returns null. Blank
	 * input returns "".
	 */
	public String get_descr_filter( String campo_valore ) {
		String sError = new String("");
		String sql = new String("");
		
		CallableStatement callStmt = null;
		
		String sValori = null;
		
		campo_valore = campo_valore.trim();
		
		//
		if( !campo_valore.equalsIgnoreCase("") ) {
			// JDBC escape syntax: the function's return value is bound as OUT parameter 1, and the
			// four inputs are parameters 2 to 5.
			sql = "{ call ? := concat_fields(?, ?, ?, ?) }";
	        try {
		        init();
		        //
	            callStmt = fDB.getConnectData().prepareCall( sql );  
	            callStmt.registerOutParameter( 1, Types.VARCHAR );

	            callStmt.setString( 2, campo_valore );
	            callStmt.setString( 3, "," );
	            callStmt.setString( 4, "*" );
	            callStmt.setString( 5, "S" );

				// Runs the call, then commits on the same connection before the OUT value is read.
				callStmt.executeUpdate();

		        fDB.getConnectData().commit();
		        //
		        sValori = callStmt.getString(1);
	            //ritorna il valore
	            sError = sValori;
	            //
	            callStmt.close();
	            // Nulling the statement after closing it stops the finally block from closing it a
	            // second time.
	            callStmt = null;
	            
	        }  catch(SqlQueryException e) {
	            sError = "Error: "+e.getMessage();
	        }  catch(SQLException e) {
	            sError = "Error: "+e.getMessage();
	        }  catch ( Exception e ) {
	            sError = "Error: "+e.getMessage();
	        } finally {
	            // Reached with a live statement only when an exception skipped the close above; an
	            // error on this close is ignored.
	            if ( callStmt != null ) {
	                try { callStmt.close(); } catch ( SQLException e ) {}
	                callStmt = null;
	            }
	        }
		}
		return sError; 
	}
	
	
	
}
