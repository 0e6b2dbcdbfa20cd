/*
 * Loads one stored report PDF chosen by the request parameters idenRef and the optional
 * progressivo, and returns its decoded bytes. The constructor keeps the session, context and
 * request, builds the application wrapper from session data, then reads both parameters, so getPdf
 * can only run on a fully built object. getPdf checks that both inputs are integers, selects one
 * row from versioni_referti, takes the signed or the unsigned PDF column depending on a flag and
 * Base64-decodes it. Every failure reaches the caller as a RaltavikUtilException, which getReport
 * turns into a forward to its error page.
 */
package rendaBex.retrieveReport;

import raltavik.http.RaltavikHttpException;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseRetrieveBaseGlobal;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.sql.TableResultSet;

import rendaBex.RaltavikUtilException;
import rendaBex.classRsUtil;
import rendaBex.classStringUtil;

import java.sql.Blob;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.codec.binary.Base64;

import whale.core.Global;

public class getReportEngine 
{
    //request global information
    private HttpSession mySession=null;
    //application context
    private ServletContext myContext=null;
    //application request
    private HttpServletRequest myRequest=null;
    //variabili di input
    private String inputIdReferto="";
    /**
     * An empty value means no version was asked for, and getPdf then returns the newest version of
     * the report.
     */
    private String inputProgressivo="";
    //generiche
    private baseUser logged_user=null;
    private baseGlobal infoGlobali=null;
    private basePC infoPC=null;
    private baseWrapperInfo myBaseInfo=null;



    /**
     * Failures while loading user data or reading parameters are wrapped in RaltavikUtilException,
     * so callers handle a single exception type.
     */
    public getReportEngine(HttpSession sessione,ServletContext context,HttpServletRequest request) 
        throws RaltavikUtilException
    {
        try
        {
            String sStartMethod=getClass().getName();
            this.mySession=sessione;
            this.myContext=context;
            this.myRequest=request;
            initMainObjects();
            //lettura dei parametri di input
            leggiDatiInput();
        }
        catch(Exception e)
        {
            throw new RaltavikUtilException(e);
        }
    }

    private void initMainObjects() 
    {
        //istanza dell'utente
        this.logged_user=Global.getUser(this.mySession);

        //dati del pc memorizzati in parametri_pc
        this.infoPC=(basePC) this.mySession.getAttribute("parametri_pc");

        // A failure here is only printed: infoGlobali stays null and is still passed to the
        // wrapper below.
        try
        {
            //dati relativi alle informazioni globali
            this.infoGlobali=baseRetrieveBaseGlobal.getBaseGlobal(this.myContext,this.mySession);
        }
        catch(RaltavikHttpException ex)
        {
            ex.printStackTrace();
        }

        //oggetto waper che contiene le informazioni fondamentali dell'applicazione
        this.myBaseInfo=new baseWrapperInfo(this.logged_user , this.infoGlobali , this.infoPC, this.mySession , this.myContext,this.myRequest);
    }
    
    private void leggiDatiInput() 
        throws RaltavikUtilException 
    {
        try
        {
            // Both values are only stored here; they are validated later in getPdf, just before
            // they are used in the query.
            this.inputIdReferto=classStringUtil.checkNull(this.myRequest.getParameter("idenRef"));
            this.inputProgressivo=classStringUtil.checkNull(this.myRequest.getParameter("progressivo"));                        
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            throw new RaltavikUtilException(ex);
        }
    }
        
    public byte[] getPdf() 
        throws RaltavikUtilException  
    {
        String sQuery="";
        TableResultSet tbTable=null;
        ResultSet rs=null;        
        Connection conn=null;
        byte[] bytReport=null;
        
        // Each value may be an optionally signed integer with surrounding spaces: idenRef " 42 "
        // passes, while "42;x" or an empty idenRef throws; an empty progressivo is accepted and
        // means the latest version.
        try
        {
            //i parametri vengono concatenati nella query: sono ammessi solo valori numerici
            if (!this.inputIdReferto.matches("\\s*-?\\d+\\s*")
                    || (!this.inputProgressivo.equalsIgnoreCase("") && !this.inputProgressivo.matches("\\s*-?\\d+\\s*")))
            {
                throw new RaltavikUtilException("getPdf - Parametri di input non validi.");
            }

            classRsUtil objRS=new classRsUtil();
            // With no progressivo the rows are sorted by progr descending, so the first row is the
            // newest; for versions 1, 2 and 3 it is the row with progr 3.
            sQuery="select * from " + "versioni_referti" + 
                   " where " + " iden_ref =" + this.inputIdReferto;
              
             //controllo se ho il progressivo come parametro di input                    
             if (this.inputProgressivo.equalsIgnoreCase(""))
             {
                 //estraggo l'ultimo rilease del referto
                 sQuery=sQuery + " order by progr desc";
             }
             else
             {
                 sQuery=sQuery + " and progr =" + this.inputProgressivo;
             }

            tbTable=new TableResultSet();
            rs=tbTable.returnResultSet( logged_user.db.getDataConnection(), sQuery);
            // Only the first row is read; no row means that neither the report nor the requested
            // version is available.
            if (rs.next()==false)
            {
                throw new RaltavikUtilException("getPdf - Referto non più online.");
            }

            Blob blbPdf=null;
            // The flag "S", compared without regard to case, selects the signed PDF column; any
            // other value falls back to the unsigned one.
            if (objRS.returnStringFromRs(rs,"PDF_FIRMATO_CREATO").equalsIgnoreCase("S"))
            {
                blbPdf=rs.getBlob("pdf_firmato");
            }
            else
            {
                blbPdf=rs.getBlob("pdf_non_firmato");             
            }            
            // Blob positions start at 1, and the length is cast to int so that the whole content
            // is read in one call.
            bytReport=blbPdf.getBytes(1, (int)blbPdf.length());

        }
        catch(Exception ex)
        {
            // This also catches the validation and not-found exceptions thrown above, so their
            // text ends up nested in this message together with both inputs.
            throw new RaltavikUtilException("getPdf - Error: " + ex.getMessage() + "\n iden=" + this.inputIdReferto + ", progr:" + this.inputProgressivo);
        }
        finally
        {
            try
            {
                rs.close();
                rs=null;
                tbTable.close();
                tbTable=null;
                conn.close();
                conn=null;

            }
            catch(Exception ign)
            {
            }
        }
        
        //controllo esistenza del referto
        if(bytReport==null)
        {
            throw new RaltavikUtilException("getPdf - Errore: Referto PDF nullo o non valido.\nContattare l'amministratore di sistema");
        }
        
        // The column holds Base64 text, and the decoded raw PDF bytes are what getReport writes to
        // the response.
        try
        {
            //il pdf è memorizzato in base64
            return Base64.decodeBase64(bytReport);
        }
        catch(Exception ex)
        {
           throw new RaltavikUtilException("getPdf - Error converting from base64: " + ex.getMessage() + "\n iden=" + this.inputIdReferto + ", progr:" + this.inputProgressivo);
        }
    }
        
        
        
}
