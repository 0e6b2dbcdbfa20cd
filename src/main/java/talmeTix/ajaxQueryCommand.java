/*
 * Runs database work for the current session user and reports each outcome as a string: "OK",
 * generated HTML, or "KO*" followed by a message. One method runs a single SQL statement on a
 * connection chosen by a type flag, and another updates exam rows from a JSON payload. Exam form
 * XML stored in a table column can be transformed with the exam type's XSLT pattern, and the HTML
 * is written back as a CLOB through a stored procedure. Console-module XML can be transformed and
 * saved, or only rendered. Shared helpers check table names, quote literals, buffer streams, parse
 * XML without external entities, and create and free temporary Oracle CLOBs.
 */
package talmeTix;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;
import raltavik.sql.TableUpdate;
import raltavik.sql.Utils;

import rendaBex.checkUser.classUserManage;
import rendaBex.classEsame;
import rendaBex.classModuloConsole;
import rendaBex.classRsUtil;

import lorvavik.geTabEsami.schedaEsame.dati.datiEsame;
import lorvavik.geTabEsami.schedaEsame.registrazione.gestioneRegistraEsame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import oracle.sql.CLOB;

import org.directwebremoting.WebContext;
import org.directwebremoting.WebContextFactory;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;

import whale.core.Global;

/**
 * Holds no instance fields; every method keeps its state in locals, and only the logger and the
 * table-name pattern are shared.
 */
public class ajaxQueryCommand {
	
	/**
	 * Shared by all instances and assigned once by the static initializer below.
	 */
	static private Logger LOG=null;

	/**
	 * One or more letters, digits, underscores, dollars, hashes or dots, so "SCHEMA.TAB_1" matches
	 * while "TAB X" and the empty string do not; table names must pass this before being
	 * concatenated into SQL.
	 */
	private static final String TABLE_NAME_PATTERN = "[A-Za-z0-9_$#.]+";
	
	static {
		LOG = LoggerFactory.getLogger(ajaxQueryCommand.class);
	}

	/**
	 * Picks a connection from tipo and whether a session user exists, runs sql through
	 * executeQuery and returns "OK" or "KO*message"; the result set is not read, only closed.
	 */
	public String ajaxDoCommand(String tipo, String sql) {
		String output = "";
		baseUser usr = null;
		classRsUtil rsu = null;
		int count = 0;
		Statement stm = null;
		Object params[] = null;
		TableResultSet tr = null;
		ResultSet rs = null;
		String user = "";
		String pwd = "";
		String connectionString = "";
		boolean createdConnection = false;
		Logger logger = null;
		
		ServletContext context = WebContextFactory.get().getServletContext();
		// getSession(false) gives null instead of creating a session, so a call without one goes
		// to the branch that uses context credentials.
		HttpSession session = WebContextFactory.get().getSession(false);

		// deb output
		LOG.info("QueryCommand called, sql: " + sql);

		// An empty statement returns before any connection is taken; sql must not be null.
		if (sql.equalsIgnoreCase("")) {
			// ritorna ko, nessuna query
			output = "KO" + "*" + "Error no sql statement";
			return output;
		}

		// Ottiene classRsUtil
		rsu = new classRsUtil();

		// ottiene utente
		if (session != null) {
			usr = Global.getUser(session);
		}

		Connection conn = null;
		// For a session user, "WEB" in any case selects the web connection and every other tipo
		// the data connection; these come from usr.db, so createdConnection stays false and the
		// finally block leaves them open.
		if (usr != null) {
			try {
				if (tipo.equalsIgnoreCase("WEB"))
					conn = usr.db.getWebConnection();
				else
					conn = usr.db.getDataConnection();
			} catch (Exception ey) {
				output = "KO*Impossibile avere conn da usr\n" + ey.getMessage();
				LOG.error("Eccezione : " + ey.getMessage() + " - sql: " + sql);
				return output;
			}
		} else {
			// ottiene utente web da context
			if (tipo.equalsIgnoreCase("WEB")) {
				user = context.getInitParameter("WebUser");

				try {
					pwd = classUserManage.decodificaPwd(context, context.getInitParameter("WebPwd"));
				} catch (RaltavikHttpException ey) {
					output = "KO*Impossibile decod usr\n" + ey.getMessage();
					LOG.error("Eccezione : " + ey.getCause().getMessage() + " - sql: " + sql);
					return output;
				}
			} else if (tipo.equalsIgnoreCase("DATA")) {
				user = context.getInitParameter("DataUser");

				try {
					pwd = classUserManage.decodificaPwd(context, context.getInitParameter("DataPwd"));
				} catch (RaltavikHttpException ey) {
					output = "KO*Impossibile decod pwd\n" + ey.getMessage();
					LOG.error("Eccezione : " + ey.getCause().getMessage() + " - sql: " + sql);
					return output;
				}
			}

			// "WHALE_DATA" loads its own driver class and opens a connection from its own URL and
			// credentials.
			if (tipo.equalsIgnoreCase("WHALE_DATA")) {
				try {
					String whale_request_user = context.getInitParameter("whale_DataUser");
					String whale_request_pwd = classUserManage.decodificaPwd(context,
							context.getInitParameter("whale_DataPwd"));
					String whale_request_connectionString = context.getInitParameter("whale_ConnectionString");

					Class.forName(context.getInitParameter("whale_DbDriver"));
					conn = DriverManager.getConnection(whale_request_connectionString, whale_request_user,
							whale_request_pwd);
					// Marks the connection as opened here, so the finally block closes it.
					createdConnection = true;
				} catch (Exception e) {
					e.printStackTrace();
					output = "KO*" + e.getMessage();
					LOG.error("Eccezione SqlQueryException: " + e.getMessage());
					return output;
				}
			} else {
				// Every other tipo, including "WEB" and "DATA", opens a temporary connection to
				// the shared ConnectionString parameter.
				connectionString = context.getInitParameter("ConnectionString");

				// ottiene connection x questi
				try {
					LOG.debug(user + " - " + connectionString);
					conn = Utils.getTemporaryConnection(user, pwd, connectionString);
					createdConnection = true;
				} catch (SqlQueryException ey) {
					output = "KO*Impossibile creare temp conn\n" + ey.getMessage();
					LOG.error("Eccezione SqlQueryException: " + ey.getMessage() + " - sql: " + sql);
					return output;
				}
			}
		}

		try {
			// ottiene statement e result set
			stm = conn.createStatement();

			// esegue query
			LOG.debug(sql);

			rs = stm.executeQuery(sql);

			// Set only after executeQuery returns; any exception leaves "KO*" plus its message
			// instead.
			output = "OK";
			LOG.info("QueryCommand done");
		} catch (Exception e) {
			e.printStackTrace();
			output = "KO" + "*" + e.getMessage();
		} finally {
			// Closes the result set before the statement, and the connection only when this method
			// opened it.
			try { // Chiudo cursore
				if (rs != null)
					rs.close();
				rs = null;
				if (stm != null)
					stm.close();
				stm = null;
				params = null;

				if (createdConnection && conn != null) {
					Utils.closeTemporaryConnection(conn);
					conn = null;
				}
			} catch (Exception e) {
				// Close failures are printed but do not change the reply already built.
				e.printStackTrace();
			}
		}

		return output;
	}

	/**
	 * Reads IDEN, QUADRO and QUESITO from the first element of the "esameObj" array, refuses if
	 * the exam with that IDEN is signed, and otherwise writes the same quadro and quesito to each
	 * iden in splittedIden. Example: splittedIden "101*102" gives two updates, for 101 and 102.
	 * With no session user the reply is an empty string.
	 */
	public String ajaxUpdateEsami(String jsonObj, String splittedIden) {
		String output = "";

		classRsUtil rsu = null;
		JSONObject essObj = null;
		String iden = "";
		String quadro = "";
		String quesito = "";
		baseUser user = null;
		gestioneRegistraEsame registraEsame = null;
		datiEsame datiEssAggiornamento = null;
		String[] arrIdens = null;
		int i = 0;

		Connection conn = null;
		Statement stm = null;
		String fileUnzipped = "";
		String fileName = "";
		String ccoddesc = "";
		String ddesc = "";
		InputStream in = null;

		classEsame esa = null;

		// deb output
		LOG.info("ajaxUpdateEsami called ");

		// Both arguments must be non-null; an empty one returns KO at once.
		if (jsonObj.equalsIgnoreCase("")) {
			output = "KO*Json object is null";
			return output;
		}

		if (splittedIden.equalsIgnoreCase("")) {
			output = "KO*Splitted iden is null";
			return output;
		}

		rsu = new classRsUtil();

		WebContext wctx = WebContextFactory.get();
		HttpSession session = wctx.getSession(false);

		user = Global.getUser(session);

		// esegue controllo
		if (user != null) {
			try {
				LOG.debug("jsonObj: " + jsonObj);

				essObj = new JSONObject(jsonObj);

				if (essObj != null) {
					// ottiene dati da json
					essObj = (JSONObject) essObj.getJSONArray("esameObj").get(0);

					iden = essObj.getString("IDEN").toString();
					quadro = essObj.getString("QUADRO").toString();
					quesito = essObj.getString("QUESITO").toString();

					// controlla se l'esame non e' in FIRMATO
					esa = new classEsame(user.db.getDataConnection(), iden);

					// Only the exam named by IDEN is checked; "S" in any case blocks the whole
					// batch.
					if (esa.FIRMATO.equalsIgnoreCase("S")) {
						output = "KO*Esame nello stato di firmato. Impossibile continuare.";
					} else {
						// splitta splitted iden
						arrIdens = splittedIden.split("[*]");

						// crea oggetto registraEsame
						registraEsame = new gestioneRegistraEsame(user);

						// scansiona arrIdens
						for (i = 0; i < arrIdens.length; i++) {
							// crea nuovo oggetto
							datiEssAggiornamento = new datiEsame(true);

							datiEssAggiornamento.iden = arrIdens[i];
							datiEssAggiornamento.quadro = quadro;
							datiEssAggiornamento.quesito = quesito;

							// aggiorna elemento
							registraEsame.aggiorna(datiEssAggiornamento);
						}

						// output valido
						output = "OK";
					}
				} else {
					// output non valido
					output = "KO*Impossibile convertire oggetto json";
				}

				LOG.debug("output: " + output);
			} catch (Exception ey) {
				ey.printStackTrace();
				// getCause() can be null, so the logging has its own try and a failure there
				// cannot replace the KO reply.
				try {
					LOG.error("Can't update exam with info: " + jsonObj + "\n" + ey.getCause().getMessage());
				} catch (Exception ey2) {
				}
				output = "KO*Can't update exam with info: " + jsonObj;
			} catch (Throwable ey) {
				ey.printStackTrace();
				try {
					LOG.error("Can't update exam with info: " + jsonObj + "\n" + ey.getCause().getMessage());
				} catch (Exception ey2) {
				}
				output = "KO*Can't update exam with info: " + jsonObj;
			}

		}

		return output;
	}

	/**
	 * Writes xmlValue into the Xml_Output column of the NOME_TABELLA row chosen by IDEN_SCHEDA, or
	 * by IDEN_ESAME when IDEN_SCHEDA is empty. Returns "KO" when there is no session user.
	 */
	public String saveSchedaXml(String IDEN_ESAME, String IDEN_SCHEDA, String NOME_TABELLA, String xmlValue) {

		String result = "KO";
		String output = "KO";
		String statement = "";
		boolean allOK = false;
		baseUser usr = null;
		HttpSession session;

		LOG.debug("call saveSchedaXml idenEsame: " + IDEN_ESAME + ", idenScheda: " + IDEN_SCHEDA + ", nomeTabella: "
				+ NOME_TABELLA + ", xmlValue:" + xmlValue);

		WebContext wctx = WebContextFactory.get();
		session = wctx.getSession(false);
		usr = Global.getUser(session);

		if (usr != null) {
			// ottiene connessione ad oracle da usr
			try {
				Connection conn = usr.db.getDataConnection();

				// esegue update clob
				doUpdateClob(conn, NOME_TABELLA, IDEN_SCHEDA, IDEN_ESAME, xmlValue, "Xml_Output", "SP_UPD_CLOB_SCHEDA");
				output = "OK";
			} catch (SqlQueryException ey) {
				LOG.error(ey.getMessage());
				output = "KO" + "*" + ey.getMessage();
			}

		}
		return output;
	}

	/**
	 * Reads the exam type's XSL_PATTERN and the stored XML_OUTPUT, transforms one with the other
	 * and saves the HTML in Html_Output of the same row. Returns "OK" only when both values were
	 * found and saved. It returns plain "KO" with no user, an empty IDEN_ESAME or a missing row,
	 * and "KO*message" on an error.
	 */
	public String createHtmlFromXml(String IDEN_ESAME, String IDEN_SCHEDA, String NOME_TABELLA) {
		String result = "KO";
		String output = "";
		baseUser usr = null;
		HttpSession session;
		InputStream inXml = null;
		InputStream inXsl = null;
		String sql = "";
		Connection conn = null;
		TableResultSet tr = null;
		ResultSet rs = null;
	
		// zona wrapper
		try {
			LOG.debug("call createHtmlFromXml idenEsame: " + IDEN_ESAME + ", idenScheda: " + IDEN_SCHEDA
					+ ", nomeTabella: " + NOME_TABELLA);

			// controlla parametri
			if (NOME_TABELLA.equalsIgnoreCase("")) {
				throw new Exception("Nome tabella nullo");
			}
			// Checked before NOME_TABELLA is concatenated into the FROM clause below.
			if (!NOME_TABELLA.matches(TABLE_NAME_PATTERN)) {
				throw new Exception("Nome tabella non valido");
			}

			WebContext wctx = WebContextFactory.get();

			session = wctx.getSession(false);
			usr = Global.getUser(session);

			if (usr != null) {
				if (!IDEN_ESAME.equalsIgnoreCase("")) {


					// zona creazione scheda recuperando pattern xslt
					try {
						tr = new TableResultSet();

						// costruisce stringa sql x ottenere xsl
						sql = "select XSL_PATTERN from tab_esa te, esami e where e.iden_esa = te.iden and e.iden = "
								+ sqlLiteral(IDEN_ESAME);

						LOG.debug("sql: " + sql);

						rs = tr.returnResultSet(usr.db.getDataConnection(), sql);

						if (rs.next()) {
							// ottiene valore xsl da rs
							inXsl = copyStream(rs.getAsciiStream("XSL_PATTERN"));

							// debug
							LOG.debug("Xslt: " + inXsl.toString());
						}
					} catch (Exception ey) {
						throw ey;
					} finally {
						tr.close();
						tr = null;
						rs.close();
						rs = null;
					}

					// zona cattura xml per trasformata
					sql = "select XML_OUTPUT from " + NOME_TABELLA;

					// controlla se idenScheda e' non vuoto
					if (IDEN_SCHEDA.equalsIgnoreCase("")) {
						// ottiene dato scheda da iden_esame
						sql += " where iden_esame = " + sqlLiteral(IDEN_ESAME);
					} else {
						// ottiene dato scheda da iden_scheda
						sql += " where iden = " + sqlLiteral(IDEN_SCHEDA);
					}

					try {
						// debug
						LOG.debug("sql: " + sql);

						tr = new TableResultSet();

						rs = tr.returnResultSet(usr.db.getDataConnection(), sql);

						// esegue rs
						if (rs.next()) {
							// ottiene valore xml da rs
							inXml = copyStream(rs.getAsciiStream("XML_OUTPUT"));

							// debug
							LOG.debug("Xml: " + inXml.toString());
						}
					} catch (Exception ey) {
						throw ey;
					} finally {
						tr.close();
						tr = null;
						rs.close();
						rs = null;
					}
				}
			}

			// applica trasformata a doc xml

			if (inXml != null && inXsl != null) {
				// applica trasformata
				// define streams
				LOG.debug("Applying Xslt to xml...");

				// The XML goes through getXmlSource so external entities and DTDs are not loaded;
				// the XSL stream goes straight to the transformer factory.
				SAXSource stmrSrc = getXmlSource(inXml);
				StreamSource stmrXsl = new StreamSource(inXsl);

				// define transformer
				TransformerFactory trf = TransformerFactory.newInstance();
				Transformer transformer = trf.newTransformer(stmrXsl);

				// transform
				StringWriter outWriter = new StringWriter();
				StreamResult strResult = new StreamResult(outWriter);
				transformer.transform(stmrSrc, strResult);

				// scrive output html
				try {
					// aggiorna colonna html output

					// esegue update clob
					doUpdateClob(usr.db.getDataConnection(), NOME_TABELLA, IDEN_SCHEDA, IDEN_ESAME,
							outWriter.toString(), "Html_Output", "SP_UPD_CLOB_SCHEDA");

					result = "OK";
				} catch (SqlQueryException ey) {
					throw ey;
				}
			}
		} catch (Exception ey) {
			LOG.error(ey.getMessage());
			result = "KO" + "*" + ey.getMessage();
		} catch (Throwable ey) {
			LOG.error(ey.getMessage());
			result = "KO" + "*" + ey.getMessage();
		}
		return result;
	}

	/**
	 * Sets xmlColumn to EMPTY_CLOB() on the chosen row, then calls procedure pl with idenScheda,
	 * idenEsame, a temporary CLOB holding value, tabella and xmlColumn. xmlColumn and pl go into
	 * SQL text as given; both callers pass fixed names. Every failure is rethrown as
	 * SqlQueryException with its message.
	 */
	private void doUpdateClob(Connection conn, String tabella, String idenScheda, String idenEsame, String value,
			String xmlColumn, String pl) throws SqlQueryException {
		CallableStatement stmt = null;
		String sql = "";
		String whereClause = "";
		TableUpdate tu = null;
		String[] params = null;
		Clob clob = null;
		int i = 0;

		try {
			// costruisce where clause
			if (!idenScheda.equalsIgnoreCase("")) {
				// dichiara where clause
				whereClause = " WHERE IDEN = " + sqlLiteral(idenScheda);
			} else {
				// dichiara where clause
				whereClause = " WHERE IDEN_ESAME = " + sqlLiteral(idenEsame);
			}

			LOG.debug(sql);

			// Checked before tabella is concatenated into the UPDATE.
			if (!tabella.matches(TABLE_NAME_PATTERN)) {
				throw new Exception("Nome tabella non valido");
			}

			// compone sql
			sql = "UPDATE " + tabella + " set " + xmlColumn + "= EMPTY_CLOB() " + whereClause;

			// crea table update
			try {
				tu = new TableUpdate();
				tu.updateQuery(conn, sql);
			} catch (Exception e) {
				LOG.error(e.getMessage());
				throw new SqlQueryException(e.getMessage());
			} finally {
				// Closing has its own try so a close failure cannot replace the update's own
				// exception.
				try {
					tu.close();
					tu = null;
				} catch (Exception ey) {
				}
			}

			// debug
			LOG.debug("Call doUpdateClob");

			// JDBC call escape with five placeholders, e.g. "{call
			// SP_UPD_CLOB_SCHEDA(?,?,?,?,?)}".
			sql = "{call " + pl + "(?,?,?,?,?)}";

			// debug
			LOG.debug(sql);

			stmt = conn.prepareCall(sql);

			// imposta parametri
			stmt.setString(1, idenScheda);
			stmt.setString(2, idenEsame);
			// The temporary CLOB must exist before binding and is freed in the finally block.
			clob = getCLOB(conn, value);
			stmt.setClob(3, clob);
			stmt.setString(4, tabella);
			stmt.setString(5, xmlColumn);

			// esegue
			stmt.executeUpdate();
		} catch (Exception ey) {
			LOG.error(ey.getMessage());
			throw new SqlQueryException(ey.getMessage());
		} catch (Throwable ey) {
			LOG.error(ey.getMessage());
			throw new SqlQueryException(ey.getMessage());
		} finally {
			try {
				// The empty catch also covers stmt still being null when the failure came before
				// prepareCall.
				stmt.close();
				stmt = null;
			} catch (Exception ey2) {
			}
			// Runs whether or not the call succeeded, releasing the session-duration temporary
			// CLOB.
			freeCLOB(clob);
		}
	}

	/**
	 * Creates a cached, session-duration temporary Oracle CLOB, opens it read-write, writes the
	 * whole string and closes it. On failure the temporary is freed before rethrowing; on success
	 * the caller must release it with freeCLOB.
	 */
	private Clob getCLOB(Connection conn, String value) throws Exception {
		CLOB clb = null;
		Writer wtrstream = null;

		try {
			clb = CLOB.createTemporary(conn, true, CLOB.DURATION_SESSION);

			clb.open(CLOB.MODE_READWRITE);
			wtrstream = clb.getCharacterOutputStream();
			wtrstream.write(value);
			wtrstream.flush();

			// The writer is closed before the LOB itself is closed.
			wtrstream.close();
			wtrstream = null;

			clb.close();
		} catch (Exception e) {
			if (clb != null) clb.freeTemporary();
			throw e;
		}

		return clb;
	}

	/**
	 * Casts back to the Oracle CLOB type and accepts null; failures are only logged, so callers'
	 * finally blocks go on.
	 */
	private void freeCLOB(Clob clb) {
		try {
			if (clb != null)
				((CLOB) clb).freeTemporary();
		} catch (Exception e) {
			LOG.error(e.getMessage());
		}
	}

	/**
	 * Reads the stream to its end in 4096-byte chunks and returns an in-memory copy; a 10000-byte
	 * column reads as 4096, 4096 and 1808. A null input gives null, and the source is not closed
	 * here.
	 */
	private static InputStream copyStream(InputStream in) throws IOException {
		if (in == null)
			return null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1)
			bos.write(buf, 0, n);
		return new ByteArrayInputStream(bos.toByteArray());
	}

	// xml della pagina senza entita' esterne
	private static SAXSource getXmlSource(InputStream in) throws Exception {
		// Namespace-aware parser with external general and parameter entities and external DTD
		// loading turned off.
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return new SAXSource(spf.newSAXParser().getXMLReader(), new InputSource(in));
	}

	/**
	 * Doubles each single quote and wraps the result, so it's becomes 'it''s'; value must not be
	 * null.
	 */
	private static String sqlLiteral(String value) {
		return "'" + value.replace("'", "''") + "'";
	}

	/**
	 * Transforms xmlData with the XSLT_4_WRITING stylesheet of the exam's console module. It then
	 * stores the XML and the HTML through AMB_UPD_CLOB_DETT_ESAMI and returns the HTML itself. All
	 * three arguments must be non-empty, and a failure returns "KO*message".
	 */
	public String saveModuloConsole(String IDEN_ESAME, String xmlData, String nomeProcedura) {
		String output = "KO*";
		baseUser usr = null;
		Connection conn = null;
		classEsame esa = null;
		classModuloConsole mcons = null;
		String htmlOutput = "";
		Transformer transformer;
		InputStream in = null;
		String filename = "";

		ByteArrayInputStream inXml = null;
		ByteArrayInputStream inXsl = null;

		InputStream inStream = null;
		String iden = "";
		String fileUnzipped = "";
		CallableStatement stmt = null;

		// deb output
		LOG.info("saveModuloConsole called ");

		if (IDEN_ESAME.equalsIgnoreCase("")) {
			return "KO*idenEsame is null";
		}

		if (xmlData.equalsIgnoreCase("")) {
			return "KO*xmlData is null";
		}

		if (nomeProcedura.equalsIgnoreCase("")) {
			return "KO*nomeProcedura is null";
		}

		Clob xmlClob = null;
		Clob htmlClob = null;

		try {
			usr = Global.getUser(WebContextFactory.get().getSession(false));

			// ottiene conn
			conn = usr.db.getDataConnection();

			// ottiene esame
			esa = new classEsame(conn, IDEN_ESAME);

			if (esa == null)
				throw new Exception("Esame nullo, idenEsame: " + IDEN_ESAME);

			// ottiene modulo console x esame
			mcons = new classModuloConsole(conn, esa.iden_esa, esa.reparto, esa.iden_sal);

			// inizializza
			mcons.init();

			// zona creazione inXml, inXsl
			try {
				// Both strings are encoded as UTF-8 bytes so the parser and transformer read byte
				// streams.
				inXsl = new ByteArrayInputStream(mcons.getXSLT_4_WRITING().getBytes("UTF-8"));

				inXml = new ByteArrayInputStream(xmlData.getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				LOG.error("Errore conversione tipo " + e.getMessage());
			}

			// applica trasformata a doc xml

			if (inXml != null && inXsl != null) {
				// applica trasformata
				// define streams
				LOG.debug("Applying Xslt to xml...");

				SAXSource stmrSrc = getXmlSource(inXml);
				StreamSource stmrXsl = new StreamSource(inXsl);

				// define transformer
				TransformerFactory trf = TransformerFactory.newInstance();
				transformer = trf.newTransformer(stmrXsl);

				// transform
				StringWriter outWriter = new StringWriter();
				StreamResult strResult = new StreamResult(outWriter);
				transformer.transform(stmrSrc, strResult);

				// salva xml e html output
				htmlOutput = outWriter.toString();

				// Three placeholders: exam id, XML CLOB and HTML CLOB.
				stmt = conn.prepareCall("{call AMB_UPD_CLOB_DETT_ESAMI(?,?,?)}");

				stmt.setString(1, IDEN_ESAME);
				// Both temporary CLOBs are freed in the finally block whether or not the update
				// ran.
				xmlClob = getCLOB(conn, xmlData);
				htmlClob = getCLOB(conn, htmlOutput);
				stmt.setClob(2, xmlClob);
				stmt.setClob(3, htmlClob);

				stmt.executeUpdate();

				output = htmlOutput;
			}
		} catch (Exception e) {
			LOG.error(e.getMessage());
			output = "KO" + "*" + e.getMessage();
		} finally {
			try {
				if (stmt != null)
					stmt.close();
				stmt = null;
			} catch (Exception ey2) {
			}
			freeCLOB(xmlClob);
			freeCLOB(htmlClob);
		}

		return output;
	}

	/**
	 * Renders xmlData with the console module's stylesheet, after setXsltField(xsltField) and
	 * before init, and returns the HTML without saving anything. An empty IDEN_ESAME or xmlData is
	 * only logged. Any exception is logged and leaves the reply at "KO*" with no message.
	 */
	public String getHtmlModuloConsole(String IDEN_ESAME, String xmlData, String xsltField) {
		String output = "KO*";
		baseUser usr = null;
		Connection conn = null;
		classEsame esa = null;
		classModuloConsole mcons = null;
		String htmlOutput = "";
		Transformer transformer;
		InputStream in = null;
		String filename = "";

		ByteArrayInputStream inXml = null;
		ByteArrayInputStream inXsl = null;

		InputStream inStream = null;
		String iden = "";
		String fileUnzipped = "";
		CallableStatement stmt = null;

		// deb output
		LOG.info("saveModuloConsole called ");

		if (IDEN_ESAME.equalsIgnoreCase("")) {
			LOG.error("idenEsame is null");
		}

		if (xmlData.equalsIgnoreCase("")) {
			LOG.error("xmlData is null");
		}

		try {
			usr = Global.getUser(WebContextFactory.get().getSession(false));

			// ottiene conn
			conn = usr.db.getDataConnection();

			// ottiene esame
			esa = new classEsame(conn, IDEN_ESAME);

			// When this test fails, the reply stays "KO*".
			if (esa != null) {
				// ottiene modulo console x esame
				mcons = new classModuloConsole(conn, esa.iden_esa, esa.reparto, esa.iden_sal);
				mcons.setXsltField(xsltField);
				// inizializza
				mcons.init();

				// zona creazione inXml, inXsl
				try {
					inXsl = new ByteArrayInputStream(mcons.getXSLT_4_WRITING().getBytes("UTF-8"));

					inXml = new ByteArrayInputStream(xmlData.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					LOG.error("Errore conversione tipo " + e.getMessage());
				}

				// applica trasformata a doc xml
				if (inXml != null && inXsl != null) {
					// applica trasformata
					// define streams
					LOG.debug("Applying Xslt to xml...");

					SAXSource stmrSrc = getXmlSource(inXml);
					StreamSource stmrXsl = new StreamSource(inXsl);

					// define transformer
					TransformerFactory trf = TransformerFactory.newInstance();
					transformer = trf.newTransformer(stmrXsl);

					// transform
					StringWriter outWriter = new StringWriter();
					StreamResult strResult = new StreamResult(outWriter);
					transformer.transform(stmrSrc, strResult);

					// restituisce html
					output = outWriter.toString();
				}
			} else {
				LOG.error("Esame nullo, idenEsame: " + IDEN_ESAME);
			}
		} catch (Exception e) {
			LOG.error(e.getMessage());
		}

		return output;
	}

}
