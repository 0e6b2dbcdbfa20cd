/*
 * Holds per-user system utility options and the lists that feed their drop-downs. The constructor
 * builds a fixed two-entry ordering list and loads the active languages from TAB_LINGUE. On any
 * error it falls back to a six-entry language list, then calls Centro_di_costo to load the user's
 * reparto values from web_cdc. Each loader runs a counting query through TableColumn to size an
 * array, then reads the rows through TableResultSet.
 */
package raltavik.raltavik_gestione_utenti;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.lang.strFunctions;
import raltavik.sql.TableColumn;
import raltavik.sql.TableResultSet;
import raltavik.sql.dbConnections;

public class UTUtilitaDiSistema extends baseUser
{

public String webUser = null;
public dbConnections db = null;
//Parametri
public String OrdinamentoPrestazioni = null;
public String Lingua = null;
public String InserimentoGuidatoEsami = null;
public String AttivaRefertazioneZoomata = null;
public String RiportaUltimaProvenienza = null;
// fine Parametri

//	Lista Parametri
public OrdinamentoPrestazioni[] aOrdinamentoPrestazioni = null;
public Lingua[] aLingua = null;
//Reparti e/o laboratori Associati
protected String[] CentroDiCosto = null;
// classi per gestire tabelle di dominio
class OrdinamentoPrestazioni {

	public String id = null;
	public String tipo = null;
	
	OrdinamentoPrestazioni ( String id, String tipo ) {
		this.id = id;
		this.tipo = tipo;
	}
}
class Lingua {

	public String id = null;
	public String tipo = null;
	
	Lingua ( String id, String tipo ) {
		this.id = id;
		this.tipo = tipo;
	}
}

public UTUtilitaDiSistema () {
	super ();
}

public UTUtilitaDiSistema ( String webUser, dbConnections db ) {
	super (webUser,db);
	this.webUser = webUser;
	this.db = db;
	
	// Only the codes "D" and "C" exist; the layout subclass compares them against the saved
	// ordering value.
	aOrdinamentoPrestazioni = new OrdinamentoPrestazioni[2];
	aOrdinamentoPrestazioni[0] = new OrdinamentoPrestazioni ( "D", "Descrizione" );
	aOrdinamentoPrestazioni[1] = new OrdinamentoPrestazioni ( "C", "Codice + Descrizione" );
	
	TableResultSet tRS = null;
	TableColumn tCol = null;
	try {
		tRS = new TableResultSet();
		tRS.getSelectColumnsWhereCond(db.getWebConnection(), "lingua,descrizione", "TAB_LINGUE", "attivo = \'S\'");
						
		tCol = new TableColumn();
		tCol.getRowsWhereCond ( this.db.getWebConnection(), "lingua", "TAB_LINGUE", "attivo = \'S\'" );
	
		// conta il numero di righe della tabella di dominio
		if ( tCol.numberRows != 0 ) {
			// When the count is zero, aLingua stays null. If more rows arrive than were counted,
			// the out-of-bounds error reaches the catch, and the whole array is replaced by the
			// fallback list.
			aLingua = new Lingua[ Integer.parseInt( String.valueOf( tCol.numberRows ) ) ];
			int i = 0;
			while ( tRS.rs.next() ) {
				aLingua[i]= new Lingua( tRS.rs.getString("lingua"), tRS.rs.getString("descrizione"));
				i++;
			}
		}
	}catch(Exception e){
		// Any exception, including a missing table, yields this list. Entries 0 and 1 share id
		// "IT", so a saved "IT" marks both as selected in the layout.
		aLingua = new Lingua[6];
		aLingua[0] = new Lingua("IT","[Default]");
		aLingua[1] = new Lingua("IT","Italiano");
		aLingua[2] = new Lingua("EN","Inglese");
		aLingua[3] = new Lingua("FR","Francese");
		aLingua[4] = new Lingua("ES","Spagnolo");
		aLingua[5] = new Lingua("DE","Tedesco");	
	} finally {
		// Close failures are only printed, so they never discard an array that has already loaded.
		try { if ( tRS != null ) tRS.close(); } catch (Exception e) { e.printStackTrace(); }
		try { if ( tCol != null ) tCol.close(); } catch (Exception e) { e.printStackTrace(); }
	}
	// A cost-centre failure is printed and swallowed, so construction still completes with
	// CentroDiCosto possibly null.
	try {
		
		//Centri di costo associati
		this.Centro_di_costo();
	} catch (RaltavikHttpException e) {
		e.printStackTrace();
	}
}

/**
 * Filters web_cdc on webUser after passing it through strFunctions.putStringUpd. With zero rows,
 * CentroDiCosto keeps its earlier value, which is null on the first call. Unlike the language
 * load, errors here are rethrown.
 */
public void Centro_di_costo() throws RaltavikHttpException
{
	TableResultSet tRS = null;
	TableColumn tCol = null;
	try{
		tRS = new TableResultSet();
		tRS.getSelectColumnsWhereCond(this.db.getWebConnection(), "reparto", "web_cdc", "webuser = " + strFunctions.putStringUpd(this.webUser));
	
		tCol = new TableColumn();
		tCol.getRowsWhereCond ( db.getWebConnection(), "reparto", "web_cdc", "webuser = " + strFunctions.putStringUpd(this.webUser) );

		if ( tCol.numberRows != 0 ) {
			
			this.CentroDiCosto = new String[ Integer.parseInt( String.valueOf( tCol.numberRows ) ) ];
			int i = 0;
			while ( tRS.rs.next() ) {
				this.CentroDiCosto[i]= tRS.rs.getString("reparto");
				i++;
			}
		}

	}catch(Exception e){
		e.printStackTrace();
		throw new RaltavikHttpException ( e.getMessage() );
	} finally {
		try { if ( tRS != null ) tRS.close(); } catch (Exception e) { e.printStackTrace(); }
		try { if ( tCol != null ) tCol.close(); } catch (Exception e) { e.printStackTrace(); }
	}
	
}
}
