/*
 * Runs database stored procedures through JDBC CallableStatement, using the escape form {call
 * name(?,...)} with bound arguments on a connection passed into each call. Fixed-shape helpers
 * bind one or two arguments, and ProcOutParam also reads a VARCHAR out parameter.
 * executeStoredProcedure builds its placeholder list from an ArrayList and can read an out
 * parameter of a chosen type. updateRefTxt wraps its strings in Oracle temporary CLOBs made by
 * getCLOB and frees them afterwards. Every public method keeps its statement in the cs field and
 * releases it through closeCs in finally, so one instance should serve one call at a time.
 */
package raltavik.sql;

import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sql.CLOB;

public class CallStoredProcedure {
	/**
	 * Overwritten with the caller's connection by executeProc, executeProcTwoParamIn,
	 * executeStoredProcedure and ProcOutParam; the updateRefTxt methods use their own parameter,
	 * which shadows this field.
	 */
	private Connection conn 		= null;
	/**
	 * Lives only for one call: each public method assigns it and then closes it again in finally.
	 */
	private CallableStatement cs	= null;

	public CallStoredProcedure(){
	}
	public void executeProc(Connection connection, String proc_name, int x ) throws SqlQueryException{
		// For proc_name "P" this yields "{call  P(?)}"; the name is spliced into the text and only
		// the argument is bound.
		String query = "{"+"call  "+proc_name+ "(?)"+"}";
		this.conn = connection;
		try{
			cs = conn.prepareCall(query);
			cs.setInt(1,x);
			cs.executeUpdate();
			// closeCs in finally closes it again, which JDBC defines as a no-op on a closed
			// statement; the finally also covers the exception path.
			cs.close();
		}catch(SQLException e){throw new SqlQueryException(getClass().getName()+".executeProc(): "+e.getMessage());}finally{closeCs();}
	}

	public void executeProc(Connection connection, String proc_name, String str ) throws SqlQueryException{
		String query = "{"+"call  "+proc_name+ "(?)"+"}";
		this.conn = connection;
		try{
			cs = conn.prepareCall(query);
			cs.setString(1,str);
			cs.executeUpdate();
			cs.close();
		}catch(SQLException e){throw new SqlQueryException(getClass().getName()+".executeProc(): "+e.getMessage());}finally{closeCs();}
	}

	public void executeProcTwoParamIn(Connection connection, String proc_name, int x,int y ) throws SqlQueryException{
		String query = "{"+"call "+proc_name+ "(?,?)"+"}";
		this.conn = connection;
		try{
			cs = conn.prepareCall(query);
			cs.setInt(1,x);
			cs.setInt(2,y);
			cs.executeUpdate();
			cs.close();
		}catch(SQLException e){throw new SqlQueryException(getClass().getName()+".executeProcTwoParamIn(): "+e.getMessage());}finally{closeCs();}
	}

	// metodo usato per creare il clob partendo da una stringa java.
	private static CLOB 
getCLOB(Connection conn,String s) throws Exception
	{
		// Creates a session-duration temporary CLOB holding s. On failure the temporary is freed
		// before rethrowing; on success the caller owns it and must free it, as the updateRefTxt
		// methods do through freeClob.
		CLOB tempClob=null;
		try
		{
			// create a new temporary CLOB
			tempClob = CLOB.createTemporary(conn, true, CLOB.DURATION_SESSION);

			// Open the temporary CLOB in readwrite mode to enable writing
			tempClob.open(CLOB.MODE_READWRITE);

			// Get the output stream to write
			Writer tempClobWriter = tempClob.setCharacterStream(0);

			// Write the data into the temporary CLOB
			tempClobWriter.write(s);

			// Flush and close the stream
			tempClobWriter.flush();
			// The writer is flushed and closed before the CLOB itself is closed, so the text is
			// fully written into the LOB first.
			tempClobWriter.close();

			// Close the temporary CLOB
			tempClob.close();
		}
		catch (Exception exception)
		{
			// Free the temporary CLOB
			if (tempClob != null) tempClob.freeTemporary();
			throw exception;
		}
		return tempClob;
	}

	// metodo per l'update dei campi TESTO, TESTO_RTF della tabella REF_TXT
	public void updateRefTxt(Connection conn, String iden, String testo, String testoRtf) throws SqlQueryException{
		CLOB clobTesto = null, clobRtf = null;
		try {
			// Binds IDEN as a string and the two texts as CLOBs, in that order.
			String query = "{"+"call updateRefTxt(?,?,?)"+"}";
			cs = conn.prepareCall(query);

			cs.setString   (1,iden);
			// Assigning inside the call keeps the reference for the finally block, so a CLOB
			// already created is freed even if a later getCLOB or executeUpdate fails.
			cs.setClob	 (2,clobTesto = getCLOB(conn,testo));
			cs.setClob	 (3,clobRtf = getCLOB(conn,testoRtf));
			cs.executeUpdate();
			cs.close();
		} catch (Exception e) {
			throw new SqlQueryException	(getClass().getName()+".updateRefTxt(): IDEN="+iden+", TESTO="+testo+", TESTO_RTF="+testoRtf+" --- "+e.getMessage());
		} finally {
			// freeClob ignores null, so CLOBs never created (because an earlier step failed) are
			// simply skipped.
			closeCs(); freeClob(clobTesto); freeClob(clobRtf);
		}
	}

	// metodo per l'update dei campi TESTO, TESTO_RTF, TESTO_HTML della tabella REF_TXT
	public void updateRefTxt(Connection conn, String iden, String testo, String testoRtf, String testoHtml) throws SqlQueryException{
		CLOB clobTesto = null, clobRtf = null, clobHtml = null;
		try {
			// Same flow as the three-argument overload, but calls UPDATEREFTXT_HTML with a third
			// CLOB for the HTML text.
			String query = "{"+"call UPDATEREFTXT_HTML(?,?,?,?)"+"}";
			cs = conn.prepareCall(query);

			cs.setString   (1,iden);
			cs.setClob	 (2,clobTesto = getCLOB(conn,testo));
			cs.setClob	 (3,clobRtf = getCLOB(conn,testoRtf));
			cs.setClob	 (4,clobHtml = getCLOB(conn,testoHtml));
			cs.executeUpdate();
			cs.close();
		} catch (Exception e) {
			throw new SqlQueryException	(getClass().getName()+".updateRefTxt(): IDEN="+iden+", TESTO="+testo+", TESTO_RTF="+testoRtf+", TESTO_HTML="+testoHtml+" --- "+e.getMessage());
		} finally {
			closeCs(); freeClob(clobTesto); freeClob(clobRtf); freeClob(clobHtml);
		}
	}


	// Metodo per eseguire una stored procedure.
	// I parametri di input possono essere di tipo String, Integer, Clob, Float utilizzando bind variables.
	// Se hasOutParam = True, la procedura restituisce un parametro del tipo specificato da outType, e
	// viene restituito al metodo chiamante questo risultato.
	public String executeStoredProcedure( Connection connection,String proc_name, ArrayList plist, boolean hasOutParam, String outType) throws SqlQueryException {
		this.conn = connection;
		String result="";
		String query="";
		String temo="";
		try{
			Object tempObj = null;
			// Placeholder example: hasOutParam true and two inputs give "(" then "(?," then
			// "(?,?,?," and after trimming the last comma "(?,?,?)".
			int len = plist.size();
			query="(";
			if (hasOutParam) query +="?,";
			for(int i=0;i<len;i++)
				query +="?,";
			query = query.substring(0,query.length()-1)+")";
			cs = conn.prepareCall("{call "+proc_name+query+"}");
			// All markers are identical, so the out marker only adds a position: inputs bind to
			// 1..len and the out parameter is len+1, which requires the procedure to declare its
			// out parameter last.
			for(int i=0;i<len;i++){
				tempObj = plist.get(i);
				// A null element throws NullPointerException here; it is not wrapped, because only
				// SQLException is caught. Elements of a class matching no branch below are left
				// unbound.
				Class c = tempObj.getClass();
				if ( c.getName().equalsIgnoreCase("java.lang.String")) //String
				{
					String tp = (String) tempObj;
					cs.setString(i+1,tp);
				}
				else
					if ( c.getName().equalsIgnoreCase("java.lang.Integer")) //Integer
					{
						int tp = Integer.parseInt(String.valueOf(tempObj));
						cs.setInt(i+1,tp);
					}
					else
						if ( tempObj instanceof Clob) //Clob
						{
							Clob tp = (Clob) tempObj;
							cs.setClob(i+1,tp);
						}
						else
							if ( c.getName().equalsIgnoreCase("oracle.sql.CLOB")) //CLOB Oracle
							{
								Clob tp = (Clob) tempObj;
								cs.setClob(i+1,tp);
							}
							else
								if ( c.getName().equalsIgnoreCase("java.lang.Float"))//Float
								{
									float tp = Float.parseFloat(String.valueOf(tempObj));
									cs.setFloat(i+1,tp);
								}
				// Collects the inputs for the error message, for example "abc - 5 - ".
				temo += tempObj + " - ";
			}
			// An outType other than String, int or float (case-insensitive) registers no out
			// parameter.
			if (hasOutParam){
				if (outType.equalsIgnoreCase("String")){
					cs.registerOutParameter(len+1, java.sql.Types.VARCHAR);
				}
				else
					if (outType.equalsIgnoreCase("int")){
						cs.registerOutParameter(len+1, java.sql.Types.INTEGER);
					}
					else
						if (outType.equalsIgnoreCase("float"))
							cs.registerOutParameter(len+1, java.sql.Types.FLOAT);
			}
			cs.execute();
			// result stays "" when there is no out parameter; an int out value of 42 is returned
			// as "42".
			if (hasOutParam){
				if (outType.equalsIgnoreCase("String"))
					result = cs.getString(len+1);
				else
					if (outType.equalsIgnoreCase("int"))
						result = String.valueOf(cs.getInt(len+1));
					else
						if (outType.equalsIgnoreCase("float"))
							result = String.valueOf(cs.getFloat(len+1));
			}
			cs.close();
			return result;
		}catch(SQLException e){throw new SqlQueryException(getClass().getName()+".executeStoredProcedure():nome procedura:"+proc_name+"-param input:"+temo+"\n"+e.toString());}finally{closeCs();}
	}

	public String ProcOutParam(Connection connection, String proc_name,int x) throws SqlQueryException {
		this.conn = connection;
		// The int goes in position 1 and the VARCHAR result is read from position 2.
		String output="",query="{  call "+proc_name+"(?,?) }";
		try{
			cs = conn.prepareCall(query);
			cs.setInt(1,x);
			cs.registerOutParameter(2, java.sql.Types.VARCHAR);
			cs.execute();
			output = cs.getString(2);
			cs.close();
			return output;
		}catch(SQLException e){throw new SqlQueryException(getClass().getName()+".ProcOutParam(): "+e.getMessage());}finally{closeCs();}
	}

	private void closeCs(){
		// Close failures are swallowed so they never replace the original exception or the
		// returned result.
		if (cs != null) try { cs.close(); } catch (SQLException e) {}
	}

	private static void freeClob(CLOB c){
		if (c != null) try { c.freeTemporary(); } catch (SQLException e) {}
	}
}
