/*
 * Checks whether every exam in a star-separated id list is marked appropriate. The ids become an
 * OR filter on appropriatezza_esame, which runs on the session user's data connection; the result
 * is true only if rows return and none has an empty appropriato.
 */
package telbeTor;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;

import java.sql.ResultSet;

import org.directwebremoting.WebContextFactory;

import whale.core.Global;

public class ajaxManageAppropriatezza {

	
	public ajaxManageAppropriatezza(){}
	
	public boolean checkAppropriato(String idEsami){
		
		boolean appropriato = false;
		ResultSet rs = null;
		
		String sql = "";
		String where= "";
		
		if(idEsami.equalsIgnoreCase("")) return false;
		
		// "12*15" gives ["12","15"]; the brackets make '*' literal.
		String[] idEsame = idEsami.split("[*]");
		
		if(idEsame == null) return false;
		
		WebContextFactory.get().getServletContext();
		
		baseUser bu = Global.getUser(WebContextFactory.get().getSession(false));
		
		for(int k=0; k<idEsame.length; k++){
			// only numeric ids may be put into the query
			if(!idEsame[k].trim().matches("\\d+")) return false;
			// The first id opens the filter and later ones append with OR, giving iden_esame = 12
			// OR iden_esame = 15.
			if(where.equalsIgnoreCase("")) 
				where = " iden_esame = " + idEsame[k];
			else
				where += " OR iden_esame = " + idEsame[k];
		}
		      
		where = " WHERE ("+where+")";
		
		sql = "Select appropriato from appropriatezza_esame "+where;
		
		classRsUtil rsu = new classRsUtil();
		TableResultSet trs = new TableResultSet();
		
		// On an exception the trace is printed and the flag reached so far is returned.
		try{
			rs = trs.returnResultSet( bu.db.getDataConnection(), sql);
			
			// With no rows the result stays false; one empty value forces false and ends the scan.
			while(rs.next()){
		      if(rsu.returnStringFromRs(rs, "appropriato").equalsIgnoreCase("")) {
		    	  appropriato = false;
		    	  break;
		    	  }
		     appropriato = true;
			}
		}
		catch(Exception ex) {ex.printStackTrace();}
		finally{
			try{
				// Close errors are swallowed, so they cannot change the returned flag.
				trs.close(); trs = null;
				rs.close(); rs=null;
			}
			catch (Exception ex1) {}
		}
		return appropriato;

	}
}
