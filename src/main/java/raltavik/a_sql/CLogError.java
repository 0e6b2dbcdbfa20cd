package raltavik.a_sql;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.servlet.http.HttpServletRequest;

/**
 * <b>CLogError</b>
 * <p>Scrive i messaggi di log di servlet e classi nella tabella LOG_ERRORI del database
 * della connessione passata (di norma quella WEB).
 * <p>Gravita' dei messaggi: 0 debug, 1 info, 2 warning, 3 errore. Vengono scritti solo i
 * messaggi con gravita' maggiore o uguale a quella minima indicata nel costruttore
 * (per default tutti). Un errore di scrittura sul database non viene mai rilanciato
 * al chiamante: il messaggio viene stampato su System.err.
 */
public class CLogError
{
	private static final int LOG_DEBUG   = 0;
	private static final int LOG_INFO    = 1;
	private static final int LOG_WARNING = 2;
	private static final int LOG_ERROR   = 3;

	private static final int MAX_LEN_MESSAGGIO = 4000;

	private Connection m_conConn      = null;
	private int        m_iGravitaMin  = LOG_DEBUG;
	private String     m_strIP        = new String("");
	private String     m_strServlet   = new String("");
	private String     m_strUserID    = new String("");
	private String     m_strClassName = new String("");
	private String     m_strFileName  = new String("");

	public CLogError(Connection conn, HttpServletRequest request)
	{
		m_conConn = conn;
		if (request != null)
		{
			m_strIP = request.getRemoteAddr();
			m_strServlet = request.getServletPath();
		}
	}

	public CLogError(Connection conn, HttpServletRequest request, String strServlet, String strUserID)
	{
		this(conn, request);
		if (strServlet != null)
			m_strServlet = strServlet;
		setUserID(strUserID);
	}

	public CLogError(Connection conn, HttpServletRequest request, int iGravitaMin, String strServlet, String strUserID)
	{
		this(conn, request, strServlet, strUserID);
		m_iGravitaMin = iGravitaMin;
	}

	public CLogError(Connection conn, String strServlet)
	{
		this(conn, null, strServlet, null);
	}

	public void setClassName(String strClassName)
	{
		m_strClassName = (strClassName == null) ? "" : strClassName;
	}

	public void setFileName(String strFileName)
	{
		m_strFileName = (strFileName == null) ? "" : strFileName;
	}

	public void setUserID(String strUserID)
	{
		m_strUserID = (strUserID == null) ? "" : strUserID;
	}

	public void writeLog(String strMessaggio)
	{
		writeLog(strMessaggio, LOG_DEBUG);
	}

	public void writeInfo(String strMessaggio)
	{
		writeLog(strMessaggio, LOG_INFO);
	}

	public void writeWarning(String strMessaggio)
	{
		writeLog(strMessaggio, LOG_WARNING);
	}

	public void writeError(String strMessaggio)
	{
		writeLog(strMessaggio, LOG_ERROR);
	}

	/**
	 * Scrive il messaggio e lo stack trace dell'eccezione con la gravita' indicata.
	 */
	public void writeLog(Exception e, int iGravita)
	{
		if (e == null)
			return;
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		writeLog(sw.toString(), iGravita);
	}

	/**
	 * Scrive il messaggio con la gravita' indicata, se non e' inferiore a quella minima.
	 */
	public void writeLog(String strMessaggio, int iGravita)
	{
		if (iGravita < m_iGravitaMin)
			return;
		if (strMessaggio == null)
			strMessaggio = "null";
		if (strMessaggio.length() > MAX_LEN_MESSAGGIO)
			strMessaggio = strMessaggio.substring(0, MAX_LEN_MESSAGGIO);

		PreparedStatement st = null;
		try
		{
			if (m_conConn == null)
				throw new IllegalStateException("connessione al database assente");
			st = m_conConn.prepareStatement(
				"INSERT INTO LOG_ERRORI (DATA_ORA, GRAVITA, WEBUSER, IP, SERVLET, CLASSE, FILE_NAME, MESSAGGIO) " +
				"VALUES (SYSDATE, ?, ?, ?, ?, ?, ?, ?)");
			st.setInt(1, iGravita);
			st.setString(2, cut(m_strUserID, 30));
			st.setString(3, cut(m_strIP, 50));
			st.setString(4, cut(m_strServlet, 100));
			st.setString(5, cut(m_strClassName, 200));
			st.setString(6, cut(m_strFileName, 100));
			st.setString(7, strMessaggio);
			st.executeUpdate();
		}
		catch (Exception e)
		{
			System.err.println("CLogError [" + iGravita + "] " + m_strServlet + " " + m_strClassName + " " +
				m_strUserID + ": " + strMessaggio + " (scrittura su LOG_ERRORI non riuscita: " + e.getMessage() + ")");
		}
		finally
		{
			try
			{
				if (st != null)
					st.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	private static String cut(String str, int iMax)
	{
		if (str == null)
			return "";
		return (str.length() > iMax) ? str.substring(0, iMax) : str;
	}
}
