/*
 * Writes one audit row into TRACE_USER_ACTION for an action of the current user, taking the user
 * from the session through Global.getUser, the PC from the session attribute parametri_pc and the
 * server name from the request. The outcome comes back as a structErroreControllo: bolError false
 * with an empty text on success, true with a message naming the missing input or the failed SQL
 * otherwise. saveActionWithoutActiveSession writes nothing and always reports success.
 */
package rendaBex;

import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableInsert;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

public class classTraceUserAction {
	
		/**
		 * Checks run in the order session, request, user, PC, and the first missing one returns at
		 * once without writing.
		 */
		public static structErroreControllo saveAction(classTypeUserAction vAction, HttpSession mySession, ServletRequest myRequest) {

			structErroreControllo struttura = new structErroreControllo(false, "");

			TableInsert i = null;
			String sql = "";

			String myUser = "";
			String myDescrUser = "";
			String myIp = "";
			String myServerweb = "";
			String myAction = "";
		    String myDate = "";
		    String myTime = "";
			String myNomeHost = "";
			String myIdenAnag = "";
            String myIdenEsame = "";
			String myIdenRef = "";
			
			if (mySession != null){
				baseUser myUser_obj = Global.getUser(mySession);

				if (myRequest != null){
					basePC pc = (basePC) mySession.getAttribute("parametri_pc");
					
					if (myUser_obj == null){
						struttura.bolError = true;
						struttura.strDescrErrore = "saveAction - User null";
						return struttura;
					}else if (pc == null){
						struttura.bolError = true;
						struttura.strDescrErrore = "saveAction - PC null";
						return struttura;
					}else{
						myUser = myUser_obj.login;
						myDescrUser = myUser_obj.description;
						myIp = pc.ip;
						myServerweb = myRequest.getServerName();
						myAction = vAction.getAction();
						// Date is yyyyMMdd and time 24-hour HH:mm from the server clock, so two
						// actions in the same minute get the same time.
						myDate = getStringOggi();
						myTime = getStringOra();
						myNomeHost = pc.nome_host;
						myIdenAnag = vAction.getIdenAnag();
						myIdenEsame = vAction.getIdenEsame();
						myIdenRef = vAction.getIdenRef();

						sql = "INSERT INTO " + "TRACE_USER_ACTION" + " ("
								+ "WEBUSER, DESCR, IP, SERVERWEB, ACTION, ACTION_DATE_ISO, ACTION_TIME_ISO, NOME_CLIENT, IDEN_ANAG, IDEN_ESAME, IDEN_REF"
								+ ")";

                        sql += " VALUES ";
						sql += "(";

						sql += "'" + classStringUtil.repapici(myUser) + "',";
						sql += "'" + classStringUtil.repapici(myDescrUser) + "',";
						sql += "'" + classStringUtil.repapici(myIp) + "',";
						sql += "'" + classStringUtil.repapici(myServerweb) + "',";
						sql += "'" + classStringUtil.repapici(myAction) + "',";
						sql += "'" + classStringUtil.repapici(myDate) + "',";
						sql += "'" + classStringUtil.repapici(myTime) + "',";
						sql += "'" + classStringUtil.repapici(myNomeHost) + "',";
						sql += "'" + classStringUtil.repapici(myIdenAnag) + "',";
						sql += "'" + classStringUtil.repapici(myIdenEsame) + "',";
                        sql += "'" + classStringUtil.repapici(myIdenRef) + "'";
						
						sql += ")";

						i = new TableInsert();
						try {
							// Runs on the user's own web connection, which is not closed here; an
							// insert failure sets bolError with the full SQL text.
							i.insertQuery(myUser_obj.db.getWebConnection(), sql);
						} catch (Exception _ex) {
							struttura.bolError = true;
							struttura.strDescrErrore = "saveAction - Error insert sql " + sql;
						} finally {
							try {
								// Closing the TableInsert is attempted even after a failed insert;
								// close errors are ignored.
								i.close();
								i = null;
							} catch (Exception _exx) {
							}
						}
					}
				}else{
					struttura.bolError = true;
					struttura.strDescrErrore = "saveAction - Request null";
					return struttura;
				}
			}else{
				struttura.bolError = true;
				struttura.strDescrErrore = "saveAction - Session null";
				return struttura;
			}
			return struttura;
		}
		
		
		/**
		 * The argument is ignored.
		 */
		public static structErroreControllo saveActionWithoutActiveSession(String vObjUserArray) {
			
			return new structErroreControllo(false, "");
			
		}


		/**
		 * A new SimpleDateFormat on each call means no formatter instance is shared between
		 * threads.
		 */
		private static String getStringOggi(){
			String str = "";
			SimpleDateFormat sdfData = new SimpleDateFormat("yyyyMMdd");
			str = sdfData.format(new Date());
			return str;
		}
		
		private static String getStringOra(){
			String str = "";
			SimpleDateFormat sdfOra = new SimpleDateFormat("HH:mm");
			str = sdfOra.format(new Date());
			return str;
		}

}
