package raltavik.Tabelle.codici_scientifici;

import raltavik.a_sql.CLogError;
import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlUtility;
import raltavik.sql.TableInsert;
import raltavik.sql.TableUpdate;

import java.io.PrintWriter;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Decides per request whether to save a row or draw the form. If registrazione is "true" and
 * operazione is INS or MOD, it writes to the table and to ops_log. Otherwise it prints the page.
 */
public class CCodiciScientificiInsMod{

	// riferimento al servlet request
	private HttpServletRequest request = null;

	// classe principale web di interfaccia con tomcat
	private ServletContext context = null;

	// oggetto per la scrittura del log file
	private CLogError log = null;

	// riferimento all'utente loggato
	private baseUser logged_user = null;

	private HttpSession session = null;

	/**
	* CCodiciScientificiInsMod - Costruttore parametrico
	*
	*
	* @param request HttpServletRequest
	* @param context ServletContext
	* @param session HttpSession
	* @param log CLogError
	* @param logged_user baseUser
	*/
	public CCodiciScientificiInsMod(HttpServletRequest request, ServletContext context, HttpSession session,
									CLogError log, baseUser logged_user){
		this.logged_user=logged_user;
		this.request = request;
		this.context = context;
		this.log = log;
		this.session = session;
	}

	/**
	* elabora_process
	*
	*
	* @param out PrintWriter
	* @return void
	*/
	public void elabora_process(PrintWriter out){

		/************************
		 * Dichiarazioni varie *
		*************************/
		// operazione da eseguire (inserimento o modifica)
		String operazione = null;
		// stringa contenente l'identificativo della tabella
		String strIden = null;
		// variabile numerica contenente l'identificativo
		// della tabella su cui effettuare la modifica
		int iden = 0;

		// variabli di supporto per distinguere se siamo in una operazione di richiamo
		// della pagina oppure ci troviamo in fase di registrazione
		String invoca = null;

		// serve per capire se si stanno passando dati alla pagina oppure c'e'
		// una registrazione da fare
		invoca = request.getParameter("registrazione");

		// serve per capire l'operazione che si sta facendo
		operazione = request.getParameter("hoperazioneTab");

		// Page requests carry the row id as hidenTab. Save posts carry it as iden.
		if (invoca == null){
			// estremi della tabella
			strIden = request.getParameter("hidenTab");
		}
		else{
			//estremi  della tabella su cui effettuare la modifica dei dati
			// nel caso di registrazione all'interno del database
			strIden = request.getParameter("iden");
		}

		// Only the text "true", in any case, triggers a save. Any other registrazione value, or an
		// operazione other than INS or MOD, falls through to drawing the page.
		if (invoca != null && invoca.equalsIgnoreCase("true")){

			if (operazione != null && operazione.equalsIgnoreCase("MOD")){

				strIden = request.getParameter("iden");
				try{
					// If iden is missing or not numeric, the error is logged and iden stays 0, so
					// the update targets iden = 0.
					iden = Integer.parseInt(strIden);
				}
				catch(Exception e){e.printStackTrace();log.writeLog("raltavik.Tabelle.codici_scientifici.CCodiciScientificiInsMod.elabora_process(): " + e.getMessage(),3);}

				// modifica la riga all'interno della tabella
				update(iden);
				// After a save nothing is printed, and out is not closed here.
				return;
			}
			else if (operazione != null && operazione.equalsIgnoreCase("INS")){

				// inserisce la riga all'inetrno della tabella
				insert();
				return;
			}
		}
		// gestione dei parametri se non c'e' nessuna registrazione
		// da eseguire

		// pulisce l'identificativo
		if (operazione != null && operazione.equalsIgnoreCase("INS")){iden = 0;}

		if (operazione != null && operazione.equalsIgnoreCase("MOD") && strIden != null){
			// A bad hidenTab is logged and the form opens with iden 0.
			try{iden = Integer.parseInt(strIden);}
			catch(Exception e){e.printStackTrace();log.writeLog("raltavik.Tabelle.codici_scientifici.CCodiciScientificiInsMod.elabora_process(): " + e.getMessage(),3);}
		}

		// costruzione della pagina di inserimento modifica
 		CCodiciScientifici codici_scientifici = new CCodiciScientifici(logged_user,request,iden, session, context);
		try{
			out.println(codici_scientifici.write());
		}catch (Exception e){ e.printStackTrace();log.writeLog("raltavik.Tabelle.codici_scientifici.CCodiciScientificiInsMod.elabora_process(): " + e.getMessage(),3);}

		// chiude il canale di output
 		out.close();
	}

	/**
	* insert
	*
	*
	* @return int
	*/
	private int insert(){

		// oggetto di supporto per l'inserimento dei dati
		// all'interno della tabella
		TableInsert macro = null;

		// identificativo dell'elemento inserito
		int iden = 0;

		// Any failure, including a rejected table name, is logged and iden is left at 0. Nothing
		// is rethrown.
		try{

			String tabella = nomeTabella();

			macro = new TableInsert();
			macro.setConnection(logged_user.db.getDataConnection());

			macro.setTableName(tabella);

			// Only parameters present in the request become columns. Absent ones are left out of
			// the INSERT.
			if (request.getParameter("hattivo") != null) macro.setColumnString("attivo",request.getParameter("hattivo"));
			if (request.getParameter("codice") != null) macro.setColumnString("codice",request.getParameter("codice"));
			if (request.getParameter("descrizione") != null) macro.setColumnString("descrizione",request.getParameter("descrizione"));

			macro.doInsert();
			macro.close();
			macro = null;

			// Must run after doInsert. The new iden is read using the sequence named by the posted
			// sequence field and the database type from the TIPODB context parameter.
			iden = SqlUtility.getIden(logged_user.db.getDataConnection(),context.getInitParameter("TIPODB"),request.getParameter("sequence"));
			insert_ops_log(iden,"I",tabella);

		}catch (Exception e){e.printStackTrace();log.writeError("raltavik.Tabelle.codici_scientifici.CCodiciScientificiInsMod.insert(): " + e.getMessage());}
		finally{
			if (macro != null) try{macro.close();}catch(Exception ex){ex.printStackTrace();}
		}
		return iden;
	}

	/**
	* update
	*
	*
	* @param iden int
	* @return void
	*/
	private void update(int iden){

		// oggetto di supporto per la modifica dei dati all'interno
		// della tabella
		TableUpdate macro = null;

		try{

			String tabella = nomeTabella();

			macro = new TableUpdate();
			macro.setConnection(logged_user.db.getDataConnection());
			macro.setTableNameUpd(tabella);

			// The ATTIVO column is set from hattivo, not from the attivo checkbox.
			if (request.getParameter("hattivo") != null) macro.setColumnValueString("ATTIVO",request.getParameter("hattivo"));
			if (request.getParameter("codice") != null) macro.setColumnValueString("codice",request.getParameter("codice"));
			if (request.getParameter("descrizione") != null) macro.setColumnValueString("descrizione",request.getParameter("descrizione"));

			// Only the row with this iden is changed. Columns whose parameter is absent keep their
			// value.
			macro.setWhereClause("iden = " + iden);

			macro.doUpdate();
			macro.close();
			macro = null;

			insert_ops_log(iden,"M",tabella);

		}catch (Exception e){e.printStackTrace();log.writeError("raltavik.Tabelle.codici_scientifici.CCodiciScientificiInsMod.update(): " + e.getMessage());}
		finally{
			if (macro != null) try{macro.close();}catch(Exception ex){ex.printStackTrace();}
		}
 	}

	/**
	* nomeTabella - restituisce la tabella dei codici scientifici indicata nella request
	*
	*
	* @return String
	*/
	private String nomeTabella(){
		String tabella = request.getParameter("tabella");
		// Only these two names, in any case, are accepted. Anything else, null included, throws,
		// and insert and update catch that before touching any table.
		if (tabella != null && (tabella.equalsIgnoreCase("TAB_CODICI_SCIENTIFICI") || tabella.equalsIgnoreCase("TAB_CODICI_SCIENTIFICI_1"))) return tabella;
		throw new IllegalArgumentException("tabella non valida");
	}

	/**
	* insert_ops_log
	*
	*
	* @param iden int
	* @param operazione String
	* @param tabella String
	* @return void
	*/
	private void insert_ops_log(int iden,String operazione,String tabella) throws RaltavikHttpException{

		// oggetto di supporto per l'inserimento dei dati
		// all'interno della tabella
		TableInsert macro = null;

		// Errors are logged here and not passed on. A failed audit row never undoes or reports the
		// save it follows.
		try{

			macro = new TableInsert();
			macro.setConnection(logged_user.db.getDataConnection());
			macro.setTableName("ops_log");

			// The time is given as sysdate rather than as a Java date.
			macro.setColumnValueData("date_time","sysdate");
			macro.setColumnLong("row_id",iden);

			macro.setColumnString("op_type",operazione);
			macro.setColumnString("user_id",logged_user.login);
			macro.setColumnString("table_name",tabella);

			macro.doInsert();
			macro.close();

		}catch(Exception e){e.printStackTrace();log.writeError("raltavik.Tabelle.codici_scientifici.CCodiciScientificiInsMod.insert_ops_log(): " + e.getMessage());}

	}

}
