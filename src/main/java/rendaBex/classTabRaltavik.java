package rendaBex;

import raltavik.crypto.CryptPasswordInterface;
import raltavik.sql.TableResultSet;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Reads the licence count into nLicenze from the "lic" column, decrypted by a class named at run
 * time.
 */
public class classTabRaltavik {

	/**N° Licenze raltavik**/
	public String nLicenze = "";

	/**
	 * nomeTabella must not be null; an empty name means tab_raltavik.
	 */
	public classTabRaltavik(Connection connessione, String nomeTabella, String classeDeCript){
		
		if (nomeTabella.equalsIgnoreCase("")){
			nomeTabella = "tab_raltavik";
		}
		init(connessione, nomeTabella, classeDeCript);
	}

	/** Inizializza l'oggetto classTabRaltavik **/
	private void init(Connection connessione, String nomeTabella, String classeDeCript){
		String campoRaltavik = "";
		TableResultSet tab = null;
		ResultSet rs = null;
		String Sql = "";
		String valoreRaltavik = "";
		// Only the first row is read. nLicenze ends as "0" when there is no row, when decryption
		// fails, or when the query fails.
		try{
			//Compongo la query Sql
			Sql = "Select * from " + nomeTabella;
			//Istanzio l'oggetto TableResultSet
			tab = new TableResultSet();
			//Ritorno la resultSet
			rs = tab.returnResultSet(connessione, Sql);
			//Esiste qualcosa
			if (rs.next()){
				//Leggo il contenuto del campo
				String valoreCodificato = rs.getString("lic");
				//Tramuto la stringa in un array di byte
				byte buffer[] = valoreCodificato.getBytes();
				try {
					//Istanzio l'oggetto di decodifica a partire dal nome della classe
					CryptPasswordInterface cp = (CryptPasswordInterface) Class.forName(classeDeCript).newInstance();
					//Decodifico il buffer
					valoreRaltavik = cp.deCrypt(buffer);
				} catch (Exception e) {
					//In caso di errore valoreRaltavik si mantiene uguale a ""
					int errore = 0;
				}
			}
		}catch(Exception e4){
			//In caso di errore assegno 0
			valoreRaltavik = "0";
		}
		finally{
			// An exception while closing sets "0" even after a successful decode, including when
			// rs or tab is still null after a failed query.
			try{
				//Chiudo la resultSet
				rs.close();
				rs = null;
				//Chiudo l'oggetto TableResultSet
				tab.close();
				tab = null;
			}
			catch(Exception e5){
				valoreRaltavik = "0";
			}
		}
		//Se il valore è ancora ""
		if (valoreRaltavik.equalsIgnoreCase("")){
			//Assegno di default 0
			valoreRaltavik = "0";
		}
		//Assegno a nLicenze il valore di valoreRaltavik
		nLicenze = valoreRaltavik;
	}
}
