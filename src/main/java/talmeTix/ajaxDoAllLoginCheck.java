/*
 * Runs the login checks behind a DWR call and returns "OK" or a "KO*"-prefixed error code.
 * doAllCheck opens two temporary connections from servlet init parameters, then tests login
 * expiry, password expiry, PC registration, license availability, credentials and whether the user
 * is already logged on another PC, in that order, and stops at the first failure. If the host is
 * unknown and the global auto-insert flag is S, the host is inserted first. The helpers use either
 * the shared web connection or the servlet context, and getAutoInsertPc opens and closes a
 * connection of its own.
 */
package talmeTix;

import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.CallStoredProcedure;
import raltavik.sql.TableInsert;
import raltavik.sql.TableResultSet;
import raltavik.sql.Utils;

import rendaBex.checkUser.classUserManage;
import rendaBex.classRsUtil;
import rendaBex.classStringUtil;
import rendaBex.classUtenteLoggato;
import rendaBex.pcManage.classPcManage;
import rendaBex.structErroreControllo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import org.directwebremoting.WebContextFactory;

import velsaRia.logToOutputConsole;

import whale.core.Global;

public class ajaxDoAllLoginCheck {
	
	//ERRORI
	final static String strErrLoginExpired = "jsmsgUsrExpired";
	final static String strErrPwdExpired = "jsmsgPwdExpired";
	final static String strErrLicenseExceeded = "jsmsgMaxLicErr";
	final static String strErrPcNotExist= "jsmsgPcNotExist";
	final static String strErrUsrPwdNotCorrect= "jsmsgLoginErr";
	final static String strErrUserConnectedElsewhere = "jsmsgAlreadyLogged";
	final static String strContestoNullo = "Errore grave: contesto nullo";
	
	/**
	 * The result is "OK" when every check passes, otherwise "KO*" plus one code. In the
	 * already-logged case, "*" and the details from controlloUtenteGiaLoggato are appended. Any
	 * exception inside the checks is reported as strErrUsrPwdNotCorrect.
	 */
	public String doAllCheck(String pLogin, String pPassword, String pHostName) {

		Connection conWeb = null;
		Connection conData = null;		
		String strReturn = "OK"; // OK
		String strLng = "";
		String strSep = "";
		structErroreControllo errAutoInsertPC = null;
		boolean boVerifyLic = false;
		
		strSep ="";
		
		// The language is IT when there is no session user or reading it fails, and EN for any
		// user language other than IT, in any case.
		try {
			if (WebContextFactory.get().getSession(false)!= null) {
				baseUser u = null;			
		        u = Global.getUser(WebContextFactory.get().getSession(false));
		        if (u== null) {
		        	strLng = "IT";
		        } else {
		        	if (u.lingua.equalsIgnoreCase("IT")) {
		        		strLng = "IT";
		        	} else {
		        		strLng = "EN";
		        	}
		        }
			}
		} catch (Exception e) {
			strLng = "IT";
		}		
        
		//recupero informazioni di base
        ServletContext sc = null;
        sc = WebContextFactory.get().getServletContext();        
        // These early returns happen before the try, so the finally block that closes connections
        // does not run for them.
        if (sc== null) {
        	return "KO*" + strContestoNullo;
        }
		
        conWeb= getWebConnection(sc);
        conData= getDataConnection(sc);        
        
        if (conWeb== null || conData== null) {
        	return "KO*Connessioni temporali nulle";
        }
        
        //INFORMAZIONI ADDIZIONALI
        
        try {
        	//1) controllo che la login non sia scaduta
        	if (classUserManage.loginExpired(conWeb, sc, pLogin)) {
        		strReturn = "KO*" + strErrLoginExpired;
        		return strReturn; 
        	}
        	
        	//2) controllo che la password non sia scaduta
        	if (classUserManage.passwordExpired(conWeb, sc, pLogin)) {
        		strReturn = "KO*" + strErrPwdExpired;
        		return strReturn; 
        	}
        	
    		// The auto-insert flag is read only when the host is unknown. Any value other than S,
    		// including the empty string returned on error, rejects the login with
    		// strErrPcNotExist.
    		if (classPcManage.existPc(conWeb, sc, pHostName)== false) {
    			//1 non esiste
    			//verifico se la variabile autoinsert è s
    			String autoInsert = getAutoInsertPc(sc);
    			
    			if (autoInsert.equalsIgnoreCase("S")) {
    				//inserimento automatico, procedo
    				errAutoInsertPC = insertPC(conWeb, sc, pHostName);
    				if (errAutoInsertPC.bolError== true) {
    					logToOutputConsole.writeLogToSystemOutput(this, "Error: Error insert record with ip:" + pHostName);
    					strReturn = "KO*" + strErrPcNotExist;
    					return strReturn;
    				}
    			} else {	   		 
    				strReturn = "KO*" + strErrPcNotExist; 
    				return strReturn;
    			}	    	 
    	 	}
    		
    		//3) controllo le licenze
    		if (controllaLicenze(conWeb)== false) {
    			strReturn = "KO*" + strErrLicenseExceeded;
    			return strReturn; 
    		}
    		
    		//4) controllo l'utente e la pwd
    		if (classUserManage.checkUserPwd(conWeb, sc, pLogin, pPassword)== false) {
    			strReturn = "KO*" + strErrUsrPwdNotCorrect;
    			return strReturn; 
    		}
    		
    		//5) controlli su unicita' pc
    		String strPcUnique = "";
    		strPcUnique = controlloUtenteGiaLoggato(conWeb, pLogin, pHostName);
    		
    		// "-1" means no conflict; any other string, including the error placeholder, is passed
    		// back after the code.
    		if (strPcUnique.equalsIgnoreCase("-1")!= true) {
    			strReturn = "KO*" + strErrUserConnectedElsewhere + "*" + strPcUnique;
        		return strReturn;
    		}
    		
        } catch (Exception e) {
        	strReturn = "KO*" + strErrUsrPwdNotCorrect;
        	logToOutputConsole.writeLogToSystemOutput(this, "Error: " + e.getMessage());
        } finally {        	
        	try {
				Utils.closeTemporaryConnection(conWeb);
				conWeb= null;;
			} catch (Exception e) {
				e.printStackTrace();
			}
        	try {
				Utils.closeTemporaryConnection(conData);
				conData= null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return strReturn;
	}
	
	/* FUNZIONI DI UTILITY */
	
	//ritorna la connessione web
	private Connection getWebConnection(ServletContext pSc) {
		Connection con = null;
		try {
			con = Utils.getTemporaryConnection(pSc.getInitParameter("WebUser"),
					classUserManage.decodificaPwd(pSc, pSc.getInitParameter("WebPwd")),
					pSc.getInitParameter("ConnectionString"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return con;
	}
	
	//ritorna la connessione dati
	private Connection getDataConnection(ServletContext pSc) {
		Connection con = null;
		try {
			con = Utils.getTemporaryConnection(pSc.getInitParameter("DataUser"),
					classUserManage.decodificaPwd(pSc, pSc.getInitParameter("DataPwd")),
					pSc.getInitParameter("ConnectionString"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return con;
	}
		
	//ritorna il flag di inserimento automatico dei pc
	private String getAutoInsertPc(ServletContext pSc) {
		Connection con = null;
		ResultSet rsQueryToExecute = null;
		TableResultSet querytable =null;
		String strReturn= "";
		String queryToExecute="";
		
		try {
			String ConnectionName = pSc.getInitParameter("ConnectionString");  
			con = Utils.getTemporaryConnection(pSc.getInitParameter("WebUser"),
							classUserManage.decodificaPwd(pSc, pSc.getInitParameter("WebPwd")),
							ConnectionName);				
			querytable = new TableResultSet();
			queryToExecute = "Select polaris_auto_insert_pc from v_globali";
			rsQueryToExecute = querytable.returnResultSet(con,queryToExecute);	
			
			// Only the first row is read; further rows are ignored.
			if (rsQueryToExecute.next()) {
				strReturn = rsQueryToExecute.getString("polaris_auto_insert_pc");
			}
		} catch (Exception e) {
			e.printStackTrace();
			strReturn= "";
		} finally {
			try {				
				if (rsQueryToExecute != null) {
					rsQueryToExecute.close();
				}
				rsQueryToExecute = null;				
				
				querytable.close();
				querytable= null;
									
				
				if (con != null) {
					Utils.closeTemporaryConnection(con);
					con = null;					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	

		return strReturn;
	}
		
	// Inserisco un nuovo record
	private structErroreControllo insertPC(Connection pCon, ServletContext pSc, String pHostName) {		
		structErroreControllo errRet = new structErroreControllo(false,"");
		TableInsert tableInsert = null;
		String sqlstring ="";
		String strWebUser="";
		String strWebPwd="";	
		
		//precondizioni, se effettivamente e' stato passato un nome pc
		if (pHostName.equalsIgnoreCase("")== false) { 
			strWebUser =  pSc.getInitParameter("WebUser");
			strWebPwd = pSc.getInitParameter("WebPwd");
			String posto;
			Properties props = new Properties();
			
			props.put("user", strWebUser); 
			props.put("password", strWebPwd);			
			
			try {
				Connection con = pCon;
					
				tableInsert = new TableInsert();  			
				sqlstring = "INSERT INTO CONFIGURA_PC (IP, NOME_HOST) VALUES ";
					
				sqlstring += "(";
								
				//IP	
				posto = classStringUtil.repapici(pHostName);
				// The same host name fills both the IP and the NOME_HOST columns.
				sqlstring += "'" + posto + "',";
					
				//NOME_HOST
				posto = classStringUtil.repapici(pHostName);
				sqlstring += "'" + posto + "')";
					
	
				tableInsert.insertQuery(con,sqlstring);
				
					
			} catch (Exception e) {
				logToOutputConsole.writeLogToSystemOutput(this, "Error - sql: " + sqlstring + " - Error:" + e.getMessage());
				errRet.bolError = true;
				errRet.strDescrErrore = "ajaxPcManage - Insert error";
			} finally {
				try {
					tableInsert.close();
					tableInsert = null;			   
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		} else {
			// nullo
			errRet.bolError = true;
			errRet.strDescrErrore = "ajaxPcManage - Hostname null or empty";			
		}
		
		return errRet;
	}
	
	//controllo i numeri delle licenze usate.
	private boolean controllaLicenze(Connection pConWeb) {
		String strMsg = "";		
		int intUserLoggati = -1; 
		boolean bolReturn = true;
		int numLicenze = -1;
		int intCheck = 1;
		
		ServletContext sc = null;
		sc = WebContextFactory.get().getServletContext();
		WebContextFactory.get().getSession(false);
		
		try {
			baseGlobal b = new baseGlobal();
			if (pConWeb != null) {
				b.loadInitValue(pConWeb);
			} else {
				intCheck = 1;
			}
			
			if (b.check_lic.equalsIgnoreCase("N")) {
				/*il controllo e' disattivato*/
				intCheck = 0;
			} else {
				intCheck = 1;
			}
			
			try {
				// If the license count cannot be read it becomes 0. With a null logged-user list
				// that denies access, and otherwise 0 can never exceed the logged count plus one.
				numLicenze = Integer.valueOf(classUserManage.getNumLicences(pConWeb, sc));
			} catch (Exception e) {
				/*se per qualche motivo non ho potuto calcolare il num licenze,
				  setto a zero */
				numLicenze = 0;
			}
			
			if (intCheck== 0) {
				return true;
			} else {
				ArrayList alloggati = null;  
				alloggati = classUtenteLoggato.getListaUtentiLoggati(pConWeb);
			
				// A null list is treated as a failed lookup. Access is then allowed if any license
				// exists at all.
				if (alloggati == null) {
					if (numLicenze > 0) {
						return true;
					} else {
						// errore sulla funzione, blocco l'accesso.
						bolReturn = false;
					}						
				} else {
					intUserLoggati = alloggati.size();
					// The count must be strictly greater than the logged users plus one. With 5
					// licenses and 3 logged users, 5 > 4 passes; with 4 licenses and 3 logged
					// users, 4 > 4 fails.
					if (numLicenze > (intUserLoggati + 1)) {
						bolReturn = true;
					} else {
						bolReturn = false;				
						strMsg = "ES(P)-" + numLicenze + ": licenze disponibili";
					}
				}
			}
		} catch (Exception e) {
			bolReturn = false;
			strMsg = "Errore Controllo licenze";
		}		
		return bolReturn;
	}
	
	/**
	 * Returns "-1" unless sp_VerificaLoginUtente answers "2", meaning logged on another PC, and a
	 * row for the user is found. It then returns
	 * "0*webuser*ip*data_accesso*webserver*nome_host*descrutente*". An empty user returns "-1" at
	 * once.
	 */
	private String controlloUtenteGiaLoggato(Connection pConWeb, String pUtente, String pIndirizzo) {
		
		String strRet = "-1";
		String strIP = "";
		ArrayList alUltimoAccesso = null;
		Object sVerificaLogin = null;
		
		Connection con =null;
		CallStoredProcedure csp = null;
		String sql = "";
		ResultSet rsAccessi = null;
		TableResultSet trs = null;
		
		if (pUtente.equalsIgnoreCase("")) {
			return "-1";
		}
		
		try {	
			strIP = pIndirizzo;
			
			// An empty address falls back to the remote address of the current HTTP request.
			if (strIP.equalsIgnoreCase("")) {
				strIP = WebContextFactory.get().getHttpServletRequest().getRemoteAddr();				
			}
	
			ServletContext sc = WebContextFactory.get().getServletContext();
	        HttpSession session = WebContextFactory.get().getSession(false);
	        
			try {
				csp= new CallStoredProcedure();
				con = pConWeb;
				sVerificaLogin = classUtenteLoggato.getInfoVerficaLoginUtente(con,"sp_VerificaLoginUtente", pUtente, strIP);
				// 1 - utente gia' loggato stesso pc
				// 2 - utente gia' loggato altro pc	
				
				if (sVerificaLogin.toString().equalsIgnoreCase("2")) {
					trs= new TableResultSet();
					// The inner query sorts by iden descending and rownum <= 1 keeps one row, the
					// one with the highest iden.
					sql= "select * from (select * from utenti_loggati where webuser = '" + classStringUtil.repapici(pUtente) + "' order by iden desc)"; 
					sql+= " where rownum <= 1";
		
					rsAccessi = trs.returnResultSet(con,sql);		
					
					try {					
						if (rsAccessi.next()) {		
							 classRsUtil rsUtil = new classRsUtil();
							 strRet = "0*";
							 strRet += rsUtil.returnStringFromRs(rsAccessi, "webuser") + "*";
							 strRet += rsUtil.returnStringFromRs(rsAccessi, "ip") + "*";

							 strRet += rsUtil.returnStringFromRs(rsAccessi, "data_accesso") + "*";
							 strRet += rsUtil.returnStringFromRs(rsAccessi, "webserver") + "*";
							 strRet += rsUtil.returnStringFromRs(rsAccessi, "nome_host") + "*";
							 strRet += rsUtil.returnStringFromRs(rsAccessi, "descrutente") + "*";
					   }
					
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
					
						try {
						
							rsAccessi.close();
							rsAccessi = null;
							trs.close();
							trs = null;
						} catch (Exception e) {
						}
					}			
				} else {
					strRet = "-1";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			
		} catch (Exception e) {
			e.printStackTrace();
			// Failures outside the inner try, such as a missing web context, return "0" followed
			// by six Errore fields, matching the six fields of the normal answer.
			strRet = "0*Errore*Errore*Errore*Errore*Errore*Errore*";
		}
		
		return strRet;
	}	

	/**
	 * Returns IT for a null user or a user language of IT in any case, otherwise EN.
	 */
	private String getLanguage(baseUser pUser) {
		if (pUser != null) {
			if (pUser.lingua.equalsIgnoreCase("IT"))
				return "IT";
			else
				return "EN";
		} else
			return "IT";
	}
		

	
}
