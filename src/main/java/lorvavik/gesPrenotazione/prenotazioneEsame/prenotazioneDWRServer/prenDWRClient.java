/*
 * Exposes a string-in, string-out API for booking exam slots: occupying, cancelling, confirming,
 * freeing and inserting slots through stored procedures, a per-user cut/copy/paste area kept in
 * TAB_WORK, and counts over slot and exam tables. Public methods share the fDB, fObj and fStr
 * helpers. Each method calls init before touching the database, and init builds the helpers from
 * the current DWR request when no constructor supplied them. The logged user's iden_per and the PC
 * ip held in fObj are passed to the procedures, and each write is committed on the shared data
 * connection. Asterisk-separated input strings are split into fields; several outputs use "ERROR*"
 * followed by the exception message on failure.
 */
package lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDWRServer;

import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableInsert;
import raltavik.sql.TableUpdate;

import lorvavik.geTabEsami.schedaEsame.registrazione.gestioneRegistraEsame;
import lorvavik.gesPrenotazione.prenotazioneEsame.prenotazioneDati.prenotazioneDati;
import lorvavik.raltavik_function.config.functionConfig;
import lorvavik.raltavik_function.db.functionDB;
import lorvavik.raltavik_function.obj.functionObj;
import lorvavik.raltavik_function.str.functionStr;

import java.io.Serializable;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.directwebremoting.WebContextFactory;

import whale.core.Global;

/**
 * Many public methods return an empty string or the procedure's output text on success and
 * "ERROR*" plus the exception message on failure, so callers can split the result on the first
 * asterisk.
 */
public class prenDWRClient implements Serializable{

	/**
	 * Context and request are kept so init can build fObj without asking WebContextFactory again.
	 */
	private ServletContext contxt = null;
	private HttpServletRequest req = null;
	/**
	 * Carries the user (bUtente) and PC (bPC) whose iden_per and ip are sent to the procedures.
	 */
	private functionObj fObj = null;
	private functionDB fDB = null;
	private functionStr fStr = null;
	/**
	 * True only with the user-only constructor; it makes libera_tutto_multi free slots through
	 * libera_unload_session instead of through the HTTP session.
	 */
	private boolean unload_session;
	
	/**
	 * Leaves every helper null, so the first init call builds them from the DWR request of that
	 * call.
	 */
	public prenDWRClient() {
		unload_session = false;
	}

    /**
     * Builds the helpers directly from the given user and PC; because fDB is then non-null, init
     * keeps them and only recreates fStr.
     */
    public prenDWRClient(baseUser bUtente, basePC bPC) {
		fDB = new functionDB();
		fStr = new functionStr();
		fObj = new functionObj();
		fDB.setUser(bUtente);
		fObj.bPC = bPC;
		fObj.bUtente = bUtente;
		unload_session = false;
	}
    
    /**
     * No PC is attached here; this form is meant for libera_unload_session, which takes the ip
     * from the user object.
     */
    public prenDWRClient(baseUser bUtente) {
		fDB = new functionDB();
		fStr = new functionStr();
		fObj = new functionObj();
		fDB.setUser(bUtente);
		fObj.bUtente = bUtente;
		unload_session = true;
	}
    
	public prenDWRClient(ServletContext contxt, HttpServletRequest req) {
		this.contxt = contxt;
		this.req = req;
		fObj = new functionObj(this.contxt,this.req);
		fDB = new functionDB(fObj);
		unload_session = false;
	}
	
	/**
	 * Reuses helpers owned by the caller; init will not replace them since fDB is non-null.
	 */
	public prenDWRClient(functionObj fObj, functionDB fDB) {
		this.fObj = fObj;
		this.fDB = fDB;
		unload_session = false;
	}
	
	public prenDWRClient(functionDB fDB) {
		this.fDB = fDB;
		unload_session = false;
	}
	
	private void init() throws Exception{
		
		init(true);
		
	}
	
	/**
	 * Rebuilds fObj and fDB only when fDB is null, taking context and request from
	 * WebContextFactory if none were given; fStr is recreated on every call.
	 */
	private void init(boolean verifyLogin) throws Exception{
		
		if (this.fDB==null || verifyLogin && this.fDB==null) {
			if (this.contxt==null) {
				this.contxt = WebContextFactory.get().getServletContext();
			}
			if (this.req==null) {
				this.req = WebContextFactory.get().getHttpServletRequest();
			}
			this.fObj = new functionObj(this.contxt, this.req);
			this.fDB = new functionDB(this.fObj);
		}
		this.fStr = new functionStr();

	}
	
	/**
	 * Turns a comma list into JDBC placeholders and appends the trimmed items to params in the
	 * same order, e.g. "3, 7,9" gives "?, ?, ?" and adds "3","7","9"; an empty string still yields
	 * one "?" bound to "". Callers must add params in the order the placeholders appear in the
	 * SQL.
	 */
	private String bindList(String values, List<String> params) {
		StringBuilder sb = new StringBuilder();
		String[] items = values.split(",");
		for (int i = 0; i < items.length; i++) {
			if (i > 0) sb.append(", ");
			sb.append("?");
			params.add(items[i].trim());
		}
		return sb.toString();
	}
	
	public String occupa_posto(String p){

		 functionObj fObj= null;
         // The limit -1 keeps trailing empty fields, so input with at least one asterisk yields
         // four elements, e.g. "12*D" gives ["12","D","",""]; input with no asterisk yields only
         // three and the fourth index fails.
         String[] tmp = (p + "**").split("[*]", -1);
         return this.occupa(tmp[0], tmp[1], tmp[2], tmp[3]);
	}
	
	/**
	 * Reserves a slot through SP_GESTIONE_POSTO and returns its seventh, VARCHAR output; a
	 * non-numeric iden_posto makes parseInt throw, which ends up as "ERROR*" with the message.
	 */
	public String occupa(String iden_posto, String data, String flag_emergenza, String note){
		
		String temp = new String("");
		String sRet = new String("");
		functionDB fDB = null;
		String sql = "{call SP_GESTIONE_POSTO(?, ?, ?, ?, ?, ?, ?)}";
		CallableStatement cstmt = null;
		
		try {
			this.init();
			cstmt = this.fDB.getConnectData().prepareCall(sql);
			cstmt.setInt(1, Integer.parseInt(iden_posto));
			cstmt.setString(2, data);
			cstmt.setInt(3, this.fObj.bUtente.iden_per);
			cstmt.setString(4, this.fObj.bPC.ip);
			cstmt.setString(5, note);
			cstmt.setString(6, flag_emergenza);
			cstmt.registerOutParameter(7, java.sql.Types.VARCHAR);
			cstmt.executeUpdate();
			// The commit is issued on the same connection that ran the call, before the output
			// parameter is read.
			this.fDB.getConnectData().commit();
			
			sRet = cstmt.getString(7);
			
			cstmt.close();
			cstmt = null;
			
		} catch (SqlQueryException e) {
			sRet = "ERROR*" + e.getMessage();
		} catch (SQLException e) {
			sRet = "ERROR*" + e.getMessage();
		} catch (Exception e) {
			sRet = "ERROR*" + e.getMessage();
		} finally {
			// The statement is still non-null here only when an exception interrupted the normal
			// close above.
			if (cstmt!=null) try { cstmt.close(); } catch (SQLException e) {}
		}
		
		return sRet;
		
	}
	
	/**
	 * Same procedure as cancella, but the user id and ip come from the caller instead of the
	 * session; a non-numeric id_utente is reported as "ERROR*".
	 */
	public String cancella_multi(String id_prenotazione, String id_utente, String ip) {
		
		String temp = new String("");
		String sRet = new String("");
		functionDB fDB = null;
		String sql = "{call SP_CANCELLA_PRENOTAZIONE(?, ?, ?, ?)}";
		CallableStatement cstmt = null;
		
		try {
			this.init();
			cstmt = this.fDB.getConnectData().prepareCall(sql);
			cstmt.setString(1, id_prenotazione);
			cstmt.setInt(2, Integer.valueOf(id_utente));
			cstmt.setString(3, ip);
			cstmt.registerOutParameter(4, java.sql.Types.VARCHAR);
			cstmt.executeUpdate();
			this.fDB.getConnectData().commit();
			
			sRet = cstmt.getString(4);
			
			cstmt.close();
			cstmt = null;
			
		} catch (SqlQueryException e) {
			sRet = "ERROR*" + e.getMessage();
		} catch (SQLException e) {
			sRet = "ERROR*" + e.getMessage();
		} catch (Exception e) {
			sRet = "ERROR*" + e.getMessage();
		} finally {
			if (cstmt!=null) try { cstmt.close(); } catch (SQLException e) {}
		}
		
		return sRet;
		
	}
	
	/**
	 * Cancels a booking on behalf of the logged user and PC held in fObj, returning the
	 * procedure's fourth output.
	 */
	public String cancella(String id_prenotazione){
		
		String temp = new String("");
		String sRet = new String("");
		functionDB fDB = null;
		String sql = "{call SP_CANCELLA_PRENOTAZIONE(?, ?, ?, ?)}";
		CallableStatement cstmt = null;
		
		try {
			this.init();
			cstmt = this.fDB.getConnectData().prepareCall(sql);
			cstmt.setString(1, id_prenotazione);
			cstmt.setInt(2, this.fObj.bUtente.iden_per);
			cstmt.setString(3, this.fObj.bPC.ip);
			cstmt.registerOutParameter(4, java.sql.Types.VARCHAR);
			cstmt.executeUpdate();
			this.fDB.getConnectData().commit();
			
			sRet = cstmt.getString(4);
			
			cstmt.close();
			cstmt = null;
			
		} catch (SqlQueryException e) {
			sRet = "ERROR*" + e.getMessage();
		} catch (SQLException e) {
			sRet = "ERROR*" + e.getMessage();
		} catch (Exception e) {
			sRet = "ERROR*" + e.getMessage();
		} finally {
			if (cstmt!=null) try { cstmt.close(); } catch (SQLException e) {}
		}
		
		return sRet;
		
	}
	
	/**
	 * Confirms a slot for a new date with the caller's ip; init(false) is used, and the
	 * procedure's fourth output is returned.
	 */
	public String conferma(String id_prenotazione, String newData, String ip){
		
		String temp = new String("");
		String sRet = new String("");
		functionDB fDB = null;
		String sql = "{call SP_CONFERMA_POSTO(?, ?, ?, ?)}";
		CallableStatement cstmt = null;
		
		try {
			this.init(false);
			cstmt = this.fDB.getConnectData().prepareCall(sql);
			cstmt.setString(1, id_prenotazione);
			cstmt.setString(2, newData);
			cstmt.setString(3, ip);
			cstmt.registerOutParameter(4, java.sql.Types.VARCHAR);
			cstmt.executeUpdate();
			this.fDB.getConnectData().commit();
			
			sRet = cstmt.getString(4);
			
			cstmt.close();
			cstmt = null;
			
		} catch (SqlQueryException e) {
			sRet = "ERROR*" + e.getMessage();
		} catch (SQLException e) {
			sRet = "ERROR*" + e.getMessage();
		} catch (Exception e) {
			sRet = "ERROR*" + e.getMessage();
		}
		
		return sRet;
		
	}
	
    /**
     * Records a COPY entry for the logged user: all earlier PRENOTAZIONE_SPOSTA rows of that user
     * are deleted first, so only one copied item exists at a time; returns "" on success.
     */
    public String copia(String param){
		
		String sRet = new String("");
		String[] tmp = null;
		String sql = "";
		ResultSet rs = null;
		TableInsert ins = null;
		
		if (param!=null && !param.equalsIgnoreCase("")) {
			// Without a limit, split drops trailing empty fields, so param needs a non-empty
			// second field: "7*9" gives ["7","9"], while "7" gives ["7"] and the read of tmp[1]
			// below throws and is reported as "ERROR*".
			tmp = (param + "*").split("[*]");
			ins = new TableInsert();
			try {
				this.init();
				
				sql = "delete from TAB_WORK where WEBUSER = '" + this.fStr.verifica_dato(this.fObj.bUtente.login, true) + "' and TIPO = 'PRENOTAZIONE_SPOSTA'";
				this.fDB.executeQueryData(sql);
				ins.setConnection(this.fDB.getConnectData());
				ins.setTableName("TAB_WORK");
				ins.insertColumn("WEBUSER", this.fObj.bUtente.login, "S", this.fStr.nullo(this.fObj.bUtente.login));
				ins.insertColumn("TIPO", "PRENOTAZIONE_SPOSTA", "S", false);
				ins.insertColumn("VALORE1", tmp[0], "S", false);
				ins.insertColumn("VALORE2", tmp[1], "S", false);
				ins.insertColumn("VALORE3", "COPY", "S", false);
				ins.doInsert();
				ins.close();
				ins = null;
				
			} catch (SqlQueryException e) {
				sRet = "ERROR*" + e.getMessage();
			} catch (Exception e) {
				sRet = "ERROR*" + e.getMessage();
			}
		}
		else{
			sRet = "ERROR*Errore ricezione id!";
		}
		
		return sRet;
		
	}
	
	/**
	 * Records a CUT entry that incolla will later move with SP_SPOSTA_PRENOTAZIONE; param follows
	 * the same two-field rule as copia.
	 */
	public String taglia(String param){
		
		String sRet = new String("");
		String[] tmp = null;
		String sql = "";
		ResultSet rs = null;
		TableInsert ins = null;
		functionConfig fConfig = null;
		String multipla = new String("N");
		
		if (param!=null && !param.equalsIgnoreCase("")) {
			tmp = (param + "*").split("[*]");
			ins = new TableInsert();
			try {
				this.init();
				fConfig = new functionConfig(this.fObj);
				fConfig.loadConfig("PRENOTAZIONE_ORARIO_TAGLIA");
				// MULTIPLA from configuration PRENOTAZIONE_ORARIO_TAGLIA defaults to "N" when
				// missing or empty.
				if (fConfig.getParametro("MULTIPLA")!=null && !fConfig.getParametro("MULTIPLA").equals("")) multipla = fConfig.getParametro("MULTIPLA");
				// With MULTIPLA "S" only the row for this same id is replaced, so several cut
				// entries can coexist; otherwise every cut or copy entry of the user is cleared.
				if (multipla.equalsIgnoreCase("S")) {
					sql = "delete from TAB_WORK where WEBUSER = '" + this.fStr.verifica_dato(this.fObj.bUtente.login, true) + "' and TIPO = 'PRENOTAZIONE_SPOSTA' and VALORE1 = '" + this.fStr.verifica_dato(tmp[0], true) + "'";
				}
				else {
					sql = "delete from TAB_WORK where WEBUSER = '" + this.fStr.verifica_dato(this.fObj.bUtente.login, true) + "' and TIPO = 'PRENOTAZIONE_SPOSTA'";
				}
				this.fDB.executeQueryData(sql);
				ins.setConnection(this.fDB.getConnectData());
				ins.setTableName("TAB_WORK");
				ins.insertColumn("WEBUSER", this.fObj.bUtente.login, "S", this.fStr.nullo(this.fObj.bUtente.login));
				ins.insertColumn("TIPO", "PRENOTAZIONE_SPOSTA", "S", false);
				ins.insertColumn("VALORE1", tmp[0], "S", false);
				ins.insertColumn("VALORE2", tmp[1], "S", false);
				ins.insertColumn("VALORE3", "CUT", "S", false);
				ins.doInsert();
				ins.close();
				ins = null;
				
			} catch (SqlQueryException e) {
				sRet = "ERROR*" + e.getMessage();
			} catch (Exception e) {
				sRet = "ERROR*" + e.getMessage();
			}
		}
		else{
			sRet = "ERROR*Errore ricezione id!";
		}
		
		return sRet;
		
	}
	
	/**
	 * Applies the user's pending cut or copy entry to the target in param: a CUT moves the booking
	 * through SP_SPOSTA_PRENOTAZIONE, while any other entry logs a COPIA row in
	 * CRONOLOGIA_ESAMI_AGENDA and copies the booking via copia_prenotazione.
	 */
	public String incolla(String param){
		
		String sRet = new String("");
		String sql = new String("");
		functionDB fDB = null;
		String sql_sp = new String("");
		ResultSet rs = null;
		CallableStatement cstmt = null;
		TableUpdate tabUpd = null;
		TableInsert tabIns = null;
		
		try {
			this.init();
			sql = "select VALORE1, VALORE2, VALORE3 from TAB_WORK where WEBUSER = '" + this.fStr.verifica_dato(this.fObj.bUtente.login, true) + "' and TIPO = 'PRENOTAZIONE_SPOSTA'";
			rs = this.fDB.openRs(sql);
			// Only the first row returned is processed; when several cut entries exist the query
			// imposes no order on which one that is.
			if (rs.next()) {
			   if (this.fStr.verifica_dato(rs.getString("VALORE3")).trim().equalsIgnoreCase("CUT")) {
					sql_sp = "{call SP_SPOSTA_PRENOTAZIONE(?, ?, ?, ?, ?)}";
					String id_prenotazione = this.fStr.verifica_dato(rs.getString("VALORE1")).trim();
					// An empty VALORE1 skips the move, leaving sRet empty so the work rows are
					// still deleted below.
					if (!id_prenotazione.equalsIgnoreCase("")) {
						cstmt = this.fDB.getConnectData().prepareCall(sql_sp);
						cstmt.setString(1, id_prenotazione);
						cstmt.setString(2, param);
						cstmt.setInt(3, this.fObj.bUtente.iden_per);
						cstmt.setString(4, this.fObj.bPC.ip);
						cstmt.registerOutParameter(5, java.sql.Types.VARCHAR);
						cstmt.executeUpdate();
						this.fDB.getConnectData().commit();
						sRet = cstmt.getString(5);
						cstmt.close();
						cstmt = null;
					}
				}
				else{
					tabUpd = new TableUpdate();
					tabUpd.setConnection(this.fDB.getConnectData());
					tabUpd.setTableNameUpd("CRONOLOGIA_ESAMI_AGENDA");
					// Before the new COPIA row is inserted, every existing row for this exam gets
					// ULTIMO set to "S".
					tabUpd.updateColumn("ULTIMO", "S", "S");
					// param must be numeric here; parseLong otherwise throws and the result is
					// "ERROR*" with the message.
					tabUpd.setWhereClause("IDEN_ESAME = " + Long.parseLong(param.trim()));
					tabUpd.doUpdate();
					tabUpd.close();
					tabUpd = null;
					tabIns = new TableInsert();
					tabIns.setConnection(this.fDB.getConnectData());
					tabIns.setTableName("CRONOLOGIA_ESAMI_AGENDA");
					tabIns.insertColumn("IDEN_ESAME", param.trim(), "L");
					tabIns.insertColumn("OPERAZIONE", "COPIA", "S");
					tabIns.insertColumn("UTENTE_OPERAZIONE", String.valueOf(this.fObj.bUtente.iden_per), "L");
					tabIns.doInsert();
					tabIns.close();
					tabIns = null;
					gestioneRegistraEsame gest = new gestioneRegistraEsame(this.fObj);
					gest.copia_prenotazione(this.fStr.verifica_dato(rs.getString("VALORE2")).trim(), param.trim());
				}
			}
			this.fDB.close(rs);
			rs = null;
			// The clipboard rows are deleted only when no message came back, so a non-empty
			// procedure output keeps the entry for another attempt.
			if (sRet==null || sRet.equalsIgnoreCase("")) {
				sql = "delete from TAB_WORK where WEBUSER = '" + this.fStr.verifica_dato(this.fObj.bUtente.login, true) + "' and TIPO = 'PRENOTAZIONE_SPOSTA'";
				this.fDB.executeQueryData(sql);
			}
			
		} catch (SqlQueryException e) {
			sRet = "ERROR*" + e.getMessage();
		} catch (SQLException e) {
			sRet = "ERROR*" + e.getMessage();
		} catch (Exception e) {
			sRet = "ERROR*" + e.getMessage();
		} finally {
			if (rs!=null) try { rs.close(); } catch (SQLException e) {}
			if (cstmt!=null) try { cstmt.close(); } catch (SQLException e) {}
		}
		
		// Collapses a doubled prefix, e.g. "ERROR*ERROR*slot busy" becomes "ERROR*slot busy", for
		// messages that already start with "ERROR*".
		if (sRet!=null) sRet = sRet.replaceAll("ERROR[*]ERROR[*]", "ERROR*");
		
		return sRet;
		
	}
	
	public void libera_tutto(String p, String note){
		
		String[] tmp = null;
		
		// The padding guarantees at least three fields even for an empty p; after trimming, "5,6"
		// yields ids "5,6" with empty user and ip, which makes libera_tutto_multi use the session
		// user and PC.
		tmp = (p + "* * * * * * * ").split("[*]");
		
		this.libera_tutto_multi(tmp[0].trim(), tmp[1].trim(), tmp[2].trim(), note);
		
	}
	
	public void libera_tutto(String p){
		
		this.libera_tutto(p, "");
		
	}
	
	/**
	 * Frees slots through the three-argument SP_LIBERA_POSTO; note is used only in the
	 * unload-session path. The method returns nothing, so failures are caught here and never reach
	 * the caller.
	 */
	public void libera_tutto_multi(String id_posti, String id_utente, String ip, String note){
		
		String temp = new String("");
		String sRet = new String("");
		functionDB fDB = null;
		String sql = "{call SP_LIBERA_POSTO(?, ?, ?)}";
		CallableStatement cstmt = null;
		HttpSession session = null;
		
		if (this.unload_session) {
			this.libera_unload_session(note);
		}
		else {
			if (id_utente==null) id_utente = new String("");
			if (ip==null) ip = new String("");
			try {
				// Fresh helpers replace the instance fields, so the user and PC always come from
				// the current session rather than from the constructor.
				this.fDB = new functionDB();
				this.fObj = new functionObj();
				try {
					// Asks for the existing session first; only if that call throws is a new one
					// requested.
					session = WebContextFactory.get().getSession(false);
				} catch (Exception e) {
					session = WebContextFactory.get().getSession(true);
				}
				// ----------------------------------------------------------------------------------------------------------
		        // viene verificato se esiste una sessione attiva, in caso contrario (se il programma gira attraverso
		        // un loggin anonimo o autenticato) non viene effettuata nessuna registrazione
		        // ----------------------------------------------------------------------------------------------------------
		        if (session!=null){
			        this.fDB.bUtente = Global.getUser(session);
			        if (ip.equalsIgnoreCase("")) this.fObj.bPC = (basePC)session.getAttribute("parametri_pc");
			        // With neither a caller ip nor a PC ip in the session there is nothing to
			        // identify the workstation, so the call is aborted.
			        if (ip.equalsIgnoreCase("") && this.fObj.bPC.ip.equalsIgnoreCase("")) throw new Exception("Impossibile chiamare SP_LIBERA_POSTO, ip nullo");
					cstmt = this.fDB.getConnectData().prepareCall(sql);
					// An empty id_utente falls back to the session user's iden_per; otherwise the
					// string is parsed and a non-numeric value throws.
					cstmt.setInt(1, (id_utente.equalsIgnoreCase("")) ? this.fDB.bUtente.iden_per : Integer.valueOf(id_utente));
					cstmt.setString(2, (ip.equalsIgnoreCase("")) ? this.fObj.bPC.ip : ip);
					cstmt.setString(3, id_posti);
					cstmt.executeUpdate();
					this.fDB.getConnectData().commit();
					cstmt.close();
					cstmt = null;
				}
			} catch (SqlQueryException e) {
				sRet = "ERROR*" + e.getMessage();
			} catch (SQLException e) {
				sRet = "ERROR*" + e.getMessage();
			} catch (Exception e) {
				sRet = "ERROR*" + e.getMessage();
			}
		}
		
	}
	
	/**
	 * Frees the user's slots through the six-argument SP_LIBERA_POSTO, taking the ip from the
	 * public IP_COLLEGATO field of the user object. It relies on fDB and fObj being set, as the
	 * user-only constructor does, and errors are only printed to standard output.
	 */
	public void libera_unload_session(String note){	
		
		functionDB fDB = null;
		String sUtente = new String("");
		String ip = new String("");
		String sql = new String("");
		ResultSet rs = null;
		CallableStatement cstmt = null;
		Class clazzUser = this.fDB.bUtente.getClass();
		Object oUtente = null;
		Object oTemp = null;
		
		try {
			oUtente = clazzUser.getField("IP_COLLEGATO").get(this.fObj.bUtente);
			// A null field value becomes the string "null"; if the field cannot be read, ip stays
			// "" and the procedure is still called.
			ip = String.valueOf(oUtente);
		} catch (IllegalAccessException e1) {
			System.out.println(e1.getMessage());
		} catch (IllegalArgumentException e1) {
			System.out.println(e1.getMessage());
		} catch (SecurityException e1) {
			System.out.println(e1.getMessage());
		} catch (NoSuchFieldException e1) {
			System.out.println(e1.getMessage());
		}

		try {
			cstmt = this.fDB.getConnectData().prepareCall("{call SP_LIBERA_POSTO(?, ?, ?, ?, ?, ?)}");
			cstmt.setInt(1, this.fDB.bUtente.iden_per);
			cstmt.setString(2, ip);
			cstmt.setString(3, "N");
			cstmt.setString(4, "");
			cstmt.setString(5, "S");
			cstmt.setString(6, note);
			cstmt.executeUpdate();
			this.fDB.getConnectData().commit();
			cstmt.close();
			cstmt = null;
		} catch (SqlQueryException e) {
			System.out.println(e.getMessage());
		} catch (SQLException e) {
			System.out.println(e.getMessage());
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
		
	}
	
	/**
	 * p is an asterisk-separated list of indices into the session multi-exam list; each entry's
	 * slot id is collected into a comma list, the exam is removed, and the saved list is followed
	 * by one SP_LIBERA_POSTO call with flag "S" for all collected slots. Returns "" or the bare
	 * exception message, without an "ERROR*" prefix.
	 */
	public String rimuovi_esami(String p){
		
		String sRet = new String("");
		prenotazioneDati gDati = null;
		String sql = "{call SP_LIBERA_POSTO(?, ?, ?, ?)}";
		CallableStatement cstmt = null;
		String idPosti = new String("");
		String[] arId = null;
		
		arId = p.split("[*]");
		try {
			this.init();
			gDati = new prenotazioneDati(this.fObj);
			gDati.loadDatiSession();
			for (int b=0; b<arId.length; b++) {
				if (!arId[b].equalsIgnoreCase("")) {
					// The slot id must be read before removeEsame, after which the entry is no
					// longer available under this index; e.g. "2*5" yields idPosti like "p2,p5".
					idPosti = idPosti + ((idPosti.equalsIgnoreCase("")) ? "" : ",") + gDati.gMutliEsa.getEsame(Integer.valueOf(arId[b]).intValue()).iden_posto;
					gDati.gMutliEsa.removeEsame(Integer.valueOf(arId[b]));
					// The exam indexes are rebuilt after each removal, before the next index in p
					// is handled.
					gDati.gMutliEsa.rebuildIdenEsa();
				}
			}
			gDati.saveDatiSession();
			if (!idPosti.equalsIgnoreCase("")) {
				cstmt = this.fDB.getConnectData().prepareCall(sql);
				cstmt.setInt(1, this.fObj.bUtente.iden_per);
				cstmt.setString(2, this.fObj.bPC.ip);
				cstmt.setString(3, "S");
				cstmt.setString(4, idPosti);
				cstmt.executeUpdate();
				this.fDB.getConnectData().commit();
				cstmt.close();
				cstmt = null;
			}
		} catch (Exception e) {
			sRet = e.getMessage();
		}
		
		return sRet;
	}
	
	/**
	 * Restores exams in the session multi-exam list and frees their collected slots the same way
	 * as rimuovi_esami.
	 */
	public String ripristina_esami(String p){
		
		String sRet = new String("");
		prenotazioneDati gDati = null;
		String sql = "{call SP_LIBERA_POSTO(?, ?, ?, ?)}";
		CallableStatement cstmt = null;
		String idPosti = new String("");
		String impMAN = new String("");
		String[] arId = null;
		
		arId = p.split("[*]");
		
		try {
			this.init();
			gDati = new prenotazioneDati(this.fObj);
			gDati.loadDatiSession();
			for (int b=0; b<arId.length; b++) {
				if (!arId[b].equalsIgnoreCase("")) {
					idPosti = idPosti + ((idPosti.equalsIgnoreCase("")) ? "" : ",") + gDati.gMutliEsa.getEsame(Integer.valueOf(arId[b]).intValue()).iden_posto;
					gDati.gMutliEsa.restoreEsame(Integer.valueOf(arId[b]));
				}
			}
			gDati.saveDatiSession();
		} catch (Exception e) {
			sRet = e.getMessage();
		}
		// This call sits outside the first try, so it runs with whatever slot ids were collected
		// even if an earlier step threw.
		if (!idPosti.equalsIgnoreCase("")) {
			sql = "{call SP_LIBERA_POSTO(?, ?, ?, ?)}";
			try{
				cstmt = this.fDB.getConnectData().prepareCall(sql);
				cstmt.setInt(1, this.fObj.bUtente.iden_per);
				cstmt.setString(2, this.fObj.bPC.ip);
				cstmt.setString(3, "S");
				cstmt.setString(4, idPosti);
				cstmt.executeUpdate();
				this.fDB.getConnectData().commit();
				cstmt.close();
				cstmt = null;
			} catch (SqlQueryException e) {
				sRet = e.getMessage();
			} catch (SQLException e) {
				sRet = e.getMessage();
			}
		}
		
		return sRet;
		
	}
	
	/**
	 * p is "slotId*flag"; the slot's IDEN_IMP_SALE group is looked up, then the IP_IMPEGNA values
	 * of that group's rows whose state is not 'N' are ordered by ORA, concatenated by the database
	 * function concat_fields and returned with single quotes removed. An unknown slot id yields
	 * "".
	 */
	public String refresh_occupati(String p){
		
		String sRet = new String("");
		String[] temp = null;
		String sql = new String("");
		functionDB fDB = null;
		ResultSet rs = null;
		String iden_imp_sale = new String("");
		CallableStatement cstmt = null;
		PreparedStatement pstmt = null;
		
		try {
			// Split drops trailing empty fields, so the flag must be non-empty: "12*S" gives
			// ["12","S"], while "12" leaves temp[1] missing and the result is "ERROR*".
			temp = (p + "*").split("[*]");
			this.init();
			sql = "select IDEN_IMP_SALE from DETTAGLIO_IMP_SALE where IDEN = ?";
			pstmt = this.fDB.getConnectData().prepareStatement(sql);
			pstmt.setString(1, temp[0].trim());
			rs = pstmt.executeQuery();
			if (rs.next()) {
				iden_imp_sale = this.fStr.verifica_dato(rs.getInt("IDEN_IMP_SALE"), rs.wasNull()).trim();
			}
			this.fDB.close(rs);
			rs = null;
			pstmt.close();
			pstmt = null;
			if (!iden_imp_sale.equalsIgnoreCase("")) {
				// iden_imp_sale comes from an integer column read above, not from p.
				sql = "select IP_IMPEGNA from DETTAGLIO_IMP_SALE where FLAG_STATO <> 'N' and IDEN_IMP_SALE = " + iden_imp_sale;
				// With flag "S", rows that already have an exam are left out of the list.
				if (temp[1].equalsIgnoreCase("S")) sql = sql + " and IDEN_ESAME is null";
				sql = sql + " order by ORA";
				cstmt = this.fDB.getConnectData().prepareCall("{ call ? := concat_fields(?, ?, ?, ?) }");
				cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
				cstmt.setString(2, sql);
				cstmt.setString(3, ",");
				cstmt.setString(4, "*");
				cstmt.setString(5, "S");
				cstmt.executeUpdate();
				this.fDB.getConnectData().commit();
				sRet = cstmt.getString(1).replaceAll("'", "");
				cstmt.close();
				cstmt = null;
			}
		} catch (SqlQueryException e) {
			sRet = "ERROR*" + e.getMessage();
		} catch (SQLException e) {
			sRet = "ERROR*" + e.getMessage();
		} catch (Exception e) {
			sRet = "ERROR*" + e.getMessage();
		} finally {
			if (cstmt!=null) try { cstmt.close(); } catch (SQLException e) {}
		}
		
		return sRet;
		
	}
	
	/**
	 * Removes a suspension note from DETTAGLIO_IMP_SALE; an empty id returns "" without touching
	 * the database, and a non-numeric id gives "ERROR*".
	 */
	public String cancella_spospensione_note(String iden_note){
		
		String sRet = new String("");
		TableUpdate tabUpd = null;
		
		if (!iden_note.equalsIgnoreCase("")) {
			try {
				this.init();
				
				// First pass, on rows without an exam, in state '2' and carrying this note, clears
				// the note and puts FLAG_STATO back to "S".
				tabUpd = new TableUpdate();
				tabUpd.updateColumn("NOTE", "", "S", true);
				tabUpd.updateColumn("FLAG_STATO", "S", "S");
				tabUpd.updateColumn("ID_NOTE", "", "L", true);
				tabUpd.setConnection(this.fDB.getConnectData());
				tabUpd.setTableNameUpd("DETTAGLIO_IMP_SALE");
				tabUpd.setWhereClause("IDEN_ESAME is null and FLAG_STATO = '2' and ID_NOTE = " + Long.parseLong(iden_note.trim()));
				tabUpd.doUpdate();
				tabUpd.close();
				tabUpd = null;
				
				// Second pass clears the note on every remaining row; it must run after the first
				// because it empties ID_NOTE, which the first pass matches on.
				tabUpd = new TableUpdate();
				tabUpd.updateColumn("NOTE", "", "S", true);
				tabUpd.updateColumn("ID_NOTE", "", "L", true);
				tabUpd.setConnection(this.fDB.getConnectData());
				tabUpd.setTableNameUpd("DETTAGLIO_IMP_SALE");
				tabUpd.setWhereClause("ID_NOTE = " + Long.parseLong(iden_note.trim()));
				tabUpd.doUpdate();
				tabUpd.close();
				tabUpd = null;
				
			} catch (SqlQueryException e) {
				sRet = "ERROR*" + e.getMessage();
			} catch (Exception e) {
				sRet = "ERROR*" + e.getMessage();
			}
		}
		
		return sRet;
		
	}
	
	public String check_sosp(String p){
		
		String[] arP = null;
		
		// Six fields are needed and, because split drops trailing empties, the sixth must be
		// non-empty, otherwise the array access throws to the caller.
		arP = p.split("[*]");
		
		return this.check_sosp_multi(arP[0], arP[1], arP[2], arP[3], arP[4], arP[5]);
		
	}
	
	/**
	 * Counts rows in VIEW_PRENOTAZIONE_ORARIO inside the given areas, date range and time range
	 * that carry a note; unless flag_ignora_riga is "S" rows with a booked exam also count.
	 * Returns the count as text, "0" if no row comes back, or "ERROR*" plus the message.
	 */
	public String check_sosp_multi(String data_da, String data_a, String ora_da, String ora_a, String iden_are, String flag_ignora_riga){
		
		String sRet = new String("");
		String sql = new String("");
		ResultSet rs = null;
		PreparedStatement pstmt = null;
		List<String> params = new ArrayList<String>();
		
		try {
			this.init();
			// Only dates with a slash after the first character are passed to converti_data; other
			// values are bound unchanged.
			if (data_da.indexOf("/")>0) data_da = this.fStr.converti_data(data_da);
			if (data_a.indexOf("/")>0) data_a = this.fStr.converti_data(data_a);
			sRet = "0";
			sql = "select count(*) " +
				  "from VIEW_PRENOTAZIONE_ORARIO " +
				  "where (ID_NOTE is not null";
			if (!flag_ignora_riga.equalsIgnoreCase("S")) sql = sql + " or IDEN_ESAME is not null or IDEN_ESA is not null";
			// Placeholders appear as area ids, then dates, then times, matching the order params
			// is filled: for iden_are "4,9" params becomes 4, 9, data_da, data_a, ora_da, ora_a,
			// all bound as strings.
			sql = sql + ") and " +
			      "IDEN_ARE in (" + this.bindList(iden_are, params) + ") and " +
			      "DATA >= ? and DATA <= ? and " +
			      "ORA >= ? and ORA <= ?";
			params.add(data_da);
			params.add(data_a);
			params.add(ora_da);
			params.add(ora_a);
			pstmt = this.fDB.getConnectData().prepareStatement(sql);
			for (int i = 0; i < params.size(); i++) {
				pstmt.setString(i + 1, params.get(i));
			}
			rs = pstmt.executeQuery();
			if (rs.next()) {
				sRet = this.fStr.verifica_dato(rs.getInt(1), rs.wasNull());
			}
			this.fDB.close(rs);
			rs = null;
			pstmt.close();
			pstmt = null;
		} catch (SqlQueryException e) {
			sRet = "ERROR*" + e.getMessage();
		} catch (SQLException e) {
			sRet = "ERROR*" + e.getMessage();
		} catch (Exception e) {
			sRet = "ERROR*" + e.getMessage();
		} finally {
			if (rs!=null) try { rs.close(); } catch (SQLException e) {}
			if (pstmt!=null) try { pstmt.close(); } catch (SQLException e) {}
		}
		
		return sRet;
		
	}
	
	public String conta_esami(String p){
		
		String sRet = new String("");
		String[] prm = null;
		String iden_are = new String("");
		String iden_esa = new String("");
		String iden_esa_nomi = new String("");
		
		System.out.println("** PRENDWR: " + p);
		
		// With no asterisk in p only one element results and prm[1] throws outside any try, so
		// callers must send "ids*names*areas" with every field non-empty.
		prm = (p + "***").split("[*]");
		iden_esa = prm[0];
		iden_esa_nomi = prm[1];
		iden_are = prm[2];
		
		sRet = this.conta_esami_interno(iden_esa, iden_esa_nomi, iden_are);
		return sRet;
		
	}
	
	/**
	 * For each comma-separated exam id, selects its matching name from iden_esa_nomi once per
	 * TAB_ESA row whose IDEN is in TARE_ESA for that id within the area list. The names are joined
	 * by commas and the row count follows an asterisk: ids "10,11", names "A,B", area "3", with
	 * only 10 matching, give "A*1". Empty inputs give "*0", errors "ERROR*message*0".
	 */
	public String conta_esami_interno(String iden_esa, String iden_esa_nomi, String iden_are){
		
		String sRet = new String("");
		String[] tmp = null;
		String[] nomi = null;
		functionDB fDB = null;
		String sql = new String("");
		ResultSet rs = null;
		int conta = 0;
		PreparedStatement pstmt = null;
		List<String> params = new ArrayList<String>();
		
		try {
			
			
			this.init();
			
			iden_are = iden_are.trim();
			iden_esa = iden_esa.trim();
			iden_esa_nomi = iden_esa_nomi.trim();
			
			if (!iden_are.equalsIgnoreCase("") && !iden_esa.equalsIgnoreCase("") && !iden_esa_nomi.equalsIgnoreCase("")) {
				tmp = iden_esa.split(",");
				nomi = iden_esa_nomi.split(",");
				// the loop index runs over the requested ids while the query is built
				for(; conta<tmp.length; conta++){
					if (!sql.equalsIgnoreCase("")) sql = sql + " union all ";
					// The name is added before the bindList calls because its "?" comes first in
					// each union branch, ahead of the id and area lists.
					params.add(nomi[conta]);
					sql = sql + "select ? from TAB_ESA where IDEN in" +
								" (select TARE_ESA.IDEN from TARE_ESA where" +
								" TARE_ESA.IDEN in (" + this.bindList(tmp[conta], params) + ") and" +
								" TARE_ESA.IDEN_ARE in (" + this.bindList(iden_are, params) + "))";
				}
				if (!sql.equalsIgnoreCase("")) {
					// At this point conta equals the number of requested ids; it is reset so it
					// now counts result rows.
					conta = 0;
					pstmt = this.fDB.getConnectData().prepareStatement(sql);
					for (int i = 0; i < params.size(); i++) {
						pstmt.setString(i + 1, params.get(i));
					}
					rs = pstmt.executeQuery();
					while (rs.next()) {
						if (!sRet.equalsIgnoreCase("")) sRet = sRet + ",";
						sRet = sRet + this.fStr.verifica_dato(rs.getString(1));
						conta = conta + 1;
					}
					this.fDB.close(rs);
					rs = null;
					pstmt.close();
					pstmt = null;
				}
			}
			
		}
		catch(Exception e){
			sRet = "ERROR*" + e.getMessage();
			conta = 0;
		}
		
		sRet = sRet + "*" + new String() + String.valueOf(conta);
		
		System.out.println("prenDWRClient SQL: " + sql);
		System.out.println("prenDWRClient sRet: " + sRet);
		
		return sRet;
		
	}
	
	/**
	 * p is "slotId*date*flag"; the padding ensures four fields, and a missing id or date returns
	 * an error message without calling the database. On success SP_INSERISCI_POSTO is called with
	 * the flag defaulting to "N" and an empty string is returned; failures give "Errore interno: "
	 * plus the message.
	 */
	public String forza_orario(String p){
		
		String sRet = new String("");
		functionDB fDB = null;
		String sql = new String("");
		CallableStatement cstmt = null;
		int sRetOut = 0;
		String[] tmp = null;
		
		tmp = (p + " * * *").split("[*]");
		if (tmp[0].trim().equalsIgnoreCase("") || tmp[1].trim().equalsIgnoreCase("")) {
			sRet = "Errore durante il passaggio dei parametri!";
		}
		else{
			try {
				this.init();
				
				cstmt = this.fDB.getConnectData().prepareCall("{call SP_INSERISCI_POSTO(?, ?, ?, ?, ?, ?)}");
				// A non-numeric slot id makes valueOf throw, which the catch below turns into the
				// internal-error message.
				cstmt.setInt(1, Integer.valueOf(tmp[0].trim()));
				cstmt.setString(2, tmp[1].trim());
				cstmt.setString(3, (tmp[2].trim().equalsIgnoreCase("")) ? "N" : tmp[2].trim());
				cstmt.setString(4, this.fObj.bPC.ip);
				cstmt.setInt(5, this.fObj.bUtente.iden_per);
				cstmt.registerOutParameter(6, java.sql.Types.INTEGER);
				cstmt.executeUpdate();
				this.fDB.getConnectData().commit();
				
				sRetOut = cstmt.getInt(6);
				cstmt.close();
				cstmt = null;
				
			} catch (Exception e) {
				sRet = "Errore interno: " + e.getMessage();
			}
		}
		
		return sRet;
		
	}

}
