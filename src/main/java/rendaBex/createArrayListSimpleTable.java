/*
 * Runs a query once, at construction, and fills two parallel lists: one with the values of the
 * strIden column and one with the values of the strDescr column, row by row, so index i in both
 * lists refers to the same row. The getters return the lists held in the fields, so changes a
 * caller makes are seen by every holder of this object.
 */
package rendaBex;

import raltavik.sql.TableResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import velsaRia.logToOutputConsole;

public class createArrayListSimpleTable {
	Connection myConn=null;
	String strIden="";
	String strDescr="";
	String strSql="";
	ArrayList<String> listaIden=null;
	ArrayList<String> listaDescr=null;

    	
	public createArrayListSimpleTable(String strIden,String strDescr,String strSql,Connection conn) throws Exception{
		this.strIden=strIden;
		this.strDescr=strDescr;
		this.myConn=conn;
		this.strSql=strSql;
		this.listaIden=new ArrayList<String>();
		this.listaDescr=new ArrayList<String>();
		try{
			init();
		}catch(Exception e){
			throw e;
		}
	}
    		
	public ArrayList<String> getListaIden(){
		return this.listaIden;
	}

	public ArrayList<String> getListaDescr(){
		return this.listaDescr;
	}
	

	private void init() throws Exception{
		String s="";
		ResultSet rs=null;
		classRsUtil rsutil=null;
		String strSql="";
		TableResultSet trs=null;
		// Empty column names, an empty query, or a null or closed connection leave both lists
		// empty and raise no error.
		if(strIden.equalsIgnoreCase("") || strDescr.equalsIgnoreCase("") || this.strSql.equalsIgnoreCase("")){
			return;
		}
		if(myConn==null){
			return;
		}
		try{
			// If checking the connection state throws, the error is only logged and the query is
			// still attempted.
			if(myConn.isClosed()){
				return;
			}
		}catch(SQLException ex){
			logToOutputConsole.writeLogToSystemOutput(this,"Error connection close");
			ex.printStackTrace();
		}
		strSql=this.strSql;
		trs=new TableResultSet();
		try{
			rsutil=new classRsUtil();
			rs=trs.returnResultSet(myConn,strSql);
			// Every row adds one entry to each list, so both lists always have the same length;
			// values are read through classRsUtil.returnStringFromRs.
			while(rs.next()){
				listaIden.add(rsutil.returnStringFromRs(rs,strIden));
				listaDescr.add(rsutil.returnStringFromRs(rs,strDescr));
			}
		}catch(Exception e){
			// Logs the query text together with the cause's message when there is one, otherwise
			// the exception's own message, then rethrows so the constructor fails.
			logToOutputConsole.writeLogToSystemOutput(this,"Error init ArrayListSimpleTable - sql "+strSql+"\n"+(e.getCause()!=null?e.getCause().getMessage():e.getMessage()));
			throw e;
		}
		finally{
			try{
				if(rs!=null){rs.close();}
				rs=null;
				trs.close();
				trs=null;
			}catch(Exception exs){exs.printStackTrace();}
		}
	
	}//fine init
}
