/*
 * Runs a database procedure chosen by name from the request and keeps its XML answer for the
 * caller. The constructor opens a temporary connection with credentials from the context init
 * parameters, sets up logging, looks up the procedure for the "funzione" parameter, binds
 * parametro1..parametroN and reads a VARCHAR out parameter. ottieniRisposta then returns that
 * result or an XML error document. The connection is closed on every path, and the constructor
 * lets no exception escape.
 */
package XmlDB;

import ACR.DecodificaPwd;

import raltavik.sql.SqlQueryException;
import raltavik.sql.Utils;

import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.FileHandler;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sql.CLOB;

import polaris.utils.log.RemoteLogger;
import polaris.utils.log.RemoteLoggingFormatter;

public class ServletXmlDbEngine {
	
	
	
	/**
	 * Set once by the constructor, either to the procedure output or to an error document.
	 */
	private String Res = new String("");
	private Logger myLog=null;
	
	/**
	 * @param request
	 * @param response
	 * @param context
	 */
	public ServletXmlDbEngine(HttpServletRequest request,HttpServletResponse response,ServletContext context) {
		Connection dbConnection = null;
		Utils ConnUtils= new Utils();
		DecodificaPwd myPwd = new DecodificaPwd();
		
			try {
						
						int numero_parametri=request.getParameterMap().size();
						
						String nome_funzione=request.getParameter("funzione");
						String TipoLog= request.getParameter("typeLog"); 
						String origine= request.getParameter("origine");
												
						dbConnection = Utils.getTemporaryConnection(context.getInitParameter("DataUser"), DecodificaPwd.decodificaPwd(context, context.getInitParameter("DataPwd")));
						
						InitLog(dbConnection,TipoLog,context);
						
						String Routine = GetProcedureToCall(dbConnection,nome_funzione);
						
						CallableStatement cs=null;
						cs = dbConnection.prepareCall("{call "+ Routine +"}");
						Object oParam=null;
						
						// Example: with funzione, typeLog, origine, parametro1 and parametro2 the
						// map holds 5 entries, the loop binds indices 1 and 2 and ends with k = 3,
						// which becomes the index of the out parameter.
						int k=1;
						String valoriChiamate="";
						// the three fixed parameters (funzione, typeLog, origine) are not passed to the procedure
						for(k=1;k<=numero_parametri-3;k++){
							oParam= request.getParameter("parametro" + Integer.toString(k));
							cs.setObject(k,oParam);
						}
						
						cs.registerOutParameter(k,java.sql.Types.VARCHAR);																	
						cs.execute();
										
						Res=cs.getString(k);
						// If "UTF-8" is absent or at position 0, an XML declaration is prepended;
						// a result that mentions UTF-8 further into its text is left as is.
						if(Res.indexOf("UTF-8")<1){
							Res="<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +Res;
						}
						
					
					}catch(SqlQueryException sqe){
								Res="SqlQueryException " + sqe.getMessage();
								// The ampersand is replaced before < so the &lt; produced next is
								// not turned into &amp;lt;; the escaped message is then wrapped in
								// a RESPONSE/ERRORE element with code -00000.
								Res=Res.replaceAll("&","&amp;");	
								Res=Res.replaceAll("<","&lt;");
								Res="<?xml version=\"1.0\" encoding=\"UTF-8\"?><RESPONSE><ERRORE><CODICE>-00000</CODICE><DESCRIZIONE>SqlQueryException " + Res +"</DESCRIZIONE></ERRORE></RESPONSE>";
								
					
					}catch(Exception e){				
								// Same error document as above for any other exception, with
								// "Exception" in the description.
								Res="SqlQueryException " + e.getMessage();
								Res=Res.replaceAll("&","&amp;");	
								Res=Res.replaceAll("<","&lt;");
								Res="<?xml version=\"1.0\" encoding=\"UTF-8\"?><RESPONSE><ERRORE><CODICE>-00000</CODICE><DESCRIZIONE>Exception " + Res +"</DESCRIZIONE></ERRORE></RESPONSE>";
					
				
					} finally {
						// Closing errors are ignored so they cannot replace the response already
						// set.
						try {Utils.closeTemporaryConnection(dbConnection);  } catch (SQLException e) {}
					}
	}
	
	public String ottieniRisposta(){
		return Res;
	}
	
	
	/**
	 * Returns the valore of the configura_moduli row with modulo URL_PACKAGE and variabile equal
	 * to the function name, taking at most one row, or an empty string when no row matches.
	 */
	private String GetProcedureToCall(Connection dbConnection,String Nome_Funzione) throws SQLException{
		PreparedStatement ps =null;
		ResultSet rs = null;
		String Res ="";
		try { 
			 String Qry="Select * from imagoweb.configura_moduli where modulo='URL_PACKAGE' and variabile=? and rownum=1 "; 
			 ps = dbConnection.prepareStatement(Qry);  
			 ps.setString(1, Nome_Funzione);
			 rs=ps.executeQuery();
			 if(rs.next()){
				 Res = rs.getString("valore");
			 }
	   }catch(SQLException e){ 
					throw new SQLException (e);
	    }
		return Res;
	}
	
	
	/**
	 * Copies a string into a temporary session-duration CLOB through its character stream; if
	 * writing fails the stack trace is printed, the CLOB is freed and it is still returned.
	 */
	private static CLOB getCLOB(Connection con, String data) throws Exception {
		  CLOB clob = null;
		  try{
		    // create a temporary CLOB
		    clob = CLOB.createTemporary(con, true, CLOB.DURATION_SESSION);
		    clob.open(CLOB.MODE_READWRITE);

		    //set up a Writer to write data to the CLOB
		    Writer writer = clob.getCharacterOutputStream();
		    writer.write(data);
		    writer.flush();
		    writer.close();
		    clob.close();
		  }catch (Exception e){
			  e.printStackTrace();
			  clob.freeTemporary();
		  }
		  
		  return clob;
		}


	/**
	 * Attaches a file handler on CIAO.XML under the logs path and a RemoteLogger on the given
	 * connection, logs three messages through both, then detaches both and closes the file
	 * handler; any failure is rethrown wrapped in Exception, which sends the constructor to its
	 * error branch.
	 */
	private void InitLog(Connection connection,String DoLog,ServletContext context) throws Exception{
		try{ 			
			myLog=Logger.getLogger("my.log");						
				
			FileHandler fh;			
			fh = new FileHandler(context.getRealPath("logs")+"\\CIAO.XML");
			fh.setFormatter(new RemoteLoggingFormatter());
			myLog.addHandler(fh);			
			
			RemoteLogger myrmLog = new RemoteLogger(connection);
			myrmLog.setFormatter(new RemoteLoggingFormatter());
			myLog.addHandler(myrmLog);			
			myLog.config("BOH");
			myLog.severe("CIAO");
			myLog.severe("puppa");
			// the logger is shared: the handlers of this call (with its connection) go with it
			myLog.removeHandler(fh);
			myLog.removeHandler(myrmLog);
			fh.close();
			myLog =null;			
		}catch(Exception e){
			throw new Exception (e);
		}
	}

}
