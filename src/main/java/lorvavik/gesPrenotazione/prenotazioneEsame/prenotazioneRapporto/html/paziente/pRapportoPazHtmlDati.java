package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneRapporto.html.paziente;

import raltavik.sql.SqlQueryException;

import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.html.functionHTML;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Questa classe e' una java class che crea una parte della pagina html del rapporto per il paziente coinvolto.
 * La creshezza e' la seguente: Costruisce il body della pagina html dei dati del paziente, per cui recupera i
 * dati anagrafici del paziente e li vede a video.
 *
 */
public class pRapportoPazHtmlDati extends functionHTML{

	private functionDB fDB = null;		//istanza di functionDB
	private functionStr fStr = null;	//istanza di functionStr
	private functionObj fObj = null;	//istanza di functionObj

	/**
	 * Costruttore di classe
	 * @param obj: oggetto funzionale al funzionamento della classe.
	 */
	public pRapportoPazHtmlDati(functionObj obj){
		//costruttore

		fDB = new functionDB(obj);
		fStr = new functionStr();
		fObj = obj;

	}// fine costruttore di classe

	/**
	 * Questa classe e' una java class che crea una parte della pagina html del rapporto per il paziente coinvolto.
	 * La creshezza e' la seguente: Costruisce il body della pagina html dei dati del paziente, per cui recupera i
	 * dati anagrafici del paziente e li vede a video.
	 *
	 * @param iden: Identificativo del paziente.
	 * @return Ritorna una stringa contenente il contenuto con, al suo interno, l'oggetto html generato.
	 */
	public String draw(String iden) throws SqlQueryException, SQLException{
		// The patient identifier is bound as a parameter, not pasted into the query text.
		String sQry = new String("select COGN, NOME, DATA, COD_FISC, COMUNE from VIEW_DETTAGLIO_PAZIENTE where IDEN = ?");
		ResultSet rs = null;
		PreparedStatement ps = null;

		// The table is started before the query, so when no patient matches, the returned html is
		// that table with no rows.
		this.init_table();

		try{
		ps = fDB.getConnectData().prepareStatement(sQry);
		ps.setString(1, iden);
		rs = ps.executeQuery();

		// Only the first matching row is shown; any further rows are ignored.
		if(rs.next()){
			//la riga contiene dati

			//prima riga
			this.creaColonnaDescr("", "lblCognome");
			// Each value passes through verifica_dato before it is shown.
			this.creaColonnaViewField(fStr.verifica_dato(rs.getString("COGN")), "");

			this.creaColonnaDescr("", "lblNome");
			this.creaColonnaViewField(fStr.verifica_dato(rs.getString("NOME")), "");

			this.aggiungiRiga();

			//seconda riga
			this.creaColonnaDescr("", "lblData");
			this.creaColonnaViewField(fStr.verifica_dato(rs.getString("DATA")), "");

			this.creaColonnaDescr("", "lblCodFisc");
			this.creaColonnaViewField(fStr.verifica_dato(rs.getString("COD_FISC")), "");

			this.aggiungiRiga();

			//terza riga
			this.creaColonnaDescr("", "lblComune");
			// The third row has a single label/value pair instead of two; the extra "3" is passed
			// only here.
			this.creaColonnaViewField(fStr.verifica_dato(rs.getString("COMUNE")), "", "3");

			this.aggiungiRiga();
		}//if next

		}finally{
			//chiudo il recordset
			if(rs != null){
				fDB.close(rs);
			}
			// A close error on the statement is swallowed so it cannot replace an exception thrown
			// by the query.
			if(ps != null){
				try{
					ps.close();
				}catch(SQLException e){ }
			}
		}

		return this.getTable().toString();
	}// draw

}// pRapportoPazHtmlDati
