/*
 * Loads one stored document by its id for the current user. The constructor reads the request
 * parameters. getImage then runs a query on the user's data connection and decodes the stored blob
 * from Base64. It also records the row's mime_type, so get_mimeType returns "" until getImage has
 * found a row. Any failure is logged and then reported as a single "Image is null" exception.
 */
package documentUtil;

import raltavik.http.baseClass.baseUser;
import raltavik.sql.SqlQueryException;
import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;

import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import whale.core.Global;

public class getImageEngine 
{
    private HttpSession mySession = null;
    private ServletContext myContext = null;
    private HttpServletRequest myRequest = null;
    /**
     * Empty until getImage reads a row; after that it holds the mime_type column.
     */
    private String mimeType = ""; // es. application/pdf
    
    //variabili input
    private String inputIdenDoc = "";
    /**
     * Defaults to "S" when the parameter is absent.
     */
    private String inputGetThumb = "";
    
    
    private static Logger LOG = null;
    
        static
           {
              // One logger shared by all instances, created when the class loads.
              LOG = LoggerFactory.getLogger(getImageEngine.class);
           }
    
    /**
     * Keeps the session, context and request, then parses the input. Any exception is wrapped in a
     * new Exception before it is rethrown.
     */
    public getImageEngine(HttpSession _mySession,ServletContext _myContext,HttpServletRequest _myRequest) throws Exception 
    {
        try 
        {
            String nomeClasse = this.getClass().getName();
            mySession = _mySession;
            myContext = _myContext;
            myRequest = _myRequest;
             
            leggiDatiInput();    
        }
        catch (Exception ex) 
        {
            throw new Exception (ex);
        }
    }
    
    public String get_mimeType() 
    {
        return mimeType;
    }
    
    private void leggiDatiInput() throws Exception 
    {
        String messaggio = "";
        
        try 
        {
            // A missing parameter becomes "", which getImage later rejects.
            inputIdenDoc = myRequest.getParameter("iden") == null ? "" : myRequest.getParameter("iden");
            inputGetThumb = myRequest.getParameter("getThumb") == null ? "S" : myRequest.getParameter("getThumb");
            
            messaggio += " IDEN DOC: " + inputIdenDoc ;
            messaggio += " getThumb: " + inputGetThumb ;
            LOG.debug(messaggio);
        }
        catch (Exception ex) 
        {
            // Parse errors are only logged, so the fields keep their defaults.
            LOG.error("Errore parsing input"+'\n'+ex.getMessage());
        }
    }
    
    /**
     * Returns the decoded bytes or throws. Validation, user and SQL failures are all logged here
     * and end up as the same "Image is null" exception.
     */
    public byte [] getImage()throws Exception
    {
        byte [] img = null;
        classRsUtil 	rsUtils 			= null;
        TableResultSet 	dataTable 			= null;
        ResultSet		rs					= null;
        String query = "";
        
        rsUtils 			= new classRsUtil()			;
        try
        {
           if (inputIdenDoc.equalsIgnoreCase(""))
            {
                throw new Exception("Parameters incorrect or null");
            }
            // l'iden viene concatenato nella query: deve essere numerico
            if (!inputIdenDoc.matches("-?\\d+"))
            {
                // Only an optional minus sign followed by digits passes, such as "42" or "-7";
                // "4a" fails. This keeps the value that is concatenated into the query numeric.
                throw new Exception("Parameters incorrect or null");
            }
            // The session user supplies the data connection that the query runs on.
            baseUser utente = Global.getUser(mySession);
            if (utente == null)
            {
               throw new Exception("Errore: utente nullo");
            }
            

            dataTable 			= new TableResultSet();
            query = "select documento , mime_type from documenti_allegati where iden="+inputIdenDoc;
            try
            {
                rs = dataTable.returnResultSet(utente.db.getDataConnection(), query);
                // Only the first row is used; when no row matches, img stays null.
                if (rs.next())
                {
                    Blob x = rs.getBlob("documento");
                    mimeType = rsUtils.returnStringFromRs(rs, "mime_type");
                    // Blob positions start at 1. The column content is treated as Base64 text and
                    // decoded into the raw document bytes.
                    byte[] doc = Base64.decodeBase64(x.getBytes(1, (int)x.length()+1));
                    img = doc;
                }
            }
            catch	(SqlQueryException exc)
            {
                // SQL errors are logged and not rethrown, so the null check below decides the
                // result.
                LOG.error(exc.getMessage());
            }
            catch (SQLException exc)
            {
                LOG.error(exc.getMessage());
            }
            finally
            {
                try
                {
                    // Closes the result set and the table; errors while closing are ignored.
                    if (rs != null) rs.close();rs=null;
                    dataTable.close(); dataTable = null;
                }
                catch ( Exception e)
                {    
                }
            }
        }
        catch(Exception e)
        {
            LOG.error(e.getMessage());
        }
        // Every failure path reaches here with img null, giving callers one message to show.
        if (img == null)
        {
            throw new Exception("Image is null");
        }
        return img;
    }
}
