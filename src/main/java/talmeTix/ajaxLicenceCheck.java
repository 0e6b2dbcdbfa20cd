package talmeTix;

import raltavik.http.baseClass.baseGlobal;
import raltavik.sql.Utils;

import rendaBex.checkUser.classUserManage;
import rendaBex.classUtenteLoggato;

import java.sql.Connection;
import java.util.ArrayList;

import javax.servlet.ServletContext;

import org.directwebremoting.WebContextFactory;

/**
 * Reads the servlet context through DWR, so it must run inside a DWR request.
 */
public class ajaxLicenceCheck {
	
	// Controllo che sia ancora possibile accedere al registro
	// in base al numero di licenze e agli utenti loggati
	public boolean ajaxCheckLicence(){
		
		String db_user="";
		String db_pwd="";
		String db_connectionString="";
		boolean checkLic=true;
		int numLicences=0;
		ArrayList utenti_loggati=null;
		Connection connection=null;
		Connection connection_utenti=null;
		boolean ret_valore = true;
		String stringa_login="";
		
		// Leggo le variabili di ambiente:
		ServletContext application = WebContextFactory.get().getServletContext();
		WebContextFactory.get().getSession(false);
		
		// Without a servlet context nothing is checked and access stays allowed.
		if(application!=null){
			try{
				
				// recupero le informazioni dalle variabili del web.xml:
				db_user=application.getInitParameter("WebUser");
				db_pwd=application.getInitParameter("WebPwd");
				db_pwd=classUserManage.decodificaPwd(application,db_pwd);
				db_connectionString=application.getInitParameter("ConnectionString");
	
				connection = Utils.getTemporaryConnection(db_user,db_pwd,db_connectionString);
				
				// ricerco i valori globali:
				baseGlobal bg=new baseGlobal();
				if(connection != null)
					bg.loadInitValue(connection);	
				
				// controllo il numero di licenze
				if(bg.check_lic.equalsIgnoreCase("N"))
					checkLic=false;
				else
					checkLic=true;
				
				try{
					numLicences=Integer.valueOf( classUserManage.getNumLicences(application)).intValue();
				}
				catch(Exception e){
					// An unreadable licence count becomes 0, which refuses access whenever licence
					// checking is on.
					numLicences=0;
				}
				
				// controllo licenze:
				// se non devo controllare le licenze allora posso
				if(checkLic==false)
					ret_valore=true;
				else{
					// vedo il numero di licenze:
					// ottengo la lista degli utenti loggati
					// per calcolare il numero di licenze che possirò associare alla sessione
					connection_utenti = Utils.getTemporaryConnection(db_user,db_pwd,db_connectionString);
					utenti_loggati=classUtenteLoggato.getListaUtentiLoggati(connection_utenti);
										
					
					// A null list counts as nobody logged in, so one licence is enough.
					if(utenti_loggati==null){
						// non ci sono utenti loggati
						if(numLicences>0)
							ret_valore=true; 							
						else{
							// non vi sono licenze
							ret_valore=false;
						}
					}			
					else{
						// sono presenti utenti loggati
						if(numLicences>(utenti_loggati.size()+1))
							ret_valore=true;
						else{
							// le licenze sono state sfruttate
							ret_valore=false;
						}
					}
				}
				
			}
			catch(Exception e){
				// Any failure in reading settings, connecting or listing users refuses access.
				ret_valore=false; 
			}
			finally{
				
				try{
					connection.close();
					connection=null;
					if(connection_utenti!=null){
						Utils.closeTemporaryConnection(connection_utenti);
						connection_utenti=null;
					}
				}
				catch(Exception ee){}				
			}
		}// fine if

		
		return ret_valore;
	}

}
