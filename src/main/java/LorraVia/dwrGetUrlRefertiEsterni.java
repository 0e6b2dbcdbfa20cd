package LorraVia;

import raltavik.http.baseClass.baseUser;

import java.sql.ResultSet;
import java.sql.Statement;

import org.directwebremoting.WebContextFactory;

import whale.core.Global;

public class dwrGetUrlRefertiEsterni { 
   
	
	/**
	 * @param inSql query to run
	 * @return first column of the first row, or the error message
	 */
	public String dwrGetUrlEsterna(String inSql){
		
	    baseUser ubase=Global.getUser(WebContextFactory.get().getSession(false));
		ResultSet rs=null;
	
		String DirEst="";
		
		
		try (Statement st = ubase.db.getDataConnection().createStatement()) {
			rs= st.executeQuery(inSql);
			if(rs.next()){
				DirEst=rs.getString(1);
			}	

		} catch (Exception e) {
			DirEst =e.getMessage();
		}
		
		return  DirEst;
	}
}
