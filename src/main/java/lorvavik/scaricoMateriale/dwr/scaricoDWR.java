/*
 * Remote methods, reached through DWR, that read and write material-discharge rows in the ESECUZIO
 * table. Each public method first calls init() to bind the servlet context and request of the
 * current DWR call and to build the database helper. It then works on that helper's data
 * connection and commits after each statement. Exceptions raised inside the try blocks are not
 * rethrown: they come back as a string starting with "Error: ", so callers must check for that
 * prefix. registra rewrites a prescription's rows, marks each exam through changeStatus and
 * returns the ids collected in sID, which both methods append to.
 */
package lorvavik.scaricoMateriale.dwr;

import raltavik.sql.SqlQueryException;
import raltavik.sql.TableInsert;

import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.geTabEsami.schedaEsame.registrazione.gestioneRegistraEsame;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.directwebremoting.WebContextFactory;

public class scaricoDWR
{
	private ServletContext contxt=null;
	private HttpServletRequest req=null;

	private functionObj fObj=null;
	private functionDB fDB=null;
	private functionStr fStr=null;
	
	/**
	 * Ids of the exams handled by the current registra call, separated by '*'. It is reset at the
	 * start of registra and extended both there and in changeStatus, so it is state shared between
	 * the two for the length of one call.
	 */
	private String sID=null;

	/**
	 * Must run before any database work in each public method, because it reads the context and
	 * request of the DWR call in progress. For that reason the helpers are rebuilt on every call.
	 */
	private void init() throws Exception
	{
		this.contxt=WebContextFactory.get().getServletContext();
		this.req=WebContextFactory.get().getHttpServletRequest();
		this.fObj=new functionObj(this.contxt,this.req);
		this.fDB=new functionDB(this.fObj);
		this.fStr=new functionStr();
	}

	/**
	 * Calls the database function concat_fields with the trimmed id and returns its VARCHAR
	 * result. A blank id skips the call and returns an empty string.
	 */
	public String ricava_dati(String idens)
	{
		String ret=new String("");
		String sql=new String("");
		CallableStatement callStmt=null;

		idens=idens.trim();
		if (!idens.equalsIgnoreCase(""))
		{
			sql="{ call ? := concat_fields(?) }";

			try
			{
				this.init();
				callStmt=this.fDB.getConnectData().prepareCall(sql);
				callStmt.registerOutParameter(1,java.sql.Types.VARCHAR);
				callStmt.setString(2,idens);
				// Running the call fills the registered out parameter, which is read only
				// afterwards.
				callStmt.executeUpdate();
				this.fDB.getConnectData().commit();
				ret=callStmt.getString(1);
				callStmt.close();
				callStmt=null;
			}
			catch(SqlQueryException e)
			{
				ret="Error: "+e.getMessage();
			}
			catch(SQLException e)
			{
				ret="Error: "+e.getMessage();
			}
			catch(Exception e)
			{
				ret="Error: "+e.getMessage();
			}
			finally
			{
				try { if (callStmt!=null) callStmt.close(); } catch(Exception e) {}
			}
		}

		return ret;
	}

	/**
	 * Same pattern as ricava_dati, but the function returns a CLOB, read here with getString. It
	 * takes the id plus the fixed separators '##' and '@@' and the fixed values 'N' and 'S'.
	 */
	public String ricava_dati_articoli(String iden_esa)
	{
		String ret=new String("");
		String sql=new String("");
		CallableStatement callStmt=null;

		iden_esa=iden_esa.trim();
		if (!iden_esa.equalsIgnoreCase(""))
		{
			sql="{ call ? := concat_fields_clob(?, ?, ?, ?, ?) }";

			try
			{
				this.init();
				callStmt=this.fDB.getConnectData().prepareCall(sql);
				callStmt.registerOutParameter(1,java.sql.Types.CLOB);
				callStmt.setString(2,iden_esa);
				callStmt.setString(3,"##");
				callStmt.setString(4,"@@");
				callStmt.setString(5,"N");
				callStmt.setString(6,"S");
				callStmt.executeUpdate();
				this.fDB.getConnectData().commit();
				ret=callStmt.getString(1);
				callStmt.close();
				callStmt=null;
			}
			catch(SqlQueryException e)
			{
				ret="Error: "+e.getMessage();
			}
			catch(SQLException e)
			{
				ret="Error: "+e.getMessage();
			}
			catch(Exception e)
			{
				ret="Error: "+e.getMessage();
			}
			finally
			{
				try { if (callStmt!=null) callStmt.close(); } catch(Exception e) {}
			}
		}

		return ret;
	}

	/**
	 * Splits art_esami into items on '*', and each item on '#', in this order: NUM_PRE,
	 * IDEN_MAGAZZINO, IDEN_ESAME, IDEN_ART, TIPO_USO, IDEN_LOTTO, QTA. For example,
	 * "7#2#55#10#U#4#3" inserts a row for prescription 7, warehouse 2, exam 55, article 10, use U,
	 * lot 4 and quantity 3.
	 */
	public String registra(String art_esami)
	{
		String ret=new String("");
		String sql=new String("");
		
		String idens[]=null;
		String arr_it[]=null;
		boolean elimina=false;
		
		int i;
		
		TableInsert tInsert=null;
		PreparedStatement pStmt=null;
		
		idens=art_esami.split("[*]");
		tInsert=null;
		elimina=false;

		this.sID=new String("");

		try
		{
			this.init();

			for(i=0;i<idens.length;i++)
			{
				arr_it=idens[i].split("#");
				
				// the previous rows of this prescription are removed once, before the first insert
				if (elimina==false)
				{
					elimina=true;
					
					// Only the first item's NUM_PRE is used for the delete, so rows of another
					// prescription named in a later item are not removed.
					sql="delete from ESECUZIO where NUM_PRE = ?";
					pStmt=this.fDB.getConnectData().prepareStatement(sql);
					pStmt.setString(1,arr_it[0]);
					pStmt.executeUpdate();
					pStmt.close();
					pStmt=null;
					// The delete is committed before any insert, so if a later insert fails, the
					// old rows stay deleted.
					this.fDB.getConnectData().commit();
				}

				tInsert=new TableInsert();
				tInsert.setConnection(this.fDB.getConnectData());
				tInsert.setTableName("ESECUZIO");
				tInsert.insertColumn("IDEN_ESAME",arr_it[2],"L");
				tInsert.insertColumn("IDEN_ART",arr_it[3],"L");
				tInsert.insertColumn("IDEN_MAGAZZINO",arr_it[1],"L");
				tInsert.insertColumn("QTA",arr_it[6],"L");
				tInsert.insertColumn("TIPO_USO",arr_it[4],"S");
				tInsert.insertColumn("IDEN_LOTTO",arr_it[5],"L",this.fStr.nullo(arr_it[5]));
				tInsert.insertColumn("NUM_PRE",arr_it[0],"L");
				tInsert.doInsert();
				tInsert.close();
				tInsert=null;
				
				// Sets the exam's discharge status to '1'. Any exception here leaves the loop, and
				// registra returns the error, with the items already inserted left in place.
				this.changeStatus(arr_it[2],"1");

				if (!this.sID.equals(""))
					this.sID+="*";
					
				this.sID+=arr_it[2];
			}
			
			ret=this.sID;
		}
		catch(SqlQueryException e)
		{
			ret="Error: "+e.getMessage();
		}
		catch(Exception e)
		{
			ret="Error: "+e.getMessage();
		}
		finally
		{
			try { if (pStmt!=null) pStmt.close(); } catch(Exception e) {}
			try { if (tInsert!=null) tInsert.close(); } catch(Exception e) {}
		}

		return ret;
	}

	/**
	 * Deletes every ESECUZIO row of the prescription and commits. It returns an empty string on
	 * success, and an "Error: " message on failure or when the number is blank.
	 */
	public String elimina(String num_pre)
	{
		String ret=new String("");
		String sql=new String("");
		PreparedStatement pStmt=null;

		num_pre=num_pre.trim();
		if (!num_pre.equalsIgnoreCase(""))
		{
			try
			{
				this.init();

				sql="delete from ESECUZIO where NUM_PRE = ?";
				pStmt=this.fDB.getConnectData().prepareStatement(sql);
				pStmt.setString(1,num_pre);
				pStmt.executeUpdate();
				pStmt.close();
				pStmt=null;
				this.fDB.getConnectData().commit();
			}
			catch(Exception e)
			{
				ret="Error: "+e.getMessage();
			}
			finally
			{
				try { if (pStmt!=null) pStmt.close(); } catch(Exception e) {}
			}
		}
		else
			ret="Error: NUM_PRE mancante!";
			
		return ret;
	}

	/**
	 * Writes the status into the exam's scarico_materiale field through gestioneRegistraEsame. For
	 * status '1' it also reads ESAMI.ESEGUITO, and when that is '0' it appends the id followed by
	 * '*' to sID, unless sID already contains it between two '*'. Unlike the public methods it
	 * throws, and a blank id raises an exception.
	 */
	private void changeStatus(String iden_esame, String stato) throws Exception
	{
		String sql=new String("");
		gestioneRegistraEsame gEsame=null;
		datiEsame dEsame=null;
		PreparedStatement pStmt=null;
		ResultSet rst=null;
		
		iden_esame=iden_esame.trim();
		if (!iden_esame.equalsIgnoreCase(""))
		{
			gEsame=new gestioneRegistraEsame(this.fObj);
			dEsame=new datiEsame(true);
			dEsame.stato.scarico_materiale=stato;
			dEsame.iden=iden_esame;
			
			gEsame.aggiorna(dEsame);
			
			if (stato.equalsIgnoreCase("1"))
			{
				sql="select ESEGUITO from ESAMI "+
					"where IDEN = ? "+
					"and ESEGUITO = '0'";
				try
				{
					pStmt=this.fDB.getConnectData().prepareStatement(sql);
					pStmt.setString(1,iden_esame);
					rst=pStmt.executeQuery();
					if (rst.next())
					{
						if (this.sID.indexOf("*"+iden_esame+"*")<0)
							this.sID+=iden_esame+"*";
					}
					this.fDB.close(rst);
					rst=null;
					pStmt.close();
					pStmt=null;
				}
				finally
				{
					try { if (rst!=null) this.fDB.close(rst); } catch(Exception e) {}
					try { if (pStmt!=null) pStmt.close(); } catch(Exception e) {}
				}
			}
		}
		else
			throw new Exception("IDEN VUOTO!!!");
	}
}
