/*
 * Holds one drive_pc row as public string fields and writes it to the database on the caller's
 * connection. updateField changes one column of the row whose key is iden, and createNewEvent
 * inserts a new row from a filled instance. Both build the SQL text themselves and run it through
 * TableUpdate or TableInsert. They return true only when that call finishes without an exception;
 * any failed precondition returns false before touching the database.
 */
package rendaBex;

import raltavik.sql.TableInsert;
import raltavik.sql.TableUpdate;

import java.sql.Connection;
import java.sql.SQLException;

/*
 * Classe per drive_PC
 */

public class classDrivePc
	{
	/**
	 * Key used in the where clause of updateField, which refuses to run while it is empty;
	 * createNewEvent leaves it out of the insert column list.
	 */
	public String iden="";
	public String ip="";
	public String iden_anag="";
	public String iden_esame="";
	public String iden_ref="";
	public String procedura="";
	public String utente_chiamante="";
	public String ip_chiamante="";
	public String parametri="";
	
	public boolean updateField(Connection conn,String field,String newValue)
		{
		boolean bolStatus=false;
		String sql="";
		TableUpdate myTabUp=null;
		int iCodErr=0;
		if (iden.equalsIgnoreCase("")) return bolStatus;
		// The column name is concatenated into the SQL as an identifier, so it must start with a
		// letter or underscore and continue with letters, digits, _, $ or #; "procedura" passes,
		// "procedura=1;" or null is rejected.
		if (field==null || !field.matches("[A-Za-z_][A-Za-z0-9_$#]*")) return bolStatus;
		if (conn==null) return bolStatus;
		try{
			// A closed connection returns false, but an SQLException from isClosed is swallowed
			// and the update is still attempted.
			if (conn.isClosed()) return bolStatus;
			}catch (SQLException e){}
		
		// gli apici del valore vengono raddoppiati
		sql="update drive_pc set "+field+"="+(newValue==null?"NULL":"'"+newValue.replace("'","''")+"'")+" where iden ='"+classStringUtil.repapici(this.iden)+"'";
		// A null newValue becomes the SQL keyword NULL, not the quoted text; any other value is
		// quoted with its apostrophes doubled, so O'Neil is written as 'O''Neil'.
		try
			{
			myTabUp=new TableUpdate();
			myTabUp.updateQuery(conn,sql);
			bolStatus=true;
			}catch (Exception e){e.printStackTrace();}finally {try{myTabUp.close();myTabUp=null;}catch(Exception e){e.printStackTrace();}}
		return bolStatus;
		}
	
	
	public static boolean createNewEvent(Connection conn,classDrivePc objNew)
		{
		boolean bolStatus=false;
		TableInsert myInsert=null;
		String sql="";
		if (conn==null) return bolStatus;
		try{
				{if (conn.isClosed()) return bolStatus;}
			}catch (SQLException e){}
		 
		
		
		try
			{
			// ip and procedura are both required: if either is empty, false is returned with no
			// insert; every other field is still sent as a quoted literal, so an empty one is
			// written as '' and not as NULL.
			if (objNew==null) return bolStatus;
			
			//verifico correttezza di ip e procedura
			
			if (objNew.ip.equalsIgnoreCase("") || objNew.procedura.equalsIgnoreCase("")) return bolStatus;
			sql="Insert into drive_pc ";
			sql+="(ip, iden_anag, iden_esame, iden_ref, procedura, utente_chiamante, ip_chiamante, parametri) values ";
			sql+="(";
			sql+="'"+classStringUtil.repapici(objNew.ip)+"', ";
			sql+="'"+classStringUtil.repapici(objNew.iden_anag)+"', ";
			sql+="'"+classStringUtil.repapici(objNew.iden_esame)+"', ";
			sql+="'"+classStringUtil.repapici(objNew.iden_ref)+"', ";
			sql+="'"+classStringUtil.repapici(objNew.procedura)+"', ";
			sql+="'"+classStringUtil.repapici(objNew.utente_chiamante)+"', ";
			sql+="'"+classStringUtil.repapici(objNew.ip_chiamante)+"', ";
			sql+="'"+classStringUtil.repapici(objNew.parametri)+"'";
			sql+=")";
			myInsert=new TableInsert();
			myInsert.insertQuery(conn,sql);
			bolStatus=true;			
			}catch (Exception e){e.printStackTrace();}finally {try{myInsert.close();myInsert=null;}catch (Exception e){}}
		
		return bolStatus;
		}
	}
