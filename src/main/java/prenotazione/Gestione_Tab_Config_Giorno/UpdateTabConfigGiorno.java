/*
 * Called through DWR, it sets FLAG_STATO on the TAB_CONFIG_GIORNO rows listed by the caller and
 * returns the updated row count as text, or the error message. The session user's data connection
 * is committed and closed within each call.
 */
package prenotazione.Gestione_Tab_Config_Giorno;


import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import org.directwebremoting.WebContext;
import org.directwebremoting.WebContextFactory;

import whale.core.Global;

public class UpdateTabConfigGiorno {

	private Statement stm=null;
	private Connection Conn=null;
	private int num=0;

	// lista_occorr: first char is the new flag, from index 2 the idens separated by '*'
	public String UpdateConfGiorno(String lista_occorr){
		String flag="";
		String lista_occorr_new="";
		String ret="";
	    WebContext wctx = null;

		try{
			flag=lista_occorr.substring(0,1);
			// For "1*12*15" the flag is "1" and the ids are "12*15", giving iden in (12,15); a
			// string shorter than two characters throws here and its message is returned.
			lista_occorr_new=lista_occorr.substring(2);
			
		    wctx = WebContextFactory.get();
			Conn=Global.getUser(wctx.getSession(false)).db.getDataConnection();

			lista_occorr_new=lista_occorr_new.replace('*',',');

			// only numeric ids may reach the IN list
			if (!lista_occorr_new.matches("\\s*-?\\d+\\s*(,\\s*-?\\d+\\s*)*")) {
				throw new SQLException("Lista iden non valida");
			}

			String strSql="";

			strSql="update TAB_CONFIG_GIORNO set FLAG_STATO= ? where iden in ("+lista_occorr_new+")";
			PreparedStatement pstm=Conn.prepareStatement(strSql);
			stm=pstm;
			pstm.setString(1, flag);
			num = pstm.executeUpdate();
			Conn.commit();
			stm.close();
			Conn.close();
		  ret=num+"";
		}
		catch(Exception e){
			ret=e.getMessage();
		}
		finally{
			try{
				if (stm!=null) stm.close();
				if (Conn!=null) Conn.close();
			}
			catch(Exception e){
				// Errors from this final close are appended to the result text.
				ret=ret+"  "+e.getMessage();
			}
		}
		return ret;
		}
	


}
