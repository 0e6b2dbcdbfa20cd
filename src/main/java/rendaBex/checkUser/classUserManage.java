package rendaBex.checkUser;

import raltavik.crypto.CryptPasswordInterface;
import raltavik.http.RaltavikHttpException;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;
import raltavik.sql.Utils;

import rendaBex.classRsUtil;
import rendaBex.classStringUtil;
import rendaBex.classTabRaltavik;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Properties;

import javax.servlet.ServletContext;

import velsaRia.logToOutputConsole;

/**
 *Contiene dei metodi statici per la gestione degli utenti (web)
 */

public class classUserManage {

	/**
	* Verifica l'esistenza in imagoweb di un utente alla querystring  <br>
	* @param sc
	* @param UserToCheck
	* @return true se l'utente esiste, false altrimenti
	*/
	public static boolean  existUser(ServletContext sc,String UserToCheck){
		boolean ret=false;
		Connection conn=null;
		ResultSet rs=null;
		String Query="";
		StringBuffer strbufQ;
		String f0="";  //localita
		String tempProv="";

		if(UserToCheck.equalsIgnoreCase("")) {
			return ret;
		}//fine if


		classStringUtil csu=new classStringUtil();

		//apertura connessione
		try {
			conn=Utils.getTemporaryConnection(sc.getInitParameter("WebUser"),  decodificaPwd(sc,sc.getInitParameter("WebPwd")) , sc.getInitParameter("ConnectionString"));
		}catch(Exception e){
			ret=false;
		}

		if(conn==null){
			ret=false;
		}else{
						String strCondObblig = "";
						strbufQ=new StringBuffer();
						strbufQ.append("Select ");
						strbufQ.append("webuser");
						strbufQ.append(" from web ");
						strCondObblig=" where ";
						strCondObblig = strCondObblig +  "webuser = '" + csu.repapici(UserToCheck) +"'";
						strbufQ.append(strCondObblig);
						strbufQ.append(" AND ATTIVO='S' "); //verifica che l'utente sia attivo
						strbufQ.append(" AND DELETED='N'"); //verifica che l'utente non sia cancellato 
						Query=strbufQ.toString();
					
						TableResultSet Tr=new TableResultSet();
						try {
							rs=Tr.returnResultSet(conn,Query);
							if(rs.next()){
								ret=true;
							}
						} catch (Exception e) {
							ret=false;
							e.printStackTrace();//TODO inserire il log
						}finally{
							try {
								rs.close();  rs=null; 
							}catch(Exception e){}
							try {
								Tr.close();  Tr=null;
								Utils.closeTemporaryConnection(conn); conn=null;
							}catch(Exception e){}
						}// fine try
					}//fine else
				 
		return ret;
	}//fine existUser

	public static String getFlatPwd(ServletContext sc,String sUtente) {
			byte[] pwdinChiaro=null;
			String str = "";
		 
			pwdinChiaro = getCryptedPwd( sc, sUtente);
			
			try {
				str = decodificaPwd(sc, pwdinChiaro);
			} catch (RaltavikHttpException e) {
				e.printStackTrace();
				str = null;
			}
			return str;
	  }
	
	/**
	 * Autentica il manager per l'area amministrazione di imagoweb
	 * @param sc
	 * @param sPwd
	 * @return true autenticazione effettuata, false altrimenti
	 */
	public static boolean checkManagerPwd(ServletContext sc,String sPwd){
		int l=0;
		boolean b=false;

		b=classAutenticaManager.autenticaManager(sPwd);

		return b;
	}//fine checkManagerPwd

	/**
	* Restituisce la pwd (sottoforma di array di byte criptata) di un determinato utente alla querystring  <br>
	* @param sc
	* @param sUtente
	* @return l'array di byte della password criptata
	*/
	public static byte[] getCryptedPwd(ServletContext sc,String sUtente){
		byte[] b=null;
		Connection conn=null;
		ResultSet rs=null;
		String Query="";
		StringBuffer strbufQ;
		String f0="";  //localita
		String tempProv="";


		classRsUtil crsu=new classRsUtil();
		classStringUtil csu=new classStringUtil();

		//apertura connessione
		try {
			conn=Utils.getTemporaryConnection(sc.getInitParameter("WebUser"),  decodificaPwd(sc,sc.getInitParameter("WebPwd")) , sc.getInitParameter("ConnectionString"));
		}catch(Exception e){
		 b=null;
		}

		if(conn==null){
			b=null;
		}else{
						String strCondObblig = "";
						strbufQ=new StringBuffer();
						strbufQ.append("Select ");
						strbufQ.append("*");
						strbufQ.append(" from web ");
						strCondObblig=" where ";
						strCondObblig = strCondObblig +  "webuser = '" + csu.repapici(sUtente) +"'";
						strbufQ.append(strCondObblig);
						strbufQ.append(" AND ATTIVO='S' "); //verifica che l'utente sia attivo
						strbufQ.append(" AND DELETED='N'"); //verifica che l'utente non sia cancellato 
						Query=strbufQ.toString();
					
						TableResultSet Tr=new TableResultSet();
						try {
							rs=Tr.returnResultSet(conn,Query);
							if(rs.next()){
								b=rs.getString("webpassword").getBytes();
							}
						} catch (Exception e) {
							b=null;
							e.printStackTrace();
						}finally{
							try {
								rs.close();  rs=null; 
							}catch(Exception e){}
							try {
								Tr.close();  Tr=null;
								Utils.closeTemporaryConnection(conn); conn=null;
							}catch(Exception e){}
						}// fine try
					}//fine else
				 
		return b;
	}//fine getCryptedPwd

	/**
	* Verifica la correttezza di una coppia (utente,password) alla query string <br>
	* @param conn
	* @param sc
	* @param UserNameToCheck
	* @param UserPwdToCheck
	* @return true se la coppia è corretta, false altrimenti
	*/
	public static boolean  checkUserPwd(java.sql.Connection conn ,ServletContext sc,String UserNameToCheck , String UserPwdToCheck){
		boolean ret=false;

		ResultSet rs=null;
		String Query="";
		StringBuffer strbufQ;
		String f0="";  //localita
		String tempProv="";
		byte[] Pwd;

		if(UserNameToCheck.equalsIgnoreCase("")) {
			return ret;
		}//fine if

		try {
			Pwd=codificaPwd("CryptTypeAccess", sc, UserPwdToCheck);//vai a leggere nella sc il nome della classe per cifrare la password 
		}catch(RaltavikHttpException e){
			return ret;
		}

		classStringUtil csu=new classStringUtil();
		if(conn==null){
			ret=false;
		}else{
						String strCondObblig = "";
						strbufQ=new StringBuffer();
						strbufQ.append("Select ");
						strbufQ.append("webuser");
						strbufQ.append(" from web ");
						strCondObblig=" where ";
						strCondObblig = strCondObblig +  "webuser = '" + csu.repapici(UserNameToCheck) +"'";
						strbufQ.append(strCondObblig);
						strCondObblig = " and webpassword ='"  ;
						strbufQ.append(strCondObblig);
						strbufQ.append(csu.repapici(fromByteToString(Pwd)));
						strbufQ.append("'");
						strbufQ.append(" AND ATTIVO='S' "); //verifica che l'utente sia attivo
						strbufQ.append(" AND DELETED='N'"); //verifica che l'utente non sia cancellato 
						Query=strbufQ.toString();
			
						TableResultSet Tr=new TableResultSet();
						try {
							rs=Tr.returnResultSet(conn,Query);
							if(rs.next()){
								ret=true;
							}
						} catch (Exception e) {
							ret=false;
							e.printStackTrace();
						}finally{
							try {
								rs.close();  rs=null; 
								Tr.close();  Tr=null;
							}catch(Exception e){}
						}// fine try
					}//fine else
		return ret;
	}//fine checkUserPwd

	/**
	* Verifica la correttezza di una coppia (utente,password) alla query string <br>
	* @param sc
	* @param UserNameToCheck
	* @param UserPwdToCheck
	* @return true se la coppia è corretta, false altrimenti
	*/
	public static boolean  checkUserPwd(ServletContext sc,String UserNameToCheck , String UserPwdToCheck){
		boolean ret=false;
		Connection conn=null;
		ResultSet rs=null;
		String Query="";
		StringBuffer strbufQ;
		String f0="";  //localita
		String tempProv="";
		byte[] Pwd;

		if(UserNameToCheck.equalsIgnoreCase("")) {
			return ret;
		}//fine if

		try {
			Pwd=codificaPwd("CryptTypeAccess", sc, UserPwdToCheck);//vai a leggere nella sc il nome della classe per cifrare la password 
		}catch(RaltavikHttpException e){
			return ret;
		}

		classStringUtil csu=new classStringUtil();

		//apertura connessione
		try {
			conn=Utils.getTemporaryConnection(sc.getInitParameter("WebUser"),  decodificaPwd(sc,sc.getInitParameter("WebPwd")) , sc.getInitParameter("ConnectionString"));
		}catch(Exception e){
			ret=false;
		}

		if(conn==null){
			ret=false;
		}else{
						String strCondObblig = "";
						strbufQ=new StringBuffer();
						strbufQ.append("Select ");
						strbufQ.append("webuser");
						strbufQ.append(" from web ");
						strCondObblig=" where ";
						strCondObblig = strCondObblig +  "webuser = '" + csu.repapici(UserNameToCheck) +"'";
						strbufQ.append(strCondObblig);
						strCondObblig = " and webpassword ='"  ;
						strbufQ.append(strCondObblig);
						strbufQ.append(csu.repapici(fromByteToString(Pwd)));
						strbufQ.append("'");
						strbufQ.append(" AND ATTIVO='S' "); //verifica che l'utente sia attivo
						strbufQ.append(" AND DELETED='N'"); //verifica che l'utente non sia cancellato 
						Query=strbufQ.toString();
					
						TableResultSet Tr=new TableResultSet();
						try {
							rs=Tr.returnResultSet(conn,Query);
							if(rs.next()){
								ret=true;
							}
						} catch (Exception e) {
							ret=false;
							e.printStackTrace();
						}finally{
							try {
								rs.close();  rs=null; 
							}catch(Exception e){}
							try {
								Tr.close();  Tr=null;
								Utils.closeTemporaryConnection(conn); conn=null;
							}catch(Exception e){}
						}// fine try
					}//fine else
		return ret;
	}//fine checkUserPwd

	/**
	* Restituisce l'elenco delle provenienze abilitate per l'utente in input alla querystring  <br>
	* @param sc
	* @param sUtente
	* @return elenco delle provenienze abilitate per l'utente deliminate da @ e con campi iden,descr deliminati da *
	*/
	public static String getProvenienzeAbilitate(ServletContext sc,String sUtente){
		String str="";
		Connection conn=null;
		ResultSet rs=null;
		String Query="";
		StringBuffer strbufQ;
		String f0="";  //localita
		String tempProv="";

		if(sUtente.equalsIgnoreCase("")) {
			return str;
		}//fine if

		classRsUtil crsu=new classRsUtil();
		classStringUtil csu=new classStringUtil();

		//apertura connessione
		try {
			conn=Utils.getTemporaryConnection(sc.getInitParameter("WebUser"),  decodificaPwd(sc,sc.getInitParameter("WebPwd")) , sc.getInitParameter("ConnectionString"));
		}catch(Exception e){
			return str;
		}

			 			strbufQ=new StringBuffer();

						strbufQ.append("Select ");
						strbufQ.append("tab_pro.iden, tab_pro.descr descr ");
						strbufQ.append(" from radsql.tab_pro, infowebconf.web, infowebconf.provenienze_abilitate");
						strbufQ.append(" where provenienze_abilitate.webuser = web.webuser");
						strbufQ.append(" AND provenienze_abilitate.iden_pro = tab_pro.iden");
						strbufQ.append(" AND web.webuser='" + csu.repapici(sUtente) + "'");
						
						Query=strbufQ.toString();
						
						TableResultSet Tr=new TableResultSet();
						try {
							rs=Tr.returnResultSet(conn,Query);
							while(rs.next()) {
										if (str.equalsIgnoreCase(""))
											str = crsu.returnStringFromRs(rs, "iden") + "*" + crsu.returnStringFromRs(rs, "descr");
										else 
											str +="@" + crsu.returnStringFromRs(rs, "iden") + "*" +  crsu.returnStringFromRs(rs, "descr");
								
							}//fine while
						} catch (Exception e) {
							e.printStackTrace();
						}finally{
							try {
								rs.close();  rs=null; 
							}catch(Exception e){}
							try {
								Tr.close();  Tr=null;
								Utils.closeTemporaryConnection(conn); conn=null;
							}catch(Exception e){}
						}// fine try
	
		return str;		
	}//fine getProvenienzeAbilitate
	 
	/**
	* Cambia la password di un utente alla querystring <br>
	* @param sc
	* @param sUtente
	* @param sPwd
	* @return true se l'operazione va a buon fine, false altrimenti
	*/
	public static boolean  changeUserPassword(ServletContext sc,String sUtente , String sPwd){
		boolean bol=false;
		Connection conn=null;
		ResultSet rs=null;
		String Query="";
		StringBuffer strbufQ;
		String f0="";  //localita
		String tempProv="";

		//apertura connessione
		try {
			conn=Utils.getTemporaryConnection(sc.getInitParameter("WebUser"),  decodificaPwd(sc,sc.getInitParameter("WebPwd")) , sc.getInitParameter("ConnectionString"));
		}catch(Exception e){
			return bol;
		}

			
			 			//--- CODIFICA PASSWORD ---
						//vai a leggere nella sc il nome della classe per cifrare la password 
						Class cls;
						Object obj = null;
						String sPassCifrata="";
						try {
							sPassCifrata=fromByteToString(codificaPwd("CryptTypeAccess", sc, sPwd));
						}catch(RaltavikHttpException e){
							try{Utils.closeTemporaryConnection(conn); conn=null;}catch(Exception ex){}
							return bol;
						}//fine try
							 			
					 	//--- COSTRUZIONE E ESECuZIONE QUERY -----
						strbufQ=new StringBuffer();
						strbufQ.append("Update web set ");
						strbufQ.append(" webpassword='" + classStringUtil.repapici(sPassCifrata) + "'");
						strbufQ.append(",");					
						strbufQ.append(" data_inserimento_pw=sysdate");
						strbufQ.append(" where webuser='" + classStringUtil.repapici(sUtente) + "'");
		
						Query=strbufQ.toString();
						TableUpdate tUpd=new TableUpdate();
						try {
							tUpd.updateQuery(conn, Query);
							bol=true;
						} catch (Exception e) {
							bol=false;
						}finally{
							try {
								tUpd.close();  tUpd=null;
								Utils.closeTemporaryConnection(conn); conn=null;
							}catch(Exception e){}
						}// fine try
 
		return bol;		
	}//fine changeUserPassword 
	
	/**
	* Restituisce un numero fisso di licenze<br>
	* @param sc
	* @param conn
	* @return il numero delle licenze
	*/  
	public static String getNumLicences(Connection conn,ServletContext sc){
		String str="100";
			 return str;
	}//fine getNumLicences

	/**
	* Restituisce il valore delle licenze provandolo a prendere dal db<br>
	* @param sc
	* @return il numero delle licenze
	*/  
	public static String getNumLicences(ServletContext sc){
		String str="";
		classTabRaltavik ti=null;

		String tipoTab = "TAB_RALTAVIK";
		
		//apertura connessione
		Connection conn=null;
		try {
			conn=Utils.getTemporaryConnection(sc.getInitParameter("WebUser"),  decodificaPwd(sc,sc.getInitParameter("WebPwd")) , sc.getInitParameter("ConnectionString"));
			ti=new classTabRaltavik(conn,tipoTab,sc.getInitParameter("CryptType") );
			str=ti.nLicenze;
		}catch(Exception e){
			logToOutputConsole.writeLogToSystemOutput("getNumLicences","Error getting licences number \n" + e.getMessage());
			return str;
			
			
		}finally {
			try{Utils.closeTemporaryConnection(conn); conn=null;}catch(Exception e){} // conn
			ti=null;
		}
		
		return str;
	}//fine getNumLicences

	/**
	* Verifica se la password dell'utente è scaduta <br>
	* @param sc
	* @param sUtente
	* @return true se la password è scaduta, false altrimenti
	*/
	public static boolean passwordExpired(ServletContext sc,String sUtente){
		boolean risultato = true;
		Connection conn=null;
		ResultSet rs=null;
		ResultSet rs2=null;
		String Query="";
		StringBuffer strbufQ;
		String f0="";  //localita
		String tempProv="";
		java.util.Date dataInserimentoPw = new java.util.Date();
		java.util.Date nowDate = new java.util.Date();
		double differenzaGiorni;
		int validitaPw=180;
		
		if(sUtente.equalsIgnoreCase("")) {
			return risultato;
		}//fine if

		classRsUtil crsu=new classRsUtil();
		
		//apertura connessione
		try {
			conn=Utils.getTemporaryConnection(sc.getInitParameter("WebUser"),  decodificaPwd(sc,sc.getInitParameter("WebPwd")) , sc.getInitParameter("ConnectionString"));
		}catch(Exception e){
			return risultato;
		}

		/** ESTRARRE DATA INSERIMENTO PASSWORD**/

		if(conn==null){
		  risultato = true;
		}else{
		
						String strCondObblig = "";
						strbufQ=new StringBuffer();
						strbufQ.append("Select ");
						strbufQ.append("*");
						strbufQ.append(" from web ");
						strCondObblig=" where ";
						strCondObblig = strCondObblig +  "webuser = '" + classStringUtil.repapici(sUtente) +"'";
						strbufQ.append(strCondObblig);
						strbufQ.append(" AND ATTIVO='S' "); //verifica che l'utente sia attivo
						strbufQ.append(" AND DELETED='N'"); //verifica che l'utente non sia cancellato 
						Query=strbufQ.toString();
	
	 
						TableResultSet Tr=new TableResultSet();
						try {
							rs=Tr.returnResultSet(conn,Query);
							if(rs.next()){
								dataInserimentoPw = rs.getDate("data_inserimento_pw");
								//senza data di inserimento la password non è considerata scaduta
								if (dataInserimentoPw==null){
									return false;
								}
							} else {
								return risultato;
							}
						} catch (Exception e) {
							risultato = false;
							e.printStackTrace();
						}finally{
							try {
								rs.close();  rs=null; 
								Tr.close();  Tr=null;
								 
							}catch(Exception e){}
						}// fine try
		
		
		
		}//fine else
		
		{		/** ESTRARRE VALIDITA PW DA TABELLA GLOBALI**/
				if(conn==null){
				  risultato = true;
				}else{
				
								String strCondObblig = "";
								strbufQ=new StringBuffer();
								strbufQ.append("Select ");
								strbufQ.append("validita_pw");
								strbufQ.append(" from v_globali");
								Query=strbufQ.toString();
			
								TableResultSet Tr=new TableResultSet();
								try {
									rs=Tr.returnResultSet(conn,Query);
									if(rs.next()){
										String val=crsu.returnStringFromRs(rs, "validita_pw");
										
										if(val.equalsIgnoreCase("")) 
												validitaPw = 180;
										else
												validitaPw = Integer.valueOf(val); 
										 
									} else {
										return risultato;
									}
								} catch (Exception e) {
									validitaPw = 180;
									e.printStackTrace();
								}finally{
									try {
										rs.close();  rs=null; 
										Tr.close();  Tr=null;
										Utils.closeTemporaryConnection(conn); conn=null;
									}catch(Exception e){}
								}// fine try
				
				}//fine else
		}

		differenzaGiorni = (nowDate.getTime()-dataInserimentoPw.getTime())/(1000*60*60*24);
		if (!sUtente.equalsIgnoreCase("admin_utenti")){
				if(differenzaGiorni>= validitaPw){
					risultato=true;
				} else {
					risultato=false;
				}
		} else {
			//Utente admin_utenti non controlla mai che la pw sia scaduta o meno.
			risultato=false;
		}
		
		return risultato;//se la password è scaduta ritorna true
	}//fine passwordExpired
	
	/**
	* Verifica se la password dell'utente è scaduta, usando la connessione in input <br>
	* @param conn
	* @param sc
	* @param sUtente
	* @return true se la password è scaduta, false altrimenti
	*/
	public static boolean passwordExpired(java.sql.Connection conn,ServletContext sc,String sUtente){
		boolean risultato = true;
		ResultSet rs=null;
		String Query="";
		StringBuffer strbufQ;
		
		java.util.Date dataInserimentoPw = new java.util.Date();
		java.util.Date nowDate = new java.util.Date();
		double differenzaGiorni;
		int validitaPw=180;

		if(sUtente.equalsIgnoreCase("")) {
			return risultato;
		}//fine if

		classRsUtil crsu=new classRsUtil();
		
		if(conn==null){
		  risultato = true;
		}else{
 			String strCondObblig = "";
			strbufQ=new StringBuffer();
			strbufQ.append("Select ");
			strbufQ.append("*");
			strbufQ.append(" from web ");
			strCondObblig=" where ";
			strCondObblig = strCondObblig +  "webuser = '" + classStringUtil.repapici(sUtente) +"'";
			strbufQ.append(strCondObblig);
			strbufQ.append(" AND ATTIVO='S' "); //verifica che l'utente sia attivo
			strbufQ.append(" AND DELETED='N'"); //verifica che l'utente non sia cancellato 
			Query=strbufQ.toString();

 
			TableResultSet Tr=new TableResultSet();
			try {
				rs=Tr.returnResultSet(conn,Query);
				if(rs.next()){
					dataInserimentoPw = rs.getDate("data_inserimento_pw");
					//senza data di inserimento la password non è considerata scaduta
					if (dataInserimentoPw==null){
						return false;
					}
				} else {
					return risultato;
				}
			} catch (Exception e) {
				risultato = false;
				e.printStackTrace();
			}finally{
				try {
					rs.close();  rs=null; 
					Tr.close();  Tr=null;
					 
				}catch(Exception e){}
			}// fine try
		}//fine else
		
		{		/** ESTRARRE VALIDITA PW DA TABELLA GLOBALI**/
				if(conn==null){
				  risultato = true;
				}else{
				
								strbufQ=new StringBuffer();
								strbufQ.append("Select ");
								strbufQ.append("validita_pw");
								strbufQ.append(" from v_globali");
								Query=strbufQ.toString();
			
								TableResultSet Tr=new TableResultSet();
								try {
									rs=Tr.returnResultSet(conn,Query);
									if(rs.next()){
										String val=crsu.returnStringFromRs(rs, "validita_pw");
										
										if(val.equalsIgnoreCase("")) 
												validitaPw = 180;
										else
												validitaPw = Integer.valueOf(val); 
										 
									} else {
										return risultato;
									}
								} catch (Exception e) {
									validitaPw = 180;
									e.printStackTrace();
								}finally{
									try {
										rs.close();  rs=null; 
										Tr.close();  Tr=null;
									}catch(Exception e){}
								}// fine try
				
				}//fine else
		}

		differenzaGiorni = (nowDate.getTime()-dataInserimentoPw.getTime())/(1000*60*60*24);
		if (!sUtente.equalsIgnoreCase("admin_utenti")){
				if(differenzaGiorni>= validitaPw){
					risultato=true;
				} else {
					risultato=false;
				}
		} else {
			//Utente admin_utenti non controlla mai che la pw sia scaduta o meno.
			risultato=false;
		}
		
		return risultato;//se la password è scaduta ritorna true
	}//fine passwordExpired
	
	/**
	* Verifica se (dal login immesso in fase di login) è scaduto<br>
	* @param sc
	* @param sUtente
	* @return true se il login è scaduto, false altrimenti
	*/
	public static boolean loginExpired(ServletContext sc,String sUtente){
		boolean risultato = true;
		Connection conn=null;
		ResultSet rs=null;
		ResultSet rs2=null;
		String Query="";
		StringBuffer strbufQ;
		String f0="";  //localita
		String tempProv="";
		java.util.Date dataUltimoUtilizzo = new java.util.Date();
		java.util.Date nowDate = new java.util.Date();
		double differenzaGiorni;
		int validitaLogin=180;

		if(sUtente.equalsIgnoreCase("")) {
			return risultato;
		}//fine if

		classRsUtil crsu=new classRsUtil();
		 

		//apertura connessione
		try {
			conn=Utils.getTemporaryConnection(sc.getInitParameter("WebUser"),  decodificaPwd(sc,sc.getInitParameter("WebPwd")) , sc.getInitParameter("ConnectionString"));
		}catch(Exception e){
			return risultato;
		}

		/** ESTRARRE DATA ULTIMO UTILIZZO**/

		if(conn==null){
		  risultato = true;
		}else{
		
						String strCondObblig = "";
						strbufQ=new StringBuffer();
						strbufQ.append("Select ");
						strbufQ.append("*");
						strbufQ.append(" from web ");
						strCondObblig=" where ";
						strCondObblig = strCondObblig +  "webuser = '" + classStringUtil.repapici(sUtente) +"'";
						strbufQ.append(strCondObblig);
						strbufQ.append(" AND ATTIVO='S' "); //verifica che l'utente sia attivo
						strbufQ.append(" AND DELETED='N'"); //verifica che l'utente non sia cancellato 
						Query=strbufQ.toString();
	
						TableResultSet Tr=new TableResultSet();
						try {
							rs=Tr.returnResultSet(conn,Query);
							if(rs.next()){
								dataUltimoUtilizzo = rs.getDate("data_ultimo_utilizzo");
								//senza data di ultimo utilizzo il login non è considerato scaduto
								if (dataUltimoUtilizzo==null){
									return false;
								}
							} else {
								return risultato;
							}
						} catch (Exception e) {
							risultato = false;
							e.printStackTrace();
						}finally{
							try {
								rs.close();  rs=null; 
								Tr.close();  Tr=null;
							}catch(Exception e){}
						}// fine try
		
		
		
		}//fine else
		
		{		/** ESTRARRE VALIDITA LOGIN DA TABELLA GLOBALI**/
				if(conn==null){
				  risultato = true;
				}else{
				
								String strCondObblig = "";
								strbufQ=new StringBuffer();
								strbufQ.append("Select ");
								strbufQ.append("validita_login");
								strbufQ.append(" from v_globali");
								Query=strbufQ.toString();
			
								TableResultSet Tr=new TableResultSet();
								try {
									rs=Tr.returnResultSet(conn,Query);
									if(rs.next()){
										String val=crsu.returnStringFromRs(rs, "validita_login");
										
										if(val.equalsIgnoreCase("")) 
												validitaLogin = 180;
										else
												validitaLogin = Integer.valueOf(val); 
										 
									} else {
										return risultato;
									}
								} catch (Exception e) {
									validitaLogin = 180;
									e.printStackTrace();
								}finally{
									try {
										rs.close();  rs=null; 
										Tr.close();  Tr=null;
										Utils.closeTemporaryConnection(conn); conn=null;
									}catch(Exception e){}
								}// fine try
				
				}//fine else
		}

		differenzaGiorni = (nowDate.getTime()-dataUltimoUtilizzo.getTime())/(1000*60*60*24);
		if ((!sUtente.equalsIgnoreCase("admin_utenti"))){
				if(differenzaGiorni>= validitaLogin){
					risultato=true;
				} else {
					risultato=false;
				}
		} else {
			//Admin_utenti non entra mai nel caso di login scaduto.
			risultato=false;
		}
		
		
		return risultato;//se il login è scaduto ritorna true
	}//fine loginExpired
	
	/**
	* Verifica se (dal login immesso in fase di login) è scaduto<br>
	* @param conn
	* @param sc
	* @param sUtente
	* @return true se il login è scaduto, false altrimenti
	*/
	public static boolean loginExpired(java.sql.Connection conn,ServletContext sc,String sUtente){
		boolean risultato = true;
		ResultSet rs=null;
		String Query="";
		StringBuffer strbufQ;
		java.util.Date dataUltimoUtilizzo = new java.util.Date();
		java.util.Date nowDate = new java.util.Date();
		double differenzaGiorni;
		int validitaLogin=180;

		if(sUtente.equalsIgnoreCase("")) {
			return risultato;
		}//fine if

		classRsUtil crsu=new classRsUtil();
		 
		/** ESTRARRE DATA ULTIMO UTILIZZO**/

		if(conn==null){
		  risultato = true;
		}else{
		
						String strCondObblig = "";
						strbufQ=new StringBuffer();
						strbufQ.append("Select ");
						strbufQ.append("*");
						strbufQ.append(" from web ");
						strCondObblig=" where ";
						strCondObblig = strCondObblig +  "webuser = '" + classStringUtil.repapici(sUtente) +"'";
						strbufQ.append(strCondObblig);
						strbufQ.append(" AND ATTIVO='S' "); //verifica che l'utente sia attivo
						strbufQ.append(" AND DELETED='N'"); //verifica che l'utente non sia cancellato 
						Query=strbufQ.toString();
	
						TableResultSet Tr=new TableResultSet();
						try {
							rs=Tr.returnResultSet(conn,Query);
							if(rs.next()){
								dataUltimoUtilizzo = rs.getDate("data_ultimo_utilizzo");
								//senza data di ultimo utilizzo il login non è considerato scaduto
								if (dataUltimoUtilizzo==null){
									return false;
								}
							} else {
								return risultato;
							}
						} catch (Exception e) {
							risultato = false;
							e.printStackTrace();
						}finally{
							try {
								rs.close();  rs=null; 
								Tr.close();  Tr=null;
							}catch(Exception e){}
						}// fine try
		
		
		
		}//fine else
		
		{		/** ESTRARRE VALIDITA LOGIN DA TABELLA GLOBALI**/
				if(conn==null){
				  risultato = true;
				}else{
				
								String strCondObblig = "";
								strbufQ=new StringBuffer();
								strbufQ.append("Select ");
								strbufQ.append("validita_login");
								strbufQ.append(" from v_globali");
								Query=strbufQ.toString();
			
								TableResultSet Tr=new TableResultSet();
								try {
									rs=Tr.returnResultSet(conn,Query);
									if(rs.next()){
										String val=crsu.returnStringFromRs(rs, "validita_login");
										
										if(val.equalsIgnoreCase("")) 
												validitaLogin = 180;
										else
												validitaLogin = Integer.valueOf(val); 
										 
									} else {
										return risultato;
									}
								} catch (Exception e) {
									validitaLogin = 180;
									e.printStackTrace();
								}finally{
									try {
										rs.close();  rs=null; 
										Tr.close();  Tr=null;
									}catch(Exception e){}
								}// fine try
				
				}//fine else
		}

		differenzaGiorni = (nowDate.getTime()-dataUltimoUtilizzo.getTime())/(1000*60*60*24);
		if ((!sUtente.equalsIgnoreCase("admin_utenti"))){
				if(differenzaGiorni>= validitaLogin){
					risultato=true;
				} else {
					risultato=false;
				}
		} else {
			//Admin_utenti non entra mai nel caso di login scaduto.
			risultato=false;
		}
		
		
		return risultato;//se il login è scaduto ritorna true
	}//fine loginExpired
	
	
	/**
	* Consente di impostare le licenze dal db <br>
	* @param sc
	* @param licenze
	* @param cPwd
	* @return true se il numero di licenze viene modificato correttamente, false altrimenti
	*/
	public static boolean setLicencesValue(ServletContext sc,String licenze,String cPwd){
		boolean bol=false;
		Connection conn=null;
		String Query="";
		classRsUtil crsu=null;
		classStringUtil csu=null;
		Properties connectionProps=null;

		try {
			if(licenze.equalsIgnoreCase("")) return bol;
			if(!checkManagerPwd(sc,cPwd) ) return bol;

			crsu=new classRsUtil();
			csu=new classStringUtil();

			//apertura connessione
			connectionProps = new Properties();
			connectionProps.put("user", sc.getInitParameter("WebUser"));
	 		try {
			conn=Utils.getTemporaryConnection(sc.getInitParameter("WebUser"),  decodificaPwd(sc,sc.getInitParameter("WebPwd")) , sc.getInitParameter("ConnectionString"));
				 
			}catch(Exception e){
				logToOutputConsole.writeLogToSystemOutput("setLicencesValue","Error getting connection" + e.getCause().getMessage());
				return bol;
			}
		
			if(conn==null){
				return bol;
			}else{
		 

						StringBuffer strbufQ=new StringBuffer();
						strbufQ.append("UPDATE");
						strbufQ.append(" TAB_RALTAVIK");
						
						try {
							strbufQ.append(" SET LIC" + "='"  + fromByteToString( codificaPwd(sc, licenze)) +"'");
						}catch(RaltavikHttpException e){
							return bol;
						}
 
						
						Query=strbufQ.toString();
			
						TableUpdate tUpdate=new TableUpdate();
						
						try {
							tUpdate.updateQuery(conn, Query);
							//aggiornato
							bol=true;
						} catch (Exception e) {
 							bol=false;
							logToOutputConsole.writeLogToSystemOutput("setLicencesValue","Error setting licenses \n" + e.getCause().getMessage());
							e.printStackTrace();
							
						}finally{
							try {
								tUpdate.close();  tUpdate=null; 
							}catch(Exception e){}
						}// fine try
		 

						return bol;
					}//end if
		} catch (Exception e) {
			logToOutputConsole.writeLogToSystemOutput("setLicencesValue","Error setting licenses \n" + e.getCause().getMessage());
		}
		

			return bol;
		}//fine setLicencesValue


	/**
	 * Converte un array di byte in una stringa 
	 * 
	 * @param 	bys  	: array di byte da convertire in stringa
	 * @return 			array di byte in forma di stringa
	 */
	public static String fromByteToString(byte[] bys) 	{
		
		int i=0;
		String appo= new String();
		String rs="";
		
		try	{
		
		if (bys != null)	{
			
			for (i=0;i<bys.length ;i++)	{
				appo=appo+ String.valueOf((char) bys[i]);
			}
			
			rs=appo;
				
		}//end if
		
	} catch (Exception e)  {
	}//end try/catch
		
	
		return rs;
		
	}//end fromByteToString

	/**
	 * Decodifica una stringa (in byte) tramite la classe specificata
	 * in web.xml dal parametro CryptType.
	 * 
	 * @param 	sc  	: ServletContext
	 * @param 	sBytePwd  : stringa da decrittare
	 * @return 			stringa decrittata.
	 */
	public static String decodificaPwd(ServletContext sc ,byte[] sBytePwd)  throws RaltavikHttpException {
		Class cls;
		Object obj = null;
		String str="";
		 
		
		 
		try{
				  
		 		cls= Class.forName(sc.getInitParameter("CryptType"));
		 		obj= cls.newInstance();//Instantiate
		 		CryptPasswordInterface cpi=(CryptPasswordInterface)obj;
			 	return cpi.deCrypt(sBytePwd);

		
		 			
		}catch(Exception e){
			
			e.printStackTrace();
			try{
				throw e;
			}catch(Exception ex){
				throw new RaltavikHttpException(ex);
			}//fine try 
		}//fine try
	
			 
	}//fine decodificaPwd

	
	/**
	 * Decodifica la stringa in input tramite la classe specificata per il sKey in input in web.xml .
	 * 
	 * @param 	sKey  	: chiave del parametro di sistema: src param name (in web.xml).
	 * @param 	sc  	: ServletContext
	 * @param 	sBytePwd  : stringa da decrittare
	 * @return 			stringa decrittata.
	 */
	public static String decodificaPwd(String  sKey,ServletContext sc ,byte[] sBytePwd)  throws RaltavikHttpException {
		String decryptClassName = "";
		Class cls;
		Object obj = null;
		String str="";
		
		//legge il nome della classe x decificare x il parametro sKey
	 	try {
	 		 decryptClassName = sc.getInitParameter(sKey);
		} catch(Exception e){
			// se non ho definito il sKey specifico in web.xml recupero sempre quello base -> CryptType
			decryptClassName =sc.getInitParameter("CryptType");
		}
		 
		 //se è nullo o vuoto oppure non esiste uso CryptType !!
		if ((decryptClassName == null) || (decryptClassName.equals(""))){
			decryptClassName =sc.getInitParameter("CryptType");
		}

		try{
		 		 
		 		cls= Class.forName(decryptClassName);
		 		obj= cls.newInstance();//Instantiate
		 		CryptPasswordInterface cpi=(CryptPasswordInterface)obj;
			 	return cpi.deCrypt(sBytePwd);
		
		 			
		}catch(Exception e){
			e.printStackTrace();
			try{
				throw e;
			}catch(Exception ex){
				throw new RaltavikHttpException(ex);
			}//fine try 
		}//fine try
	
			 
	}//fine decodificaPwd

	/**
	 * Decodifica la stringa in input tramite la classe specificata per il sKey in input in web.xml .
	 * 
	 * @param 	sKey  	: chiave del parametro di sistema: src param name (in web.xml).
	 * @param 	sc  	: ServletContext
	 * @param 	sPwd  : stringa da decrittare
	 * @return 			stringa decrittata.
	 */
	public static String decodificaPwd(String  sKey,ServletContext sc ,String sPwd)  throws RaltavikHttpException {
		Class cls;
		Object obj = null;
		String str="";
		
		try{
		 	str=decodificaPwd(sKey,sc,sPwd.getBytes());
		 	return str;
		}catch(Exception e){
			e.printStackTrace();
			try{
				throw e;
			}catch(Exception ex){
				throw new RaltavikHttpException(ex);
			}//fine try 
		}//fine try
		
	}//fine decodificaPwd

	/**
	 * Decodifica la stringa in input tramite la classe specificata dal parametro CryptType in web.xml .
	 * 
	 * @param 	sc  	: ServletContext
	 * @param 	sPwd  : stringa da decrittare
	 * @return 			stringa decrittata.
	 */
	public static String decodificaPwd(ServletContext sc ,String sPwd)  throws RaltavikHttpException {
		Class cls;
		Object obj = null;
		String str="";
		
		try{
		 	str=decodificaPwd(sc,sPwd.getBytes());
		 	return str;
		}catch(Exception e){
			e.printStackTrace();
			try{
				throw e;
			}catch(Exception ex){
				throw new RaltavikHttpException(ex);
			}//fine try
		}//fine try
			
	}//fine decodificaPwd

	
	/**
	 * Codifica la stringa in input tramite la classe specificata dal cryptType in web.xml .
	 * 
	 * @param 	sc  	: ServletContext param name (in web.xml).
	 * @param 	sPwd  : stringa da cifrare.
	 * @return 			stringa cifrata.
	 */
 	private static byte[] codificaPwd( ServletContext sc ,String sPwd)  throws RaltavikHttpException {
 		Class cls;
		Object obj = null;
		byte[] b=null;
	 
		try{			
		 		cls= Class.forName(sc.getInitParameter("CryptType"));
		 		obj= cls.newInstance();//Instantiate
		 		CryptPasswordInterface cpi=(CryptPasswordInterface)obj;
		 	
		   	b= cpi.crypt(sPwd);
				return b;
		
		 			
		}catch(Exception e){
			
			e.printStackTrace();
			try{
				throw e;
			}catch(Exception ex){
				throw new RaltavikHttpException(ex);
			}//fine try
		}//fine try
	
			 
	}//fine codificaPwd

	/**
	 * Codifica la stringa in input tramite la classe specificata per il sKey in input in web.xml .
	 * 
	 * @param 	sKey  	: chiave del parametro di sistema: src param name (in web.xml).
	 * @param 	sc  	: ServletContext
	 * @param 	sPwd  : stringa da cifrare
	 * @return 			stringa cifrata
	 */
	private static byte[] codificaPwd(String  sKey,ServletContext sc ,String sPwd)   throws RaltavikHttpException {
 		Class cls;
		Object obj = null;
		byte[] b=null;
		String decryptClassName = "";
	 
		//legge il nome della classe x cifrare x il parametro sKey
	 	try {
	 		decryptClassName = sc.getInitParameter(sKey);
		} catch(Exception e){
			// se non ho definito il sKey specifico in web.xml recupero sempre quello base -> CryptType
			decryptClassName =sc.getInitParameter("CryptType");
		}
		 
		 //se è nullo o vuoto oppure non esiste uso CryptType !!
		if ((decryptClassName == null) || (decryptClassName.equals(""))){
			decryptClassName =sc.getInitParameter("CryptType");
		}

		try{			
		 		cls= Class.forName(decryptClassName);
		 		obj= cls.newInstance();//Instantiate
		 		CryptPasswordInterface cpi=(CryptPasswordInterface)obj;
		 	
		   	b= cpi.crypt(sPwd);
				return b;
		
		 			
		}catch(Exception e){
			
			e.printStackTrace();
			
			try{
				throw e;
			}catch(Exception ex){
				throw new RaltavikHttpException(ex);
			}//fine try 
		}//fine try
	
			 
	}//fine codificaPwd
	//---------------------------------------------------------------------------------------

}//fine classUserManage
