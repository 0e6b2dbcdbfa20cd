/*
 * Counts images stored for a list of accession numbers by querying a view in an external image
 * database over plain JDBC. Connection settings (driver class, URL, user, password, view) come
 * from a classTabAEtitle's *_sysv fields, set either in the constructor or through the setters.
 * They must all be set before getNumberOfImages, which opens a fresh connection, runs one query
 * and closes it on each call. retrieveAeTitleContainsPic reuses one instance across several titles
 * by rewriting these settings before each count, so afterwards the fields describe the last title
 * tried.
 */
package jallaTra;

import raltavik.sql.TableResultSet;

import rendaBex.classRsUtil;
import rendaBex.classStringUtil;
import rendaBex.classTabAEtitle;
import rendaBex.classTabScanAEtitle;
import rendaBex.structErroreControllo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;

import velsaRia.logToOutputConsole;

/*
 * Legge dalla vista del db Carestream il numero di immagini
 * associate agli accession number richiesti.
*/	
public class retrieveDataFromCarestreamDbView {

	
	private String strDbDriver="";
	private String strConnectionString="";
	private String strUser="";
	private String strPwd="";
	private ArrayList<String> arrayAccessionNumber = null;
	/**
	 * Holds the sum of the counts from the rows of the last query that returned rows. E.g. rows giving 12 then 0 leave 12.
	 */
	private int intNumberOfImages=0;
	private String strViewName="";
	private classTabAEtitle myAETitle = null;
	/**
	 * Maps each returned accession_number to its row's image count, or to 0 when that count could
	 * not be parsed; it is never cleared, so entries from earlier queries on this instance remain.
	 */
	private Hashtable listaNumImg = new Hashtable();
	
	

	
	public retrieveDataFromCarestreamDbView() {
		super();
	}
	
	/**
	 * Copies the list reference and the title's database settings; no connection is made until
	 * getNumberOfImages.
	 */
	public retrieveDataFromCarestreamDbView(ArrayList listAccNum,classTabAEtitle aetitle) {
		
		this.setAccessionNumberToRetrieve(listAccNum);
		this.setDbDriver(aetitle.db_driver_sysv);
		this.setConnectionString(aetitle.conn_string_db_sysv);
		this.setUserPwdDB(aetitle.user_db_sysv, aetitle.pwd_db_sysv);
		this.setViewName(aetitle.view_db_sysv);
		this.setAeTitleTarget(aetitle);
		
	}
	
	
	public void setAccessionNumberToRetrieve(ArrayList listAccNum) {
		this.arrayAccessionNumber = listAccNum;
	}
	
	public void setDbDriver(String driver) {
		this.strDbDriver = driver;
	}
	
	public void setConnectionString(String cs) {
		this.strConnectionString= cs;
	}
	
	public void setAeTitleTarget(classTabAEtitle objAet) {
		this.myAETitle = objAet;
	}
	public classTabAEtitle getAeTitleTarget() {
		return this.myAETitle;
	}
	
	public void setUserPwdDB(String user,String pwd) {
		this.strUser = user;
		this.strPwd= pwd;
	}
	
	public void setViewName(String viewName) {
		this.strViewName= viewName;
	}
	
	public ArrayList getAccessionNumberToRetrieve() {
		return this.arrayAccessionNumber;
	}

	/**
	 * Re-runs the query on every call; an error flag from retrieveInfo or any exception forces the
	 * result to 0, which callers read as no images found.
	 */
	public int getNumberOfImages() {
		
		structErroreControllo myErr = new structErroreControllo(false, "");
		try {
			myErr = retrieveInfo();
			if(myErr.bolError)
				this.intNumberOfImages = 0;
		}catch(Exception e) {
			this.intNumberOfImages = 0;
			logToOutputConsole.writeLogToSystemOutput(this, "retrieveDataFromCarestreamDbView.getNumberOfImages "+e.getMessage());
		}
		return this.intNumberOfImages;
	}
	
	/**
	 * Returns the stored count without querying the database.
	 */
	public int getPublicNumberOfImages() {
		return this.intNumberOfImages;
	}
	
	
	public Hashtable getImgNumberListForAccNum() {
		return this.listaNumImg ;
	}
	
	
	@SuppressWarnings({ "nls" })
	private structErroreControllo retrieveInfo() {
		Properties prop = null;
		Connection conn=null;
		String sql="";
		ResultSet rs = null;
		TableResultSet tIstanza=null;
		String strWhere="";
		int intTimeout=10;
		
		
		classRsUtil objRsUtil = new classRsUtil();
		
		structErroreControllo myErr = new structErroreControllo(false, "");
		
		try {
			// The driver is loaded by class name; if it is not on the classpath the method returns
			// an error before any connection attempt.
			Class.forName (strDbDriver); 
		}catch(ClassNotFoundException e) {
			myErr.bolError=true;
			myErr.strDescrErrore="retrieveDataFromCarestreamDbView.init - Can't inizialize: "+strDbDriver;
			return myErr;
		}
		
        prop = new Properties();
        prop.put("user", strUser);
        prop.put("password", strPwd);
		
        logToOutputConsole.writeLogToSystemOutput(this,"Pacs db info: "+strConnectionString);
		
		try{
			try {
		        logToOutputConsole.writeLogToSystemOutput(this, "retrieveInfo Create connection. User: "+strUser);
		        try {
		        	// TIMEOUTCONN is read as whole seconds; a missing or non-numeric value falls
		        	// back to 10.
		        	intTimeout=Integer.parseInt(this.getAeTitleTarget().TIMEOUTCONN);
		        }catch(Exception e) {
		        	intTimeout=10;
		        	logToOutputConsole.writeLogToSystemOutput(this,"Errore conversione timeout - Error: "+e.getMessage());
		        }
		        // DriverManager.setLoginTimeout is JVM-wide, so this value also applies to other
		        // DriverManager connections opened afterwards in the same process.
		        DriverManager.setLoginTimeout(intTimeout);
		       
		        conn=DriverManager.getConnection(strConnectionString, prop);

				
		        tIstanza=new TableResultSet();
		        sql="Select * from "+strViewName;
		        
		        logToOutputConsole.writeLogToSystemOutput(this, "retrieveInfo View: "+strViewName);
               
                   
		       // Builds one OR clause per accession number, each value passed through
		       // classStringUtil.repapici before quoting: ["A1","A2"] gives " WHERE
		       // accession_number='A1'  OR accession_number='A2' ". With an empty list no WHERE is
		       // added and every row of the view is read.
		       for(int i=0;i<arrayAccessionNumber.size();i++) {
		    	 if(strWhere.equalsIgnoreCase(""))
		    		 strWhere=" WHERE accession_number='"+classStringUtil.repapici(arrayAccessionNumber.get(i).toString())+"' ";
		    	 else
		    		 strWhere+=" OR accession_number='"+classStringUtil.repapici(arrayAccessionNumber.get(i).toString())+"' ";
		    	  
		       }
		       
		       sql+=strWhere;
		     
	          
	           
	       	  logToOutputConsole.writeLogToSystemOutput(this, "retrieveInfo - Query on Pacs: "+sql);
	       	  rs= tIstanza.returnResultSet(conn, sql);
	          
	       	 int intTotale = 0;
	       	 // Sums number_of_study_images over all rows: rows of 5, "x" and 7 give a total of 12,
	       	 // with the "x" row recorded as 0 in listaNumImg and left out of the sum.
	       	 while(rs.next()) {
	       		 try {
	       			int intImgRiga = Integer.parseInt(objRsUtil.returnStringFromRs(rs, "number_of_study_images"));
	       			intTotale += intImgRiga;
	       			this.intNumberOfImages = intTotale;
	       			this.listaNumImg.put(objRsUtil.returnStringFromRs(rs, "accession_number"), intImgRiga);
	       		 }catch(Exception e) {
	       			 this.intNumberOfImages = intTotale;
	       			 this.listaNumImg.put(objRsUtil.returnStringFromRs(rs, "accession_number"), 0);
	       		 }
	       	 }
			}catch(Exception e) {
				logToOutputConsole.writeLogToSystemOutput(this, "retrieveInfo - Catch: "+e.getMessage());
				this.intNumberOfImages = 0;
				//Salvo l'errore sul buffer per poi poterlo trattare a parte
				myErr.bolError=true;
				myErr.strDescrErrore="retrieveDataFromCarestreamDbView.init - sql: "+sql+"\n"+e.getMessage();
			}
		}finally{
            // Closes result set, query helper and connection in that order; an exception while
            // closing is discarded.
            try {
            	if(rs!=null) {rs.close();rs=null;}
            	if(tIstanza!=null) {tIstanza.close();tIstanza=null;}
                if(conn!=null) {conn.close();conn=null;}
            }catch (Exception ee){
            	ee=null;
            }
		}
		
		return myErr;
		
	}
	
	//Questa funzione a partire da una lista di accession number e da una lista di aetitle
	// in questioni, e' in grado di restituirmi il primo aetitle, dove scovo delle immagini
	public String retrieveAeTitleContainsPic(classTabScanAEtitle obj, String listAccNum) {
		
		String[] arrStrAccNum=null;
		// Splits on a literal asterisk as getAetitleToCall does, then delegates; "A1*A2" searches
		// two accession numbers.
		return retrieveAeTitleContainsPic(obj, listAccNum.split("[*]"));
	}
	
	/**
	 * Starts from the scan record's target title as the answer, then counts images on each title
	 * from getAEtitleToCall in order and returns the first with a nonzero count. Any exception
	 * prints its trace and returns whatever title was held at that moment.
	 */
	@SuppressWarnings({ "nls" })
	public String retrieveAeTitleContainsPic(classTabScanAEtitle obj, String[] arrStrAccNum) {
	
		ArrayList arrAccNum = null;
		ArrayList arrListaAeTitleToCall = null;
		String aeTitleToReturn="";
		boolean bolImgTrovata = false;
		
		classTabAEtitle objAEtitle = null;
		
		try {
			
			//salvo l'oggetto classTabScanAEtitle
			//contenete i dati relativi al record scanAEtitle
			classTabScanAEtitle objAEtitleAppo = obj;
			
			//recupero l'aetitle di partenza
			 aeTitleToReturn = objAEtitleAppo.getAEtitleTarget();
			 logToOutputConsole.writeLogToSystemOutput(this, "retrieveAeTitleContainsPic - outputAEtitle: "+aeTitleToReturn);
			//recupero la lista di tutti gli aetitle sui quali posso chiedere la lista delle immagini
			 arrListaAeTitleToCall = objAEtitleAppo.getAEtitleToCall();
			 logToOutputConsole.writeLogToSystemOutput(this, "retrieveAeTitleContainsPic - arrayListaAeTitleToCall: "+arrListaAeTitleToCall.toString());
			//salvo in una ArrayList gli accession number passati per ricerca
			arrAccNum = new ArrayList();
			for(int i=0;i<arrStrAccNum.length;i++)
				arrAccNum.add( arrStrAccNum[i].toString() );
		
			logToOutputConsole.writeLogToSystemOutput(this, "retrieveAeTitleContainsPic - arrayListaAccNum: "+arrAccNum.toString());
			
			//imposto gli accession number di cui voglio conoscere
			// se esiste un numero di immagini diverso da zero
			this.setAccessionNumberToRetrieve(arrAccNum);
			
			for(int i=0;i<arrListaAeTitleToCall.size();i++) {
				//ricerco sugli aetitle voluti, ciascuno sul proprio db
				objAEtitle = new classTabAEtitle(objAEtitleAppo.getConnection(), arrListaAeTitleToCall.get(i).toString());
				this.setDbDriver(objAEtitle.db_driver_sysv);
				this.setConnectionString(objAEtitle.conn_string_db_sysv);
				this.setUserPwdDB(objAEtitle.user_db_sysv, objAEtitle.pwd_db_sysv);
				this.setViewName(objAEtitle.view_db_sysv);
				this.setAeTitleTarget(objAEtitle);
				if(getNumberOfImages()!=0) {
					bolImgTrovata=true;
					aeTitleToReturn = arrListaAeTitleToCall.get(i).toString();
					logToOutputConsole.writeLogToSystemOutput(this, "retrieveAeTitleContainsPic - Found on: "+aeTitleToReturn);
				
				}
				if(bolImgTrovata)
					break;	
			}
			
			
			
			
		}catch(Exception e) {
			e.printStackTrace();			
		}
		
		
		return aeTitleToReturn;
	}
	
	
}
