/*
 * Loads permission data from the web connection into public fields for callers to read.
 * getSelectDb fills six parallel arrays from dett_permessi rows for one index. permessiAssociati
 * fills four parallel lists from GRUPPI rows whose deleted flag is 'N'. Both need the db given to
 * the two-argument constructor, and each call replaces the previous contents. Any failure is
 * printed and rethrown as RaltavikHttpException with only the message.
 */
package raltavik.raltavik_gestione_utenti;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.TableColumn;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

import java.util.ArrayList;

public class UTPermissioni extends baseUser
{

private String webuser = null; 
private dbConnections db = null;

/**
 * Parallel arrays: position ii of each one describes the same dett_permessi row.
 */
public int[] iden = null;
public int[] indice = null;
public String[] valore = null;
public String[] descr = null;
public String[] attivo = null;
public String[] deleted = null;

/**
 * Parallel lists: position i of each one describes the same GRUPPI row; iden_gruppo stores the id
 * as a String.
 */
public ArrayList iden_gruppo = null;
public ArrayList permissioni = null;
public ArrayList permissioniTabelle = null;
public ArrayList descr_gruppo = null;

public UTPermissioni () {
	super ();
}

public UTPermissioni ( String webuser, dbConnections db) {
	super (webuser, db);
	this.webuser = webuser;
	this.db = db;
}

//restituiscono le permission all'interno dell'indice
protected void getSelectDb ( String indice ) throws RaltavikHttpException 
{
	try {
		
		// The index is reduced to a plain long before it enters the SQL, so " 012 " becomes "12".
		// Non-numeric text fails with NumberFormatException, which is rethrown as
		// RaltavikHttpException. A null index yields "indice = null", which matches no row.
		String valoreIndice = indice == null ? "null" : String.valueOf ( Long.parseLong ( indice.trim() ) );
		TableResultSet tRS = new TableResultSet ();
		TableColumn tCol = new TableColumn ();
		tCol.getRows (db.getWebConnection(), "*", "dett_permessi where indice = " + valoreIndice);
		// The row count comes from a separate query and sizes the arrays. If the second query
		// returns more rows, the extras are ignored; if it returns fewer, the trailing entries
		// stay 0 or null.
		int num_rows = Integer.parseInt ( String.valueOf (tCol.numberRows) );
		tCol.close();
		
		this.iden = new int[num_rows];
		this.indice = new int[num_rows];
		this.valore = new String[num_rows];
		this.descr = new String[num_rows];
		this.attivo = new String[num_rows];
		this.deleted = new String[num_rows];
		
		tRS.getResultSet (db.getWebConnection(), "select * from dett_permessi where indice = " + valoreIndice);
		try {
		for ( int ii = 0 ; ii < num_rows; ii++ ) {														
			if ( tRS.rs.next() ) {
				this.iden[ii] = tRS.rs.getInt ( "iden");
				this.indice[ii] = tRS.rs.getInt ( "indice");
				this.valore[ii] = tRS.rs.getString ( "valore");
				this.descr[ii] = tRS.rs.getString ( "descr");
				this.attivo[ii] = tRS.rs.getString ( "attivo");
				this.deleted[ii] = tRS.rs.getString ( "deleted");
			}
		}
		
		} finally {
			// Closed in finally, so the result set is released even when reading a column fails.
			tRS.close();
		}
	}
	catch ( Exception e) {
		e.printStackTrace();
		throw new RaltavikHttpException ( e.getMessage() );
	}
}

//carica i gruppi non cancellati con i relativi permessi
public void permessiAssociati( String id_utente, String cod_ope) throws RaltavikHttpException 
{
	try {
		
		TableResultSet tRS = null;
		String str = null;
		
		// The lists are replaced before the query runs, so a failure partway through leaves them
		// partly filled rather than holding the old data.
		iden_gruppo = new ArrayList();
		permissioni = new ArrayList();
		this.descr_gruppo = new ArrayList();
		this.permissioniTabelle = new ArrayList();
		
		str = "";
		
		tRS = new TableResultSet();
		
		str = "select iden, descr, cod_ope, permissioni_tabelle from GRUPPI "+
				" where deleted = 'N'";
		
		tRS.getResultSet (db.getWebConnection(), str);
		try {
		while ( tRS.rs.next() ) {
			iden_gruppo.add( String.valueOf( tRS.rs.getInt("iden") ) );
			permissioni.add( tRS.rs.getString("cod_ope"));
			descr_gruppo.add( tRS.rs.getString("descr"));
			permissioniTabelle.add( tRS.rs.getString("permissioni_tabelle"));
		}
		} finally {
			tRS.close();
		}
		
	}catch ( Exception e) {
		e.printStackTrace();
		throw new RaltavikHttpException ( e.getMessage() );
	}
}
}
