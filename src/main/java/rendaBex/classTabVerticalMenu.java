/*
 * Loads rows of view_amb_vertical_menu, filtered and sorted by caller-supplied SQL fragments, and
 * keeps as classTabVerticalMenuElement objects those the current user may see. Both constructors
 * open the user's web connection and run init at once, so getLista only hands out a finished list.
 * When a baseWrapperInfo was given, a row naming a process class is kept only if an instance of
 * that class returns true from processData. Failures are logged and rethrown as
 * RaltavikUtilException.
 */
package rendaBex;

import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.sql.TableResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import velsaRia.logToOutputConsole;

public class classTabVerticalMenu {
	baseUser myUtente=null;
	/**
	 * Stays null when the baseUser constructor is used; init then skips the process-class check
	 * and adds every entry that passes the permission test.
	 */
	baseWrapperInfo myInfo=null;
	Connection myConnessione=null;
	ArrayList lista=null;
	String myWhere="";
	String myOrder="";
	public classTabVerticalMenu(baseUser vUtente,String vWhere,String vOrder) throws RaltavikUtilException{
		super();
		this.lista=new ArrayList();
		this.myUtente=vUtente;
		try{
			myConnessione=myUtente.db.getWebConnection();
			this.myWhere=vWhere;
			this.myOrder=vOrder;
		}catch (Exception e) {
			logToOutputConsole.writeLogToSystemOutput(
					this,"Errore starting costructor - getting connection \n"
					+e.getMessage());
			throw new RaltavikUtilException("Error starting costructor - getting connection \n"
					+e.getMessage());
		}
		try{
			init(vWhere, vOrder);
		}catch (Exception e) {
			logToOutputConsole.writeLogToSystemOutput(
					this,"Error initilizing... \n"
					+e.getCause().getMessage());
			throw new RaltavikUtilException(e);
		}
	}
	/**
	 * Unlike the baseUser constructor, keeps the wrapper so that process classes named by menu
	 * rows can be run against it.
	 */
	public classTabVerticalMenu(baseWrapperInfo vInfo, String vWhere, String vOrder) throws RaltavikUtilException {
		super();
		this.lista=new ArrayList();
		this.myUtente=vInfo.getUser();
		this.myInfo=vInfo;
		try{
			myConnessione=myUtente.db.getWebConnection();
			this.myWhere=vWhere;
			this.myOrder=vOrder;
		}catch (Exception e) {
			logToOutputConsole.writeLogToSystemOutput(
					this,"Errore starting costructor - getting connection \n"
					+e.getMessage());
			throw new RaltavikUtilException("Error starting costructor - getting connection \n"
					+e.getMessage());
		}
		try{
			init(vWhere, vOrder);
		}catch (Exception e) {
			logToOutputConsole.writeLogToSystemOutput(
					this,"Error initilizing... \n"
					+e.getCause().getMessage());
			throw new RaltavikUtilException(e);
		}
	}
	private void init(String vWhere,String vOrder) throws RaltavikUtilException {
		String querySql="";
		ResultSet rs = null;

		TableResultSet t1 = null;

		try {
			// Both fragments are appended verbatim, so vWhere must be empty or a full WHERE clause
			// and vOrder empty or a full ORDER BY; e.g. "where lingua='IT'" and "order by ordine"
			// give Select * from view_amb_vertical_menu where lingua='IT' order by ordine.
			querySql="Select * from view_amb_vertical_menu "+vWhere;
			querySql+=" "+vOrder;
			t1 = new TableResultSet();
			t1.setLogOnDb(this.myUtente, "classTabVerticalMenu");
			rs = t1.returnResultSet(this.myConnessione, querySql);
			classTabVerticalMenuElement myElement=null;
			classRsUtil vRsUtil=new classRsUtil();
			while(rs.next()){
				myElement=new classTabVerticalMenuElement();
				myElement.attivo=vRsUtil.returnStringFromRs(rs, "attivo");
				myElement.codice=vRsUtil.returnStringFromRs(rs, "codice");
				myElement.descrizione=vRsUtil.returnStringFromRs(rs, "descrizione");
				myElement.lingua=vRsUtil.returnStringFromRs(rs, "lingua");
				myElement.link=vRsUtil.returnStringFromRs(rs, "link");
				myElement.livello=vRsUtil.returnStringFromRs(rs, "livello");
				myElement.ordine=vRsUtil.returnStringFromRs(rs, "ordine");
				myElement.permissionibase=vRsUtil.returnStringFromRs(rs, "permissionibase");
				myElement.permissionilivelloute=vRsUtil.returnStringFromRs(rs, "permissionilivelloute");
				myElement.permissionitabelle=vRsUtil.returnStringFromRs(rs, "permissionitabelle");
				myElement.processClass = vRsUtil.returnStringFromRs(rs, "process_class");
				myElement.tooltip=vRsUtil.returnStringFromRs(rs, "tooltip");
				// Compares the row's level, base and table permissions with the user's livello,
				// cod_ope and permissioni_tabelle; rows that fail are dropped.
				if(classStringUtil.controlloPermissioni(
						myElement.permissionilivelloute,
						this.myUtente.livello,
						myElement.permissionibase,
						this.myUtente.cod_ope,
						myElement.permissionitabelle,
						this.myUtente.permissioni_tabelle)){
					// an optional process class decides whether the entry is shown
					if (!myElement.processClass.equalsIgnoreCase("") && myInfo != null) {
						// The named class must have a public no-argument constructor and implement
						// IprocessEnableMenu; a missing class is only logged and the entry
						// dropped, while instantiation or cast errors reach the outer catch and
						// abort the whole load.
						try {
							IprocessEnableMenu action = (IprocessEnableMenu) Class.forName(myElement.processClass).newInstance();
							if (action!=null && action.processData(myInfo)) {
								this.lista.add(myElement);
							}
						} catch (ClassNotFoundException ex) {
							logToOutputConsole.writeLogToSystemOutput(
									this,"Class not found: "+myElement.processClass+" \n"
									+ex.getMessage());
						}
					} else {
						this.lista.add(myElement);
					}


				}
			}
		}catch(NullPointerException e){
			// A NullPointerException is wrapped whole; other failures are replaced by a message
			// with the query text, dropping the original exception.
			logToOutputConsole.writeLogToSystemOutput(
					this,"Errore in NullPointerException \n"
					+e.getMessage());
			throw new RaltavikUtilException(e);
		}
		catch(Exception e){
			logToOutputConsole.writeLogToSystemOutput(
					this,"Errore in Exception \n"
					+e.getMessage());
			throw new RaltavikUtilException(this,"Errore SQL "+querySql);
		}
		catch(Throwable e){
			logToOutputConsole.writeLogToSystemOutput(
					this,"Errore in Throwable \n"
					+e.getMessage());
			throw new RaltavikUtilException(this,"Errore SQL "+querySql);
		}finally{
			// Closes the result set before its TableResultSet; close errors are ignored so they
			// cannot replace the outcome.
			try{
				if(rs!=null){rs.close();rs=null;}
				if(t1!=null){t1.close();t1=null;}
			}catch(Exception e){}
		}


	}
	/**
	 * Returns the object's own list, not a copy.
	 */
	public ArrayList getLista() {
		return this.lista;
	}

}
