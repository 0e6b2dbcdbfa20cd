/*
 * Writes one timing row into TRACCIA_TEMPISTICHE when the trace flag is "S" in any case. The
 * static save fills an instance from the request and wrapper info and calls the instance save,
 * which opens a temporary connection from servlet context parameters, inserts the row and closes
 * the connection. Every error is logged to the console and none reaches the caller.
 */
package rendaBex;

import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.sql.TableInsert;
import raltavik.sql.Utils;

import rendaBex.checkUser.classUserManage;

import java.sql.Connection;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import velsaRia.logToOutputConsole;

public class classTracciaTempistiche {
	
	/**
	 * The five logged values default to empty, so an instance built with the three-argument
	 * constructor writes a row of empty strings.
	 */
	String sezione = "";
	String serverWeb = "";
	String client = "";
	String user = "";
	String operazione = "";
	
	private ServletContext myContext = null;
	private HttpServletRequest myRequest = null;
	/**
	 * Must not be null: save calls equalsIgnoreCase on it first, and any value other than S
	 * returns without touching the database.
	 */
	private String traccia = "";
	
	public classTracciaTempistiche(ServletContext vContext, HttpServletRequest vRequest, String v_traccia){
		this.myContext = vContext;
		this.myRequest = vRequest;
		this.traccia = v_traccia;
	}

	
	public classTracciaTempistiche(ServletContext vContext, HttpServletRequest vRequest, 
			String v_sezione, String v_serverWeb,
			String v_client, String v_user, String v_operazione, String v_traccia){
		this(vContext, vRequest, v_traccia);
		this.sezione = v_sezione;
		this.serverWeb = v_serverWeb;
		this.client = v_client;
		this.user = v_user;
		this.operazione = v_operazione;
	}

	public void save(){
		
		Connection c = null;
		TableInsert i = null;
		
		String sql = "";		
		String strServerWeb = "";
		String strUserConn = "";
		String strUserPwd = "";
		
		if (!this.traccia.equalsIgnoreCase("S")){
			return;
		}
		
		try {
			
			// Connection string, user and password come from context init parameters, and the
			// DataPwd value passes through classUserManage.decodificaPwd before use.
			strServerWeb = this.myContext.getInitParameter("ConnectionString");
			strUserConn = this.myContext.getInitParameter("DataUser");
			strUserPwd = this.myContext.getInitParameter("DataPwd");
			strUserPwd = classUserManage.decodificaPwd(this.myContext, strUserPwd);
			
			// A temporary connection separate from any user connection; the finally block closes
			// it through Utils.closeTemporaryConnection.
			c = Utils.getTemporaryConnection(strUserConn, strUserPwd, strServerWeb);

		    i = new TableInsert();
			
		    sql = "INSERT INTO TRACCIA_TEMPISTICHE"
		    		+ "(SEZIONE, SERVER_WEB, CLIENT, \"USER\", OPERAZIONE )";
			
			sql += " VALUES ";
			sql += "(";
			
			// Each value is cut to its first 200 characters before repapici, e.g. a 250-character
			// sezione keeps characters 0 to 199.
			if (this.sezione.length()>200){
			    sql += "'" + classStringUtil.repapici(this.sezione.substring(0,200)) + "', ";
			}else{
			    sql += "'" + classStringUtil.repapici(this.sezione) + "', ";
			}
			
			if (this.serverWeb.length()>200){
			    sql += "'" + classStringUtil.repapici(this.serverWeb.substring(0,200)) + "', ";
			}else{
			    sql += "'" + classStringUtil.repapici(this.serverWeb) + "', ";
			}
			
			if (this.client.length()>200){
			    sql += "'" + classStringUtil.repapici(this.client.substring(0,200)) + "', ";
			}else{
			    sql += "'" + classStringUtil.repapici(this.client) + "', ";
			}
			
			if (this.user.length()>200){
			    sql += "'" + classStringUtil.repapici(this.user.substring(0,200)) + "', ";
			}else{
			    sql += "'" + classStringUtil.repapici(this.user) + "', ";
			}
			
			if (this.operazione.length()>200){
			    sql += "'" + classStringUtil.repapici(this.operazione.substring(0,200)) + "'";
			}else{
			    sql += "'" + classStringUtil.repapici(this.operazione) + "'";
			}
			
			sql += ")";
			
			i.insertQuery(c, sql);
		    
		    
		} catch (Exception e) {
			// Logs the cause's message when there is one, otherwise the exception's own.
			logToOutputConsole.writeLogToSystemOutput("classTracciaTempistiche.save", "Error: "+(e.getCause()!=null ? e.getCause().getMessage() : e.getMessage()));
		}finally{
			try{
				i.close();i=null;
				if (c!=null){
					Utils.closeTemporaryConnection(c);
					c=null;
				}
			}catch(Exception e1){
				e1.printStackTrace();
			}
		}

	}
	
	
	public static void save(ServletContext vContext, HttpServletRequest vRequest, 
			baseWrapperInfo vInfo, String v_sezione, String v_operazione) {
		
		String traccia = "";

		classTracciaTempistiche traccia_tempistiche = null;
		
		// The trace flag comes from the logged-in user, so tracing is switched on or off per user.
		traccia = vInfo.getUser().TRACCIA_TEMPISTICHE;
		
		// Client is built as "ip - host" and user as "login - description".
		traccia_tempistiche = new classTracciaTempistiche(vContext, vRequest, 
                                                          v_sezione, vRequest.getServerName(), 
                                                          vInfo.getPC().ip + " - " + vInfo.getPC().nome_host, 
                                                          vInfo.getUser().login + " - " + vInfo.getUser().description, 
                                                          v_operazione, 
                                                          traccia);

		
		try{
			traccia_tempistiche.save();
		}catch (Exception e) {
			logToOutputConsole.writeLogToSystemOutput("classTracciaTempistiche.save", "Error: "+(e.getCause()!=null ? e.getCause().getMessage() : e.getMessage()));
		}
		
	}

}
