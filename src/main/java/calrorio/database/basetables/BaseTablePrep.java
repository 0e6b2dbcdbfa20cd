package calrorio.database.basetables;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Stack;
import java.util.TreeSet;

import calrorio.database.DbException;
import calrorio.database.DbUtils;
import calrorio.utils.StringUtils;

import org.jdom.Element;

public abstract class BaseTablePrep{
	/**
	 * Nome della tabella
	 */
	private String nome;
	
	/**
	 * Nome del campo di identity/autoincremento
	 */
	private String iden_field_name = null;
	
	/**
	 * Campi e valori inizializzati
	 */
	private Properties campi = new Properties();
	
	/**
	 * Campi da escludere in operazioni di insert/update
	 */
	private TreeSet<String> campi_esclusi= new TreeSet<String>();

	/**
	 * Contiene i campi LOB inizializzati, memorizzandoli secondo la logica:
	 *  key   => nome del campo
	 *  value => InputStream dei valori
	 */
	private Hashtable<String, InputStream> campi_lob = new Hashtable<String, InputStream>();

	/**
	 * Indica se l'executeUpate() in corso è quella usata dal metodo 
	 * salvaLOBs() per salvare un Blob
	 */
	private boolean saving_lob = false;

	/**
	 * Numero di record modificati dall'ultima istruzione di aggiornamento
	 */
	private int update_count = 0;
	
	/**
	 * Statement database
	 */
	protected Statement stm = null;
	
	/**
	 * Tipo di database. Di default Oracle
	 */
	protected char dbType = 'O';

	public String getTableName() {
		return nome;
	}

	public void setTableName(String nome) {
		this.nome = nome;
	}

	/**
	 * Indica un campo escluso in operazioni di insert/update
	 * @param campo Nome del campo
	 */
	public void setExcludedField(String campo) {
		this.campi_esclusi.add(campo);
	}

	/**
	 * Il database utilizzato è Oracle
	 */
	public void setDbTypeOracle() {
		this.dbType = 'O';
	}
	
	/**
	 * Il database utilizzato è SQLServer
	 */
	public void setDbTypeSQLServer() {
		this.dbType = 'S';
	}
	
	/**
	 * Imposta lo statement del database
	 */
	public void setStatement(Statement stm) {
		this.stm = stm;
	}

	/**
	 * Ritorna lo statement del database
	 */
	public Statement getStatement() {
		return this.stm;
	}
	
	/**
	 * Costruttore
	 * @param nome Nome della tabella
	 * @param stm Statement JDBC
	 */
	public BaseTablePrep(String nome, Statement stm){
		this.setTableName(nome);
		this.setStatement(stm);
	}
	
	/**
	 * Metodo per preparare la memorizzazione di nuovi dati
	 * 
	 */
	public boolean newRow()
	{
		campi = new Properties();
		campi_lob = new Hashtable<String, InputStream>();
		return true;
	}
	
	/**
	 * Inizializza i valori tramite la property passata
	 * @param prop Properties con nome del campo e valore
	 */
 	public void setFields(Properties prop){
		if (prop==null)
			return;
		
		for(Enumeration enu = prop.propertyNames(); enu.hasMoreElements();){
			String key = (String)enu.nextElement();
			campi.setProperty(key, prop.getProperty(key));
		}
	}
	
	
	/***********************************************************************************************   
	 * GESTIONE AGEVOLATA DI TIPI DI DATO
	 **********************************************************************************************/

	/**
	 * 1) Raddoppia i singoli apici presenti nella stringa 
	 * 2) Racchiude il tutto fra singoli apici
	 * 3) Trim a destra
	 * @param nome Nome del campo
	 * @param val Valore del campo
	 */
	public void setFieldWithQuotes(String nome, String val){
		if (val==null)
			return;
		this.campi.setProperty(nome, "'" + StringUtils.rtrim(DbUtils.raddoppiaApici(val)) + "'");
	}
	
	/**
	 * Tronca la stringa se necessario, senza alcun trim. Invoca il metodo setFieldWithQuotes
	 * @param nome Nome del campo
	 * @param val Valore del campo
	 * @param secureSize Dimensione sicura della stringa da troncare
	 */
	public void setFieldStringAnyValue(String nome, String val, int secureSize){
		if (val==null)
			return;

		if (val.length() > secureSize)
			val = val.substring(0, secureSize);
		
		setFieldWithQuotes(nome, val);
	}

	/**
	 * Trim a destra della stringa, poi troncatura (secureSize). Invoca il metodo 
	 * setFieldStringAnyValue
	 * @param nome Nome del campo
	 * @param val Valore del campo
	 * @param secureSize Dimensione sicura della stringa da troncare
	 */
	public void setFieldString(String nome, String val, int secureSize){
		if (val==null)
			return;
		
		val = StringUtils.rtrim(val);
		if (val.length()==0)
			return;
		
		setFieldStringAnyValue(nome, val, secureSize);
	}

	/**
	 * Usa solo il primo carattere della stringa e verifica che sia S/N.
	 * Se presente lo memorizza in maiuscolo, altrimenti ignora
	 * l'inizializzazione del valore.
	 * @param nome Nome del campo
	 * @param val Valore del campo
	 */
	public void setFieldSN(String nome, String val) {
		if (DbUtils.isVuoto(val))
			return;
		val = val.substring(0, 1);
		if (("N".equalsIgnoreCase(val)) || ("S".equalsIgnoreCase(val)))
			this.setFieldString(nome, val.toUpperCase(), 1);
		
	}
	
	/**
	 * Imposta "1" se il primo carattere è "1", "0" in qualsiasi altro caso. 
	 * Se il valore è nullo o vuoto il campo non viene inizializzato.
	 * @param nome Nome del campo
	 * @param val Valore del campo
	 */
	public void setField01(String nome, String val) {
		if ((val==null) || (val.length()==0))
			return;
		
		val = val.substring(0, 1);
		if ("1".equalsIgnoreCase(val))
			this.setField(nome, val);
		else
			this.setField(nome, "0");
	}
	
	/**
	 * Salva il campo senza nessun controllo. Se il valore è null, 
	 * il campo non viene inizializzato
	 * @param nome Nome del campo
	 * @param val Valore del campo
	 */
	public void setField(String nome, String val){
		if (val==null)
			return;
		this.campi.setProperty(nome, val);
	}
	
	/**
	 * Converte il dato passato in stringa del tipo "aaaa-mm-gg hh:mm:ss" e
	 * lo imposta come campo DateTime. Invoca il metodo setFieldDatetime(String,String)
	 * Utilizza il metodo protected getFieldDate() per generare la stringa formattata
	 * @param nome Nome del campo
	 * @param val Valore del campo
	 */
	public void setFieldDatetime(String nome, java.util.Date val){
		if (val==null)
			return;
		
		this.setFieldDatetime(nome, this.getFieldDate(val));
	}
	
	/**
	 * Metodo che imposta un campo DateTime con la stringa "data". Viene già
	 * impostato il formato in quanto è specifico per ciascuna tipologia di
	 * database
	 * @param nome Nome del campo
	 * @param data Valore del campo
	 */
	public void setFieldDatetime(String nome, String data){
		if (data==null)
			return;
		
		switch (this.dbType) {
			case 'O': // Oracle, ad esempio: data = 2007-01-01 00:00:00
				this.campi.setProperty(nome, "TO_DATE('" + DbUtils.raddoppiaApici(data) + "','YYYY-MM-DD HH24:MI:SS')");
				break;
			case 'S': // SQLServer, ad esempio: data = 2007-01-01 00:00:00
				this.campi.setProperty(nome, "convert(datetime,'" + DbUtils.raddoppiaApici(data) + "',120)");
				break;
		}	
	}

	/**
	 * Imposta un campo di tipo DateTime come se fosse String. Invoca il metodo 
	 * setFieldString impostando a 19. Utilizza il metodo getFieldDate() per 
	 * generare la stringa formattata
	 * @param nome Nome del campo
	 * @param data Valore del campo
	 */
	public void setFieldDatetimeAsString(String nome, Date data){
		if (data == null)
			return;
		this.setFieldString(nome, this.getFieldDate(data), 19);
	}
	
	/**
	 * Inizializza il campo con valore AAAAMMGG. Ignora il tipo di database.
	 * Usa l'espressione regolare [0-9]{8} per verificare il formato in input
	 * @param nome Nome del campo
	 * @param val Valore del campo "AAAAMMGG"
	 */
	public void setFieldDataAAAAMMGG(String nome, String val) {
		if (val==null)
			return;
		if (val.matches("[0-9]{8}"))
			setFieldString(nome, val, 8);
	}
	
	/**
	 * Inizializza il campo con valore HH24:MI. Ignora il tipo di database.
	 * @param nome Nome del campo
	 * @param data Valore del campo
	 */
	public void setFieldOraHH24MI(String nome, Date data) {
		if (data == null)
			return;
		
	    GregorianCalendar val = new GregorianCalendar();
	    val.setTime(data);
	    setFieldString(nome, addZeros(val.get(Calendar.HOUR_OF_DAY), 2) + ":"
							   + addZeros(val.get(Calendar.MINUTE), 2), 5);
	}

	
	/**
	 * Metodo che genera una stringa di una data formattata come "aaaa-mm-gg hh:mm:ss"
	 * Utilizzato dai metodi setFieldDatetime 
	 * @param data  Data da formattare come stringa
	 */
	protected String getFieldDate(Date data){
		GregorianCalendar c=new  GregorianCalendar();
		c.setTime(data);
		return addZeros(c.get(Calendar.YEAR),4)+"-"+
			   addZeros((c.get(Calendar.MONTH)+1),2)+"-"+
			   addZeros(c.get(Calendar.DATE),2)+" "+
			   addZeros(c.get(Calendar.HOUR_OF_DAY),2)+":"+
			   addZeros(c.get(Calendar.MINUTE),2)+":"+
			   addZeros(c.get(Calendar.SECOND),2);
	}
	
	/**
	 * Rappresenta il numero aggiungendo zeri a sinistra fino alla lunghezza richiesta.
	 * @param num  Numero da rappresentare
	 * @param mom  Quantità di caratteri su cui rappresentare
	 */
	protected String addZeros(int num, int mom){
		String s = Integer.toString(num);
		if (s.length()>=mom)
			return s;
		while (s.length()<mom){
			s="0"+s;
		}
		return s;
	}
	
	/**********************************************************************************************
	 * UPDATE
	 *********************************************************************************************/
	/**
	 * ATTENZIONE!
	 * Nella stringa "where" non vi possono essere sottoselect che utilizzano la tabella da
	 * modificare (altrimenti si ha un errore di mutating).
	 *
	 * Effettua l'update sulla stringa sql passata con quanto memorizzato in memoria.
	 * Il metodo va richiamato singolarmente per ogni variazione.
	 *
	 * @param where   Condizione SQL dell'update
	 * @return 		  Torna true se e' stato aggiornato almeno un record, false altrimenti
	 */
	public boolean update(String where) throws DbException {
		this.update_count = 0;
		this.update(where, null);
		return (this.update_count > 0);
	}

	/**
	 * ATTENZIONE!
	 * Nella stringa "where" non vi possono essere sottoselect che utilizzano la tabella da
	 * modificare (altrimenti si ha un errore di mutating).
	 *
	 * Effettua l'update sulla stringa sql passata con quanto memorizzato in memoria.
	 * Il metodo va richiamato singolarmente per ogni variazione.
	 *
	 * @param where        Condizione SQL dell'update
	 * @param outputFields Campi da leggere dai record che soddisfano la where
	 *
	 * @return Stack di Properties, una per ogni record selezionato con la where, con
	 *  chiave il nome del campo richiesto e valore quello letto dal database.
	 *  Lo stack è vuoto se outputFields è vuoto; null se non ci sono campi inizializzati.
	 */
	public Stack<Properties> update(String where, String[] outputFields) throws DbException {
		// Preparazione query e esecuzione con commit
		String sql = "UPDATE " + this.getTableName() + " SET ";
		Enumeration e = getInitializedFields();
		if (!e.hasMoreElements())
			return null;
		String c = (String)e.nextElement();
		sql += c + "=" + this.campi.getProperty(c);
		
		while (e.hasMoreElements()) {
			c = (String)e.nextElement();
			sql += ", " + c + "=" + this.campi.getProperty(c);
		}
		writeAndCommit(sql + " WHERE " + where);
		if (!this.campi_lob.isEmpty() && !this.saving_lob)
			this.salvaLOBs(where);
		try {
			return getReturnFields(this.stm.executeQuery(
					this.generaSelectQuery(outputFields, where)), outputFields);
		} catch (SQLException e1) {
			throw new DbException("BaseTable.update", e1);
		}
	}

	/**
	 * Costruisce la select dei campi passati (tutti se vuoto) con la where indicata.
	 */
	public String generaSelectQuery(String[] outputFields, String where) {
		String sql = "select ";
		if (DbUtils.isVuoto(outputFields))
			sql += "*";
		else {
			sql  += outputFields[0];
			for (int i = 1; i < outputFields.length; i++) {
				sql += "," + outputFields[i];
			}
		}
		sql += " from " + this.getTableName();
		if (where != null)
			sql += " where " + where;
		return sql;
	}
	
	
	
	/**********************************************************************************************
	 * INSERT
	 *********************************************************************************************/
	/**
	 *** Effettua l'inserimento utilizzando quanto memorizzato in memoria
	 */
	public boolean insert() throws DbException {
		String sql = "INSERT INTO " + this.getTableName() + " (";
		Enumeration e = getInitializedFields();
		if (!e.hasMoreElements())
			return false;
		String c = (String)e.nextElement();
		sql += c;
		String val = "values (" + this.campi.getProperty(c);
		while (e.hasMoreElements()) {
			c = (String)e.nextElement();
			sql += "," + c;
			val += "," + this.campi.getProperty(c);
		}
		sql += ") ";
		val += ")";
		
		writeAndCommit(sql + val);
		if (!this.campi_lob.isEmpty())
			this.salvaLOBs(this.generaWhereAfterInsert());
		
		return true;
	}
	
	/**
	 * Effettua il salvataggio dei LOB inseriti, la where serve per
	 * selezionare solo il record inserito
	 */
	private void salvaLOBs(String where) throws DbException{
		this.saving_lob = true;
		try {
			if ((where == null) || (where == ""))
				return;
			if (this.campi_lob.isEmpty())
				return;
			
			// Ricerca di tutti i LOB inizializzati
			Enumeration e = campi_lob.keys();
			String[] lob_names = new String[campi_lob.size()];
			int i = 0;
			while (e.hasMoreElements()) {
				lob_names[i++] = (String)e.nextElement();
			}
				
			String sql = this.generaSelectQuery(lob_names, where) + " for update";
			try {
				// Inizializzo il lob, solo per Oracle!
				if (this.dbType =='O')
					this.update(where);
				
				ResultSet rs = this.stm.executeQuery(sql);
				if (rs.next()) {
					// Scrittura dei campi
					Object obj;
					for (int k = 0; k < lob_names.length; k++) {
						String name = lob_names[k];
						obj = rs.getObject(name);
						
						int BUFFER_LENGTH = 250000;
						int offset = 1;
						if (((obj != null) && (obj instanceof Blob))) {
							// Gestione del Blob
							BufferedInputStream in  = new BufferedInputStream(campi_lob.get(name));
							OutputStream out = ((Blob)obj).setBinaryStream(offset);
							BufferedOutputStream bout = new BufferedOutputStream(out);
							byte[] vettore = new byte[BUFFER_LENGTH];
							try {
								int letti = in.read(vettore);
								while (letti != -1) {
									bout.write(vettore, 0, letti);
									letti = in.read(vettore);
								}
								bout.flush();
								bout.close();
								obj = null;
								
							} catch (IOException e1) {
								throw new DbException("BaseTable.salvaLOBs (Blob) - IOException - WHERE: " + 
										where + " - Campo: " + name + " - Messaggio: " + e1.getMessage());
							} finally {
								chiudi(bout);
								chiudi(in);
							}
						} else if (obj == null) {
							// Campo nullo (SQLServer, Long): il contenuto si scrive come parametro dell'update
							PreparedStatement ps = this.stm.getConnection().prepareStatement(
									"update " + this.getTableName() + " set " + name + " = ? where " + where);
							try {
								int tipo = rs.getMetaData().getColumnType(k + 1);
								if ((tipo == Types.BLOB) || (tipo == Types.LONGVARBINARY) || (tipo == Types.VARBINARY) || (tipo == Types.BINARY))
									ps.setBinaryStream(1, campi_lob.get(name));
								else
									ps.setCharacterStream(1, new InputStreamReader(campi_lob.get(name)));
								ps.executeUpdate();
							} finally {
								ps.close();
								chiudi(campi_lob.get(name));
							}
						} else {
							// Gestione Clob
							Clob clob = (Clob)obj;
							
							BufferedReader reader = new BufferedReader(new InputStreamReader((campi_lob.get(name))));
							BufferedWriter writer = new BufferedWriter(clob.setCharacterStream(offset));
							char[] vettore = new char[BUFFER_LENGTH];
							try {
								int lettura = reader.read(vettore);
								while (lettura > 0) {
									writer.write(vettore, 0, lettura);
									lettura = reader.read(vettore);
								}
								writer.flush();
								writer.close();
								obj = null;
								
							} catch (IOException e1) {
								throw new DbException("BaseTable.salvaLOBs (Clob) - IOException - WHERE: " + 
										where + " - Campo: " + name + " - Messaggio: " + e1.getMessage());
							} finally {
								chiudi(writer);
								chiudi(reader);
							}
						}
					}
				}
			 
				this.stm.getConnection().commit();
					
			} catch (SQLException e1) {
				throw new DbException("BaseTable.salvaLOBs", e1);
			}
		} finally {
			this.saving_lob = false;
		}
		
	}
	
	/**
	 * Effettua l'inserimento utilizzando quanto memorizzato in memoria,
	 * restituisce uno Stack di Properties ognuna delle quali ha come chiave il campo
	 * di ritorno e come valore quanto contenuto nel database per il record inserito.
	 * Il metodo va richiamato singolarmente per ogni variazione.
	 *
	 * @param outputFields 	Array di campi da restituire
	 * @return     Stack dei record selezionati con la where generata da generaWhereAfterInsert()
	 */
	public Stack<Properties> insert(String[] outputFields) throws DbException {
		this.insert();
		try {
			return getReturnFields(this.stm.executeQuery(
					this.generaSelectQuery(outputFields, this.generaWhereAfterInsert())), outputFields);
		} catch (SQLException e) {
			throw new DbException("BaseTable.insert", e);
		}

	}

	/**
	 * Legge dal result set i campi richiesti, una Properties per ogni riga.
	 *
	 * @param rs Result set da leggere
	 * @param outputFields 	Campi da restituire
	 * @return Stack di Properties con i valori letti (vuoto se outputFields è vuoto)
	 * */
	protected Stack<Properties> getReturnFields(ResultSet rs, String[] outputFields) throws SQLException {
		Object obj = null;
		Stack<Properties> outStack = new Stack<Properties>();
		while (rs.next() && !DbUtils.isVuoto(outputFields)) {
			/** ogni oggetto rappresenta il risultato per riga
			 * della select effettuata, con i campi necessari */
			Properties o = new Properties();
			for (int i = 0; i < outputFields.length; i++) {
				String outputField = outputFields[i];
				// Un campo ripetuto concatena i valori separati da virgola
				String value = o.getProperty(outputField);
				if (DbUtils.isVuoto(value)) {
					o.setProperty(outputField, rs.getString(outputField));
				} else {
					o.setProperty(outputField, value + "," + rs.getString(outputField));
				}
			}
			outStack.push(o);
		}
		return outStack;
	}

	/**
	 * Effettua l'aggiornamento o l'inserimento di un record nella tabella.
	 *
	 * ATTENZIONE!
	 * Nella stringa "where" non vi possono essere sottoselect che utilizzano la tabella da
	 * modificare (altrimenti si ha un errore di mutating).
	 *
	 * @param where Stringa di condizione SQL per l'update
	 * @return Vedi updateOrInsert(String[], String[])
	 */	
	public Stack<Properties> updateOrInsert(String where, String[] outputFields) throws DbException {
		return this.updateOrInsert(new String[]{where}, outputFields);
	}

	/**
	 * Effettua l'aggiornamento o l'inserimento di un record nella tabella.
	 *
	 * ATTENZIONE!
	 * Nella stringa "where" non vi possono essere sottoselect che utilizzano la tabella da
	 * modificare (altrimenti si ha un errore di mutating).
	 *
	 * @param where Array con condizioni di where. Per ogni condizione che trova record
	 *              viene effettuato l'update; se outputFields non è vuoto ci si ferma
	 *              alla prima condizione che trova record.
	 * @return      Il risultato dell'update se outputFields non è vuoto, null se sono stati
	 *              effettuati solo update, altrimenti il risultato dell'insert.
	 */
	public Stack<Properties> updateOrInsert(String[] where, String[] outputFields) throws DbException {
		try {
			// Se array vuoto sollevo un'eccezione
			if (DbUtils.isVuoto(where))
				throw new DbException("Campi per la where condition non specificati (array vuoto).");
			
			// Se è stato trovato un update
			boolean ret_upd = false;
			String massive_props = "";
			
			// Preparazione query e esecuzione
			for (int i = 0; i < where.length; i++) {
				String sql = "select * from " + this.getTableName() + 
							 " where " + where[i];
				// Se nessun record si passa alla condizione successiva
				if (!this.stm.executeQuery(sql).next())
					continue;
					
				if (!ret_upd)
					ret_upd = true;
				
				if (DbUtils.isVuoto(outputFields))  {
					// Update semplice
					this.update(where[i], outputFields);
					continue;
				}
				
				if (massive_props.equals(""))  
					return this.update(where[i], outputFields);
				else
					this.update(where[i], outputFields);	
			}
			
			if (ret_upd)
				return null;
			
			return this.insert(outputFields);
			
		} catch (SQLException e) {
			throw new DbException("BaseTable.updateOrInsert", e);
		}
			
	}

	/**
	 *** Effettua l'aggiornamento o l'inserimento di un record nella tabella,
	 *** costruendo le where con getWhereByInitialized().
	 *
	 *@see updateOrInsertByInitialized(String[] fields, String[] outputFields, TreeSet<String> 
	 *related_fields)
	 * */
	public Stack<Properties> updateOrInsertByInitialized(String[][] fields, String[] outputFields, 
			 TreeSet<String>[] relatedFields) throws DbException {
		return updateOrInsert( getWhereByInitialized(fields,relatedFields), outputFields);
	}
	
	/**
	 * Permette di definire uno o più insiemi di condizioni per l'update specificandole
	 * ad hoc oppure sfruttando campi inizializzati.
	 *
	 * Ogni elemento può essere:
	 * <li> - una String, usata direttamente come where;
	 * <li> - un String[], trasformato in where con getWhereByInitialized().
	 *
	 * @param gueryVetFields   Condizioni per l'update
	 * @param outputFields
	 * @param relatedFields
	 */
	public Stack<Properties> updateOrInsertByMixed(Object[] gueryVetFields, String[] outputFields, 
		     TreeSet<String>[] relatedFields) throws DbException {
		if (DbUtils.isVuoto(gueryVetFields))
			throw new DbException("updateOrInsertByMixed - Condizioni per l'update non specificate (array vuoto)");
		
		// Genero le condizioni per l'update
		String[] realFields = new String[gueryVetFields.length];
		for (int i = 0; i < gueryVetFields.length; i++) {
			Object obj_curr = gueryVetFields[i];
			if (obj_curr instanceof String) {
				// Ho ricevuto una stringa standard
				realFields[i] = (String)obj_curr;
			} else {
				// E' il turno di un array di stringhe
				if (obj_curr instanceof String[]) {
					String[][] temp = new String[][]{(String[])obj_curr};
					realFields[i] = this.getWhereByInitialized(temp, relatedFields)[0];
				} else
					throw new DbException("DbUtils.updateOrInsertByMixed - Ricevuto tipo sconosciuto");
			}
		}
		// lancio l'update or insert
		return updateOrInsert(realFields, outputFields);
	}
	
	/**
	 * Costruisce la where condition applicata nel querying.
	 * Ogni campo è un nome di campo inizializzato (se non inizializzato la where
	 * diventa 1=0) oppure, se preceduto da #, una condizione SQL.
	 * @param gueryFields String[], contiene le chiavi
	 * @param relatedFields TreeSet<String>[] gueryFields.length-sized,
	 * 		  contiene le chiavi che, per ogni indice dell'array, vengono sostituite
	 * 		  come __chiave__ nella where corrispondente con il valore inizializzato.
	 */
	private String[] getWhereByInitialized(String[][] gueryFields, TreeSet<String>[] relatedFields) throws DbException{
		if (!DbUtils.isVuoto(gueryFields)) {
			String[] gueryWhere = new String[gueryFields.length];
			// Iterazione puntuale per indice di query da formare
			for (int i = 0; i < gueryFields.length; i++) {
				// Preparazione query per update
				String currentQueryFields[] = gueryFields[i];
				if (DbUtils.isVuoto(currentQueryFields))
					throw new DbException("Campi per la where condition non specificati.");
				// Generazione query for update
				String where = "";
				for (int j = 0; j < currentQueryFields.length; j++) {
					String currentQueryField = currentQueryFields[j];
					if (DbUtils.isVuoto(currentQueryField))
						throw new DbException("Specificato campo di lunghezza nulla");
					
					if (where.length() > 1)
						where += " and ";
					
					switch (currentQueryField.charAt(0)) {
						case '#':
							String rawWhere = currentQueryField.substring(1);
							if (DbUtils.isVuoto(rawWhere))
								throw new DbException("Specificata condizione di lunghezza nulla");
							where += rawWhere;
							break;
						default:
							String val = this.campi.getProperty(currentQueryField);
							if (DbUtils.isVuoto(val)) {
								// E' stato utilizzato un campo che non e'
								// stato inizializzato.
								// Qualsiasi valore gli impostiamo, facendo un
								// update avremo sicuramente un risultato nullo
								where = "1=0";
								// break del case di default se vuoto
								break;
							}
							// Costruzione della where condition
							where += currentQueryField + "=" + val;
					}
				}
				if (!DbUtils.isVuoto(relatedFields) && relatedFields[i] != null && !relatedFields[i].isEmpty()) {
					// E' specificato un parametro di campi da sostituire nelle stringhe
					for (Iterator iter = relatedFields[i].iterator(); iter.hasNext();) {
						String parameter = (String) iter.next();
						// __nome_campo__ viene sostituito con il valore inizializzato del campo
						String valore = campi.getProperty(parameter);
						if (valore == null)
							where = "1=0";
						else
							where = where.replace("__" + parameter + "__", valore);
					}									
				}
				gueryWhere[i] = where;
			}

			return gueryWhere;
		}
		
		return null;
	}

	/**
	 * @see updateOrInsertByInitialized(String[][] fields, String[] outputFields, TreeSet<String> 
	 * relatedFields)
	 */
	public Stack<Properties> updateOrInsertByInitialized(String[] fields, String[] outputFields, 
			 TreeSet<String>[] relatedFields) throws DbException {
		return updateOrInsertByInitialized(new String[][]{fields}, outputFields,  relatedFields);
	}

	/**
	 * Costruisce la where condition da usare nell'updateOrInsert() a partire da un array di
	 * elementi XML.
	 * 
	 * @param queries Array di nodi del quale ognuno contiene i child come previsto dalla metodologia
	 * 		  utilizzata in updateOrInsertByInitialized().
	 * @return where Array di stringhe pronto per l'uso in updateOrInsert()
	 */
	private String[] getWhereByXml(Element[] queries) throws DbException {
		String[][] outerUpdateFields = new String[queries.length][];
		TreeSet<String>[] relatedFields = new TreeSet[queries.length];
		for (int c = 0; c < queries.length; c++) {
			Element queryNode = queries[c];
			List innerChilds = queryNode.getChildren();
			
			// Un elemento in più se il nodo contiene del testo
			int arraySize = innerChilds.size();
			if (!DbUtils.isVuoto(queryNode.getText())) {
				arraySize++;
			}
			String[] gueryVetFields = new String[arraySize];
			int innerChildSize = 0;
			for (innerChildSize = 0; innerChildSize < innerChilds.size(); innerChildSize++) {
				Element queryChild = (Element)innerChilds.get(innerChildSize);
				// nome xml = nome campo database
				gueryVetFields[innerChildSize] = queryChild.getName();
			}
			// lettura del treeset dall'attributo "vars", separato da ";"
			TreeSet<String> treeOfRelatedField = new TreeSet<String>();
			String fieldNames = queryNode.getAttributeValue("vars");
			if (!DbUtils.isVuoto(fieldNames)) {
				String[] vetFieldNames = fieldNames.split(";");
				for (int i = 0; i < vetFieldNames.length; i++) {
					treeOfRelatedField.add(vetFieldNames[i]);
				}
			}
			relatedFields[c] = treeOfRelatedField;
			// Il testo del nodo viene usato come condizione SQL
			if (!DbUtils.isVuoto(queryNode.getText())) {
				gueryVetFields[innerChildSize] = "#" + queryNode.getText();
			}
			outerUpdateFields[c] = gueryVetFields;
		}

		return getWhereByInitialized(outerUpdateFields, relatedFields);
		
	}

	
	/**
	 * Effettua un updateOrInsert() con le where costruite da xml
	 *
	 * @param queries Nodi xml con le condizioni
	 */
	public Stack<Properties> updateOrInsertByXml(Element[] queries, String[] outputFields) throws DbException {
		return updateOrInsert( getWhereByXml(queries), outputFields);
	}	

	/***********************************************************************************************  
	 * FINE GESTIONE AGEVOLATA DELL'UPDATE 
	 **********************************************************************************************/

	
	/**
	  * Ritorna il nome del campo identity
	  * 
	  * @see #setIdenFieldName(String)
	  */
	 public String getIdenFieldName() {
		 if (iden_field_name == null)
			 return "IDEN";
		 else
			 return this.iden_field_name;
	 }
	 
	 /**
	  * Imposta il campo identity. Di default è IDEN.
	  * 
	  * @see #getIdenFieldName()
	  * @param iden_field_name
	  */
	 public void setIdenFieldName(String iden_field_name) {
		this.iden_field_name = iden_field_name;
	}
	
	/**
	 * Imposta una condizione WHERE per l'identificazione del record inserito
	 * (da utilizzare solo nell'insert).
	 */
	protected  abstract String generaWhereAfterInsert() throws DbException;
	
	/***********************************************************************************************  
	 * GESTIONE DEI CAMPI INTERNI
	 **********************************************************************************************/

	/**
	 * Ritorna l'enumerazione dei campi inizializzati, esclusi quelli indicati come esclusi
	 */
	protected Enumeration getInitializedFields() {
		Properties props = (Properties)this.campi.clone();
		for (String k : this.campi_esclusi)
			props.remove(k);		
		return props.propertyNames();
	}

	/**
	 * Ritorna l'enumerazione dei campi LOB inizializzati
	 */
	protected Enumeration getInitializedLobFields() {
		return this.campi_lob.keys();
	}

	
	/**
	 * Ritorna il valore del campo memorizzato in memoria
	 */
	protected String getFieldValue(String fieldName) {
		return this.campi.getProperty(fieldName);
	}
	
	
	/**
	 * Esegue la query di aggiornamento
	 */
	private void writeAndCommit(String sql) throws DbException {
		try {
			this.update_count = this.stm.executeUpdate(sql);
		} catch (SQLException e) {
			throw new DbException("BaseTable.esegui(\""+sql+"\")", e);
		}
	}

	/**
	 * Chiude lo stream ignorando eventuali errori
	 */
	private void chiudi(Closeable c) {
		try {
			if (c != null)
				c.close();
		} catch (IOException e) {
		}
	}
	
	/**
	 * Ritorna il valore del campo
	 */
	public String getProperty(String fieldName) {
		return this.campi.getProperty(fieldName);
	}

	
	/**
	 * Ritorna il valore del campo tolti eventuali apici iniziali e finali e
	 * con gli apici doppi riportati a singoli
	 */
	public String getPropertyPreApici(String fieldName) {
		String val = this.campi.getProperty(fieldName);
		if (val.indexOf("'")==0)
			val = val.substring(1);
		if (val.lastIndexOf("'")==val.length()-1)
			val =val.substring(0, val.length()-1);
		val = val.replaceAll("''","'");
		return val;
	}

	/**
	 * Ritorna la data nel formato AAAAMMGG, tipo: 20041215
	 */
	public String getDataAAAAMMGG(Date data) {
		
		  GregorianCalendar v=new  GregorianCalendar();
		  v.setTimeInMillis(data.getTime());
		  return addZeros(v.get(Calendar.YEAR),4)+
		  		 addZeros((v.get(Calendar.MONTH)+1),2)+
		  		 addZeros(v.get(Calendar.DATE),2);
	}

	/**
	 * Ritorna l'ora nella forma hh:mm (hh in 24 ore)
	 */
	protected String getOraHH_MI(Date data) {
		GregorianCalendar v = new  GregorianCalendar();
		v.setTimeInMillis(data.getTime());
		return addZeros(v.get(Calendar.HOUR_OF_DAY), 2) + ":" + 
		   	   	addZeros(v.get(Calendar.MINUTE), 2);
	}
	

	/***********************************************************************************************   
	 * GESTIONE DEI LOB
	 **********************************************************************************************/

	/**
	 * Inizializza un campo di tipo Clob passando un InputStream
	 * @param nome Nome del campo
	 * @param in InputStream del contenuto
	 */
	public void setFieldClob(String nome, InputStream in) {
		switch (this.dbType) {
			case 'O': // Oracle
				this.campi.setProperty(nome, "empty_clob()");
				break;
			case 'S': // SQLServer
				this.campi.setProperty(nome, "null");
				break;
		}
		
		this.campi_lob.put(nome, in);
	}

	/**
	 * Inizializza un campo di tipo Long passando un InputStream
	 *
	 * @param name Nome del campo
	 * @param in InputStream del contenuto
	 */
	public void setFieldLong(String name, InputStream in) {
		this.campi.setProperty(name, "null");
		this.campi_lob.put(name, in);
	}	
	
	/**
	 * Inizializza un campo di tipo Blob passando un InputStream
	 * @param name Nome del campo
	 * @param in InputStream del contenuto
	 */
	public void setFieldBlob(String name, InputStream in) {
		
		switch (this.dbType) {
			case 'O': // Oracle
				this.campi.setProperty(name, "empty_blob()");
				break;
			case 'S': // SQLServer
				this.campi.setProperty(name, "null");
				break;
		}
		
		this.campi_lob.put(name, in);
	}
	

	/**
	 * Effettua il delete dei record che soddisfano la where passata
	 */
	public int delete(String where) throws DbException{
		if (where==null)
			return 0;
		
		String sql = "delete from "+this.getTableName()+" where "+where;
		try {
			return this.stm.executeUpdate(sql);
		} catch (SQLException e) {
			throw new DbException("BaseTable.delete",e);
		}
	}
	
	/**
	 * Costruisce la stringa di delete utilizzando i valori inizializzati
	 */
	public int delete() throws DbException {
		Enumeration e = this.getInitializedFields();
		if (!e.hasMoreElements())
			return 0;
		
		String where = "";
		String c = (String)e.nextElement();
		where += c + "=" + this.campi.getProperty(c);
		while (e.hasMoreElements()) {
			c = (String)e.nextElement();
			where += " and " + c + "=" + this.campi.getProperty(c);
		}
		return this.delete(where);
	}
	
	/**
	 * Disabilita il trigger passato
	 */
	public void disableTrigger(String nome) throws DbException{
		if (!DbUtils.ifManageTriggers())
			return;
		try {
			stm.execute(this.getTriggerDisableStatement(nome));
		} catch (SQLException e) {
			throw new DbException("Impossibile disabilitare il trigger " + nome, e);
		}
	}
	
	public String getTriggerDisableStatement(String nome){
		switch (this.dbType) {
			case 'O':// Oracle
				return "ALTER TRIGGER " + nome + " DISABLE";
			case 'S':// SQLServer
				return "DISABLE TRIGGER " + nome;
			default:
				return null;
		}
	}

	public String getTriggerEnableStatement(String nome){
		switch (this.dbType) {
			case 'O':// Oracle
				return "ALTER TRIGGER " + nome + " ENABLE";
			case 'S':// SQLServer
				return "ENABLE TRIGGER " + nome;
			default:
				return null;
		}
	}
	
	/**
	 * Riabilita il trigger passato
	 */
	public void enableTrigger(String nome) throws DbException{
		if (!DbUtils.ifManageTriggers())
			return;
		
		try {
			stm.execute(this.getTriggerEnableStatement(nome));
		} catch (SQLException e) {
			throw new DbException("Impossibile abilitare il trigger " + nome, e);
		}
	}
}
