/*
 * Loads one stored image for the exam record whose identifier arrives in the request's "iden"
 * parameter. The constructor reads the logged user from the session and the parameter, and keeps
 * any failure from that step instead of throwing it. LeggiDBCreaServlet must be called next: it
 * rethrows that failure, or queries the image table. It Base64-decodes the stored text into bytes
 * and records the MIME type. The two getters then return those same fields, so they read null
 * until a row has been found.
 */
package AppImage;

import com.lowagie.text.pdf.codec.Base64;

import raltavik.a_sql.CLogError;
import raltavik.http.baseClass.baseGlobal;
import raltavik.http.baseClass.basePC;
import raltavik.http.baseClass.baseUser;
import raltavik.http.baseClass.baseWrapperInfo;
import raltavik.sql.SqlQueryException;

import rendaBex.classStringUtil;

import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import whale.core.Global;

import worklist.RaltavikWorklistException;

public class CaricaImageEngine {

	HttpSession mySession=null;
	ServletContext myContext=null;
	HttpServletRequest myRequest=null;
	String requestIden="";
	String funzioChiamata="";
	String chiaSorgernte="";
	String requestAnteprima="";
	String requestProgr="";

	byte[] pdfdaDB=null;
	private Exception inputError=null;

	private baseGlobal infoGlobali=null;
	private basePC infoPC=null;
	private baseWrapperInfo myBaseInfo=null;
	private baseUser logged_user=null;


	/**
	 * The fields are assigned before leggiDatiInput runs because that method reads myRequest from
	 * the field, not from its argument.
	 */
	public CaricaImageEngine(HttpSession session,ServletContext context,HttpServletRequest request)
	{
		try{
			mySession=session;
			myContext=context;
			myRequest=request;
			leggiDatiInput(myRequest,mySession);
		}
		catch(Exception e){
			inputError=e;
		}
	}

	/**
	 * Returns the decoded bytes, or the previous value of pdfdaDB (null on a fresh instance) when
	 * no row matches the identifier.
	 */
	public byte[] LeggiDBCreaServlet() throws Exception
	{
         String qry="";
         // A failure caught in the constructor surfaces here, at the first call that needs the
         // input.
         if(inputError!=null) throw inputError;

         Global.getUser(mySession) ;
         
         PreparedStatement ps=null;
        
         qry="select immagine,mime_type from immagini_esami where iden=?";
         ResultSet rs=null;
         Clob myclm=null;

         try{
             ps=this.logged_user.db.getDataConnection().prepareStatement(qry);
             ps.setString(1,requestIden);
             rs=ps.executeQuery();
             
             // Only the first matching row is used, and the MIME type is overwritten only when a
             // row exists.
             if(rs.next()){
                 myclm=rs.getClob("immagine");
                 // lettura tipo mime ( Blob o testo)
                 funzioChiamata=rs.getString("mime_type");   
                 // The whole CLOB is read as text from position 1 for its full length, then
                 // decoded. If the length were larger than an int, the parse would throw
                 // NumberFormatException.
                 pdfdaDB=Base64.decode(myclm.getSubString(1,Integer.parseInt(String.valueOf(myclm.length()))));
                ps.close();
             }
         }catch(SqlQueryException sex){
             throw sex;
         }catch(SQLException ee){
             throw ee;
         }finally{
             if(rs!=null) try{rs.close();}catch(SQLException ce){}
             if(ps!=null) try{ps.close();}catch(SQLException ce){}
         }
		return pdfdaDB;
	}

	/**
	 * Database access goes through the logged user's connections, so a missing user makes the
	 * constructor record the error.
	 */
	private void leggiDatiInput(HttpServletRequest request,HttpSession session) throws RaltavikWorklistException{
			CLogError logError=null;
			mySession=session;
		    logged_user=Global.getUser(mySession);
            try{
     	   	// If the logger cannot be created, the error is swallowed and every later log call is
     	   	// skipped through the null checks.
     	   	logError=new CLogError(this.logged_user.db.getWebConnection(),myRequest,"SERVLETreadFromDB",logged_user.login);
     	   	}catch (Exception e){}
            if(logError!=null){
            logError.setFileName("SERVLETreadFromDB.java");
            logError.setClassName("src.Sel_Stampa.SERVLETreadFromDB");
            }
            try{
            // checkNull is applied to the "iden" parameter before it is bound into the query.
            requestIden=classStringUtil.checkNull(myRequest.getParameter("iden"));
            infoGlobali=new baseGlobal();
            infoGlobali.loadInitValue(logged_user.db.getWebConnection());
            }catch(Exception h){
            	// A failure here is only logged, so requestIden keeps whatever was assigned before
            	// the failure, possibly its initial empty value.
            	if(logError!=null) logError.writeLog("Errore leggendo il requstIden dalle myRequest",3);
            }
	}

	/**
	 * @return the pdfdaDB
	 */
	public byte[] get_pdfdaDB() {
		return pdfdaDB;
	}
	/**
	 * @return the funzioChiamata
	 */
	public String get_mimeType() {
		return funzioChiamata;
	}

}
